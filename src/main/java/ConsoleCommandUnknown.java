/**
 * A typed name no command has. The server tries it against its own commands; what stays unknown is
 * answered with error 13.
 */
public class ConsoleCommandUnknown extends ConsoleCommand
{
	void Perform()
	{
		SetErrorId(13);
	}
}
