/*
 * Stand-in for the engine's on-screen debug console: the text it is given goes to the log.
 */
public class DebugConsole extends GameObject
{
	public int m_nMaxLine = 10;
	public float m_fDisplayTime = 5;
	int m_nPosition = 0;
	Vector m_vColor = new Vector(1, 1, 1);

	public DebugConsole() {}

	public void SetPosition(int nFlags) { m_nPosition = nFlags; }
	public void SetColor(float r, float g, float b) { m_vColor.Set(r, g, b); }
	public void AddText(String s) { LogD("[console] " + s + "\n"); }
	public void Clear() {}
}
