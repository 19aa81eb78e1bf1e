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

public class MasterServerStandIn extends UdpServerStandIn
{
	static final int _PORT = 28702;
	static final int C_NEW_GAME = 13, C_GS_LIST = 14, C_GAME_ALIVE = 15, S_GS_LIST = 53, S_GAME_CREATED = 54;
	static final long _KEEP_MS = 60000;

	final Map<String, Long> m_aServers = new LinkedHashMap<>();

	MasterServerStandIn() throws IOException
	{
		super(_PORT);
	}

	public static void main(String[] a) throws IOException
	{
		System.out.println("MasterServerStandIn: listening on UDP " + _PORT);
		new MasterServerStandIn().Run();
	}

	synchronized List<String> GetServers()
	{
		long nNow = System.currentTimeMillis();
		m_aServers.values().removeIf(t -> nNow - t > _KEEP_MS);
		return new ArrayList<>(m_aServers.keySet());
	}

	boolean Answer(int nStatement, DataInputStream in, DatagramPacket p, DataOutputStream o) throws IOException
	{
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
		else return false;
		return true;
	}
}
