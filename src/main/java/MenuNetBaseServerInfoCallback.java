/**
 * A net menu that asks one server for its full information (base of MenuNetJoinGame): a free
 * messager client (m_cServerInformer) sends the request; the answer from the awaited address
 * opens the server information screen (UI 45).
 */
public class MenuNetBaseServerInfoCallback extends GameUserInterface implements IFreeMessagerClientCallback
{
	/** the messager of one menu, handing the full info answers back to it */
	static class ServerInformer extends FreeMessagerClient
	{
		MenuNetBaseServerInfoCallback m_cMenu = null;

		void OnReceivedServerFullInfo(int nServerType, INetServerInfo cServerInfo)
		{
			if (m_cMenu != null) m_cMenu.OnReceivedServerFullInfo(cServerInfo);
		}
	}

	ServerInformer m_cServerInformer = null;
	NetAddress m_cWaitingForServerFullInfoFromAddress = null;

	public void OnCreate()
	{
		super.OnCreate();
		m_cServerInformer = (ServerInformer)CreateObject(ServerInformer.class.getName());
		m_cServerInformer.m_cMenu = this;
		m_cServerInformer.Acquire(this);
		m_cServerInformer.Disable();
	}

	public void OnDestroy()
	{
		if (m_cServerInformer != null)
		{
			m_cServerInformer.delete();
			m_cServerInformer = null;
		}
		super.OnDestroy();
	}

	void SendRequestServerFullInfo(NetAddress cAddress)
	{
		if (cAddress == null)
			return;
		m_cWaitingForServerFullInfoFromAddress = new NetAddress(cAddress);
		m_cServerInformer.FreeMsgSendRequestServerFullInfo(cAddress);
	}

	void CancelRequestServerFullInfo()
	{
		m_cWaitingForServerFullInfoFromAddress = null;
	}

	void OnReceivedServerFullInfo(INetServerInfo cServerInfo)
	{
		NetAddress cFrom = (NetAddress)cServerInfo;
		if (m_cWaitingForServerFullInfoFromAddress == null || !m_cWaitingForServerFullInfoFromAddress.equals(cFrom))
			return;
		CancelRequestServerFullInfo();
		LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_NET_SERVER_FULL_INFO, cServerInfo);
	}

	public INetServerInfo FreeMsgrClientCallback_CreateNewServerInfo() { return new NetServerInfoMenu(); }
	public int FreeMsgrClientCallback_GetDefaultGamePort() { return NetServerInfo._DEFAULT_GAME_PORT; }
	public int FreeMsgrCallback_GetCurrentGameVersion() { return GameVersion.GetCurrent(); }
	public int FreeMsgrCallback_GetCurrentGameForMS() { return GameVersion.GetGameTypeForMS(); }
}
