/**
 * A client waiting for the authorization server's word on whether it is active: its address, the
 * id the authorization server gave it and that server's number.
 */
public class ActivityCheckWaiter extends NetAddress
{
	int m_nClientId;
	int m_nServerId;
	int m_nState = 0;

	ActivityCheckWaiter(NetAddress cAddress, int nClientId, int nServerId)
	{
		super(cAddress);
		m_nClientId = nClientId;
		m_nServerId = nServerId;
	}
}
