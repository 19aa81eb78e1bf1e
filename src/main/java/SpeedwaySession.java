/**
 * The net race's players (after Session's pattern, over NetRelay): the server makes one NetRelay
 * for each host that joins, every host gets its copy; the one this machine owns is the local
 * player. The race starts when every player is ready.
 */
class SpeedwaySession extends GameObject
{
	public static NetRelay sm_LocalPlayer = null;
	static java.util.Vector sm_Players = new java.util.Vector(8);
	static boolean ms_bNoAI = false;

	/** Server only: the player of a host, created over the net. */
	public static NetRelay NewPlayer(GameObject cCreator, int nClientID)
	{
		if (!AmIServer() || FindPlayerByHostId(nClientID) != null) return null;
		return (NetRelay)cCreator.CreateObjectNet("NetRelay", nClientID);
	}

	public static void PlayerCreated(NetRelay cPlayer)
	{
		if (!sm_Players.contains(cPlayer)) sm_Players.addElement(cPlayer);
		if (cPlayer.GetNetIsOwner())
			sm_LocalPlayer = cPlayer;
	}

	public static void PlayerDestroyed(NetRelay cPlayer)
	{
		if (sm_LocalPlayer == cPlayer)
			sm_LocalPlayer = null;
		sm_Players.remove(cPlayer);
	}

	/** Removes every player (the net game ended). */
	static void Clear()
	{
		for (int i = sm_Players.size() - 1; i >= 0; i--)
			((NetRelay)sm_Players.get(i)).delete();
		sm_Players.clear();
		sm_LocalPlayer = null;
	}

	static int GetPlayersCnt() { return sm_Players.size(); }

	static NetRelay GetPlayer(int nIndex)
	{
		if (nIndex < 0 || nIndex >= sm_Players.size()) return null;
		return (NetRelay)sm_Players.get(nIndex);
	}

	public static NetRelay FindPlayerByNick(String sNick)
	{
		for (int i = 0; i < sm_Players.size(); i++)
		{
			NetRelay cPlayer = GetPlayer(i);
			if (cPlayer.IsNickValid() && cPlayer.GetNick().equalsIgnoreCase(sNick))
				return cPlayer;
		}
		return null;
	}

	public static NetRelay FindPlayerByHostId(int nHostId)
	{
		for (int i = 0; i < sm_Players.size(); i++)
			if (GetPlayer(i).GetNetOwnerID() == nHostId) return GetPlayer(i);
		return null;
	}

	public static NetRelay FindPlayerByNetId(int nNetId)
	{
		for (int i = 0; i < sm_Players.size(); i++)
			if (GetPlayer(i).GetNetID() == nNetId) return GetPlayer(i);
		return null;
	}

	static int GetReadyPlayersCnt()
	{
		int nCnt = 0;
		for (int i = 0; i < sm_Players.size(); i++)
			if (GetPlayer(i).m_bReady) nCnt++;
		return nCnt;
	}

	/** True when there are players and all of them are ready. */
	static boolean Ready()
	{
		return sm_Players.size() > 0 && GetReadyPlayersCnt() == sm_Players.size();
	}

	/** A nick change asked by a host (e.g. "/nick"): the server checks it and tells everyone. */
	static void PlayerWantsToChangeNick(int nHostId, String sNick)
	{
		NetRelay cPlayer = FindPlayerByHostId(nHostId);
		if (cPlayer == null || GameMode.cSingleton != null) return;
		cPlayer.SetNick(Session.VerifyPlayerNick(sNick, cPlayer), true);
	}
}
