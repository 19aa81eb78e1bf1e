/*
 * Stand-in for the engine's connectionless ("free") messages: each messager object owns a UDP
 * socket on this machine (java.net). A game server's messager listens at the game port; clients
 * use any free port. A message is its id and the values packed with FreeMessagePack*. Received
 * messages are read on the frame thread: ids 10-13 (server params, full info) are answered by the
 * stand-in itself, ids 20-23 go to the FreeMsgRecv* handlers of the project's subclasses.
 */
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FreeMessager extends GameObject
{
	static final List<FreeMessager> sm_aAll = new ArrayList<>();
	DatagramSocket m_cSocket = null;
	boolean m_bEnabled = false;
	final ConcurrentLinkedQueue<DatagramPacket> m_aIn = new ConcurrentLinkedQueue<>();

	IFreeMessagerCallback m_cFreeMessagerCallback = null;

	void OnCreate()
	{
		sm_aAll.add(this);
		NetEngine.EnsurePump();
	}

	void OnDestroy()
	{
		sm_aAll.remove(this);
		Close();
	}

	/** Opens the socket at the port (0 = any free port); false if it cannot be bound. */
	boolean Open(int nPort)
	{
		if (m_cSocket != null && (nPort == 0 || m_cSocket.getLocalPort() == nPort)) return true;
		Close();
		try {
			DatagramSocket s = new DatagramSocket(null);
			s.setReuseAddress(true);
			s.bind(new InetSocketAddress(NetAddress.Loopback(), nPort));
			m_cSocket = s;
		} catch (IOException e) {
			CrashLogError("[FreeMessager] cannot open UDP port " + nPort + ": " + e + "\n");
			return false;
		}
		DatagramSocket s = m_cSocket;
		Thread t = new Thread(() -> {
			while (!s.isClosed())
			{
				try {
					DatagramPacket p = new DatagramPacket(new byte[65536], 65536);
					s.receive(p);
					m_aIn.add(p);
				} catch (IOException e) { break; }
			}
		}, "net-free");
		t.setDaemon(true);
		t.start();
		return true;
	}

	void Close()
	{
		if (m_cSocket != null) { m_cSocket.close(); m_cSocket = null; }
	}

	void Acquire(IFreeMessagerCallback cCallback) { m_cFreeMessagerCallback = cCallback; }
	public void Enable() { m_bEnabled = true; if (m_cSocket == null) Open(0); }
	public void Disable() { m_bEnabled = false; }
	boolean IsEnabled() { return m_bEnabled; }
	void DisableAllWaitingMethods() {}
	void LogFreeMessager(String s) { LogR("[FreeMsg] " + s); }

	int GetCurrentGameVersion()
	{
		return m_cFreeMessagerCallback == null ? 0 : m_cFreeMessagerCallback.FreeMsgrCallback_GetCurrentGameVersion();
	}

	/** Windows registry read: there is no registry here, so nothing is found. */
	String RegKeyReadString(String sKey, String sValue) { return ""; }

	//------------------------------------------------------------ the message being built / read
	static ByteArrayOutputStream sm_cOutBuf = null;
	static DataOutputStream sm_cOut = null;
	static int sm_nOutId = 0;

	static class In { int nId; NetAddress cFrom; DataInputStream cIn; }
	static In sm_cIn = null;

	static void New(int nId)
	{
		sm_nOutId = nId;
		sm_cOutBuf = new ByteArrayOutputStream();
		sm_cOut = new DataOutputStream(sm_cOutBuf);
	}

	static void Put(char cTag, Object v) { NetEngine.Put(sm_cOut, cTag, v); }
	static Object Get(char cTag) { return sm_cIn == null ? null : NetEngine.Get(sm_cIn.cIn, cTag); }
	static void End() { if (sm_cIn != null) sm_cIn.cIn = null; }

	static FreeMessager sm_cShared = null;

	/** Sends the message being built to the address, from the sender's socket when it is a messager. */
	static void Send(GameObject cSender, int nType, NetAddress cAddress)
	{
		if (sm_cOut == null || cAddress == null) return;
		FreeMessager m = cSender instanceof FreeMessager ? (FreeMessager) cSender : null;
		if (m == null || m.m_cSocket == null)
		{
			if (sm_cShared == null) { sm_cShared = new FreeMessager(); sm_cShared.Open(0); }
			m = sm_cShared;
		}
		byte[] aBody = sm_cOutBuf.toByteArray();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try {
			DataOutputStream o = new DataOutputStream(b);
			o.writeInt(sm_nOutId);
			o.write(aBody);
			m.m_cSocket.send(new DatagramPacket(b.toByteArray(), b.size(), new InetSocketAddress(NetAddress.Resolve(cAddress.m_sHostAddr), cAddress.m_nPort)));
		} catch (IOException e) {
			CrashLogError("[FreeMessager] send to " + cAddress + " failed: " + e + "\n");
		}
		sm_cOut = null;
	}

	//------------------------------------------------------------ receiving (frame thread)
	static void PumpAll()
	{
		for (FreeMessager m : new ArrayList<>(sm_aAll)) if (!m.IsDeleted()) m.Pump();
	}

	void Pump()
	{
		DatagramPacket p;
		while ((p = m_aIn.poll()) != null)
		{
			if (!m_bEnabled) continue;
			In m = new In();
			m.cIn = new DataInputStream(new ByteArrayInputStream(p.getData(), 0, p.getLength()));
			m.cFrom = new NetAddress(p.getAddress().getHostAddress(), p.getPort());
			try { m.nId = m.cIn.readInt(); } catch (IOException e) { continue; }
			In prev = sm_cIn;
			sm_cIn = m;
			try { Received(m.nId); } finally { sm_cIn = prev; }
		}
	}

	void Received(int nId)
	{
		switch (nId)
		{
			case 20: Call("FreeMsgRecvRequestJoinData"); break;
			case 21: Call("FreeMsgRecvJoinData"); break;
			case 22: Call("FreeMsgRecvJoinDataDaniedNotAuthorized"); break;
			case 23: Call("FreeMsgRecvJoinDataDaniedCannotJoin"); break;
		}
	}

	void Call(String sMethod)
	{
		for (Class<?> c = getClass(); c != null && c != GameObject.class; c = c.getSuperclass())
		{
			try {
				java.lang.reflect.Method m = c.getDeclaredMethod(sMethod);
				m.setAccessible(true);
				m.invoke(this);
				return;
			} catch (NoSuchMethodException e) {
			} catch (ReflectiveOperationException e) {
				CrashLogError("[FreeMessager] " + sMethod + ": " + e.getCause() + "\n");
				if (e.getCause() != null) e.getCause().printStackTrace(System.out);
				return;
			}
		}
	}
}
