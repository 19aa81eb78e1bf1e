/**
 * What the connector tells the joining screen.
 */
public interface INetConnectorCallback
{
	void ConnectorCallback_OnConnecting();
	void ConnectorCallback_OnApproved();
	void ConnectorCallback_OnRejected(int nReason);
	void ConnectorCallback_OnTimeOut();
}
