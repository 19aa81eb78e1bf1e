/**
 * End of an episode (UI 51), shown with the finished level's LevelContent: its episode name;
 * Continue goes on with the next level of the campaign (MainMenuModule.LoadNextLevel), or back
 * to the main menu after the last one.
 */
public class MenuEpisodeFinished extends GameUserInterface
{
	UIStatic m_cEpisode = null;

	MenuEpisodeFinished()
	{
		m_sFileName = "data/menu/scr/EpisodeFinished.scr";
	}

	public void OnInit()
	{
		super.OnInit();
		m_cEpisode = (UIStatic)GetElem("ID_EPISODE");
	}

	public void Show(Object cObj)
	{
		if (cObj instanceof LevelContent && ((LevelContent)cObj).sEpisodeName != null)
			m_cEpisode.SetText(Text.Get(((LevelContent)cObj).sEpisodeName));
		super.Show(cObj);
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand == 0 && cSender.m_sId.equals("ID_CONTINUE"))
			CallOnFrameEnd("OnContinue");
	}

	void OnKeyEscape()
	{
		CallOnFrameEnd("OnContinue");
	}

	/** The next level of the campaign, or back to the main menu after its last one. */
	void OnContinue()
	{
		GetMenuModule().LoadNextLevel();
		if (LawmanGame.ms_cCurGameInitInfo.cLevels.GetCurrent() == null)
			GetMenuModule().ShowUI(MainMenuModule._UI_MAIN);
	}
}
