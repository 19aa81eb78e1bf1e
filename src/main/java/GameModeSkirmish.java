// fRoundInterval - czas rundy, domyœlnie co 5 min

class GameModeSkirmish extends GameModeTeam
{
	/**
	 * Sets the round length in seconds and the menu IDs that CheckLocalPlayer opens: m_nHoldMenuID
	 * while the player waits to be placed, m_nResultsMenuID after the round.
	 */
	GameModeSkirmish()
	{
		fRoundInterval = 300.0f;
		m_nHoldMenuID = 30;
		m_nResultsMenuID = 31;
	}

	/**
	 * Per-team respawn limit checked by IsPlayerDeathLimitOut; with the value 1, a single death in
	 * the round stops further spawning, and -1 removes the limit.
	 */
	int nDeathLimitBLUE = 1;
	static String nDeathLimitBLUEInfo = "f:EDIT;e:EDIT;d:max respawns, -1 -> no limit;c:GAMEMODE_SKIRMISH;";
	int nDeathLimitRED = 1;
	static String nDeathLimitREDInfo = "f:EDIT;e:EDIT;d:max respawns, -1 -> no limit;c:GAMEMODE_SKIRMISH;";
	/**
	 * Action chain that CheckDeathLimitOfTeam runs once every spawned BLUE player has used up the
	 * BLUE death limit, but only while the round is in progress.
	 */
	public Action [] aOnDeathLimitOutBLUE = null;
	static String aOnDeathLimitOutBLUEInfo = "f:EDIT;e:EXPANDABLE;c:GAMEMODE_SKIRMISH;";
	public Action [] aOnDeathLimitOutRED = null;
	static String aOnDeathLimitOutREDInfo = "f:EDIT;e:EXPANDABLE;c:GAMEMODE_SKIRMISH;";
	/**
	 * Seconds after m_fTimeOfFirstSpawnInRound during which spawning is still allowed; -1 turns
	 * the cutoff off in HasTimeToSpawnPassed.
	 */
	public float fTimeFromStartRoundToSpawn = -1.0f;
	static String fTimeFromStartRoundToSpawnInfo = "f:EDIT;e:EDIT;d:max respawns, -1 -> no limit;c:GAMEMODE_SKIRMISH;";
	/**
	 * Delay before ScheduleCheckTeamBalance runs CheckTeamBalance; only values above -1 schedule
	 * anything.
	 */
	public float fTeamBalanceTimeFromStartRound = -1.0f;
	static String fTeamBalanceTimeFromStartRoundInfo = "f:EDIT;e:EDIT;d:time from start round to force team balance, -1 -> team balance disabled;c:GAMEMODE_SKIRMISH;";

	/**
	 * Team given the win by EndRoundCalcResults when the round ends on time; _NONE falls back to
	 * FindWinnerByPoints.
	 */
	public EnumTeam eWinnerWhenRoundTimePasses = new EnumTeam(EnumTeam._NONE);
	static String eWinnerWhenRoundTimePassesInfo = "f:EDIT;c:GAMEMODE_ROBBERY;d:This team will win the round when time of round will pass;";

	// obsluga menu lokalnego gracza w zaleznosci od jego stanu
	public void CheckLocalPlayer(NetPlayer cLocalPlayer) 
	{
		// State handling compares the current state with m_nLastLocalPlayerState, so each branch
		// records the state it saw before returning, and the next call can detect a transition.
		CheckNoMovePeriod(cLocalPlayer);

		int nState = cLocalPlayer.GetState();

		if(IsGameInProgress() && !IsRoundPostInProgress())
		{
			// A player in state 4 with no team is sent to team selection, or auto-assigned, and
			// nothing else runs this call.
			if(nState == 4 && cLocalPlayer.m_nTeamId == EnumTeam._NONE)
			{
                // dla autoplayera ukrywamy menu:
                if(LawmanGame.m_bAutoplayer)
                {
                    AutoplayerSelectClassAndTeam(cLocalPlayer);
                }
                else
                    ShowSelectTeam(cLocalPlayer);

				return;
			}

			// STAN: wybra³ klase/zacz¹³ graæ
			if (m_nLastLocalPlayerState != 5 &&
				 nState == 5 )
			{
				// chowamy go
				m_Module.HideInGameMenu();
				m_bLocalPlayerShownHoldMenu = false;

				m_nLastLocalPlayerState = nState;
				return;
			}

			if(nState == 4)
			{
				// Coming from state 1 with a living being on a matching team, the player is put
				// straight into state 5; m_nLastLocalPlayerState stays 1 so the next call takes
				// the transition branch above and hides the menu.
				if(m_nLastLocalPlayerState == 1)
				{
					if(cLocalPlayer.DoesBeingTeamMatch())
					{
						if(cLocalPlayer.IsBeingAlive() )
						{
							m_nLastLocalPlayerState = 1;
							cLocalPlayer.SetState( 5 );
							return;
						}
					}
					else
					{
						// A being on the wrong team is killed, and control falls through to the
						// normal respawn attempt below.
						cLocalPlayer.Kill();
					}
				}

				if(IsRoundInProgress())
				{
					// wstawiamy gracza
					if(!cLocalPlayer.Respawn())
					{
						// nie uda³o siê wstawiæ gracza

						// je¿eli klasa jest niepoprawna lub brak jest klasy
						// wracamy go do lobby
						if(!cLocalPlayer.IsBeingClassValid())
						{
							// Clearing the team sends the player back to team selection on the
							// next call, through the state 4 and _NONE branch.
							cLocalPlayer.m_nTeamId = EnumTeam._NONE;
							return;
						}				
						
						// pokazujemy czeka wiêc
						if(!m_bLocalPlayerShownHoldMenu)
						{
							// m_bLocalPlayerShownHoldMenu keeps repeated failed respawns from
							// reopening the hold menu every call; it is cleared when the player
							// reaches state 5 and by ClearWorld.
							m_Module.ShowInGameMenu( m_nHoldMenuID, true);
							m_bLocalPlayerShownHoldMenu = true;		
						}
					}
				}
				else
				{
					// nie wstawiamy gracza

					// pokazujemy czeka wiêc
					m_Module.ShowInGameMenu( m_nHoldMenuID, true);
					m_bLocalPlayerShownHoldMenu = true;		

					// reseujemy kamere
					GameUserInterface cMenu = LawmanGame.sm_cMenuModule.GetCurrentUI();
					// Dropping the followed being makes the hold menu camera stop following a
					// being from the previous round.
					if( cMenu instanceof MenuNetRoundHold)
					{
						((MenuNetRoundHold)cMenu).m_cCameraCurrentBeing = null;
					}
				}

				m_nLastLocalPlayerState = nState;
				return;
			}
			else
			{
				m_nLastLocalPlayerState = nState;
			}

		}

		if(IsGameInProgress() && IsRoundPostInProgress())
		{
			// In the post-round phase every state except 1 gets the results menu.
			if( nState != 1 )
				m_Module.ShowInGameMenu( m_nResultsMenuID, true);

			m_nLastLocalPlayerState = nState;
		}
	}

    public void AutoplayerSelectClassAndTeam(NetPlayer cLocalPlayer)
    {
        int nTeam = LawmanGame.m_nAutoplayerTeam;
        cLocalPlayer.SetRequestedTeamId(nTeam);
        // Any team other than RED gets the blue character type, including _NONE.
        cLocalPlayer.SetCharacterType(nTeam == EnumTeam._RED ? "NetRedGunslinger" : "NetBlueGunslinger");
        cLocalPlayer.SetState(4);
    }

	public boolean CanPlayerSpawn(NetPlayer cPlayer)
	{
		// A player spawns only if all of these hold: game running, death limit not reached,
		// respawn timer at or below zero, no living being, and the spawn window not closed.
		boolean bCanSpawn = IsGameInProgress() &&
			!IsPlayerDeathLimitOut(cPlayer) &&
			cPlayer.GetTimeToRespawn() <= 0.0f &&
			!cPlayer.IsBeingAlive() &&
            !HasTimeToSpawnPassed();

		return bCanSpawn;
	}

    boolean HasTimeToSpawnPassed()
    {
        // The window counts only after m_fTimeOfFirstSpawnInRound is set. Example: limit 20, first
        // spawn at 100, now 121, so 121 - 100 = 21 > 20 and spawning is closed.
        if(fTimeFromStartRoundToSpawn != -1.0f &&
           m_fTimeOfFirstSpawnInRound != 0.0f)
        {
            float fNow = GetTime();
            if(fNow - m_fTimeOfFirstSpawnInRound > fTimeFromStartRoundToSpawn)
            {
                return true;
            }

        }

        return false;
    }

	public float GetRespawnTime(NetPlayer cPlayer)
	{
		// Players out of respawns get -1 instead of the base team respawn time.
		if(!IsPlayerDeathLimitOut(cPlayer))
		{
			return super.GetRespawnTime(cPlayer);
		}

		return -1.0f;
	}

	public void ClearWorld()
	{
		super.ClearWorld();

		// czyscimy menu
		m_bLocalPlayerShownHoldMenu = false;
		// Resetting to 0 lets SpawnPlayerBeing record the start of the spawn window again in the
		// next round.
		m_fTimeOfFirstSpawnInRound = 0.0f;
	}

    // ³¹cznie dla wszystkich graczy
	float m_fTimeOfFirstSpawnInRound = 0.0f;
	static String m_fTimeOfFirstSpawnInRoundInfo = "f:S_REPLICATE;";
	int m_nSpawnedTeam = EnumTeam._NONE;

	public Being SpawnPlayerBeing( NetPlayer cPlayer )
	{
		Being cReturn = super.SpawnPlayerBeing(cPlayer);

		// Once a time is recorded, later spawns skip the recount entirely.
		if(m_fTimeOfFirstSpawnInRound == 0.0f)
		{
			l_aTeamsSpawnedPlayer[EnumTeam._NONE] = 0;
			l_aTeamsSpawnedPlayer[EnumTeam._RED] = 0;
			l_aTeamsSpawnedPlayer[EnumTeam._BLUE] = 0;

			for(int i = 0; i < Session.sm_Players.size(); i++)
			{
				NetPlayer player = (NetPlayer)Session.sm_Players.elementAt(i);
				if(player == null) 
					continue;
				if(!player.IsSpawnedInRound())
					continue;

				// Indexes the counter array directly by team id, so every spawned player's
				// m_nTeamId must fit the array of size 3.
				l_aTeamsSpawnedPlayer[player.m_nTeamId]++;
			}

			// With only one side spawned, the time stays 0 and each later spawn recounts until the
			// other side appears.
			if( l_aTeamsSpawnedPlayer[EnumTeam._RED] != 0 &&
				l_aTeamsSpawnedPlayer[EnumTeam._BLUE] != 0)
			{
				m_fTimeOfFirstSpawnInRound = GetTime();
			}
			return cReturn;
		}

		return cReturn;
	}

    NetPlayer m_cDeliveredObjectCarrier = null;

    public void FindWinnerByPoints()
    {
		NetTeam cTeamBLUE = GetTeamById(EnumTeam._BLUE);
		NetTeam cTeamRED = GetTeamById(EnumTeam._RED);

        // Leaves the round with no winning team.
        m_cWinner = null;
    }

	public void EndRoundCalcResults()
	{
		if( m_bRoundEndByTime )
		{
			// A winner already set before the time ran out is kept.
			if(m_cWinner == null)
			{
				if(eWinnerWhenRoundTimePasses.nValue == EnumTeam._NONE)
					FindWinnerByPoints();
				else
					m_cWinner = GetTeamById(eWinnerWhenRoundTimePasses.nValue);
			}
		}

		// The base results run first, and the delivery bonus is added on top afterwards.
		super.EndRoundCalcResults();

		
		// przyznajemy dodatkowe punkty;
		if( m_cDeliveredObject != null )
		{
			if(((ControlObject)m_cDeliveredObject).m_cLastCarrier instanceof Being)
			{
				// znam go
				m_cDeliveredObjectCarrier = Session.FindPlayerByBeing( (Being)((ControlObject)m_cDeliveredObject).m_cLastCarrier);

                if(m_cDeliveredObjectCarrier != null)
                {
                    // dodajemy punkty za dostarczenie obiektu do rêki
                    m_cDeliveredObjectCarrier.m_fPoints += 10.0f;
                }
            }
        }
    }

	// tpu => liczu spawniêtych
	int [] l_aTeamsSpawnedPlayer = new int[3];

	public void EndRoundVis()
	{
		if(m_cDeliveredObjectCarrier != null)
		{
			NetTeam cTeam = GetTeamById(m_cDeliveredObjectCarrier.m_nTeamId);
			ShowNetMessage(new NetMsgRoundEndRobbery( m_cDeliveredObjectCarrier, cTeam));
		}
		else
		{
			ShowNetMessage(new NetMsgRoundFinished());
		}

		// EndRoundVisDelayed runs after m_fRoundEndDeleteDelay seconds and has an empty body.
		CallMethodIn("EndRoundVisDelayed", m_fRoundEndDeleteDelay);
	}

	public void EndRoundVisDelayed()
	{
	}

	public void ClearGameModeEndRound()
	{
		m_bWarrningObjectCarried = false;
        m_cDeliveredObject = null;

        // Clearing the carrier keeps the next EndRoundVis from announcing last round's delivery.
        m_cDeliveredObjectCarrier = null;
  
		super.ClearGameModeEndRound();
	}

	public void ClearGameModeNewRound()
	{
		m_bWarrningObjectCarried = false;
		// Resetting both warning flags and the message keeps ResolveWarrningMessage from carrying
		// a warning over into the new round.
		m_bLastWarrningObjectCarried = false;
		m_cDeliveredObject = null;

		m_cDeliveredObjectCarrier = null;
        m_sShowWarrningMessage = null;

		super.ClearGameModeNewRound();
	}

    /**
     * Minimum player count per team for IsRoundPreEnd to return true; with 0 the check always
     * passes, since counts are never negative.
     */
    public int nPlayersInTeamToStartRound = 0;
	static String nPlayersInTeamToStartRoundInfo = "f:S_REPLICATE;";

	public boolean IsRoundPreEnd()
	{
		// The base result is discarded; only the team head counts decide the answer.
		super.IsRoundPreEnd();

        int nBluePlayers = 0;
        int nRedPlayers = 0;

        for(int i = 0; i < Session.sm_Players.size(); i++)
		{
			NetPlayer cPlayer = (NetPlayer)Session.sm_Players.elementAt(i);
            if(cPlayer.m_nTeamId == EnumTeam._BLUE)
                nBluePlayers++;
            if(cPlayer.m_nTeamId == EnumTeam._RED)
                nRedPlayers++;
        }

        if(nBluePlayers >= nPlayersInTeamToStartRound &&
           nRedPlayers >= nPlayersInTeamToStartRound)
                return true;

		return false;
	}

	// true jeœli osi¹gn¹³ limit zgonów
	boolean IsPlayerDeathLimitOut(NetPlayer cPlayer)
	{
		// A player with no team keeps the limit 0, and since deaths are never below 0, that player
		// always counts as out.
		int nLimit = 0; 

		if(cPlayer.m_nTeamId == EnumTeam._BLUE)
			nLimit = nDeathLimitBLUE;
		if(cPlayer.m_nTeamId == EnumTeam._RED)
			nLimit = nDeathLimitRED;

		// -1 oznacza brak limitu
		if(nLimit >= 0 && cPlayer.m_nRoundDeaths >= nLimit)
		{
			return true;
		}

		return false;
	}

	// true jeœli wszyscy osi¹gn¹³ limit zgonów
	boolean IsTeamDeathLimitOut(NetTeam cTeam)
	{
		boolean bTeamDeathLimitOut = true;
		int nPlayersInTeamSpawned = 0;

		for(int i = 0; i < Session.sm_Players.size(); i++)
		{
			NetPlayer cPlayer = (NetPlayer)Session.sm_Players.elementAt(i);
			if(!cPlayer.IsSpawnedInRound())
				continue;
 
			// Team membership comes from the being's team when a being exists, falling back to the
			// player's team id; a being with no team counts as _NONE.
			int nPlayerTeam = cPlayer.m_Being == null ? cPlayer.m_nTeamId : cPlayer.m_Being.m_Team == null ? EnumTeam._NONE : cPlayer.m_Being.m_Team.m_nTeamId; 
			if(nPlayerTeam == cTeam.m_nTeamId)
			{
				nPlayersInTeamSpawned++;
				
				if(!IsPlayerDeathLimitOut(cPlayer))
				{
					bTeamDeathLimitOut = false;
					// One player who can still respawn is enough to keep the team in, so the scan
					// stops.
					break;
				}
			}
		}

		// A team with no spawned players is never reported as out, so an empty team does not fire
		// its death-limit chain.
		if(nPlayersInTeamSpawned == 0)
			bTeamDeathLimitOut = false;

		return bTeamDeathLimitOut;
	}

	public void BeingKilledByPlayerTeam(Being cVictim, NetPlayer cVictimPlayer, NetTeam cVictimTeam, Being cAssasin, NetPlayer cAssasinPlayer,
								NetTeam cAssasinTeam)
	{
		// sprawdzamy limit smierci druzyny ofiary
		CheckDeathLimitOfTeam(cVictimTeam);
	}

	// przekazywane, jesli gracz zmieni team
	public void EventPlayerChangedTeam(NetPlayer cPlayer, int nLastTeamId)
	{
		if(!IsRoleAuthority())
			return;
		if(cPlayer == null)
			return;

		// Players arriving from _NONE skip the check; otherwise both teams are rechecked, since
		// the old team may now hold only players who are out.
		if(nLastTeamId != EnumTeam._NONE)
		{
			NetTeam cLastTeam = GetTeamById(nLastTeamId);
			NetTeam cCurrTeam = GetTeamById(cPlayer.m_nTeamId);

			CheckDeathLimitOfTeam(cLastTeam);
			CheckDeathLimitOfTeam(cCurrTeam);
		}

		super.EventPlayerChangedTeam(cPlayer, nLastTeamId);
	}

	public void CheckDeathLimitOfTeam(NetTeam cTeam)
	{
		if(cTeam == null)
			return;

		if( IsTeamDeathLimitOut(cTeam) )
		{
            // Teams other than BLUE and RED keep a null chain and run no actions.
            Action [] aChain = (Action [])null;
            if(cTeam.m_nTeamId == EnumTeam._BLUE)
                aChain = aOnDeathLimitOutBLUE;
            if(cTeam.m_nTeamId == EnumTeam._RED)
                aChain = aOnDeathLimitOutRED;

            // ugodowa akcja jeœli koniec limitu smerci dla tej drzynie
            if( IsRoundInProgress() && aChain != null)
            {
				InvokeActionChain( aChain );
			}
		}
	}

	public void StartRound()
	{
		super.StartRound();

		if( IsRoleAuthority() )
		{
			// Only the authority schedules the balance check, and it is rescheduled at every round
			// start.
			ScheduleCheckTeamBalance();
		}
	}

	void ScheduleCheckTeamBalance()
	{
		if(!IsRoleAuthority())
			return;

		// Any pending call is cancelled before scheduling, so at most one CheckTeamBalance is
		// queued.
		DisableCallMethod("CheckTeamBalance");

		if( bTeamBalance && fTeamBalanceTimeFromStartRound > -1.0f )
		{
			CallMethodIn("CheckTeamBalance", fTeamBalanceTimeFromStartRound);
		}
	}

	void CheckTeamBalance()
	{
		CrashLogInfo("CheckTeamBalance\n");

		// Cancels itself first, so a duplicate queued call cannot run the balance twice.
		DisableCallMethod("CheckTeamBalance");

		if( !IsRoleAuthority() )
			return;
		if( !IsRoundInProgress() )
			return;

        // Balancing announces the move, migrates players and restarts the round; a balanced round
        // is left alone.
        if( bTeamBalance && !IsTeamBalanceInRound() )
		{
			// wypisujemy informacje w czacie o tym ¿e restrartujemy rundê
			EventNetMsg(new NetMessageSimpleGame("&NetMsg_TeamBalancing&"));
			// przenosimy graczy
			MigratePlayersOnTeamBalance();

			RestartRound();
		}
	}

	public void OnNetPlayerLeftGame(NetPlayer cPlayer)
	{
		super.OnNetPlayerLeftGame(cPlayer);

		if(cPlayer != null)
		{
			NetTeam cTeam = GetTeamById(cPlayer.m_nTeamId); 
			// A leaving player can leave the team with only players who are out, so the death
			// limit is checked again.
			if(cTeam != null)
				CheckDeathLimitOfTeam(cTeam);
		}
	}

	public LawmanASPNetMission [] aWarrningObjects = null;
	static String aWarrningObjectsInfo = "f:EDIT;c:GAMEMODE_ROBBERY;d:Taking of this object will casuse warning to be raised;";
	public EnumTeam eWarnTeam = new EnumTeam(EnumTeam._NONE);
	static String eWarnTeamInfo = "f:EDIT;c:GAMEMODE_ROBBERY;d:Team that will be warn about taking object;";
	public String sWarnMessageOnCarry = null;
	static String sWarnMessageOnCarryInfo = "f:EDIT;c:GAMEMODE_ROBBERY;d:Warning message when object carried;";
	boolean m_bWarrningObjectCarried = false;
	static String m_bWarrningObjectCarriedInfo = "f:S_REPLICATE;";

	public void OnCarryObject(ControlObject cCarrier, LawmanASPNetMission cObject)
	{
		if(!IsRoleAuthority())
			return;

		// Marks the carry only for objects listed in aWarrningObjects; the flag is replicated to
		// clients.
		if(aWarrningObjects != null)
		{
			for(int i = 0; i < aWarrningObjects.length; i++)
			{
				if(cObject == aWarrningObjects[i])
				{
					// zabrany
					m_bWarrningObjectCarried = true;
				}
			}
			return;
		}
	}

	public void OnThrowObject(ControlObject cCarrier, LawmanASPNetMission cObject)
	{
		if(!IsRoleAuthority())
			return;

		if(aWarrningObjects != null)
		{
			for(int i = 0; i < aWarrningObjects.length; i++)
			{
				// The flag is cleared only when no other listed object is still carried. Example:
				// with two listed objects where one is dropped and the other is carried, the
				// method returns early and the warning stays.
				if(aWarrningObjects[i] != cObject)
                {
                    if(aWarrningObjects[i] != null &&
                       aWarrningObjects[i].IsCurrentlyCarrying())
                    {
                        return;
                    }
                }
			}
		}
		m_bWarrningObjectCarried = false;
	}

	public boolean IsWarningObjectCurrentlyCarrying(LawmanASPNetMission cObject)
	{
		if(aWarrningObjects == null)
			return false;

		for(int i = 0; i < aWarrningObjects.length; i++)
		{
			if(cObject == aWarrningObjects[i])
			{
				// Objects not in aWarrningObjects always report false, even when carried.
				return cObject.IsCurrentlyCarrying();
			}
		}

		return false;
	}

	LawmanASPNetMission m_cDeliveredObject = null;

	public void SetRoundDeliveredObject(LawmanASPNetMission cObj)
	{
		m_cDeliveredObject = cObj;
	}

	boolean m_bLastWarrningObjectCarried = false;

	/**
	 * Edge-triggered: the message is set when carrying starts and cleared when it ends, while an
	 * unchanged flag keeps the current message; runs on each HUD warning update.
	 */
	public void ResolveWarrningMessage()
	{
		if(!m_bLastWarrningObjectCarried && m_bWarrningObjectCarried)
		{
			m_sShowWarrningMessage = sWarnMessageOnCarry;
		}
		else if(m_bLastWarrningObjectCarried && !m_bWarrningObjectCarried)
		{
			m_sShowWarrningMessage = null;
		}

		m_bLastWarrningObjectCarried = m_bWarrningObjectCarried;
	}

	void FillSettingsMngr()
	{
		m_cSettingsMngr.AddSettingEdit("nRoundsLimit", "&MP_Skirmish_nRoundsLimit&", "&MP_Skirmish_nRoundsLimit_tip&", "1", "100", "-1", "&MenuNetEditFieldNoLimit&", "20");
		m_cSettingsMngr.AddSettingEdit("nRoundsResultLimit", "&MP_Skirmish_nRoundsResultLimit&", "&MP_Skirmish_nRoundsResultLimit_tip&", "1", "100", "-1", "&MenuNetEditFieldNoLimit&", "10");

		m_cSettingsMngr.AddSettingEdit("fRoundInterval", "&MP_RoundTime&", "&MP_RoundTime_tip&", "10.0", "6000.0", "-1.0", "&MenuNetEditFieldNoLimit&", "180.0");

        m_cSettingsMngr.AddSettingEdit("nPlayersInTeamToStartRound", "&MP_Skirmish_PlayersInTeamToStart&", "&MP_Skirmish_PlayersInTeamToStart_tip&", "0", "32", "-1", "&MenuNetEditFieldNoLimit&", "0");
		// Unlike the settings above, this one is registered with only a label, a tooltip and two
		// bounds.
		m_cSettingsMngr.AddSettingEdit("fTimeFromStartRoundToSpawn", "&MP_Skirmish_MaxTimeToSpawn&", "&MP_Skirmish_MaxTimeToSpawn_tip&", "0.0", "60.0");

		FillSettingsMngrFirstAid();
	}

	String m_sShowWarrningMessage = null;

	void UpdateHudNet(HUDNetGameMode cHud)
	{
		UpdateHudNetWarning(cHud);
		// The round timer counts from m_fRoundStartTime over fRoundInterval.
		UpdateHudNetTime(cHud, m_fRoundStartTime, fRoundInterval);
		UpdateHudNetInfo(cHud);
	}
	
	void UpdateHudNetWarning(HUDNetGameMode cHud)
	{
		if(cHud == null)
			return;

		ResolveWarrningMessage();


		// Only a local player on eWarnTeam sees the warning; everyone else gets a cleared warning.
		if( Session.sm_LocalPlayer != null && Session.sm_LocalPlayer.m_nTeamId == eWarnTeam.nValue &&
			CanUpdateHudNet())
		{
			 cHud.ShowWarning(m_sShowWarrningMessage);
		}
		else
		{
			cHud.ShowWarning(null);
		}
	}

    public String GetStateInfoString()
	{
		// While m_nState is 4 and a per-team minimum is set, the waiting text replaces the base
		// text; singular and plural use different text keys.
		if(m_nState == 4 && nPlayersInTeamToStartRound > 0)
		{
            if(nPlayersInTeamToStartRound == 1)
                return Text.Get("&MP_WaitingForPlayerInTeamToStartGame&");
            else
			    return NetGameTools.MixString( Text.Get("&MP_WaitingForPlayersInTeamToStartGame&"), nPlayersInTeamToStartRound);
		}
		return super.GetStateInfoString();
	}

    public void CheatAFK(NetPlayer cAFKPlayer)
    {
        // Acts only on the owned player's living being: kills it through the console command, then
        // after 1.5 s clears the team and reopens team selection.
        if(cAFKPlayer.GetNetIsOwner() && cAFKPlayer.m_Being != null && !cAFKPlayer.m_Being.IsDead())
        {
            CrashLogInfo("[Cheat] AFK "+cAFKPlayer+"\n");
            LocalEventConsoleCommand("/killme");
            ShowNetMessage(new NetMessageSimpleGame("&NetMsg_AFK&"));
			CallMethodIn("DelayedZeroTeamAndShowSelectTeam", 1.5f);
        }
    }
	
    public boolean IsAFKAllowed()
    {
        // AFK handling applies only while the local player is in state 5.
        if(Session.sm_LocalPlayer.GetState() == 5)
        {
            return true;
        }

        return false;
    }

	public void DelayedZeroTeamAndShowSelectTeam()
	{
		// Requesting _NONE plus the selection screen returns the player to team choice after the
		// AFK kill.
		Session.sm_LocalPlayer.SetRequestedTeamId(EnumTeam._NONE);
        ShowSelectTeam(Session.sm_LocalPlayer);
	}
}
