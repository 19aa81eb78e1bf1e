/**
 * Quick load from another level (UI 46), shown with the quick save's file name: Yes loads it,
 * leaving the running level, No goes back to the game.
 */
public class MenuQuickLoadWarning extends GameUserInterface
{
	String m_sQuickSave = null;

	MenuQuickLoadWarning()
	{
		m_sFileName = "data/menu/scr/QuickLoadWarning.scr";
		m_bShowBackground = false;
		m_bPlayBackgroundMusic = false;
	}

	public void Show(Object cObj)
	{
		if (cObj instanceof String)
			m_sQuickSave = (String)cObj;
		super.Show(cObj);
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand != 0)
			return;
		if (cSender.m_sId.equals("ID_YES"))
			CallOnFrameEnd("OnQuickLoad");
		else if (cSender.m_sId.equals("ID_NO"))
			OnKeyEscape();
	}

	void OnQuickLoad()
	{
		if (m_sQuickSave == null)
			return;
		GameUILoading.ms_bLoadQuickFromOtherLevel = true;
		MenuSaveLoad.SetFileJustLoaded(m_sQuickSave);
		LawmanGame.LoadLevel(m_sQuickSave);
	}

	void OnKeyEscape()
	{
		LawmanModule cModule = LawmanGame.GetActiveGameModule();
		if (cModule != null)
			cModule.Activate();
		GetModule().Deactivate();
	}
}
