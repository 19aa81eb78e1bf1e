/**
 * Level selection (UI 7): the levels of the campaign (data/LevelsSingle.scr) in a list; Start
 * begins the campaign at the chosen level with the current difficulty, after a fade. Levels
 * without a title are sub-levels, listed only with ms_bShowSubLevels.
 */
public class MenuStartLevel extends GameUserInterface
{
	static final String _LEVELS_SCRIPT = "data/LevelsSingle.scr";

	String m_sLevelsScript = _LEVELS_SCRIPT;
	UIListBox m_cLevels = null;
	int m_nBackUI = MainMenuModule._UI_MAIN;
	private int m_nStartLevel = -1;

	MenuStartLevel()
	{
		m_sFileName = "data/menu/scr/StartLevel.scr";
	}

	public void OnInit()
	{
		super.OnInit();
		m_cLevels = (UIListBox)GetElem("ID_LEVELS");
	}

	public void Show()
	{
		super.Show();
		FillLevels();
	}

	/** Is this level of the levels script listed? */
	boolean IsLevelListed(LevelContent cLevel)
	{
		return LawmanGame.ms_bShowSubLevels || cLevel.sLevelTitle != null;
	}

	void FillLevels()
	{
		m_cLevels.Clear();
		LevelsManager cLevels = new LevelsManager();
		cLevels.Init(m_sLevelsScript);
		for (int i = 0; i < cLevels.GetLevelsCnt(); i++)
		{
			LevelContent cLevel = cLevels.GetLevel(i);
			if (IsLevelListed(cLevel))
				m_cLevels.AddItem(Text.Get(cLevel.GetLevelTitle()), new Integer(i));
		}
		if (m_cLevels.GetItemCount() > 0)
			m_cLevels.SetSelection(0);
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand == 1 && cSender.m_wndParent == m_cLevels)
			CallOnFrameEnd("OnStart");
		if (nCommand != 0)
			return;
		if (cSender.m_sId.equals("ID_START"))
			CallOnFrameEnd("OnStart");
		else if (cSender.m_sId.equals("ID_BACK"))
			OnKeyEscape();
	}

	void OnKeyEscape()
	{
		LawmanGame.sm_cMenuModule.ShowUI(m_nBackUI, null, LawmanGame.sm_cMenuModule.m_bCurrentMenuInGame);
	}

	void OnStart()
	{
		UIButton cItem = m_cLevels.GetSelected();
		if (cItem == null)
			return;
		m_nStartLevel = ((Integer)cItem.m_cData).intValue();
		GetFadeOutWnd().StartFadeOut(this, "OnStartFade", false);
	}

	void OnStartFade()
	{
		GameInitInfoSingle cGameInitInfo = new GameInitInfoSingle(m_sLevelsScript);
		cGameInitInfo.cLevels.SetCurrentIndex(m_nStartLevel);
		LawmanGame.GetInstance().ExecuteMap(cGameInitInfo);
	}
}
