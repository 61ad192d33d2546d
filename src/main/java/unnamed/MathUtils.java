package unnamed;

public final class MathUtils {
	public static double toRadians(double angdeg)
	{
		// Converts degrees to radians; for example, 90 gives about 1.5708.
		return (angdeg * 3.141592653589793D) / 180D;
	}
}
