/*
 * Stand-in for the engine's server side free messager (base of AuthorizationManager): listens at
 * the game port of the running server and answers the server-params and full-info requests
 * (ids 10 and 12) with the callback's current server info (ids 11 and 13).
 */
public class FreeMessagerServer extends FreeMessager
{
	IFreeMessagerServerCallback m_cFreeMessagerServerCallback = null;

	void Acquire(IFreeMessagerServerCallback cCallback)
	{
		super.Acquire(cCallback);
		m_cFreeMessagerServerCallback = cCallback;
		int nPort = NetEngine.sm_nPort;
		INetServerInfo cInfo = cCallback == null ? null : cCallback.FreeMsgrServerCallback_GetCurrentServerInfo();
		if (cInfo != null) nPort = cInfo.GetPort();
		Open(nPort);
		m_bEnabled = true;
	}

	int GetServerState() { return NetEngine.sm_nServerState; }

	void Received(int nId)
	{
		if (nId == 10 || nId == 12)
		{
			NetAddress cFrom = FreeMessageGetAddress();
			FreeMessageEnd();
			INetServerInfo cInfo = m_cFreeMessagerServerCallback == null ? null : m_cFreeMessagerServerCallback.FreeMsgrServerCallback_GetCurrentServerInfo();
			if (cInfo == null) return;
			FreeMessageNew(nId + 1);
			FreeMessagePackInt(GetServerState());
			cInfo.PackFreeMsg(this);
			FreeMessageSend(EFreeMsgType._HOST, cFrom);
			return;
		}
		super.Received(nId);
	}
}
