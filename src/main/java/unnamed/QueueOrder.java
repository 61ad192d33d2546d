package unnamed;

/**
 * Sets order of tasks managing
 */
public enum QueueOrder {

    /**
     * <b>F</b>irst <b>I</b>n <b>F</b>irst <b>O</b>ut
     */
    FIFO,

    /**
     * <b>L</b>ast <b>I</b>n <b>F</b>irst <b>O</b>ut
     */
    LIFO
}
