/*
 * Stand-in for the engine's client side free messager (base of JoinAssistant and the servers
 * scanner): sends the server-params request (id 10) and hands each answer (id 11), unpacked into
 * the callback's new server info, to OnReceivedServerParams; full info (12/13) likewise to
 * OnReceivedServerFullInfo.
 */
public class FreeMessagerClient extends FreeMessager
{
	IFreeMessagerClientCallback m_cFreeMessagerClientCallback = null;

	void Acquire(IFreeMessagerClientCallback cCallback)
	{
		super.Acquire(cCallback);
		m_cFreeMessagerClientCallback = cCallback;
		Open(0);
	}

	void FreeMsgSendRequestServerParams(NetAddress cAddress, int nType)
	{
		FreeMessageNew(10);
		FreeMessagePackInt(nType);
		FreeMessageSend(EFreeMsgType._HOST, cAddress);
	}

	void FreeMsgSendRequestServerFullInfo(NetAddress cAddress)
	{
		FreeMessageNew(12);
		FreeMessageSend(EFreeMsgType._HOST, cAddress);
	}

	void OnReceivedServerParams(int nServerType, INetServerInfo cServerInfo) {}
	void OnReceivedServerFullInfo(int nServerType, INetServerInfo cServerInfo) {}

	void Received(int nId)
	{
		if ((nId == 11 || nId == 13) && m_cFreeMessagerClientCallback != null)
		{
			NetAddress cFrom = FreeMessageGetAddress();
			int nState = FreeMessageUnPackInt();
			INetServerInfo cInfo = m_cFreeMessagerClientCallback.FreeMsgrClientCallback_CreateNewServerInfo();
			cInfo.UnPackFreeMsg(this);
			FreeMessageEnd();
			cInfo.SetHostAddr(cFrom.m_sHostAddr);
			cInfo.SetPort(cFrom.m_nPort);
			cInfo.SetAvailable(true);
			if (nId == 11) OnReceivedServerParams(nState, cInfo); else OnReceivedServerFullInfo(nState, cInfo);
			return;
		}
		super.Received(nId);
	}
}
