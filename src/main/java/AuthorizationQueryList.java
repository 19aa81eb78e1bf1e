import java.util.Vector;

/**
 * The authorization queries sent to joining clients, found by id; the oldest are dropped past 64.
 */
public class AuthorizationQueryList
{
	static final int _MAX = 64;
	Vector m_aQueries = new Vector();

	void Add(IAuthorizationQuery cQuery)
	{
		m_aQueries.add(cQuery);
		if (m_aQueries.size() > _MAX) m_aQueries.remove(0);
	}

	IAuthorizationQuery GetQueryById(int nId)
	{
		for (int i = m_aQueries.size() - 1; i >= 0; i--)
		{
			IAuthorizationQuery q = (IAuthorizationQuery)m_aQueries.get(i);
			if (q.GetId() == nId) return q;
		}
		return null;
	}
}
