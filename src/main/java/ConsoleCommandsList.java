import java.util.ArrayList;

/**
 * The registered console commands: AddCommand gives each its id (its place in the list).
 */
public class ConsoleCommandsList
{
	ArrayList<ConsoleCommand> m_aCommands = new ArrayList<ConsoleCommand>();
	IConsoleCommandCallback m_cCallback = null;

	int AddCommand(ConsoleCommand cCommand)
	{
		cCommand.SetId(m_aCommands.size());
		cCommand.SetCallback(m_cCallback);
		m_aCommands.add(cCommand);
		return cCommand.GetId();
	}

	void SetCallback(IConsoleCommandCallback cCallback)
	{
		m_cCallback = cCallback;
		for (ConsoleCommand c : m_aCommands) c.SetCallback(cCallback);
	}

	ConsoleCommand GetCommandById(int nId)
	{
		return nId >= 0 && nId < m_aCommands.size() ? m_aCommands.get(nId) : null;
	}

	/** The server and unknown commands have no name of their own to type. */
	ConsoleCommand GetCommandByName(String sTyped)
	{
		int n = sTyped.indexOf(' ');
		String sName = n < 0 ? sTyped : sTyped.substring(0, n);
		for (ConsoleCommand c : m_aCommands)
		{
			if (c instanceof ConsoleCommandServer || c instanceof ConsoleCommandUnknown) continue;
			if (c.GetName().equalsIgnoreCase(sName)) return c;
		}
		return null;
	}

	void Destroy()
	{
		m_aCommands.clear();
		m_cCallback = null;
	}
}
