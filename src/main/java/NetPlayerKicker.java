import java.util.ArrayList;

/**
 * Kicked hosts, created by name by the game mode: each is told to go away first (message 89) and
 * disconnected a moment later, so the message reaches it.
 */
public class NetPlayerKicker extends GameObject
{
	static final float _KICK_DELAY = 1.0f;
	ArrayList<Integer> m_aHosts = new ArrayList<Integer>();

	void Add(int nHostId)
	{
		m_aHosts.add(Integer.valueOf(nHostId));
		NetPlayer cPlayer = NetPlayerList.GetPlayerByOwnerHostId(nHostId);
		if (cPlayer != null) cPlayer.SetScheduledToKick();
		CallMethodIn("KickScheduled", _KICK_DELAY);
	}

	void KickScheduled()
	{
		for (Integer n : new ArrayList<Integer>(m_aHosts))
			NetEngine.ThrowHost(n.intValue());
		m_aHosts.clear();
	}
}
