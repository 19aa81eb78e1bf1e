/*
 * Runs a two-team (red and blue) round-based game mode on top of GameModeRounded: it keeps the
 * NetTeam objects in m_Teams, looks them up by team id or network id, and uses them to score
 * kills, pick winners and colour or hide player markers. Kill reports enter through
 * BeingKilledByPlayer, which updates player and team counters, may auto-kick a team killer, runs
 * editor-configured action chains and then calls the empty BeingKilledByPlayerTeam hook for
 * subclasses. Team changes go through EventPlayerChangesTeam, which both player requests and the
 * balancing code use. Most state-changing methods return early unless the instance has the
 * authority role.
 */
import java.util.ArrayList;
import java.util.Vector;

public class GameModeTeam extends GameModeRounded
{
	/**
	 * Each action chain stays null until set in the editor; a null chain makes BeingKilledByPlayer
	 * skip it.
	 */
	public Action[]					aOnPlayerKilledBLUE = null;
	/**
	 * Each static *Info string is the editor descriptor for the field of the same name without the
	 * suffix.
	 */
	static String					aOnPlayerKilledBLUEInfo = "f:EDIT;e:EXPANDABLE;c:GAMEMODE_TEAM;";
	public Action[]					aOnPlayerKilledRED = null;
	static String					aOnPlayerKilledREDInfo = "f:EDIT;e:EXPANDABLE;c:GAMEMODE_TEAM;";
	public Action[]					aOnPlayerSuicideBLUE = null;
	static String					aOnPlayerSuicideBLUEInfo = "f:EDIT;e:EXPANDABLE;c:GAMEMODE_TEAM;";
	public Action[]					aOnPlayerSuicideRED = null;
	static String					aOnPlayerSuicideREDInfo = "f:EDIT;e:EXPANDABLE;c:GAMEMODE_TEAM;";
	
	/**
	 * A negative value is described by its descriptor as meaning no respawn limit; GetRespawnTime
	 * returns it unchanged.
	 */
	float							fRespawnTimeRED = -1.0f;
	static String					fRespawnTimeREDInfo = "f:EDIT;e:EDIT;d:time that has to pass after player death to spawn, -1 -> no limit;c:GAMEMODE_TEAM;";
	float							fRespawnTimeBLUE = -1.0f;
	static String					fRespawnTimeBLUEInfo = "f:EDIT;e:EDIT;d:time that has to pass after player death to spawn, -1 -> no limit;c:GAMEMODE_TEAM;";
	
	/**
	 * When false, IsTeamBalanceInRound always reports balanced and MigratePlayersOnTeamBalance
	 * does nothing.
	 */
	boolean							bTeamBalance = false;
	static String					bTeamBalanceInfo = "f:EDIT;e:CHECKBOX;d:Enables/disables team balance;c:GAMEMODE_TEAM;";
	
	/**
	 * Only GetVoices reads these two: the attacking team gets voice set 1 and the defending team
	 * set 2.
	 */
	int								m_nAttackingTeam = EnumTeam._RED;
	int								m_nDefendingTeam = EnumTeam._BLUE;
	
	/**
	 * Holds NetTeam objects in insertion order; that order decides ties in
	 * IsRoundResultLimitReached and FinishGame. 128 is only the initial capacity.
	 */
	Vector							m_Teams = new Vector(128);
	
	GameModeTeam()
	{
		m_nSpawnMenuID = 40;
		m_cVoiceManagerClass = VoiceManager.class;
	}
	public void		InitOnServer()
	{
		super.InitOnServer();
		CrashLogInfo("[GameModeTeam.InitOnServer]\n");
		
		CreateTeams();
	}
	/**
	 * Teams are reset but stay in m_Teams, so id lookups keep working in the next world.
	 */
	public void		ClearWorld()
	{
		super.ClearWorld();
		
		for(int i = 0; i < m_Teams.size(); i++)
		{
			NetTeam cInfo = (NetTeam)m_Teams.elementAt(i);
			
			cInfo.Clear();
		}
	}
	public void		AddTeam(NetTeam cTeam)
	{
		m_Teams.addElement(cTeam);
	}
	/**
	 * Linear search returning the first team with this id, or null when none matches, for example
	 * for EnumTeam._NONE; callers must check for null.
	 */
	public NetTeam	GetTeamById(int nTeamId)
	{
		for(int i = 0; i < m_Teams.size(); i++)
		{
			NetTeam cTeam = (NetTeam)m_Teams.elementAt(i);
			
			if( cTeam.m_nTeamId == nTeamId )
			{
				return cTeam;
			}
		}
		return null;
	}
	/**
	 * Same as GetTeamById but matches the network object id, which is what incoming net messages
	 * carry.
	 */
	public NetTeam	GetTeamByNetId(int nNetId)
	{
		for(int i = 0; i < m_Teams.size(); i++)
		{
			NetTeam cTeam = (NetTeam)m_Teams.elementAt(i);
			
			if( cTeam.GetNetID() == nNetId )
			{
				return cTeam;
			}
		}
		return null;
	}
	/**
	 * Only creates and initialises the two teams; nothing here calls AddTeam or keeps the
	 * references, so m_Teams is filled elsewhere.
	 */
	public void		CreateTeams()
	{
		NetTeam cTeam = null;
		
		cTeam = (NetTeam)CreateObject("NetTeam");
		cTeam.Init(EnumTeam._RED);
		
		cTeam = (NetTeam)CreateObject("NetTeam");
		cTeam.Init(EnumTeam._BLUE);
	}
	public Being	SpawnPlayerBeing(NetPlayer cPlayer)
	{
		String sCharacterType = cPlayer.GetCharacterType();
		int nClientId = cPlayer.GetNetOwnerID();
		// May be null if the player has no team yet.
		NetTeam cTeam = GetTeamById(cPlayer.m_nTeamId);
		int nSpawnPoint = cPlayer.m_nSpawnPoint;

		return SpawnPlayerBeing(sCharacterType, nClientId, cTeam, nSpawnPoint, cPlayer);
	}
	public void		BeingKilledByPlayer(Being cVictim, NetPlayer cVictimPlayer, Being cAssasin, NetPlayer cAssasinPlayer)
	{
		if( cVictimPlayer != null )
		{
			cVictimPlayer.BeingKilled();
		}
		
		// These two untyped chains fire for every player death whether or not a round is running;
		// the team-specific chains below fire only during a round.
		if( cAssasin != null && cVictimPlayer != null )
		{
			InvokeActionChain(aOnPlayerKilled);
		}
		else
		if( cAssasin == null && cVictimPlayer != null )
		{
			InvokeActionChain(aOnPlayerSuicide);
		}
		
		NetTeam cVictimTeam = null;
		NetTeam cAssasinTeam = null;

		if( cVictimPlayer != null )
		{
			cVictimTeam = GetTeamById(cVictimPlayer.m_nTeamId);
		}

		if( cAssasinPlayer != null )
		{
			cAssasinTeam = GetTeamById(cAssasinPlayer.m_nTeamId);
		}

		// With no victim player or an unknown victim team, all team scoring and team chains are
		// skipped, but the hook at the end still runs.
		if( cVictimTeam != null )
		{
			if( cAssasinTeam != null )
			{
				// Same team id means a friendly kill, including a player killing himself.
				if( cVictimTeam.m_nTeamId == cAssasinTeam.m_nTeamId )
				{
					cAssasinTeam.FriendKilled();

					if( cAssasinPlayer != null )
					{
						cAssasinPlayer.FriendKilled();

						if( cAssasin == cVictim )
						{
							// suicide does not count as team kill
							--cAssasinPlayer.m_nRoundTeamKills;
						}

						// TeamKillAutoKickBan
						if( ServerCreator.sm_cServerInfo != null )
						{
							int nTeamKills = ServerCreator.sm_cServerInfo.GetTeamKillAutoKickBan();

							// A limit of 0 or less disables auto-kick. With a limit of 3, the
							// third counted team kill in the round triggers KickTeamKiller.
							if( nTeamKills > 0 &&
								cAssasinPlayer.m_nRoundTeamKills >= nTeamKills )
							{
								KickTeamKiller(cAssasinPlayer);
							}
						}
					}
				}
				else
				{
					cAssasinTeam.EnemyKilled();
					if( cAssasinPlayer != null ) cAssasinPlayer.EnemyKilled();
				}
			}
			else
			{
				// The killer has a player but no known team, so only the player is credited.
				if( cAssasinPlayer != null ) cAssasinPlayer.EnemyKilled();
			}

			cVictimTeam.BeingKilled();

			Action[] aChain = (Action[])null;
			
			// A null killing being selects the suicide chain of the victim's team; otherwise the
			// killed chain. A victim on neither team gets no chain.
			if( cAssasin == null )
			{
				if( cVictimTeam.m_nTeamId == EnumTeam._BLUE ) aChain = aOnPlayerSuicideBLUE;
				if( cVictimTeam.m_nTeamId == EnumTeam._RED ) aChain = aOnPlayerSuicideRED;
			}
			else
			{
				if( cVictimTeam.m_nTeamId == EnumTeam._BLUE ) aChain = aOnPlayerKilledBLUE;
				if( cVictimTeam.m_nTeamId == EnumTeam._RED ) aChain = aOnPlayerKilledRED;
			}

			if( IsRoundInProgress() && aChain != null )
			{
				InvokeActionChain(aChain);
			}
		}
		
		// Team arguments may be null here; overriders must check them.
		BeingKilledByPlayerTeam(cVictim, cVictimPlayer, cVictimTeam, cAssasin, cAssasinPlayer, cAssasinTeam);
	}
	void			KickTeamKiller(NetPlayer cPlayer)
	{
		// Both the kick and the kill are done only by the authority.
		if( !IsRoleAuthority() ) return;
		if( cPlayer == null ) return;

		// the local player cannot be kicked, so kill it instead
		if( cPlayer.GetNetOwnerID() == 0 )
		{
			cPlayer.Kill();
		}
		else
		{
			// Kicks with reason code 6, then bans the same owner id with a duration argument of
			// 60.0.
			KickPlayer(cPlayer.GetNetOwnerID(), 6);
			BanPlayer(cPlayer.GetNetOwnerID(), 60.0f, "");
		}
	}
	/**
	 * Empty hook called at the end of every BeingKilledByPlayer, with the teams already resolved.
	 */
	public void		BeingKilledByPlayerTeam(Being cVictim, NetPlayer cVictimPlayer, NetTeam cVictimTeam, Being cAssasin, NetPlayer cAssasinPlayer, NetTeam cAssasinTeam)
	{
		
	}
	public void		AddTeamPoints(int nTeam, float fPoints)
	{
		// Only roles numbered 4 or higher award points; unknown team ids are ignored.
		if( GetRole() < 4 ) return;
		
		NetTeam cTeam = GetTeamById(nTeam);
		
		if( cTeam == null ) return;
		
		cTeam.GainedPoints(fPoints);
	}
	/**
	 * Never limits in this class; CanPlayerSpawn consults it first so subclasses can add a death
	 * limit.
	 */
	boolean			IsPlayerDeathLimitOut(NetPlayer cPlayer)
	{
		return false; // no limit
	}
	boolean			CanPlayerSpawn(NetPlayer cPlayer)
	{
		if( IsPlayerDeathLimitOut(cPlayer) ) return false;

		return super.CanPlayerSpawn(cPlayer);
	}
	/**
	 * Players on neither team get 0.0; team players get the configured value, which defaults to
	 * -1.
	 */
	public float	GetRespawnTime(NetPlayer cPlayer)
	{
		float fRespawn = 0.0f;
		
		if( cPlayer.m_nTeamId == EnumTeam._BLUE ) fRespawn = fRespawnTimeBLUE;
		if( cPlayer.m_nTeamId == EnumTeam._RED ) fRespawn = fRespawnTimeRED;
		
		return fRespawn;
	}
	boolean IsRoundResultLimitReached()
	{
		// Cleared first so a winner from an earlier check does not survive when no team has
		// reached the limit now.
		m_cGameWinner = null; // needs to be up to date

		for(int i = 0; i < m_Teams.size(); i++)
		{
			NetTeam cTeam = (NetTeam)m_Teams.elementAt(i);

			// If several teams reach the limit, the last one in m_Teams wins: with a limit of 3
			// and red 3, blue 4, the later team in the list is chosen.
			if( cTeam.m_nRoundsWon >= nRoundsResultLimit )
			{
				m_cGameWinner = cTeam;
			}
		}

		return (m_cGameWinner != null ? true : false);
	}
	/**
	 * On role 4 the winner is the team with most rounds won. Because the comparison is >= and the
	 * count starts at 0, any existing team qualifies, and ties go to the later team: red 2, blue 2
	 * picks whichever comes later in m_Teams.
	 */
	public void	FinishGame()
	{
		if( GetRole() == 4 )
		{
			// calculate game winner
			int nWinnerRounds = 0;
			m_cGameWinner = null;
			for(int i = 0; i < m_Teams.size(); i++)
			{
				NetTeam cTeam = (NetTeam)m_Teams.elementAt(i);

				if( cTeam.m_nRoundsWon >= nWinnerRounds )
				{
					nWinnerRounds = cTeam.m_nRoundsWon;
					m_cGameWinner = cTeam;
				}
			}
		}

		super.FinishGame();
	}
	/**
	 * The team id has already been changed and announced by EventPlayerChangesTeam before
	 * ChangeTeam runs.
	 */
	public void	PlayerWantsToChangeTeam(NetPlayer cPlayer, int nRequestedTeamId)
	{
		if( EventPlayerChangesTeam(cPlayer, nRequestedTeamId) )
		{
			// change now
			boolean bLockNetMsg = IsNetMsgLocked();
			// The previous lock state is restored rather than set to false, so a caller that had
			// messages locked keeps them locked.
			SetLockNetMsg(true);

			cPlayer.ChangeTeam();

			SetLockNetMsg(bLockNetMsg);
		}
	}
	/**
	 * Returns true only for the authority, a non-null player and a team id different from the
	 * current one. The id is assigned before the message is sent so EventPlayerChangedTeam reads
	 * the new team.
	 */
	public boolean	EventPlayerChangesTeam(NetPlayer cPlayer, int nRequestedTeamId)
	{
		if( !IsRoleAuthority() ) return false;

		if( cPlayer == null ) return false;

		// prevent assigning the same team
		if( nRequestedTeamId != cPlayer.m_nTeamId )
		{
			int nLastTeamId = cPlayer.m_nTeamId;
			cPlayer.m_nTeamId = nRequestedTeamId;

			// update being
			if( cPlayer.m_Being != null )
			{
				// Null for an unknown id such as _NONE, and that null is passed on to SetTeam.
				NetTeam cTeam = GetTeamById(cPlayer.m_nTeamId);
				cPlayer.m_Being.SetTeam(cTeam);
			}

			EventPlayerChangedTeam(cPlayer, nLastTeamId);

			return true;
		}

		return false;
	}
	public void		EventPlayerChangedTeam(NetPlayer cPlayer, int nLastTeamId)
	{
		if( !IsRoleAuthority() ) return;

		if( cPlayer == null ) return;

		NetTeam cTeam = GetTeamById(cPlayer.m_nTeamId);

		NetMessage cMsg = null;

		// A player coming from no team gets an "assigned" message; a real switch gets a "changed"
		// message.
		if( nLastTeamId == EnumTeam._NONE )
		{
			cMsg = new NetMsgPlayerAssignedTeam(cPlayer, cTeam);
		}
		else
		{
			cMsg = new NetMsgPlayerChangedTeam(cPlayer, cTeam);
		}

		EventNetMsg(cMsg);
	}
	void			EventPlayerDied(NetPlayer cPlayerVictim, NetPlayer cPlayerKiller)
	{
		if( !IsRoleAuthority() ) return;

		// check friendly fire
		if( cPlayerVictim != null &&
			cPlayerKiller != null &&
			cPlayerVictim != cPlayerKiller && // suicide does not cound as team kill
			cPlayerVictim.m_nTeamId == cPlayerKiller.m_nTeamId )
		{
			EventPlayerDiedTeamKill(cPlayerVictim, cPlayerKiller);
			return;
		}

		super.EventPlayerDied(cPlayerVictim, cPlayerKiller);
	}
	void			EventPlayerDiedTeamKill(NetPlayer cPlayerVictim, NetPlayer cPlayerKiller)
	{
		if( !IsRoleAuthority() ) return;

		// The victim is still marked as killed in the round, as for a normal death.
		if( cPlayerVictim != null ) cPlayerVictim.SetKilledInRound();

		NetMessage cMsg = new NetMsgPlayerDiedTeamKill(cPlayerVictim, cPlayerKiller);

		EventNetMsg(cMsg);
	}
	public INetTeam	NetMsgMngrCallback_GetNetTeamByNetId(int nNetId)
	{
		return GetTeamByNetId(nNetId);
	}
	/**
	 * True only for a living being of another player who is on the local player's team; false when
	 * there is no local player.
	 */
	public boolean	GetFXNickVisibility(Being cBeing)
	{
		if( Session.sm_LocalPlayer == null ) return false;

		NetPlayer cPlayer = Session.FindPlayerByBeing(cBeing);

		// skip not attached to player entities
		if( cPlayer == null || cPlayer.m_nTeamId == EnumTeam._NONE ) return false;

		// skip for local player
		if( cPlayer == Session.sm_LocalPlayer ) return false;

		// skip dead
		if( cBeing.IsDead() ) return false;

		// check team
		if( cPlayer.m_nTeamId == Session.sm_LocalPlayer.m_nTeamId ) return true;

		return false;
	}
	/**
	 * Any team id other than _BLUE and _NONE is shown red.
	 */
	public int		GetLocationColor(Being cBeing)
	{
		NetPlayer cPlayer = Session.FindPlayerByBeing(cBeing);

		// skip not attached to player entities
		if( cPlayer == null || cPlayer.m_nTeamId == EnumTeam._NONE ) return super.GetLocationColor(cBeing);

		// check team
		if( cPlayer.m_nTeamId == EnumTeam._BLUE ) return EnumLocationColor._BLUE;

		return EnumLocationColor._RED;
	}
	/**
	 * Counts only players spawned in the round: 5 against 4 passes, 6 against 4 does not. Returns
	 * false on non-authorities or if either team is missing.
	 */
	boolean			IsTeamBalanceInRound()
	{
		if( !IsRoleAuthority() ) return false;

		if( !bTeamBalance ) return true;

		NetTeam cTeamBlue = GetTeamById(EnumTeam._BLUE);
		if( cTeamBlue == null ) return false;
		NetTeam cTeamRed = GetTeamById(EnumTeam._RED);
		if( cTeamRed == null ) return false;

		if( Math.abs(cTeamBlue.GetPlayersCntSpawnedInRound() - cTeamRed.GetPlayersCntSpawnedInRound()) <= 1 )
		{
			return true;
		}

		return false;
	}
	/**
	 * Uses total player counts, unlike IsTeamBalanceInRound. Half the difference, rounded down, is
	 * moved from the start of the bigger team's player list: blue 7, red 3 moves 2 giving 5 and 5;
	 * blue 6, red 3 moves 1 giving 5 and 4. A difference of 1 moves nobody.
	 */
	void			MigratePlayersOnTeamBalance()
	{
		if( !IsRoleAuthority() ) return;
		if( !bTeamBalance ) return;

		NetTeam cTeamBlue = GetTeamById(EnumTeam._BLUE);
		NetTeam cTeamRed = GetTeamById(EnumTeam._RED);

		int nTeamBluePlayersCnt = cTeamBlue != null ? cTeamBlue.GetPlayersCnt() : 0;
		int nTeamRedPlayersCnt = cTeamRed != null ? cTeamRed.GetPlayersCnt() : 0;

		NetTeam cTeamToAddPlayers = null;
		NetTeam cTeamToRemovePlayers = null;
		int nPlayersCntToMigrate = 0;

		if( nTeamBluePlayersCnt - nTeamRedPlayersCnt > 1 )
		{
			cTeamToAddPlayers = cTeamRed;
			cTeamToRemovePlayers = cTeamBlue;
			nPlayersCntToMigrate = (nTeamBluePlayersCnt - nTeamRedPlayersCnt) / 2;
		}
		else
		if( nTeamRedPlayersCnt - nTeamBluePlayersCnt > 1 )
		{
			cTeamToAddPlayers = cTeamBlue;
			cTeamToRemovePlayers = cTeamRed;
			nPlayersCntToMigrate = (nTeamRedPlayersCnt - nTeamBluePlayersCnt) / 2;
		}

		// move players from the bigger team to the smaller one
		if( cTeamToAddPlayers != null && cTeamToRemovePlayers != null )
		{
			Vector vPlayers = cTeamToRemovePlayers.GetPlayers();

			for(int i = 0; i < nPlayersCntToMigrate; i++)
			{
				// Guards against the list holding fewer players than the count asks for.
				if( i < vPlayers.size() )
				{
					NetPlayer cPlayer = (NetPlayer)vPlayers.get(i);

					EventPlayerChangesTeam(cPlayer, cTeamToAddPlayers.m_nTeamId);
				}
			}
		}
	}
	int			GetLocalPlayerTeam()
	{
		if( Session.sm_LocalPlayer != null ) return Session.sm_LocalPlayer.GetTeamId();

		return EnumTeam._NONE;
	}
	/**
	 * Returns null without a voice manager or when the local player is on neither the attacking
	 * nor the defending team.
	 */
	ArrayList	GetVoices(int nGroup)
	{
		if( m_cVoiceManager == null ) return null;

		int nTeam = GetLocalPlayerTeam();

		if( nTeam == m_nAttackingTeam ) return m_cVoiceManager.GetVoices(nGroup, 1);
		else if( nTeam == m_nDefendingTeam ) return m_cVoiceManager.GetVoices(nGroup, 2);

		return null;
	}
	/**
	 * Passes the team number through unchanged, so callers give the voice set number (1 or 2), not
	 * a team id.
	 */
	ArrayList	GetVoices(int nGroup, int nTeam)
	{
		if( m_cVoiceManager == null ) return null;

		return m_cVoiceManager.GetVoices(nGroup, nTeam);
	}
	public String GetStateInfoString()
	{
		// Reads the inherited m_cWinner, not m_cGameWinner set in this class. For red this yields
		// "&MP_the_winner_is& &TeamRed&"; a winner on neither team falls back to the base text.
		NetTeam cWinner = (NetTeam)m_cWinner;
		
		String sWinningTeam = null;
		if( cWinner != null )
		{
			if( cWinner.IsRed() ) sWinningTeam = "&TeamRed&";
			if( cWinner.IsBlue() ) sWinningTeam = "&TeamBlue&";
		}

		if( sWinningTeam != null )		
		{
			return (new StringBuffer("&MP_the_winner_is& ")).append(sWinningTeam).toString();
		}
		
		return super.GetStateInfoString();
	}
	/**
	 * True only on the server, with friendly fire enabled in the server info, for a Being attacker
	 * other than the target whose player shares the target player's team id.
	 */
	boolean CheckFriendlyFire(Being cBeing, GameObject cAssassin)
	{
		if( !IsServer() ) return false;

		if( ServerCreator.sm_cServerInfo != null &&
			ServerCreator.sm_cServerInfo.GetFriendlyFire() &&
			cAssassin != cBeing &&
			(cAssassin instanceof Being) )
		{
			NetPlayer cBeingPlayer = null;
			// For a horse the rider's player is used, so hitting a teammate's horse counts the
			// same as hitting the teammate.
			if( cBeing instanceof Horse ) cBeingPlayer = Session.FindPlayerByBeing(((Horse)cBeing).m_cHorseman);
			else cBeingPlayer = Session.FindPlayerByBeing(cBeing);

			if( cBeingPlayer != null )
			{
				NetPlayer cAssassinPlayer = Session.FindPlayerByBeing((Being)cAssassin);

				if( cAssassinPlayer != null )
				{
					if( cBeingPlayer.GetTeamId() == cAssassinPlayer.GetTeamId() )
					{
						return true;
					}
				}
			}	
		}

		return false;
	}
}
