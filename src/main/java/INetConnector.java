/**
 * Connects the client to a server (created by name as "ServerConnector", which is NetConnector).
 */
public interface INetConnector
{
	void JoinServer(String sHostAddr, int nPort, String sCurrentMapName, String sPassword, int nQueryId, int nQueryResult, INetConnectorCallback cCallback);
	void CancelJoin();
}
