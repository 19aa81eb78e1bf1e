/**
 * An element of a HUD layout (compass, hint, objective, net chat...): it knows the being it shows
 * and its HUDManager, and is updated after the beings each frame.
 */
public class HUDComponent extends UIWindow
{
	protected Being m_Being = null;
	protected HUDManager m_cHUDManager = null;
	protected int m_nHudElementId = -1;
	protected boolean m_bVisibleUnderMenuInGame = true;

	public void SetParams(Being being, HUDManager cHud)
	{
		m_Being = being;
		m_cHUDManager = cHud;
	}

	public void OnPostBeingsUpdate() { }
	public void OnShowInGameBreakMenu() { }
	public void OnHideInGameBreakMenu() { }
	public void OnSGUpdate() { }
	public void SGLoadChunk(FileChunk cFC) { }
	public void SGSaveChunk(FileChunk cFC) { }
	public void SGUpdate() { }
}
