/**
 * Carries results and errors of a command the receiver does not know by id.
 */
public class ConsoleCommandServer extends ConsoleCommand
{
	ConsoleCommandServer()
	{
		m_sName = "server";
	}
}
