package unnamed;

/**
 * Told which index letter of a SideBar the finger is on, each time it moves to another one.
 */
public interface LetterTouchListener {
    void onTouchingLetterChanged(String s);
}
