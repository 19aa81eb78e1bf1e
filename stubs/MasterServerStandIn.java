/*
 * Stand-in for the outside master (game list) server, run on this machine:
 *   java -cp target/classes MasterServerStandIn
 * It listens on UDP port 28702 (loopback), keeps the list of game servers that register
 * (statement 13 new game, 15 still alive: game port, version) for 60 s after their last word, and
 * answers the list request (14: request number) with the servers it holds (53: number, count,
 * host and port of each). Statement numbers as in the game's StatementToText.
 */
import java.io.*;
import java.net.*;
import java.util.*;

public class MasterServerStandIn
{
	static final int _PORT = 28702;
	static final int C_NEW_GAME = 13, C_GS_LIST = 14, C_GAME_ALIVE = 15, S_GS_LIST = 53, S_GAME_CREATED = 54;
	static final long _KEEP_MS = 60000;

	final DatagramSocket m_cSocket;
	final Map<String, Long> m_aServers = new LinkedHashMap<>();

	MasterServerStandIn() throws IOException
	{
		m_cSocket = new DatagramSocket(null);
		m_cSocket.setReuseAddress(true);
		m_cSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), _PORT));
	}

	public static void main(String[] a) throws IOException
	{
		System.out.println("MasterServerStandIn: listening on UDP " + _PORT);
		new MasterServerStandIn().Run();
	}

	/** Starts a server on a background thread (tests). */
	static MasterServerStandIn Start() throws IOException
	{
		MasterServerStandIn s = new MasterServerStandIn();
		Thread t = new Thread(s::Run, "master-server");
		t.setDaemon(true);
		t.start();
		return s;
	}

	void Stop() { m_cSocket.close(); }

	synchronized List<String> GetServers()
	{
		long nNow = System.currentTimeMillis();
		m_aServers.values().removeIf(t -> nNow - t > _KEEP_MS);
		return new ArrayList<>(m_aServers.keySet());
	}

	void Run()
	{
		while (!m_cSocket.isClosed())
		{
			try
			{
				DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
				m_cSocket.receive(p);
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(p.getData(), 0, p.getLength()));
				int nStatement = in.readInt();
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				DataOutputStream o = new DataOutputStream(b);
				if (nStatement == C_NEW_GAME || nStatement == C_GAME_ALIVE)
				{
					int nPort = in.readInt();
					String sKey = p.getAddress().getHostAddress() + ":" + nPort;
					synchronized (this) { if (m_aServers.put(sKey, System.currentTimeMillis()) == null) System.out.println("MasterServerStandIn: registered " + sKey); }
					o.writeInt(S_GAME_CREATED);
				}
				else if (nStatement == C_GS_LIST)
				{
					int nNr = in.readInt();
					List<String> a = GetServers();
					o.writeInt(S_GS_LIST);
					o.writeInt(nNr);
					o.writeInt(a.size());
					for (String s : a)
					{
						int n = s.lastIndexOf(':');
						o.writeUTF(s.substring(0, n));
						o.writeInt(Integer.parseInt(s.substring(n + 1)));
					}
				}
				else continue;
				m_cSocket.send(new DatagramPacket(b.toByteArray(), b.size(), p.getSocketAddress()));
			}
			catch (IOException e)
			{
				if (m_cSocket.isClosed()) break;
			}
		}
	}
}
