/*
 * Stand-in for the engine's physics collision categories (bit flags).
 */
public class EODECategoryClass
{
	public static final int NONE = 0;
	public static final int PLAYER = 1;
	public static final int AI = 2;
	public static final int CREATURE = 4;
	public static final int ALL = 0xffff;
}
