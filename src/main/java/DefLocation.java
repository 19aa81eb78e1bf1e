/**
 * A location marked on the HUD compass: a fixed point or a tracked object, with its text and
 * marker colour (EnumLocationColor). Enabled locations are shown by the compass.
 */
public class DefLocation extends GameObject
{
	public ControlObject m_TrackedObject = null;
	public EnumLocationColor m_eColor = new EnumLocationColor(EnumLocationColor._DEFAULT);
	public String m_sText = "";
	public final Vector m_vWorldPos = new Vector();
	protected boolean m_bEnabled = false;

	public boolean IsEnabled() { return m_bEnabled; }
	/** An enabled location is shown by the compass of the player's HUD. */
	public void Enable()
	{
		m_bEnabled = true;
		Update();
		HUDManager cHud = HUDManager.GetInGame();
		if (cHud != null && cHud.GetCompass() != null)
			cHud.GetCompass().ShowLocation(this);
	}

	public void Disable()
	{
		m_bEnabled = false;
		HUDManager cHud = HUDManager.GetInGame();
		if (cHud != null && cHud.GetCompass() != null)
			cHud.GetCompass().HideLocation(this);
	}

	/** Follows the tracked object, if any. */
	public void Update()
	{
		if (m_TrackedObject != null)
			m_vWorldPos.Set(m_TrackedObject.GetPositionVectorVolatile());
	}
}
