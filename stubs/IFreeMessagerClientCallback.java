/* Stand-in for the engine's client free messager callback. */
public interface IFreeMessagerClientCallback extends IFreeMessagerCallback
{
	INetServerInfo FreeMsgrClientCallback_CreateNewServerInfo();
	int FreeMsgrClientCallback_GetDefaultGamePort();
}
