/* Stand-in for the engine's server free messager callback. */
public interface IFreeMessagerServerCallback extends IFreeMessagerCallback
{
	INetServerInfo FreeMsgrServerCallback_GetCurrentServerInfo();
}
