/**
 * The chat input line of the HUD; nMode is the chat mode (all or team). The chat key of the net
 * game (SpeedwayInput.ACTION_NET_SAY) opens it through GameMode.ActivateChatEdit; Enter hands the
 * typed line to the game mode (GameMode.LocalEventTypedText: a message, or "/..." a console
 * command), Escape closes it. While it is open the local player is chatting.
 */
public class HUDNetChatEdit extends HUDComponent
{
	static final String ID_CHAT_EDIT = "ID_CHAT_EDIT";

	protected int m_nMode = 0;
	boolean m_bOpen = false;

	void OnInit()
	{
		super.OnInit();
		RegisterKeyRequest();
	}

	void OnDestroy()
	{
		UnregisterKeyRequest();
		super.OnDestroy();
	}

	UIEdit GetEdit() { return (UIEdit)GetElem(ID_CHAT_EDIT); }

	public void Show(int nMode)
	{
		m_nMode = nMode;
		m_bOpen = true;
		Show();
		GetEdit().SetText("");
		GetEdit().SetCheck(true);
		GameMode.cSingleton.OnActivateHUDChatEdit();
	}

	void Hide()
	{
		super.Hide();
		if (GetEdit() != null) GetEdit().SetCheck(false);
		if (m_bOpen && GameMode.cSingleton != null) GameMode.cSingleton.OnDeactivateHUDChatEdit();
		m_bOpen = false;
	}

	public int GetMode() { return m_nMode; }

	/** The chat key opens the line (on its release, so the key itself is not typed into it). */
	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		if (bKeyState || m_bVisible || SpeedwayGame.m_oInput == null || GameMode.cSingleton == null
			|| GameMode.cSingleton.m_cHudNetManager == null
			|| GameMode.cSingleton.m_cHudNetManager.m_aHudComponents[HUDNetManager._HUD_CHAT_EDIT] != this)
			return;
		if (SpeedwayGame.m_oInput.GetKeybAction(nKeyCode) == SpeedwayInput.ACTION_NET_SAY)
			GameMode.cSingleton.ActivateChatEdit(GameMode._CHAT_MODE_NORMAL);
	}

	/** Enter (command 3) hands the line on, Escape (4) drops it; both close the line. */
	void OnUICommand(UIWindow cSender, int nCommand)
	{
		if (cSender != GetEdit() || (nCommand != 3 && nCommand != 4))
		{
			super.OnUICommand(cSender, nCommand);
			return;
		}
		String sText = GetEdit().GetText();
		Hide();
		if (nCommand == 3) GameMode.cSingleton.LocalEventTypedText(sText, m_nMode);
	}
}
