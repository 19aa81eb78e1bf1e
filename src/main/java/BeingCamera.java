/**
 * A camera that follows a being (base of FPPCamera, TPPCamera). The HUD calls are answered by
 * the cameras that own a HUD (FPPCamera); here they do nothing.
 */
public class BeingCamera extends Camera
{
	static final Vector ms_vEyePos = new Vector();
	static final Vector ms_vEyeDir = new Vector();
	static final Vector ms_vEyeUp = new Vector();
	static final Vector ms_vEyeLeft = new Vector();

	protected Being m_cBeing = null;
	public boolean bActive = false;

	public void ActivateOnModule() { super.ActivateOnModule(); bActive = true; OnActivate(); }
	public void DeactivateOnModule() { super.DeactivateOnModule(); bActive = false; OnDeactivate(); }

	public void SetBeing(Being cBeing)
	{
		m_cBeing = cBeing;
	}

	public Being GetBeing()
	{
		return m_cBeing;
	}

	public void AddHUDConsoleText(String sText) { }
	public void AddHUDIndicatedDamage(float fAngle) { }
	public void AddHUDIndicatedDirection(float fAngle) { }
	public void ShowHUD() { }
	public void HideHUD() { }
	boolean IsHUDVisible() { return false; }
	void OnForceSpectatorCameraView() { }
	/** The field of view narrows by the being's zoom (a squint along a weapon, its scope). */
	public void OnPostBeingsUpdate() { if (m_cBeing != null) SetFOV(fDefaultFOV / m_cBeing.GetBeingZoom()); }
	void OnShowInGameBreakMenu() { }
	void OnHideInGameBreakMenu() { }
	public void OnActivate() { }
	public void OnDeactivate() { }

	/** The eye of the followed being: where it looks from, its look and up directions. */
	public void GetBeingEyePos(Vector v) { if (m_cBeing != null) m_cBeing.GetBeingLookFromPoint(v); }
	public void GetBeingEyeDir(Vector v) { if (m_cBeing != null) m_cBeing.GetBeingLookDir(v); }
	public void GetBeingEyeUp(Vector v) { if (m_cBeing != null) m_cBeing.GetBeingUpDir(v); }
	public void OnSGUpdate() { }
}
