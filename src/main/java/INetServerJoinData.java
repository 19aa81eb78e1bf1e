/**
 * What the server sends a client that may join (free message 21) and the client passes on to the
 * connection: the map, and the answer to the server's file query.
 */
public interface INetServerJoinData
{
	void PackFreeMsg(GameObject cObject);
	void UnPackFreeMsg(GameObject cObject);
	void SetQueryResults(int nQueryId, int nQueryResult);
}
