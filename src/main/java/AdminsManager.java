import java.util.HashMap;

/**
 * Server admins, created by name by the game mode. Accounts come from Data/Admins.scr:
 * Admin("name", "password", level). The server's own host (0) is always an admin of level 1.
 */
public class AdminsManager extends GameObject
{
	static final String _ADMINS_FILE = "Data/Admins.scr";

	HashMap m_aLogged = new HashMap();

	/** 0 when logged in, 1 for a wrong name or password. */
	int AdminLogin(String sName, String sPassword, int nHostId)
	{
		ParseKeyword cRoot = ParseFile(_ADMINS_FILE);
		for (ParseKeyword k = cRoot; k != null; k = k.GetNext())
		{
			if (k.Equals("Admin") && k.GetSParam(0).equals(sName) && k.GetSParam(1).equals(sPassword))
			{
				m_aLogged.put(Integer.valueOf(nHostId), Integer.valueOf(k.GetIParam(2)));
				CrashLogInfo("[AdminsManager] host " + nHostId + " logged in as " + sName + "\n");
				return 0;
			}
		}
		return 1;
	}

	/** 0 when logged out, 1 when the host was not logged in. */
	int AdminLogout(int nHostId)
	{
		return m_aLogged.remove(Integer.valueOf(nHostId)) != null ? 0 : 1;
	}

	/** The admin level of the host, -1 when it is not an admin. */
	int GetAdminRights(int nHostId)
	{
		if (nHostId == 0) return 1;
		Integer n = (Integer)m_aLogged.get(Integer.valueOf(nHostId));
		return n == null ? -1 : n.intValue();
	}

	void OnHostLeftGame(int nHostId)
	{
		m_aLogged.remove(Integer.valueOf(nHostId));
	}
}
