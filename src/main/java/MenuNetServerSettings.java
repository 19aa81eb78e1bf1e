/**
 * Server settings of a game being created (UI 44, shown with Boolean: an internet game): the
 * settings ServerCreator starts the server with (NetServerSettings, out/ServerSettings.scr) are
 * edited here. OK saves them, Back leaves them as they were; both go back to the create screen.
 */
public class MenuNetServerSettings extends GameUserInterface
{
	NetServerSettings m_cSettings = null;

	MenuNetServerSettings()
	{
		m_sFileName = "data/menu/scr/NetServerSettings.scr";
	}

	public void OnInit()
	{
		super.OnInit();
		((UIEdit)GetElem("ID_GAME_PORT")).m_sAllowedChars = "0123456789";
		((UIEdit)GetElem("ID_MAX_PLAYERS")).m_sAllowedChars = "0123456789";
	}

	public void Show()
	{
		super.Show();
		m_cSettings = new NetServerSettings();
		m_cSettings.Load();
		((UIStatic)GetElem("ID_TITLE")).SetText(Boolean.TRUE.equals(m_cData) ? "&NetServerSettings_Internet&" : "&NetServerSettings_Lan&");
		((UIEdit)GetElem("ID_SERVER_NAME")).SetText(m_cSettings.m_sServerName);
		((UIEdit)GetElem("ID_GAME_PORT")).SetText(String.valueOf(m_cSettings.m_nGamePort));
		((UIEdit)GetElem("ID_MAX_PLAYERS")).SetText(String.valueOf(m_cSettings.m_nMaxPlayers));
		((UIEdit)GetElem("ID_PASSWORD")).SetText(m_cSettings.m_sPassword);
		((UIButton)GetElem("ID_DEDICATED")).SetCheck(m_cSettings.m_bDedicated);
		((UIButton)GetElem("ID_LOOP_LEVELS")).SetCheck(m_cSettings.m_bLoopLevels);
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand != 0) return;
		if (cSender.m_sId.equals("ID_DEDICATED") || cSender.m_sId.equals("ID_LOOP_LEVELS"))
			((UIButton)cSender).SetCheck(!((UIButton)cSender).m_bChecked);
		else if (cSender.m_sId.equals("ID_OK"))
			CallOnFrameEnd("OnClickBtnOK");
		else if (cSender.m_sId.equals("ID_BACK"))
			OnKeyEscape();
	}

	/** A number field keeps its value when it is left empty. */
	static int GetNumber(UIEdit cEdit, int nValue)
	{
		try { return Integer.parseInt(cEdit.GetText().trim()); } catch (NumberFormatException e) { return nValue; }
	}

	void OnClickBtnOK()
	{
		m_cSettings.m_sServerName = ((UIEdit)GetElem("ID_SERVER_NAME")).GetText();
		m_cSettings.m_nGamePort = GetNumber((UIEdit)GetElem("ID_GAME_PORT"), m_cSettings.m_nGamePort);
		m_cSettings.m_nMaxPlayers = Math.max(1, Math.min(NetServerSettingsBase._MAX_MAXPLAYERS, GetNumber((UIEdit)GetElem("ID_MAX_PLAYERS"), m_cSettings.m_nMaxPlayers)));
		m_cSettings.m_sPassword = ((UIEdit)GetElem("ID_PASSWORD")).GetText();
		m_cSettings.m_bDedicated = ((UIButton)GetElem("ID_DEDICATED")).m_bChecked;
		m_cSettings.m_bLoopLevels = ((UIButton)GetElem("ID_LOOP_LEVELS")).m_bChecked;
		m_cSettings.Save();
		OnKeyEscape();
	}

	void OnKeyEscape()
	{
		LawmanGame.sm_cMenuModule.ShowPrevUI();
	}
}
