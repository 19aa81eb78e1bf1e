/**
 * The in-game HUD of the player (created by name by FPPCamera): the layout
 * data/menu/hud/hud.scr with the compass, hint and objective components, the console lines and
 * the damage/direction indicators.
 */
public class HUDManager extends UserInterface
{
	static final String _HUD_FILE = "data/menu/hud/hud.scr";
	static final String[] _COMPONENT_IDS = {"HUD_COMPASS", "HUD_HINT", "HUD_OBJECTIVE"};

	public BeingCamera m_Camera = null;
	static HUDManager sm_cInGame = null;
	protected Being m_Being = null;
	protected GameInitInfo m_cGameInitInfo = null;
	protected HUDComponent[] m_aComponents = new HUDComponent[_COMPONENT_IDS.length];
	protected java.util.ArrayList<String> m_aConsoleTexts = new java.util.ArrayList<String>();
	protected float m_fLastIndicatedDamage = 0.0f;
	protected float m_fLastIndicatedDirection = 0.0f;
	protected boolean m_bLoaded = false;

	/** Binds the HUD to the being and its camera; the layout is loaded the first time. */
	public void InitInGame(Being cBeing, GameInitInfo cInfo, BeingCamera cCamera)
	{
		m_Being = cBeing;
		m_cGameInitInfo = cInfo;
		m_Camera = cCamera;
		if (cBeing == null)
			return;
		if (!m_bLoaded)
		{
			m_bLoaded = Load(GetModule(), _HUD_FILE, false);
			for (int i = 0; i < _COMPONENT_IDS.length; i++)
			{
				UIWindow cElem = m_bLoaded ? GetElem(_COMPONENT_IDS[i]) : null;
				m_aComponents[i] = cElem instanceof HUDComponent ? (HUDComponent)cElem : null;
			}
		}
		for (HUDComponent c : m_aComponents)
			if (c != null)
				c.SetParams(cBeing, this);
		sm_cInGame = this;
	}

	/** The HUD of the player in the game, or null. */
	static HUDManager GetInGame()
	{
		return sm_cInGame != null && !sm_cInGame.IsDeleted() ? sm_cInGame : null;
	}

	public HUDCompass GetCompass()
	{
		return (HUDCompass)m_aComponents[0];
	}

	public HUDComponent GetComponent(int i)
	{
		return m_aComponents[i];
	}

	public void Show()
	{
		super.Show();
		for (HUDComponent c : m_aComponents)
			if (c != null)
				c.Show();
	}

	public void Hide()
	{
		super.Hide();
	}

	public boolean IsVisible()
	{
		return super.IsVisible();
	}

	public void OnPostBeingsUpdate()
	{
		for (HUDComponent c : m_aComponents)
			if (c != null)
				c.OnPostBeingsUpdate();
	}

	public void OnShowInGameBreakMenu()
	{
		for (HUDComponent c : m_aComponents)
			if (c != null)
				c.OnShowInGameBreakMenu();
	}

	public void OnHideInGameBreakMenu()
	{
		for (HUDComponent c : m_aComponents)
			if (c != null)
				c.OnHideInGameBreakMenu();
	}

	public void OnSGUpdate()
	{
		for (HUDComponent c : m_aComponents)
			if (c != null)
				c.OnSGUpdate();
	}

	public void AddConsText(String sText) { m_aConsoleTexts.add(sText); }
	public java.util.List<String> GetConsTexts() { return m_aConsoleTexts; }
	public void IndicatedDamage(float fAngle) { m_fLastIndicatedDamage = fAngle; }
	public void IndicatedDirection(float fAngle) { m_fLastIndicatedDirection = fAngle; }
}
