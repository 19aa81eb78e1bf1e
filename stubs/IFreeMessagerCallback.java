/* Stand-in for the engine's free messager callback: what a messager asks of its owner. */
public interface IFreeMessagerCallback
{
	int FreeMsgrCallback_GetCurrentGameVersion();
	int FreeMsgrCallback_GetCurrentGameForMS();
}
