/*
 * Stand-in for the engine's script writer of the network game (maps lists of a server): the
 * same plain .scr writer as ScriptWriter.
 */
public class NetScriptWriter extends ScriptWriter
{
	public NetScriptWriter() {}
}
