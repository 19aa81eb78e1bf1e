/* Stand-in for the engine's marker of objects whose fields carry replication info strings. */
public interface INetInfo
{
}
