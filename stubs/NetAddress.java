/*
 * Stand-in for the engine's network address (host and port). Every address a setting or the code
 * names is reached on this machine: Resolve maps any host name to loopback unless the property
 * game.net.real is set.
 */
import java.net.InetAddress;

public class NetAddress
{
	public String m_sHostAddr = "";
	public int m_nPort = 0;

	public NetAddress() {}
	public NetAddress(String sHostAddr, int nPort) { m_sHostAddr = sHostAddr; m_nPort = nPort; }
	public NetAddress(NetAddress cAddress) { if (cAddress != null) { m_sHostAddr = cAddress.m_sHostAddr; m_nPort = cAddress.m_nPort; } }

	public boolean equals(Object o)
	{
		if (!(o instanceof NetAddress)) return false;
		NetAddress a = (NetAddress) o;
		return a.m_nPort == m_nPort && String.valueOf(a.m_sHostAddr).equals(String.valueOf(m_sHostAddr));
	}

	public int hashCode() { return String.valueOf(m_sHostAddr).hashCode() * 31 + m_nPort; }

	public String toString() { return m_sHostAddr + ":" + m_nPort; }

	static InetAddress Loopback() { return InetAddress.getLoopbackAddress(); }

	static InetAddress Resolve(String sHost)
	{
		if (System.getProperty("game.net.real") != null)
		{
			try { return InetAddress.getByName(sHost); } catch (java.io.IOException e) { }
		}
		return Loopback();
	}
}
