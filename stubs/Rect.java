/*
 * Stand-in for the engine's rectangle (texture coordinates of a UI texture).
 */
public class Rect
{
	public static final Rect WHOLE_TEX = new Rect(0, 0, 1, 1);

	public float fLeft, fTop, fRight, fBottom;

	public Rect() {}
	public Rect(float fL, float fT, float fR, float fB) { fLeft = fL; fTop = fT; fRight = fR; fBottom = fB; }

	public boolean equals(Object o)
	{
		if (!(o instanceof Rect)) return false;
		Rect r = (Rect) o;
		return fLeft == r.fLeft && fTop == r.fTop && fRight == r.fRight && fBottom == r.fBottom;
	}

	public int hashCode() { return Float.hashCode(fLeft + 3 * fTop + 7 * fRight + 11 * fBottom); }
}
