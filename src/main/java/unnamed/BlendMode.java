package unnamed;

/**
 * Blend modes of BlendFilter; a mode outside 1..12 keeps the overlay colour as it is.
 */
public final class BlendMode {
    public static final int DEFAULT = 0;
    public static final int MULTIPLY = 3;
}
