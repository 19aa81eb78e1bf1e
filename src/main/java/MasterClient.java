import java.io.IOException;
import java.net.*;
import java.util.Vector;

/**
 * The game's link to the master servers over UDP: game list servers (port 28702) keep the
 * registered game servers and answer the list request; authorization servers (port 28701) check
 * a serial number and whether a joining client is authorized. The addresses come from
 * Data/Network.scr (MasterClientSettings). Answers are read by a listening thread and handled by
 * MClientStatementInterpreter; the thread of this object keeps a registered game server alive.
 */
public class MasterClient extends Thread implements IMasterClient
{
	static final int _AS_PORT = 28701;
	static final int _GLS_PORT = 28702;
	static final int _ALIVE_PERIOD = 20;

	static MasterClient sm_cMasterClient = null;

	InetAddress[] AServerAddresses = new InetAddress[0];
	InetAddress[] GLServerAddresses = new InetAddress[0];
	MClientASConnector[] m_aASConnectors = new MClientASConnector[0];
	MClientGLSConnector[] m_aGLSConnectors = new MClientGLSConnector[0];
	int m_nCurrentAS = -1;

	PublicKey CommonPublicKey = new PublicKey(new byte[] { 0 }, new byte[] { 1 });
	byte[] Key = new byte[0];
	boolean CancelAuthorization = false;
	volatile int Sleep = 0;

	MClientStatementInterpreter m_cInterpreter = new MClientStatementInterpreter(this);
	Talker Talker = new Talker();
	GameServersList GameServers = new GameServersList();
	JoinersList JoinersList = new JoinersList();

	int m_nGamePort = 0;
	int m_nGameVersion = 0;
	int m_nMessageNr = 0;

	/** Sends statements from one UDP socket and hands what comes back to the interpreter. */
	class Talker
	{
		DatagramSocket m_cSocket;

		Talker()
		{
			try
			{
				m_cSocket = new DatagramSocket();
				Thread t = new Thread(() -> {
					while (!m_cSocket.isClosed())
					{
						try
						{
							DatagramPacket p = new DatagramPacket(new byte[65536], 65536);
							m_cSocket.receive(p);
							MClientMessageReader r = new MClientMessageReader(p.getAddress(), p.getPort(), p.getData(), p.getLength());
							synchronized (MasterClient.this) { m_cInterpreter.InterpretStatement(r); }
						}
						catch (IOException e) { if (m_cSocket.isClosed()) break; }
					}
				}, "master-client");
				t.setDaemon(true);
				t.start();
			}
			catch (IOException e) { MCLog.MessageLn(1, "no UDP socket: " + e); }
		}

		void AddMessageToSend(MClientMessageComposer m)
		{
			if (m_cSocket == null || m.m_cAddress == null) return;
			byte[] a = m.GetBytes();
			try { m_cSocket.send(new DatagramPacket(a, a.length, m.m_cAddress, m.m_nPort)); }
			catch (IOException e) { MCLog.MessageLn(1, "send failed: " + e); }
		}
	}

	/** Game servers of the last list answer. */
	class GameServersList
	{
		Vector m_aServers = new Vector();
		boolean m_bAnswered = false;

		void AddGameServers(MClientMessageReader Message)
		{
			for (int i = 0; i < Message.Data_S_GS_LIST.aHosts.length; i++)
				m_aServers.add(new NetAddress(Message.Data_S_GS_LIST.aHosts[i], Message.Data_S_GS_LIST.aPorts[i]));
			m_bAnswered = true;
		}
	}

	/** Clients waiting for the authorization server's word: state 0 waiting, 1 active, 2 inactive. */
	class JoinersList
	{
		Vector m_aWaiters = new Vector();

		void SetState(int nClientId, int nState, int nPID)
		{
			for (int i = 0; i < m_aWaiters.size(); i++)
			{
				ActivityCheckWaiter w = (ActivityCheckWaiter)m_aWaiters.get(i);
				if (w.m_nClientId == nClientId && w.m_nState == 0) w.m_nState = nState;
			}
		}

		ActivityCheckWaiter Take(int nState)
		{
			for (int i = 0; i < m_aWaiters.size(); i++)
			{
				ActivityCheckWaiter w = (ActivityCheckWaiter)m_aWaiters.get(i);
				if (w.m_nState == nState) { m_aWaiters.remove(i); return w; }
			}
			return null;
		}
	}

	static MasterClient GetMasterClient()
	{
		if (sm_cMasterClient == null)
		{
			sm_cMasterClient = new MasterClient();
			sm_cMasterClient.setDaemon(true);
			if (NetSettings.AServerAddress == null && NetSettings.GLServerAddress == null)
				MasterClientSettings.Init();
			else
				sm_cMasterClient.Resolve();
		}
		return sm_cMasterClient;
	}

	static void ApplySettings(String[] aAServers, String[] aGLServers, float fTimeOut)
	{
		NetSettings.AServerAddress = aAServers;
		NetSettings.GLServerAddress = aGLServers;
		NetSettings.ServerAnswerTimeOut = fTimeOut;
		if (sm_cMasterClient != null) sm_cMasterClient.Resolve();
	}

	synchronized void Resolve()
	{
		AServerAddresses = ResolveAll(NetSettings.AServerAddress);
		GLServerAddresses = ResolveAll(NetSettings.GLServerAddress);
		m_aASConnectors = new MClientASConnector[AServerAddresses.length];
		for (int i = 0; i < m_aASConnectors.length; i++) m_aASConnectors[i] = new MClientASConnector();
		m_aGLSConnectors = new MClientGLSConnector[GLServerAddresses.length];
		for (int i = 0; i < m_aGLSConnectors.length; i++) m_aGLSConnectors[i] = new MClientGLSConnector();
	}

	static InetAddress[] ResolveAll(String[] aNames)
	{
		if (aNames == null) return new InetAddress[0];
		InetAddress[] a = new InetAddress[aNames.length];
		for (int i = 0; i < aNames.length; i++)
		{
			try { a[i] = InetAddress.getByName(aNames[i]); }
			catch (IOException e) { MCLog.MessageLn(1, "unknown master server " + aNames[i]); }
		}
		return a;
	}

	MClientASConnector GetASConnector(int i) { return i >= 0 && i < m_aASConnectors.length ? m_aASConnectors[i] : null; }
	MClientGLSConnector GetGLSConnector(int i) { return i >= 0 && i < m_aGLSConnectors.length ? m_aGLSConnectors[i] : null; }
	void SetCurrentASConnector(int i) { m_nCurrentAS = i; }
	MClientASConnector GetCurrentASConnector() { return GetASConnector(m_nCurrentAS); }

	/** Starts the thread once; later calls do nothing. */
	public synchronized void start()
	{
		if (getState() == Thread.State.NEW) super.start();
	}

	/** Keeps the registered game server on the game list servers. */
	public void run()
	{
		int nAlive = _ALIVE_PERIOD;
		while (true)
		{
			try { Thread.sleep(1000); } catch (InterruptedException e) { return; }
			if (Sleep > 0) Sleep--;
			if (m_nGamePort != 0 && --nAlive <= 0)
			{
				nAlive = _ALIVE_PERIOD;
				SendGameServer(StatementToText.C_GAME_ALIVE);
			}
		}
	}

	synchronized void SendGameServer(int nStatement)
	{
		for (int i = 0; i < GLServerAddresses.length; i++)
			Talker.AddMessageToSend(new MClientMessageComposer(1, nStatement, GLServerAddresses[i], _GLS_PORT).WriteInt(m_nGamePort).WriteInt(m_nGameVersion));
	}

	public synchronized void NewGameServer(int nPort, int nPlayers, int nVersion, String sVersion)
	{
		m_nGamePort = nPort;
		m_nGameVersion = nVersion;
		SendGameServer(StatementToText.C_NEW_GAME);
		start();
	}

	public synchronized void AuthorizeMe(String sCDKey, int nGame)
	{
		m_nCurrentAS = -1;
		for (int i = 0; i < AServerAddresses.length; i++)
		{
			m_aASConnectors[i].Reset();
			Talker.AddMessageToSend(new MClientMessageComposer(1, StatementToText.C_AUTHORIZE_ME, AServerAddresses[i], _AS_PORT).WriteString(sCDKey).WriteInt(nGame));
		}
	}

	public synchronized void Bye()
	{
		for (int i = 0; i < AServerAddresses.length; i++)
			Talker.AddMessageToSend(new MClientMessageComposer(1, StatementToText.C_BYE, AServerAddresses[i], _AS_PORT, m_aASConnectors[i].GetID()));
	}

	public synchronized boolean AServerAnswered()
	{
		for (int i = 0; i < m_aASConnectors.length; i++) if (m_aASConnectors[i].IsAnswered()) return true;
		return false;
	}

	MClientASConnector AnsweredConnector()
	{
		MClientASConnector c = GetCurrentASConnector();
		if (c != null) return c;
		for (int i = 0; i < m_aASConnectors.length; i++) if (m_aASConnectors[i].IsAnswered()) return m_aASConnectors[i];
		return null;
	}

	public synchronized boolean ASAnswerIsAuthorized()
	{
		MClientASConnector c = AnsweredConnector();
		return c != null && c.GetAnswer() == 1;
	}

	public synchronized String GetASAnswerInfo()
	{
		MClientASConnector c = AnsweredConnector();
		return c == null ? "" : c.GetAnswerInfo();
	}

	/** Why the authorization server answered as it did, for the player. */
	public synchronized String GetASAnswerString()
	{
		MClientASConnector c = AnsweredConnector();
		if (c == null) return Text.Get("&MenuDlgMasterServerTimedOut&");
		switch (c.GetAnswer())
		{
			case 1: return Text.Get("&AS_Authorized&");
			case 2: return Text.Get("&AS_InvalidKey&") + " " + c.GetAnswerInfo();
			case 3: return Text.Get("&AS_KeyInUse&") + " " + c.GetAnswerInfo();
			default: return c.GetAnswerInfo();
		}
	}

	public synchronized int GetID()
	{
		MClientASConnector c = GetCurrentASConnector();
		return c == null ? 0 : c.GetID();
	}

	public synchronized int GetAServerNumber() { return m_nCurrentAS; }

	public synchronized void CheckClientActivity(int nClientId, int nServerId, int nGame, ActivityCheckWaiter cWaiter)
	{
		JoinersList.m_aWaiters.add(cWaiter);
		int i = nServerId >= 0 && nServerId < AServerAddresses.length ? nServerId : 0;
		if (AServerAddresses.length == 0) { cWaiter.m_nState = 2; return; }
		Talker.AddMessageToSend(new MClientMessageComposer(1, StatementToText.C_CHECK_CLIENT, AServerAddresses[i], _AS_PORT, nClientId).WriteInt(nGame));
	}

	public synchronized NetAddress GetActiveClient() { return JoinersList.Take(1); }
	public synchronized NetAddress GetInactiveClient() { return JoinersList.Take(2); }
	public synchronized boolean IsListEmpty() { return JoinersList.m_aWaiters.isEmpty(); }

	public synchronized void RequestGameServers(int nGame)
	{
		GameServers = new GameServersList();
		m_nMessageNr++;
		for (int i = 0; i < GLServerAddresses.length; i++)
		{
			m_aGLSConnectors[i].SetMessageNr(m_nMessageNr);
			m_aGLSConnectors[i].SetAnswered(false);
			Talker.AddMessageToSend(new MClientMessageComposer(1, StatementToText.C_GS_LIST, GLServerAddresses[i], _GLS_PORT, m_nMessageNr).WriteInt(nGame));
		}
	}

	public synchronized boolean GameServersAnswered() { return GameServers.m_bAnswered; }
	public synchronized Vector GetGameServers() { return new Vector(GameServers.m_aServers); }
}
