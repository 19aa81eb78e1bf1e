/*
 * Stand-in for the outside authorization server, run on this machine:
 *   java -cp target/classes AuthorizationServerStandIn
 * It listens on UDP port 28701 (loopback) and always refuses: a serial number sent to it
 * (statement 10) is answered as invalid (60 with the reason), and a game server asking whether a
 * client is authorized (12: client id) is told it is not (55: false, id, 0). No key is accepted.
 * Statement numbers as in the game's StatementToText.
 */
import java.io.*;
import java.net.*;

public class AuthorizationServerStandIn
{
	static final int _PORT = 28701;
	static final int C_AUTHORIZE_ME = 10, C_CHECK_CLIENT = 12, S_GC_ACTIVITY = 55, S_INVALID_KEY = 60;
	static final String _REASON = "the authorization server does not accept this serial number";

	final DatagramSocket m_cSocket;

	AuthorizationServerStandIn() throws IOException
	{
		m_cSocket = new DatagramSocket(null);
		m_cSocket.setReuseAddress(true);
		m_cSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), _PORT));
	}

	public static void main(String[] a) throws IOException
	{
		System.out.println("AuthorizationServerStandIn: listening on UDP " + _PORT + " (refuses every request)");
		new AuthorizationServerStandIn().Run();
	}

	/** Starts a server on a background thread (tests). */
	static AuthorizationServerStandIn Start() throws IOException
	{
		AuthorizationServerStandIn s = new AuthorizationServerStandIn();
		Thread t = new Thread(s::Run, "authorization-server");
		t.setDaemon(true);
		t.start();
		return s;
	}

	void Stop() { m_cSocket.close(); }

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
				if (nStatement == C_AUTHORIZE_ME)
				{
					o.writeInt(S_INVALID_KEY);
					o.writeUTF(_REASON);
				}
				else if (nStatement == C_CHECK_CLIENT)
				{
					int nId = in.readInt();
					o.writeInt(S_GC_ACTIVITY);
					o.writeBoolean(false);
					o.writeInt(nId);
					o.writeInt(0);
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
