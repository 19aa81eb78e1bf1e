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

public class AuthorizationServerStandIn extends UdpServerStandIn
{
	static final int _PORT = 28701;
	static final int C_AUTHORIZE_ME = 10, C_CHECK_CLIENT = 12, S_GC_ACTIVITY = 55, S_INVALID_KEY = 60;
	static final String _REASON = "the authorization server does not accept this serial number";

	AuthorizationServerStandIn() throws IOException
	{
		super(_PORT);
	}

	public static void main(String[] a) throws IOException
	{
		System.out.println("AuthorizationServerStandIn: listening on UDP " + _PORT + " (refuses every request)");
		new AuthorizationServerStandIn().Run();
	}

	boolean Answer(int nStatement, DataInputStream in, DatagramPacket p, DataOutputStream o) throws IOException
	{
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
		else return false;
		return true;
	}
}
