/**
 * Represents one networked player: its nick, team, character type, replicated state, latency and
 * the being it controls in the world. OnCreate registers the player with Session and binds the
 * module. The owner then loads and verifies its profile nick and sends it to the server, while
 * other copies poll CheckNick until a valid nick arrives. The Msg* pairs, dispatched by id in
 * OnMessage, carry nick, team and spawn requests between client and authority (role 4). Only the
 * authority spawns and releases beings: a killed being is released after the dead-body delay, and
 * round ends or destruction release beings at once.
 */
class NetPlayer extends NetCompetitor implements INetPlayer
{
	static String	NetPlayerInfo = "f:REPLICATE;";

	public NetPlayer() {}

	SpeedwayModuleNet		m_Module = null;

	public static final int _STATE_VOID = 0;
	public static final int _STATE_SELECT_TEAM = 1;
	public static final int _STATE_SELECT_WEAPON = 2;
	public static final int _STATE_SELECT_SPAWN = 3;
	public static final int _STATE_HOLD = 4;
	public static final int _STATE_FIGHT = 5;

	boolean m_bLogNick = false;

	/**
	 * Starts at _STATE_HOLD and changes only through SetState. IsInactive treats every value other
	 * than _STATE_FIGHT as inactive.
	 */
	int 	m_nState = _STATE_HOLD;	//network replicable
	static String	m_nStateInfo = "f:S_NOTOWNER_REPLICATE|C_OWNER_REPLICATE;";

	/**
	 * Recomputed by UpdateBusyState on the owner before each replication, so the chat and menu
	 * setters only take effect on the next replicate.
	 */
	boolean 	m_bBusy = false;
	static String	m_bBusyInfo = "f:S_NOTOWNER_REPLICATE|C_OWNER_REPLICATE;";
	boolean IsBusy() { return m_bBusy; }

	boolean		m_bChatting = false;
	void		SetChatting(boolean bValue) { m_bChatting = bValue; }

	boolean		m_bShowingChooseTeamMenu = false;
	void		SetShowingChooseTeamMenu(boolean val) { m_bShowingChooseTeamMenu = val; }
	boolean		IsShowingChooseTeamMenu()
	{
		return m_bShowingChooseTeamMenu;
	}


	/**
	 * SetCharacterType keeps m_nCharacterId in step with this string. GetCharacterId re-derives
	 * the id from the being's properties once a PlayerBeingNet exists.
	 */
	private String	m_sCharacterType = "";
	public String GetCharacterType() { return m_sCharacterType; }
	public void SetCharacterType(String sType)
	{
		m_sCharacterType = sType;
		m_nCharacterId = ENetClassId.GetIdFromClassName(m_sCharacterType);
	}
	
	public int		m_nCharacterId = 0;
	static String	m_nCharacterIdInfo = "f:S_NOTOWNER_REPLICATE|C_OWNER_REPLICATE;";

	
	/**
	 * Stays -1 until SpawnBeingDo stores the point passed with a spawn request.
	 */
	int m_nSpawnPoint = -1;

	public Being	m_Being = null;
	static String	m_BeingInfo = "f:S_REPLICATE;";

	public float	m_fLatencyToServer = 0;	//negative if not available
	static String	m_fLatencyToServerInfo = "f:S_NOTOWNER_REPLICATE|C_OWNER_REPLICATE;";
	public float GetLatencyToServer() { return m_fLatencyToServer; }

	/**
	 * Zero means not dead, for GetTimeToRespawn. The authority sets it on a kill and zeroes it in
	 * ClearNewRound; ClientCheckStateChanges spots a change by comparing it with m_fPrevKillTime.
	 */
	public float	m_fKillTime = 0.0f;
	static String	m_fKillTimeInfo = "f:S_REPLICATE;"; //reset on new round, set when being killed
	public boolean	m_bSpawnedInRound = false;
	boolean IsSpawnedInRound() { return m_bSpawnedInRound; }	//reset when new round started
	public boolean	m_bKilledInRound = false; //network replicable
	static String	m_bKilledInRoundInfo = "f:S_REPLICATE;";
	boolean IsKilledInRound() { return m_bKilledInRound; }
	void SetKilledInRound() { m_bKilledInRound = true; }


	/**
	 * The name is blanked before any nick is known, so GetNick returns the placeholder until
	 * SetNick marks it valid. The owner verifies its loaded nick through Session before using it.
	 * A non-authority owner defers sending the profile to the end of the frame.
	 */
	public void OnCreate()
	{
		bSG = false;
		SetName("");
		Session.PlayerCreated(this);

		InitOnModule(GetModule());

		//the owner loads its profile, the others check the nick
		if (GetNetIsOwner() == true)
		{
			//load profile
			NetPlayerProfile cProfile = new NetPlayerProfile();
			cProfile.Load(); //doesn't verify

			VerifyPlayerProfile(cProfile);

			SetNick(cProfile.GetPlayerNick());
			if (GetRole() != 4) //not the authority
				CallOnFrameEnd("SendServerPlayerProfile");
		}
		else
		{
			// Copies not owned here start the CheckNick polling loop, which retries until a valid
			// nick arrives.
			CallOnFrameEnd("CheckNick");
		}
	}

	void 	SendServerPlayerProfile()
	{
		if (GetNetIsOwner() == true)
		{
			MsgSendServerPlayerProfile(GetNick());//send to server(if client)
		}
	}

	/**
	 * Sends this player's valid nick straight to the newly joined host, but not to the host that
	 * owns this player. MsgSendClientPlayerNick itself returns unless running on the authority.
	 */
	public void OnHostJoinGame(int nHostID)
	{
		if ((m_bNickValid == true) && (GetNetOwnerID() != nHostID)) //not to send again to our newly connected self
			MsgSendClientPlayerNick(nHostID, false);
	}

	float 	m_fRequestNickInterval = 2; //2 seconds
	int 	m_nRequestNickCounter = 0;
	/**
	 * Reschedules itself until m_bNickValid is true, then disables the pending call. The owner
	 * reloads its nick from the profile. The server asks the owning client (message 65), and a
	 * plain client asks the server (message 64).
	 */
	public void CheckNick()
	{
		if (m_bNickValid == false)
		{
			if (GetNetIsOwner() == true)
			{
				NetPlayerProfile cProfile = new NetPlayerProfile();
				cProfile.Load(); //doesn't verify

				SetNick(cProfile.GetPlayerNick());
			}
			else
			{
				if (IsServer() == true) //if server
					MsgSendClientRequestNick(GetNetOwnerID());
				else
					MsgSendServerRequestPlayerNick();//not a valid nick yet, keep asking

				// The first retry waits twice the interval, later retries one interval: with 2
				// seconds, polls run 4 s, then 6 s, 8 s and so on after the first check.
				float fInterv = m_fRequestNickInterval;
				if (m_nRequestNickCounter == 0)
				{
					fInterv = m_fRequestNickInterval * 2;
					m_nRequestNickCounter = 1;
				}
				CallMethodIn("CheckNick", fInterv);
			}
		}
		else
			DisableCallMethod("CheckNick");
	}


	boolean 	m_bNickValid = false;
	public boolean IsNickValid() { return m_bNickValid; }
	/**
	 * On the server, reading an invalid nick also schedules a CheckNick, so asking for the name
	 * triggers a request for it.
	 */
	public String GetNick()
	{
		if (m_bNickValid == true)
			return GetName();
		else
		{
			if (IsServer() == true) //if server
				CallOnFrameEnd("CheckNick"); //check it

			return Text.Get("&UnnamedPlayer_Nick&");
		}
	}

	public PlayerBeingNet GetPlayerBeingNet()
	{
		if (m_Being instanceof PlayerBeingNet)
			return (PlayerBeingNet) m_Being;
		return null;
	}


	void SetNick(String sNick) { SetNick(sNick, false); }
	/**
	 * Always marks the nick valid. On the authority it broadcasts the nick, and only the first
	 * valid nick raises EventPlayerJoined, so renames do not count as new joins. On the owner, a
	 * change request also stores the nick in the settings.
	 */
	void SetNick(String sNick, boolean bChangeRequest) //used from the net and profile loading
	{
		boolean bFirstTime = (m_bNickValid == false);
		SetName(sNick);
		m_bNickValid = true;

		if (IsRoleAuthority() == true)
		{
			MsgSendClientPlayerNick(bChangeRequest);	//send to client

			//call this only for first name change
			if(bFirstTime == true)
			{
				if (GameMode.cSingleton != null)
					GameMode.cSingleton.EventPlayerJoined(this);
			}
		}

		if (GetNetIsOwner() == true)
		{
			if (bChangeRequest == true)
				NetPlayerSettings.Refresh(GetNick()); //store the new nick in the settings
		}
	}



	public void InitOnModule(Module cModule)
	{
		// The cast throws ClassCastException if the module is not a SpeedwayModuleNet.
		m_Module = (SpeedwayModuleNet) cModule;
	}

	public void OnDestroy()
	{
		Session.PlayerDestroyed(this);
		DestroyBeingsImmediately(); //release all beings
	}

	/**
	 * Acts only when the team differs and the game mode is team based. It switches the local view
	 * to spectator, then either lets the game mode decide on the authority or sends message 62 to
	 * the server.
	 */
	public void SetRequestedTeamId(int nRequestedTeamId)
	{
		if ((nRequestedTeamId != m_nTeamId) && (GameMode.cSingleton instanceof GameModeTeam))
		{
			if (m_Module != null)
				m_Module.ActivateSpectatorView();
			//server
			if (IsRoleAuthority() == true)
				GameMode.cSingleton.PlayerWantsToChangeTeam(this,nRequestedTeamId);
			else
				MsgSendServerRequestChangeTeam(nRequestedTeamId);//client asks the server
		}
	}

	/**
	 * Kills a living being and clears m_bSpawnedInRound, and always resets the points to 0.
	 */
	public void ChangeTeam()
	{
		if (IsBeingAlive() == true)
		{
			ForceBeingDie();
			m_bSpawnedInRound = false;
		}

		m_fPoints = 0;
	}

	/**
	 * The authority spawns at once; any other role forwards the same arguments to the server as
	 * message 63.
	 */
	public void SpawnBeing(String sBeingClass, int nTeamId, int nSpawnPoint) //used for host and client
	{
		if (GetRole() == 4)
		{
			SpawnBeingDo(sBeingClass, nTeamId, nSpawnPoint);
		}
		else
		{
			MsgSendServerRequestSpawnBeing(sBeingClass, nTeamId, nSpawnPoint);
		}
	}
	
	  public boolean bMultiBeings = false;
	  /**
	   * Only the authority spawns here. SpawnBeingDo resets bMultiBeings after spawning; on other
	   * roles the flag stays set and nothing is spawned.
	   */
	  public void SpawnMutliBeing() {
	    bMultiBeings = true;
	    if (GetRole() == 4) {
	      SpawnBeing(m_sCharacterType, m_nTeamId, m_nSpawnPoint);
	    }
	  }

	public void SpawnBeingDo(String sCharacterType, int nTeamId, int nSpawnPoint) //only for host
	{
	// Without the multi flag, an existing being blocks a second spawn. ScheduleBeingDestroy and
	// DestroyBeingsImmediately clear m_Being so a respawn can pass.
	if(m_Being != null) {if( !bMultiBeings) return;}

		m_bSpawnedInRound = true;
		m_sCharacterType = sCharacterType;
		m_nTeamId = nTeamId;
		m_nSpawnPoint = nSpawnPoint;

		Being cBeing = m_Module.m_GameMode.SpawnPlayerBeing(this);

	// In multi mode the extra being is not stored in m_Being, so IsBeingAlive, Kill and release
	// through m_Being only reach the main being.
	if(bMultiBeings == false) 
	  m_Being = cBeing;
  else{
		cBeing.m_bForceNotOwner = true; //extra beings are never owned by this player
  }

		// Each new being, main or extra, starts immortal for m_fImmortalTimeOnSpawn (2 s).
		cBeing.SetImmortal(m_fImmortalTimeOnSpawn); //to start immortal
		bMultiBeings = false;

	}

	float m_fImmortalTimeOnSpawn = 2.0f; //immortal time after spawning, in seconds

	Being m_BeingToDestroy = null;
	/**
	 * Moves the being into the pending slot and clears m_Being at once, so IsBeingAlive turns
	 * false and a new spawn is allowed. The body is released after the game mode's dead-body
	 * destroy time.
	 */
	public void ScheduleBeingDestroy()
	{
		m_BeingToDestroy = m_Being;
			m_Being = null;
		CallMethodIn("DestroyScheduledBeing", m_Module.m_GameMode.GetBeingDeadBodyDestroyTime());
	}
	public void DestroyScheduledBeing()
	{
		if (m_BeingToDestroy != null)
		{
			m_Module.m_GameMode.m_ObjectsManager.ReleaseBeing(m_BeingToDestroy);
			m_BeingToDestroy = null;
		}
	}

	/**
	 * Releases both the pending and the current being. The references are dropped even when the
	 * objects manager is gone, in which case nothing is released.
	 */
	public void DestroyBeingsImmediately()
	{
		if (m_BeingToDestroy != null)
		{
			//the module or game mode may already be gone
			if ((m_Module != null) && 
				(m_Module.m_GameMode != null) && 
				(m_Module.m_GameMode.m_ObjectsManager != null))
			{
				m_Module.m_GameMode.m_ObjectsManager.ReleaseBeing(m_BeingToDestroy);
			}
			m_BeingToDestroy = null;
		}

		if (m_Being != null)
		{
			//the module or game mode may already be gone
			if ((m_Module != null) && 
				(m_Module.m_GameMode != null) && 
				(m_Module.m_GameMode.m_ObjectsManager != null))
			{
					m_Module.m_GameMode.m_ObjectsManager.ReleaseBeing(m_Being);
			}
			m_Being = null;
		}
	}

	public static boolean IsReplicated()
	{
		return true;
	}

	//////////////////////MESSAGES ONLY FOR NETSTATE/////////////////////////////////
	void MsgSendServerPlayerProfile(String sNick)
	{
		if (GetRole() == 4) return;

		MessageNew(60);
		MessagePackString(sNick);
		MessageSend();
	}

	/**
	 * Unpacks and ends the message before any check, so a rejected message is still consumed. Only
	 * a role of 4 or higher applies it, and only when the sender owns this player. The nick is
	 * verified through Session, then SetNick rebroadcasts it.
	 */
	void MsgRecvServerPlayerProfile() //only for server
	{
		int nSenderId = MessageGetSenderId();
		String sPlayerNick = MessageUnPackString();
		MessageEnd();

		if (GetRole() < 4) return;

		if (nSenderId != GetNetOwnerID()) return;

		//update profile
		NetPlayerProfile cProfile = new NetPlayerProfile();
		cProfile.SetPlayerNick(sPlayerNick);

		VerifyPlayerProfile(cProfile); //check nick 

		SetNick(cProfile.GetPlayerNick());
	}

	/**
	 * Replaces the profile nick with whatever Session.VerifyPlayerNick returns.
	 */
	void VerifyPlayerProfile(NetPlayerProfile cProfile)
	{
		//check the nick that it is valid
		String sVerifiedNick = Session.VerifyPlayerNick(cProfile.GetPlayerNick(), this); 
		cProfile.SetPlayerNick(sVerifiedNick);
	}



	public void MsgSendClientPlayerNick(boolean bChangeRequest) { MsgSendClientPlayerNick(-1, bChangeRequest); }
	/**
	 * Message 61 layout: change flag, validity flag, nick, in the order MsgRecvClientPlayerNick
	 * reads them. A host id of -1 sends the message generally; any other id targets that host
	 * only.
	 */
	public void MsgSendClientPlayerNick(int nHostId, boolean bChangeRequest)
	{
		if (GetRole() != 4) return;

		MessageNew(61);
		MessagePackBoolean(bChangeRequest);
		MessagePackBoolean(IsNickValid());
		MessagePackString(GetNick()); //GetNick returns the unnamed nick if m_bNickValid == false
		if(nHostId != -1)
    {
			MessageSendHost(nHostId); //send
    }
  else
  {
      MessageSend();
    }
	}

	public void MsgRecvClientPlayerNick() //only for client
	{
		if (GetRole() == 4)
    {
			MessageCancel();
			return;
		}

		boolean bChangeRequest = MessageUnPackBoolean();
		boolean bValid = MessageUnPackBoolean(); //is the nick valid
		String sName = MessageUnPackString();
		MessageEnd();

		SetNick(sName, bChangeRequest);
		// SetNick always sets the flag true, so it is restored from the sender. A placeholder nick
		// arrives with false, and CheckNick keeps polling.
		m_bNickValid = bValid;
	}




	public void MsgSendClientRequestNick(int nHostId)
	{
		if (GetRole() != 4) return;

		// Message 65 asks the owning client to resend its profile nick.
		MessageNew(65);
		if(nHostId != -1) MessageSendHost(nHostId); //send
		else MessageSend();
	}

	/**
	 * The authority cancels this message. A client answers with message 60 only if it already
	 * holds a valid nick.
	 */
	public void MsgRecvClientRequestNick()
	{
		if (GetRole() == 4)
		{
			MessageCancel();
			return;
		}
		MessageEnd();

		if (m_bNickValid == true)
			MsgSendServerPlayerProfile(GetNick());
	}






	public void MsgSendServerRequestChangeTeam(int nRequestedTeamId)
	{
		if (IsRoleAuthority()) return;

		MessageNew(62);
			MessagePackInt(nRequestedTeamId);
		MessageSend();
	}

	/**
	 * The payload is read before the authority check so the message is always consumed.
	 */
	public void MsgRecvServerRequestChangeTeam()
	{
		int nRequestedTeamId = MessageUnPackInt();
		MessageEnd();

		//server case
		if (!IsRoleAuthority()) return;

		GameMode.cSingleton.PlayerWantsToChangeTeam(this, nRequestedTeamId);
	}





	public void MsgSendServerRequestSpawnBeing(String sBeingClass, int nTeamId, int nSpawnPoint)
  {
    if (GetRole() == 4) return;

    // The field order must match the unpack order in MsgRecvServerRequestSpawnBeing.
    MessageNew(63);
      MessagePackString(sBeingClass);
      MessagePackInt(nTeamId);
      MessagePackInt(nSpawnPoint);
    MessageSend();
  }

  public void MsgRecvServerRequestSpawnBeing()
  {
    if (GetRole() != 4)
    {
      MessageCancel();
      return;
    }

    String sBeingClass = MessageUnPackString();
    int nTeamId = MessageUnPackInt();
    int nSpawnPoint = MessageUnPackInt();
    MessageEnd();

    // The spawn uses the class, team and point from the request, not the values stored on the
    // authority.
    SpawnBeingDo(sBeingClass, nTeamId, nSpawnPoint);
  }


  void MsgSendServerRequestPlayerNick()
  {
    if (GetRole() == 4) return;

    MessageNew(64); //asks the server for this player's nick
    MessageSend();
  }

  /**
   * Only a role of 4 or higher replies, and the reply goes only to the sender's host id.
   */
  void MsgRecvServerRequestPlayerNick()
  {
    int nHostId = MessageGetSenderId();
    MessageEnd();

    if (GetRole() < 4) return;

    MsgSendClientPlayerNick(nHostId, false);
  }




  /**
   * Ids 60 to 65 map one to one to the MsgRecv* handlers; any other id is cancelled.
   */
  public void OnMessage()
  {
    int nMessageId = MessageGetId();
    switch (nMessageId)
    {
      case 60:
        MsgRecvServerPlayerProfile();
        break;

      case 61:
        MsgRecvClientPlayerNick();
        break;

      case 62:
        MsgRecvServerRequestChangeTeam();
        break;

      case 63:
        MsgRecvServerRequestSpawnBeing();
        break;

      case 64:
        MsgRecvServerRequestPlayerNick();
        break;
      case 65:
        MsgRecvClientRequestNick();
        break;

      default:
        MessageCancel();
    }
  }

	public void UpdateBusyState()
	{
		// Needs m_Module to be set, as InitOnModule in OnCreate does.
		m_bBusy = m_bChatting || m_bShowingChooseTeamMenu || (m_Module.m_bLevelBreak == true);
	}

	/**
	 * Runs only on the owner. The first call stores the current time, so the first latency sample
	 * is taken once more than 1.5 s have passed, and later ones at the same spacing.
	 */
	public void OnReplicatePrepare()
	{
		if (GetNetIsOwner() == true)
			UpdateBusyState();
		
		if (GetNetIsOwner() == true)
		{
			float fNow = GetTime();
			if (m_fLastLatencyUpdate == 0)
				m_fLastLatencyUpdate = fNow;

			if (fNow - m_fLastLatencyUpdate > m_fLatencyUpdateInterval)
			{
				m_fLastLatencyUpdate = fNow;
			
				m_fLatencyToServer = GetAvgLatency();//replicate it
			}
		}
	}

	float m_fLatencyUpdateInterval = 1.5f; //seconds between latency updates
	float m_fLastLatencyUpdate = 0; //equal to 0 at first

	float[] m_aLatencies = null; //ring buffer of the last latencies
	int m_nLastLatency = 0;
	/**
	 * Writes the new sample into a 10-slot ring and averages the nonzero slots. For example,
	 * samples 30, 40 and 50 with seven empty slots give 120 / 3 = 40. When every slot is zero it
	 * returns 0.
	 */
	float GetAvgLatency()
	{
		if (m_aLatencies == null)
		{
			m_aLatencies = new float[10];
			m_nLastLatency = 0;
		}

		float fLatency = GetLatency();
		m_aLatencies[m_nLastLatency] = fLatency;
		m_nLastLatency++;
		if (m_nLastLatency >= m_aLatencies.length) m_nLastLatency = 0;

		fLatency = 0;
		int nLatencies = 0;
		for (int i=0;i<m_aLatencies.length;i++)
		{
			if (m_aLatencies[i] != 0) //leave out the 0s until the whole list gets filled
			{
				fLatency += m_aLatencies[i];
				nLatencies++;
			}
		}

		return nLatencies > 0 ? fLatency / nLatencies : 0;
	}


	float	m_fPrevKillTime = 0.0f; //last seen kill time, to detect a kill on clients

	static final int _STATUS_SPECTATOR = -1;
	static final int _STATUS_DEAD = 0;
	static final int _STATUS_ALIVE = 1;

	/**
	 * A changed replicated kill time runs the kill handling once per change, then stores the new
	 * time.
	 */
	public void ClientCheckStateChanges()
	{
		if (m_fKillTime != m_fPrevKillTime)
		{
			BeingKilled();
			m_fPrevKillTime = m_fKillTime;
		}
	}

	public boolean CanRespawn() //local, performed to know whether can send the spawn request
	{
		return m_Module.m_GameMode.CanPlayerSpawn(this);
	}

	/**
	 * Example: respawn time 5, killed at 10, now 12 gives 5 - 2 = 3. A respawn time of -1, or a
	 * wait already passed, gives 0.
	 */
	public float GetTimeToRespawn()
	{
		if (m_fKillTime == 0) //if is not dead, then it needs no respawn time, return 0
			return 0;
		else //if is dead, then must calculate when will be able to spawn
		{
			float fResult = 0.0f;
			float fRespawnTime = GetGameMode().GetRespawnTime(this);
			if (fRespawnTime != -1)
				fResult = fRespawnTime - (GetTime() - m_fKillTime);

			if (fResult < 0)
				fResult = 0;

			return fResult;
		}
	}

	public boolean IsBeingAlive() //being was spawned and isn't dead
	{
		if (m_Being != null)
			return !(m_Being.IsDead());
		else
			return false;
	}

	public void ForceBeingDie()
	{
		if (m_Being != null)
			m_Being.Die();
	}

	public boolean IsInactive()
	{
		if (m_nState != _STATE_FIGHT)
			return true;
		return false;
	}

	public void SetState(int nNewState) //single access point to the replicated state
	{
		m_nState = nNewState;
	}

	public int GetState()
	{
		return m_nState;
	}

	boolean IsBeingClassValid()
	{
		if ((m_sCharacterType == null) || m_sCharacterType.equals(""))
			return false;

		return true;
	}

	/**
	 * Checks come first, so a failed respawn leaves the state unchanged. Otherwise it enters
	 * _STATE_FIGHT, aligns the character type with the team, then spawns, or sends a request when
	 * not on the authority.
	 */
	public boolean Respawn() //owner respawns request
	{
		if (CanRespawn() == false)
			return false;

		if (IsBeingClassValid() == false)
			return false;

		SetState(_STATE_FIGHT);
		
		CheckCharacterTypeTeam();

		SpawnBeing(m_sCharacterType, m_nTeamId, m_nSpawnPoint);

		return true;
	}

	/**
	 * Swaps the team prefix of the type: on blue, "NetRedX" becomes "NetBlueX", and on red the
	 * reverse. Types with neither prefix, or _NONE, stay unchanged.
	 */
	public void CheckCharacterTypeTeam()
	{
		if (m_nTeamId == EnumTeam._NONE)
			return;

		if (m_nTeamId == EnumTeam._BLUE)
		{
			if (m_sCharacterType.startsWith("NetRed"))
				m_sCharacterType = "NetBlue" + m_sCharacterType.substring("NetRed".length());
		}
		else if (m_nTeamId == EnumTeam._RED)
		{
			if (m_sCharacterType.startsWith("NetBlue"))
				m_sCharacterType = "NetRed" + m_sCharacterType.substring("NetBlue".length());
		}
	}


	public void StartGame()
	{
	}

	/**
	 * Only the authority stamps the kill time and schedules the body release. Every role drops to
	 * _STATE_HOLD.
	 */
	public void BeingKilled()
	{
		super.BeingKilled();

		if(GetRole() == 4)
		{
			m_fKillTime = GetTime(); //network replicable
			ScheduleBeingDestroy();
		}
		SetState(NetPlayer._STATE_HOLD);
	}

	/**
	 * The authority releases beings at once instead of waiting for the dead-body delay. Only the
	 * owner sets the state, since it is replicated from the owner.
	 */
	public void ClearEndRound() //hold = dead
	{
		if(GetRole() == 4)
		{
			DestroyBeingsImmediately();
		}

		if (GetNetIsOwner() == true) //from state fight to state hold
			SetState(NetPlayer._STATE_HOLD);
	}

	/**
	 * Example: place 3 for a dead player gives "3. Name (Dead)", with the localized state word.
	 */
	String GetNameWithStateInfoAndPlace(int nPlace)
	{
		return String.valueOf(nPlace) + ". " + GetNameWithStateInfo();
	}
	/**
	 * Dead needs both inactive and killed this round; an inactive player who was never killed is
	 * shown as inactive.
	 */
	String GetNameWithStateInfo()
	{
		boolean bInactive = IsInactive();
		boolean bKilled = (bInactive == true) && (IsKilledInRound() == true);

		if (bKilled == true)
			return GetName() + " (" + Text.Get("&PlayerState_Dead&") + ")";
		else if (bInactive == true) //just inactive
			return GetName() + " (" + Text.Get("&PlayerState_Inactive&") + ")";
		else
			return GetName();
	}

	/**
	 * The parent Clear runs on every role. The round flags, kill time and beings are reset, and
	 * Clear() is called, only on the authority.
	 */
	public void ClearNewRound()
	{
		super.Clear();//first, call the parent.Clear implementation

		if(GetRole() == 4)
		{
			DestroyBeingsImmediately();
			m_fKillTime = 0;

			m_bSpawnedInRound = false;
			m_bKilledInRound = false;

			Clear();
		}
	}

	GameMode GetGameMode()
	{
		return GameMode.cSingleton;
	}

	/**
	 * Returns only _STATUS_ALIVE or _STATUS_DEAD; a player without a being counts as dead, not
	 * spectator.
	 */
	int GetStatus()
	{
		if (m_Being == null)
			return _STATUS_DEAD;
		if (m_Being.m_nLifeState == 0) //life state 0 is alive
			return _STATUS_ALIVE;
		return _STATUS_DEAD;
	}

	/**
	 * Counts as a match when there is no being or the being has no team yet.
	 */
	public boolean DoesBeingTeamMatch()
	{
		if(m_Being == null) //spectator
			return true;

		if (m_Being.m_Team == null) //no team assigned yet
			return true;

		if (m_Being.m_Team.m_nTeamId == m_nTeamId)
			return true;

		return false;
	}

	/**
	 * Kills through damage, unlike ForceBeingDie, which calls Die directly.
	 */
	public void Kill()
	{
		if (m_Being != null)
			m_Being.TakeDamageToKill();
	}

	/**
	 * Changes the team locally and kills the current being; the next Respawn adjusts the character
	 * type to the new team.
	 */
	public void TeamRed()
	{
		m_nTeamId = EnumTeam._RED;
		Kill();
	}

	public void TeamBlue()
	{
		m_nTeamId = EnumTeam._BLUE;
		Kill();
	}
	public void TeamNone()
	{
		m_nTeamId = EnumTeam._NONE;
		Kill();
	}

	public void GameDeactivatedToMenu()
	{
		// Forwarded only when the being is a PlayerBeing.
		if (m_Being instanceof PlayerBeing)
			m_Being.GameDeactivatedToMenu();
	}
	public void GameActivatedFromMenu()
	{
		if (m_Being instanceof PlayerBeing)
			m_Being.GameActivatedFromMenu();
	}

	/**
	 * Examples: 1234 gives ">999", -1 gives "-", 87.6 gives "87", truncated rather than rounded.
	 */
	public String GetPlayerLatency()
	{
		if (m_fLatencyToServer > 999) //not very likely to happen
			return ">999";

		if (m_fLatencyToServer < 0)
			return "-";

		return String.valueOf((int)m_fLatencyToServer);
	}
	
	
	  private UITexture m_cClassTexture = null; // The texture for the class of this being
	  private int   m_nLastCharacterId = 0; // The lastly used CharacterId
	  
	  /**
	   * Looks up the texture again only when the character id changes. With the starting id of 0,
	   * the cached texture stays null until a nonzero id appears.
	   */
	  public UITexture GetClassTexture() {
	    int nCharacterId = GetCharacterId();
	    if (m_nLastCharacterId != nCharacterId) {
	      m_cClassTexture = ENetClassId.GetUITextureFromId(nCharacterId);
	      m_nLastCharacterId = nCharacterId;
	     }
	    
	    return m_cClassTexture;
	  }

	  /**
	   * With a PlayerBeingNet, the id is recomputed from the being's own character id and stored
	   * in m_nCharacterId; otherwise the last stored id is returned.
	   */
	  public int GetCharacterId() {
	    if (m_Being instanceof PlayerBeingNet) {
        String sCharacterType = m_sCharacterType;
        sCharacterType = ((PlayerBeingNet)m_Being).m_Properties.m_sCharacterID;
        m_nCharacterId = ENetClassId.GetIdFromClassName(sCharacterType);
      }
	    return m_nCharacterId;
	  }
	

	private boolean m_bScheduledToKick = false;
	void SetScheduledToKick() { m_bScheduledToKick = true; }
	boolean IsScheduledToKick() { return m_bScheduledToKick; }
}
