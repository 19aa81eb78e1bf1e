import java.io.*;
import java.net.InetAddress;

/**
 * A statement to send to a master or authorization server: protocol version, statement, receiver
 * and its fields (an id, or the key data of C_CDKEY, or what Write* adds).
 */
public class MClientMessageComposer
{
	int m_nProtocol;
	int m_nStatement;
	InetAddress m_cAddress;
	int m_nPort;
	ByteArrayOutputStream m_cBuf = new ByteArrayOutputStream();
	DataOutputStream m_cOut = new DataOutputStream(m_cBuf);

	class CDKeyData
	{
		void SetData(int nId, byte[] aKey)
		{
			WriteInt(nId);
			WriteInt(aKey == null ? 0 : aKey.length);
			try { if (aKey != null) m_cOut.write(aKey); } catch (IOException e) {}
		}
	}

	MClientMessageComposer(int nProtocol, int nStatement, InetAddress cAddress, int nPort)
	{
		m_nProtocol = nProtocol;
		m_nStatement = nStatement;
		m_cAddress = cAddress;
		m_nPort = nPort;
		WriteInt(nStatement);
	}

	MClientMessageComposer(int nProtocol, int nStatement, InetAddress cAddress, int nPort, int nId)
	{
		this(nProtocol, nStatement, cAddress, nPort);
		WriteInt(nId);
	}

	CDKeyData Get_CDKEY_Data() { return new CDKeyData(); }

	MClientMessageComposer WriteInt(int n) { try { m_cOut.writeInt(n); } catch (IOException e) {} return this; }
	MClientMessageComposer WriteString(String s) { try { m_cOut.writeUTF(s == null ? "" : s); } catch (IOException e) {} return this; }

	byte[] GetBytes() { return m_cBuf.toByteArray(); }
}
