/*
 * Stand-in for an outside server, the common part of the master and authorization server
 * stand-ins: a UDP socket on a loopback port; each datagram is a statement number and its data,
 * answered with what the subclass writes (or not at all).
 */
import java.io.*;
import java.net.*;

abstract class UdpServerStandIn
{
	final DatagramSocket m_cSocket;

	UdpServerStandIn(int nPort) throws IOException
	{
		m_cSocket = new DatagramSocket(null);
		m_cSocket.setReuseAddress(true);
		m_cSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), nPort));
	}

	/** Writes into o the answer to statement nStatement (its data in "in") of packet p; false: no answer. */
	abstract boolean Answer(int nStatement, DataInputStream in, DatagramPacket p, DataOutputStream o) throws IOException;

	void Run()
	{
		while (!m_cSocket.isClosed())
		{
			try
			{
				DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
				m_cSocket.receive(p);
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(p.getData(), 0, p.getLength()));
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				if (!Answer(in.readInt(), in, p, new DataOutputStream(b))) continue;
				m_cSocket.send(new DatagramPacket(b.toByteArray(), b.size(), p.getSocketAddress()));
			}
			catch (IOException e)
			{
				if (m_cSocket.isClosed()) break;
			}
		}
	}
}
