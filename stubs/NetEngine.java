/*
 * Stand-in for the engine's network layer (the engine itself is not available). Real sockets on
 * this machine: a game server listens with TCP (java.net) at its port, clients connect to it and
 * are given host ids 1, 2, ... (the server is host 0). Over the connection go the join request and
 * its answer, the creation/removal of net objects (CreateObjectNet), and the object messages
 * (MessageNew ... MessageSend) delivered to the object of the same net id on the other host, which
 * gets OnMessage(). The free (connectionless) messages go by UDP, see FreeMessager. Everything
 * received is queued by reader threads and handed to the game on the frame thread (Pump). Each
 * host pings the other end of each connection once a second; the reader thread answers a ping at
 * once, and the round trip of the answer is the connection's latency (GetLatency).
 */
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;

class NetEngine
{
	static final int _NONE = 0, _SERVER = 1, _CLIENT = 2;
	static int sm_nMode = _NONE;
	static int sm_nMyHostId = 0;

	/** Connecting status: 0 none, 1 connecting, 2 approved, other values reject codes (EConnectingStatus). */
	static int sm_nConnectingStatus = 0;

	static String sm_sServerName = "", sm_sPassword = "";
	static int sm_nPort = 0, sm_nMaxConnections = 0;
	static boolean sm_bLan = true;
	static boolean sm_bDedicated = false;
	static int sm_nServerState = 0;
	static String sm_sServerMap = "";
	static ServerSocket sm_cServerSocket = null;
	static int sm_nNextHostId = 1;

	/** Server: host id -> connection; client: 0 -> the server. */
	static final Map<Integer, Conn> sm_aConns = new LinkedHashMap<>();
	static Conn sm_cPending = null;
	static final ConcurrentLinkedQueue<Object[]> sm_aIn = new ConcurrentLinkedQueue<>();

	static final Map<Integer, GameObject> sm_aNetObjects = new LinkedHashMap<>();
	static final Map<Integer, String> sm_aNetClasses = new HashMap<>();
	static int sm_nNextNetId = 1000;

	/** Server side check of a join request: returns 0 to accept, or a reject status. */
	interface JoinValidator { int Validate(String sHostAddr, int nQueryId, int nQueryResult); }
	static JoinValidator sm_cJoinValidator = null;

	static final int _PKT_HELLO = 1, _PKT_WELCOME = 2, _PKT_REJECT = 3, _PKT_SPAWN = 4, _PKT_DESTROY = 5, _PKT_MSG = 6, _PKT_BYE = 7, _PKT_PING = 8, _PKT_PONG = 9;

	/** One TCP connection with its reader thread. */
	static class Conn
	{
		Socket cSocket; DataOutputStream cOut; int nHostId = -1; boolean bApproved = false;
		/** The last measured round trip (ms). */
		volatile float fLatency = 0;
		Conn(Socket s) throws IOException
		{
			cSocket = s;
			cOut = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
			Thread t = new Thread(() -> {
				try {
					DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
					while (true)
					{
						int n = in.readInt();
						byte[] a = new byte[n];
						in.readFully(a);
						// a ping goes straight back with its time; the answer gives the round trip
						if (a.length == 9 && a[0] == _PKT_PING) { a[0] = _PKT_PONG; Send(a); continue; }
						if (a.length == 9 && a[0] == _PKT_PONG)
						{
							fLatency = (System.nanoTime() - new DataInputStream(new ByteArrayInputStream(a, 1, 8)).readLong()) / 1.0e6f;
							continue;
						}
						sm_aIn.add(new Object[] { this, a });
					}
				} catch (IOException e) {
					sm_aIn.add(new Object[] { this, null });
				}
			}, "net-conn");
			t.setDaemon(true);
			t.start();
		}
		synchronized void Send(byte[] a)
		{
			try { cOut.writeInt(a.length); cOut.write(a); cOut.flush(); } catch (IOException e) { }
		}
		void Close() { try { cSocket.close(); } catch (IOException e) { } }
	}

	//------------------------------------------------------------ pump (frame thread)
	static GameObject sm_cPumpObject = null;

	/** Makes sure the engine's queues are read every frame. */
	static void EnsurePump()
	{
		if (sm_cPumpObject == null || sm_cPumpObject.IsDeleted())
		{
			sm_cPumpObject = new NetPump();
			sm_cPumpObject.CallMethodEvery("Pump", 0.0001f);
		}
	}

	static class NetPump extends GameObject
	{
		void Pump() { NetEngine.Pump(); FreeMessager.PumpAll(); }
	}

	static long sm_nLastPing = 0;

	static void Pump()
	{
		if (System.nanoTime() - sm_nLastPing > 1000000000L)
		{
			sm_nLastPing = System.nanoTime();
			for (Conn c : sm_aConns.values()) c.Send(Bytes(o -> { o.writeByte(_PKT_PING); o.writeLong(System.nanoTime()); }));
		}
		Object[] p;
		while ((p = sm_aIn.poll()) != null)
		{
			Conn c = (Conn) p[0];
			byte[] a = (byte[]) p[1];
			try {
				if (a == null) Closed(c); else Packet(c, a);
			} catch (IOException e) {
				GameObject.CrashLogError("[NetEngine] bad packet: " + e + "\n");
			}
		}
	}

	static void Closed(Conn c)
	{
		if (sm_nMode == _SERVER)
		{
			if (c.nHostId > 0 && sm_aConns.remove(c.nHostId) != null)
				CallOnAll("OnHostLeftGame", c.nHostId);
		}
		else if (sm_nMode == _CLIENT)
		{
			if (sm_cPending == c && sm_nConnectingStatus == 1) sm_nConnectingStatus = 6;
			if (sm_aConns.get(0) == c)
			{
				sm_aConns.clear();
				CallOnAll("OnServerConnectionLost", 0);
			}
		}
	}

	/** Client: objects and messages wait until the level's module is up (it has a net id). */
	static final List<Object[]> sm_aWaiting = new ArrayList<>();

	static boolean IsLevelReady()
	{
		for (GameObject o : sm_aNetObjects.values()) if (o instanceof Module) return true;
		return false;
	}

	static void FlushWaiting()
	{
		while (!sm_aWaiting.isEmpty() && IsLevelReady())
		{
			Object[] p = sm_aWaiting.remove(0);
			try { Packet((Conn) p[0], (byte[]) p[1]); } catch (IOException e) { }
		}
	}

	static void Packet(Conn c, byte[] a) throws IOException
	{
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(a));
		int nType = in.readByte();
		if (sm_nMode == _CLIENT && (nType == _PKT_SPAWN || nType == _PKT_DESTROY || nType == _PKT_MSG) && !IsLevelReady())
		{
			sm_aWaiting.add(new Object[] { c, a });
			return;
		}
		switch (nType)
		{
			case _PKT_HELLO: ServerHello(c, in); break;
			case _PKT_WELCOME:
				sm_nMyHostId = in.readInt();
				c.nHostId = 0; c.bApproved = true;
				sm_aConns.put(0, c);
				sm_cPending = null;
				sm_nConnectingStatus = 2;
				break;
			case _PKT_REJECT:
				sm_nConnectingStatus = in.readInt();
				sm_cPending = null;
				c.Close();
				break;
			case _PKT_SPAWN:
			{
				int nNetId = in.readInt();
				String sClass = in.readUTF();
				int nOwner = in.readInt();
				if (!sm_aNetObjects.containsKey(nNetId)) SpawnReplica(nNetId, sClass, nOwner);
				break;
			}
			case _PKT_DESTROY:
			{
				GameObject o = sm_aNetObjects.remove(in.readInt());
				if (o != null) o.delete();
				break;
			}
			case _PKT_MSG: Message(c, in, a); break;
			case _PKT_BYE: Closed(c); c.Close(); break;
		}
	}

	static void ServerHello(Conn c, DataInputStream in) throws IOException
	{
		String sMap = in.readUTF();
		String sPassword = in.readUTF();
		int nQueryId = in.readInt();
		int nQueryResult = in.readInt();
		int nStatus = 0;
		if (sm_sPassword != null && sm_sPassword.length() > 0 && !sm_sPassword.equals(sPassword)) nStatus = 3;
		else if (sm_nMaxConnections > 0 && sm_aConns.size() >= sm_nMaxConnections) nStatus = 4;
		else if (sm_cJoinValidator != null)
			nStatus = sm_cJoinValidator.Validate(c.cSocket.getInetAddress().getHostAddress(), nQueryId, nQueryResult);
		if (nStatus != 0)
		{
			final int nReject = nStatus;
			c.Send(Bytes(o -> { o.writeByte(_PKT_REJECT); o.writeInt(nReject); }));
			return;
		}
		int nHostId = sm_nNextHostId++;
		c.nHostId = nHostId; c.bApproved = true;
		sm_aConns.put(nHostId, c);
		c.Send(Bytes(o -> { o.writeByte(_PKT_WELCOME); o.writeInt(nHostId); }));
		for (Map.Entry<Integer, String> e : sm_aNetClasses.entrySet())
			c.Send(SpawnBytes(e.getKey(), e.getValue(), sm_aNetObjects.get(e.getKey()).m_nNetOwnerId));
		GameObject.CrashLogInfo("[NetEngine] host " + nHostId + " joined from " + c.cSocket.getInetAddress().getHostAddress() + "\n");
		CallOnAll("OnHostJoinGame", nHostId);
	}

	/** Calls a one-int engine callback on every live object that has it. */
	static void CallOnAll(String sMethod, int nArg)
	{
		for (GameObject o : new ArrayList<>(GameObject.sm_aObjects))
		{
			if (o.IsDeleted()) continue;
			for (Class<?> k = o.getClass(); k != null && k != GameObject.class; k = k.getSuperclass())
			{
				try {
					java.lang.reflect.Method m = k.getDeclaredMethod(sMethod, int.class);
					m.setAccessible(true);
					m.invoke(o, nArg);
					break;
				} catch (NoSuchMethodException e) {
				} catch (ReflectiveOperationException e) {
					GameObject.CrashLogError("[NetEngine] " + sMethod + ": " + e.getCause() + "\n");
					break;
				}
			}
		}
	}

	//------------------------------------------------------------ server / client set-up
	static int CreateServer(String sName, int nPort, int nMaxConnections, String sPassword, int nLan)
	{
		sm_sServerName = sName; sm_nMaxConnections = nMaxConnections; sm_sPassword = sPassword; sm_bLan = nLan != 0;
		if (sm_nMode == _SERVER && sm_nPort == nPort && sm_cServerSocket != null) return 1;
		Shutdown();
		try {
			ServerSocket ss = new ServerSocket();
			ss.setReuseAddress(true);
			ss.bind(new InetSocketAddress(NetAddress.Loopback(), nPort));
			sm_cServerSocket = ss;
		} catch (IOException e) {
			GameObject.CrashLogError("[NetEngine] cannot listen on port " + nPort + ": " + e + "\n");
			return 0;
		}
		sm_nPort = nPort; sm_nMode = _SERVER; sm_nMyHostId = 0; sm_nNextHostId = 1;
		Thread t = new Thread(() -> {
			ServerSocket ss = sm_cServerSocket;
			while (ss != null && !ss.isClosed())
			{
				try { new Conn(ss.accept()); } catch (IOException e) { break; }
			}
		}, "net-accept");
		t.setDaemon(true);
		t.start();
		EnsurePump();
		return 1;
	}

	static void Shutdown()
	{
		for (Conn c : new ArrayList<>(sm_aConns.values())) { c.Send(new byte[] { _PKT_BYE }); c.Close(); }
		sm_aConns.clear();
		if (sm_cPending != null) { sm_cPending.Close(); sm_cPending = null; }
		if (sm_cServerSocket != null) { try { sm_cServerSocket.close(); } catch (IOException e) { } sm_cServerSocket = null; }
		sm_nMode = _NONE; sm_nMyHostId = 0; sm_nConnectingStatus = 0; sm_nServerState = 0;
		sm_aIn.clear(); sm_aWaiting.clear();
		sm_aNetObjects.clear(); sm_aNetClasses.clear();
	}

	static int CreateClient(int nPort)
	{
		if (sm_nMode == _SERVER) return 0;
		sm_nMode = _CLIENT;
		EnsurePump();
		return 1;
	}

	static void DeleteClient()
	{
		if (sm_nMode == _CLIENT) Shutdown();
	}

	static int InitClientHost(String sHostAddr, int nPort)
	{
		if (sm_nMode != _CLIENT) CreateClient(nPort);
		try {
			Socket s = new Socket();
			s.connect(new InetSocketAddress(NetAddress.Resolve(sHostAddr), nPort), 3000);
			s.setTcpNoDelay(true);
			sm_cPending = new Conn(s);
			sm_nConnectingStatus = 0;
			return 1;
		} catch (IOException e) {
			GameObject.CrashLogError("[NetEngine] cannot reach " + sHostAddr + ":" + nPort + ": " + e + "\n");
			return 0;
		}
	}

	static void Join(String sMapName, String sPassword, int nQueryId, int nQueryResult)
	{
		if (sm_cPending == null) { sm_nConnectingStatus = 6; return; }
		sm_nConnectingStatus = 1;
		sm_cPending.Send(Bytes(o -> {
			o.writeByte(_PKT_HELLO);
			o.writeUTF(sMapName == null ? "" : sMapName);
			o.writeUTF(sPassword == null ? "" : sPassword);
			o.writeInt(nQueryId); o.writeInt(nQueryResult);
		}));
	}

	static void ThrowHost(int nHostId)
	{
		Conn c = sm_aConns.remove(nHostId);
		if (c != null) { c.Send(new byte[] { _PKT_BYE }); c.Close(); CallOnAll("OnHostLeftGame", nHostId); }
	}

	static String GetHostIP(int nHostId)
	{
		Conn c = sm_aConns.get(nHostId);
		return c == null ? null : c.cSocket.getInetAddress().getHostAddress();
	}

	/** The latency (ms) of the connection with a host (a client's host 0 is its server); 0 for none. */
	static float GetLatency(int nHostId)
	{
		Conn c = nHostId == sm_nMyHostId ? null : sm_aConns.get(nHostId);
		return c == null ? 0 : c.fLatency;
	}

	static int[] GetHostIds()
	{
		int[] a = new int[sm_aConns.size()]; int i = 0;
		for (int n : sm_aConns.keySet()) a[i++] = n;
		return a;
	}

	//------------------------------------------------------------ net objects
	static GameObject CreateObjectNet(String sClass, int nOwner)
	{
		GameObject o = Instantiate(sClass);
		if (o == null) return null;
		int nId = sm_nNextNetId++;
		o.m_nNetOwnerId = nOwner; o.m_nRole = 4;
		Register(o, nId, sClass);
		o.OnCreate(); o.OnPostCreate();
		if (sm_nMode == _SERVER) SendAll(SpawnBytes(nId, sClass, nOwner), -1);
		return o;
	}

	static void SpawnReplica(int nNetId, String sClass, int nOwner)
	{
		GameObject o = Instantiate(sClass);
		if (o == null) return;
		o.m_nNetOwnerId = nOwner; o.m_nRole = nOwner == sm_nMyHostId ? 2 : 1;
		Register(o, nNetId, sClass);
		o.OnCreate(); o.OnPostCreate();
	}

	static GameObject Instantiate(String sClass)
	{
		try {
			return (GameObject) Class.forName(sClass).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			GameObject.CrashLogError("[NetEngine] cannot create " + sClass + ": " + e + "\n");
			return null;
		}
	}

	static void Register(GameObject o, int nId, String sClass)
	{
		o.m_nNetId = nId;
		sm_aNetObjects.put(nId, o);
		sm_aNetClasses.put(nId, sClass);
	}

	static void Unregister(GameObject o)
	{
		if (o.m_nNetId < 0 || sm_aNetObjects.get(o.m_nNetId) != o) return;
		sm_aNetObjects.remove(o.m_nNetId);
		boolean bSpawned = sm_aNetClasses.remove(o.m_nNetId) != null;
		int nId = o.m_nNetId;
		if (bSpawned && sm_nMode == _SERVER && o.m_nRole == 4)
			SendAll(Bytes(s -> { s.writeByte(_PKT_DESTROY); s.writeInt(nId); }), -1);
	}

	static byte[] SpawnBytes(int nId, String sClass, int nOwner)
	{
		return Bytes(o -> { o.writeByte(_PKT_SPAWN); o.writeInt(nId); o.writeUTF(sClass); o.writeInt(nOwner); });
	}

	//------------------------------------------------------------ object messages
	static class OutMsg { GameObject cObj; int nId; ByteArrayOutputStream cBuf = new ByteArrayOutputStream(); DataOutputStream cOut = new DataOutputStream(cBuf); }
	static OutMsg sm_cOut = null;

	static class InMsg { GameObject cObj; int nId; int nSender; DataInputStream cIn; }
	static InMsg sm_cIn = null;

	static void MessageNew(GameObject o, int nId)
	{
		sm_cOut = new OutMsg(); sm_cOut.cObj = o; sm_cOut.nId = nId;
	}

	/** Sends the message being built: nTarget -1 all (from a client: the server), nNot a host to leave out. */
	static void MessageSend(int nTarget, int nNot)
	{
		OutMsg m = sm_cOut;
		sm_cOut = null;
		if (m == null || sm_nMode == _NONE) return;
		byte[] a = Bytes(o -> {
			o.writeByte(_PKT_MSG); o.writeInt(m.cObj.m_nNetId); o.writeInt(m.nId);
			o.writeInt(sm_nMyHostId); o.writeInt(nTarget);
			byte[] p = m.cBuf.toByteArray(); o.writeInt(p.length); o.write(p);
		});
		if (sm_nMode == _CLIENT)
		{
			Conn c = sm_aConns.get(0);
			if (c != null) c.Send(a);
		}
		else if (nTarget >= 0)
		{
			Conn c = sm_aConns.get(nTarget);
			if (c != null) c.Send(a);
		}
		else SendAll(a, nNot);
	}

	static void SendAll(byte[] a, int nNot)
	{
		for (Map.Entry<Integer, Conn> e : sm_aConns.entrySet()) if (e.getKey() != nNot) e.getValue().Send(a);
	}

	static void Message(Conn c, DataInputStream in, byte[] a) throws IOException
	{
		int nNetId = in.readInt(), nId = in.readInt(), nSender = in.readInt(), nTarget = in.readInt();
		byte[] p = new byte[in.readInt()];
		in.readFully(p);
		if (sm_nMode == _SERVER && c.nHostId > 0) nSender = c.nHostId;
		// a client's message to another client passes through the server
		if (sm_nMode == _SERVER && nTarget > 0)
		{
			Conn t = sm_aConns.get(nTarget);
			if (t != null) t.Send(a);
			return;
		}
		GameObject o = sm_aNetObjects.get(nNetId);
		if (o == null || o.IsDeleted()) return;
		InMsg m = new InMsg(); m.cObj = o; m.nId = nId; m.nSender = nSender;
		m.cIn = new DataInputStream(new ByteArrayInputStream(p));
		InMsg prev = sm_cIn;
		sm_cIn = m;
		try { o.OnMessage(); } finally { sm_cIn = prev; }
	}

	//------------------------------------------------------------ tagged values (object and free messages)
	static void Put(DataOutputStream o, char cTag, Object v)
	{
		if (o == null) return;
		try {
			o.writeByte(cTag);
			switch (cTag)
			{
				case 'I': o.writeInt((Integer) v); break;
				case 'F': o.writeFloat((Float) v); break;
				case 'B': o.writeBoolean((Boolean) v); break;
				case 'S': o.writeBoolean(v != null); if (v != null) o.writeUTF((String) v); break;
			}
		} catch (IOException e) { }
	}

	/** Reads the next value; a missing or different value gives null (the caller's default). */
	static Object Get(DataInputStream in, char cTag)
	{
		if (in == null) return null;
		try {
			if (in.available() <= 0) return null;
			in.mark(8);
			char c = (char) in.readByte();
			if (c != cTag) { in.reset(); return null; }
			switch (c)
			{
				case 'I': return in.readInt();
				case 'F': return in.readFloat();
				case 'B': return in.readBoolean();
				case 'S': return in.readBoolean() ? in.readUTF() : null;
			}
		} catch (IOException e) { }
		return null;
	}

	interface Writer { void Write(DataOutputStream o) throws IOException; }
	static byte[] Bytes(Writer w)
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try { w.Write(new DataOutputStream(b)); } catch (IOException e) { }
		return b.toByteArray();
	}
}
