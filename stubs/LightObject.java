/*
 * Stand-in for the engine's light: keeps type, colour, range, spot map and on/off state; lights
 * nothing.
 */
public class LightObject extends ControlObject
{
	Vector m_vColor = new Vector(1, 1, 1);
	float m_fRange = 0;
	int m_nType = 0;
	String m_sSpotmap = "";
	boolean m_bEnabled = true;
	boolean m_bDynLight = true;

	public LightObject() {}

	public void Enable() { m_bEnabled = true; }
	public void Disable() { m_bEnabled = false; }
	public boolean IsEnabled() { return m_bEnabled; }
	public void EnableDynLight(boolean b) { m_bDynLight = b; }
	public void SetType(int n) { m_nType = n; }
	public void SetSpotmap(String s) { m_sSpotmap = s; }
	public void SetColor(Vector v) { m_vColor.Set(v); }
	public void SetColor(float r, float g, float b) { m_vColor.Set(r, g, b); }
	public void SetRange(float f) { m_fRange = f; }
	/** scale of the light's range and of its intensity */
	public void SetScale(float fRange, float fIntensity) { SetScale(fRange, fRange, fRange); }
}
