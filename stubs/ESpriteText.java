/*
 * Stand-in for the engine's text layout flags of sprites and statics (kept, never drawn).
 */
public class ESpriteText
{
	public static final int CENTER = 1;
	public static final int HORIZ_MIDDLE = 2;
	public static final int VERT_MIDDLE = 4;
	public static final int VERT_BOTTOM = 8;
	public static final int MULTILINE = 16;
	public static final int STYLE_BOLD = 32;
}
