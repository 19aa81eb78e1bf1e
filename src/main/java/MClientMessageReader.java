import java.io.*;
import java.net.InetAddress;

/**
 * A statement received from a master or authorization server: the sender, the statement, and its
 * fields in the Data_S_* record of that statement.
 */
public class MClientMessageReader
{
	InetAddress m_cAddress;
	int m_nPort;
	int m_nStatement;
	DataInputStream m_cIn;

	class FreeAnswer { String s; String GetAnswer() { return s; } }
	class GSList { int nNr; String[] aHosts = new String[0]; int[] aPorts = new int[0]; int GetMessageNr() { return nNr; } }
	class GCActivity { boolean bActive; int nId; int nPID; boolean IsClientActive() { return bActive; } int GetClientID() { return nId; } int GetClientPID() { return nPID; } }
	class RUActive { int nId; int GetID() { return nId; } }
	class YourID { int nId; byte[] n, e; int GetID() { return nId; } byte[] GetN() { return n; } byte[] GetE() { return e; } }
	class KeyInUse { String s; String GetHost() { return s; } }
	class InvalidKey { String s; String GetReason() { return s; } }

	FreeAnswer Data_S_FREE_ANSWER = new FreeAnswer();
	GSList Data_S_GS_LIST = new GSList();
	GCActivity Data_S_GC_ACTIVITY = new GCActivity();
	RUActive Data_S_RU_ACTIVE = new RUActive();
	YourID Data_S_YOUR_ID = new YourID();
	KeyInUse Data_S_KEY_IN_USE = new KeyInUse();
	InvalidKey Data_S_INVALID_KEY = new InvalidKey();

	MClientMessageReader(InetAddress cAddress, int nPort, byte[] aData, int nLength) throws IOException
	{
		m_cAddress = cAddress;
		m_nPort = nPort;
		m_cIn = new DataInputStream(new ByteArrayInputStream(aData, 0, nLength));
		m_nStatement = m_cIn.readInt();
		switch (m_nStatement)
		{
			case StatementToText.S_FREE_ANSWER: Data_S_FREE_ANSWER.s = m_cIn.readUTF(); break;
			case StatementToText.S_GS_LIST:
			{
				Data_S_GS_LIST.nNr = m_cIn.readInt();
				int n = ReadLength();
				Data_S_GS_LIST.aHosts = new String[n];
				Data_S_GS_LIST.aPorts = new int[n];
				for (int i = 0; i < n; i++) { Data_S_GS_LIST.aHosts[i] = m_cIn.readUTF(); Data_S_GS_LIST.aPorts[i] = m_cIn.readInt(); }
				break;
			}
			case StatementToText.S_GC_ACTIVITY:
				Data_S_GC_ACTIVITY.bActive = m_cIn.readBoolean(); Data_S_GC_ACTIVITY.nId = m_cIn.readInt(); Data_S_GC_ACTIVITY.nPID = m_cIn.readInt(); break;
			case StatementToText.S_RU_ACTIVE: Data_S_RU_ACTIVE.nId = m_cIn.readInt(); break;
			case StatementToText.S_YOUR_ID:
				Data_S_YOUR_ID.nId = m_cIn.readInt();
				Data_S_YOUR_ID.n = new byte[ReadLength()]; m_cIn.readFully(Data_S_YOUR_ID.n);
				Data_S_YOUR_ID.e = new byte[ReadLength()]; m_cIn.readFully(Data_S_YOUR_ID.e);
				break;
			case StatementToText.S_KEY_IN_USE: Data_S_KEY_IN_USE.s = m_cIn.readUTF(); break;
			case StatementToText.S_INVALID_KEY: Data_S_INVALID_KEY.s = m_cIn.readUTF(); break;
		}
	}

	int GetPort() { return m_nPort; }
	InetAddress GetAddress() { return m_cAddress; }
	int GetStatement() { return m_nStatement; }

	private int ReadLength() throws IOException
	{
		int n = m_cIn.readInt();
		if (n < 0 || n > m_cIn.available())
			throw new IOException("invalid length " + n);
		return n;
	}
}
