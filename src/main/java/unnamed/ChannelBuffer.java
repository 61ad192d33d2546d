/*
 * Holds three int arrays of length size, one per color channel, all zero-filled at construction.
 */
package unnamed;

public final class ChannelBuffer {

    public int red[];
    public int green[];
    public int blue[];
    public int size;

    public ChannelBuffer(int size) {
        this.size = size;
        this.red = new int[size];
        this.green = new int[size];
        this.blue = new int[size];
    }

}
