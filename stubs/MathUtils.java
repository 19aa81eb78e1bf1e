/*
 * Stand-in for the engine's math helpers.
 */
public class MathUtils
{
	/** true with a chance of one in n */
	public static boolean CanHappen(int n) { return n <= 1 || GameObject.RandomInt(n) == 0; }
}
