/*
 * Stand-in for the engine's font generator tool (made by name when _ON); it generates nothing.
 */
public class FontGenerator extends Sprite
{
	public static boolean _ON = false;

	public FontGenerator() {}
}
