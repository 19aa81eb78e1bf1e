/**
 * Full information of one server of the browser (UI 45, shown with its server info, the answer to
 * the full-info request): name, address, stadium, players, whether it asks for a password, is an
 * internet or a dedicated server, and its game version. Back to the browser.
 */
public class MenuNetServerFullInfo extends GameUserInterface
{
	MenuNetServerFullInfo()
	{
		m_sFileName = "data/menu/scr/NetServerFullInfo.scr";
	}

	public void Show()
	{
		super.Show();
		if (!(m_cData instanceof NetServerInfo)) return;
		NetServerInfo c = (NetServerInfo)m_cData;
		SetValue("ID_NAME", c.m_sName);
		SetValue("ID_ADDRESS", c.GetHostAddr() + ":" + c.GetPort());
		SetValue("ID_STADIUM", c.m_sGameName);
		SetValue("ID_PLAYERS", c.m_nPlayersCnt + "/" + c.m_nMaxPlayers);
		SetValue("ID_PASSWORD", c.m_bPassword ? "&NetServerInfo_Yes&" : "&NetServerInfo_No&");
		SetValue("ID_INTERNET", c.m_bInternet ? "&NetServerInfo_Yes&" : "&NetServerInfo_No&");
		SetValue("ID_DEDICATED", c.m_bDedicated ? "&NetServerInfo_Yes&" : "&NetServerInfo_No&");
		SetValue("ID_VERSION", String.valueOf(c.m_nVersion));
	}

	void SetValue(String sId, String sText)
	{
		((UIStatic)GetElem(sId)).SetText(sText);
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand == 0 && cSender.m_sId.equals("ID_BACK"))
			OnKeyEscape();
	}

	void OnKeyEscape()
	{
		LawmanGame.sm_cMenuModule.ShowPrevUI();
	}
}
