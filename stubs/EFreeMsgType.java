/* Stand-in for the engine's free message kinds: to one host. */
public class EFreeMsgType
{
	public static final int _HOST = 0;
}
