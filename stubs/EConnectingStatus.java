/*
 * Stand-in for the engine's connecting status (NetEngine): 0 none, 1 connecting, 2 approved;
 * the other values say why a join was refused.
 */
public class EConnectingStatus
{
	int m_nStatus;
	public EConnectingStatus(int nStatus) { m_nStatus = nStatus; }
	public String GetName() { return toString(); }

	public String toString()
	{
		switch (m_nStatus)
		{
			case 0: return "not connecting";
			case 1: return "connecting";
			case 2: return "approved";
			case 3: return "wrong password";
			case 4: return "server full";
			case 5: return "not authorized (files differ)";
			case 6: return "no connection";
			case 7: return "banned";
			default: return "rejected (" + m_nStatus + ")";
		}
	}
}
