/**
 * Runs a multiplayer match as a loop of pre-round, round and post-round phases held in m_nState.
 * HandleStateChanges polls the timing checks and moves the state forward; only a process whose
 * GetRole() is 4 writes the new state, and ClientCheckForStateChanges reacts once to each state
 * change it sees. Init saves the world to a file at frame end. After each round, EndRound
 * schedules a delayed clean-up of the actors created during the round, and on the server a
 * replication lock triggers reloading that save before the next pre-round. Each round start is
 * delayed, and during the delay the local player cannot move or shoot while the HUD counts down.
 */
class GameModeRounded extends GameMode {
  /**
   * Rounds left to play. RoundPostFinished decrements it after each post round, and reaching 0
   * finishes the game; -1 is never decremented.
   */
  public int nRoundsLimit = -1;
  static String nRoundsLimitInfo = "f:EDIT;e:EDIT;d:max round number, -1 -> no limit;c:GAMEMODE_ROUNDED;";
  public int nRoundsResultLimit = -1;
  static String nRoundsResultLimitInfo = "f:EDIT;e:EDIT;d:first player reaching this amount of rounds won will won whole game, -1 -> no limit;c:GAMEMODE_ROUNDED;";
  float fRoundPreInterval = 0.5f;
  static String fRoundPreIntervalInfo = "f:EDIT;e:EDIT;d:;c:GAMEMODE_ROUNDED;";
  /**
   * Round length in seconds, measured from the delayed start time. A value of -1 means IsRoundEnd
   * never ends the round by time.
   */
  public float fRoundInterval = -1.0f;
  static String fRoundIntervalInfo = "f:S_REPLICATE;f:EDIT;e:EDIT;d:;c:GAMEMODE_ROUNDED;";
  float fRoundPostInterval = 12.0f;
  static String fRoundPostIntervalInfo = "f:EDIT;e:EDIT;d:;c:GAMEMODE_ROUNDED;";

  public GameModeRounded() {
    m_nStatsMenuID = 29;
  }
  
  public void Init() {
    super.Init();
    
    // Deferred to frame end, so the saved state is the one the level has after this frame's
    // initialisation.
    CallOnFrameEnd("SaveWorldState");
  }

  public void ClearWorld() {
    super.ClearWorld();

    // Clears the winner so a winner from the previous round is not counted again by
    // EndRoundCalcResults.
    Module.ClearExpressionVarMan();
    
    SetRoundWinner(null);
  }

  public void OnReplicationLocked() {
    // The lock is taken in EndRoundDelayedLoadWorldState during the post round, so the world
    // reload only follows that lock and not a lock in any other state.
    if( m_nState==_GAME_ROUND_POST )
    {
      LogR("[GameModeRounded.OnReplicationLock]\n");
      CallOnFrameEnd("LoadWorldState");
    }
  }
  
  public void OnReplicationUnlocked() {
    LogR("[GameModeRounded.OnReplicationUnlock]\n");
  }

  // ***** *************** *****
  // ***** NET GAME HANDLE *****
  // ***** *************** *****
  String m_sWorldStateFileName = "NetState.sav";

  public static final byte _GAME_ROUND_PRE = 4;
  public static final byte _GAME_ROUND_INPROGRESS = 5;
  public static final byte _GAME_ROUND_POST = 6;

  void SaveWorldState() {
    // Nothing is saved while the game runs inside the editor, so LoadWorldState then finds no file
    // and returns early.
    if( Game.IsGameInEditorRunning() ) return;

    m_Module.DisableSaveGameTime();
    CrashLogInfo("[GameMode.SaveWorldState]\n");
    ProfileIntervalStart();
    try
    {
      ScriptWriter cWriter = null;
      String sSaveFile = SGController.GetSaveDir() + m_sWorldStateFileName;
      String sNameFile = sSaveFile + ".lev";
      cWriter = new ScriptWriter();
      cWriter.Open(sNameFile);
      // The inner try/finally closes the writer even if the level lookup throws. The full save
      // below runs only after the ".lev" file is written.
      try
      {
        // level file stores the save name of the current level
        LevelContent cLevel = LawmanGame.ms_cCurGameInitInfo.cLevels.GetCurrent();
        final String sBuffer = cLevel.sSaveName;
        cWriter.Write(sBuffer);
      }
      finally
      {
        cWriter.Close();
      }
      
      cWriter = null;

      GameObject.cSG.Save(sSaveFile, m_Module, null);
    }
    catch(Exception e)
    {
      // Any failure is logged and swallowed, so the profiling end line below is still written and
      // the caller never sees an exception.
      if( e!=null )
      {
        CrashLogError("[GameMode.SaveWorldState]" + e.getMessage() + "\n");
        e.printStackTrace();
      }
    }
    float fInterval = ProfileIntervalEnd();
    CrashLogInfo("[GameMode.SaveWorldState] end " + fInterval + "\n" );
  }
  
  public void LoadWorldState() {
    LogR("[GameModeRounded.LoadWorldState]\n");
    
    ProfileIntervalStart();
                  String sSaveFile = SGController.GetSaveDir() + m_sWorldStateFileName;
                  // Without a prior save, nothing is reloaded and the world stays as the round
                  // left it.
                  if( false==DoesFileExist(sSaveFile) )
                  {
                    CrashLogError("[GameMode.LoadWorldState] No file <"+sSaveFile+">\n");
                    return;
                  }
                  
                  // Loading can be slow, so the disconnect timeout is relaxed for 10 seconds to
                  // keep peers from timing out during the reload.
                  DisableDisconnectTimeout(10.0f);
              
                  if( m_Module instanceof SpeedwayModuleNet ) m_Module.OnPreReloadWorldState();
                  
                  // Effects are deleted both before and after the load, so that effects from the
                  // finished round and any effects spawned while loading are both removed.
                  FXDeleteAll();
                  
                  GameObject.cSG.PreLoad( sSaveFile, null );
                  GameObject.cSG.Load(sSaveFile, m_Module);
                  
                  FXDeleteAll();

                  // Runs the timers once against the freshly loaded state before normal updates
                  // resume.
                  TimersUpdate();
                  
                  if( m_Module instanceof SpeedwayModuleNet ) m_Module.OnPostReloadWorldState();
        
        float fInterval = ProfileIntervalEnd();
        LogR("[GameMode.LoadWorldState] end " + fInterval + "\n" );
  }
  
  public void HandleStateChanges() {
    // Each case polls a timer or end check and advances only when it reports true, so a call that
    // finds nothing finished changes nothing.
    switch (m_nState) {
    case 0:
      if( IsGamePreEnd() ) {
        LogR("[GameModeRounded] Pre round started!\n");
        StartPreRound();
      }
      break;
    case 2:
      // wait for timeout of postgame
      if( IsGamePostEnd() ) {
        LogR("[GameModeRounded] Finished game!\n");
        EndGame();
      }
      break;
    case _GAME_ROUND_PRE:
      // wait for timeout of preround
      if( IsRoundPreEnd() ) {
        LogR("[GameModeRounded] New round started!\n");
        StartRound();
      }
      break;
    case _GAME_ROUND_INPROGRESS:
      // wait for finishing round by time
      if( IsRoundEnd() ) {
        LogR("[GameModeRounded] Round finished, post round started!\n");
        EndRound();
      }
      break;
    case _GAME_ROUND_POST:
      // wait for timeout of post round
      if( IsRoundPostEnd() ) {
        LogR("[GameModeRounded] Post round finished!\n");
        RoundPostFinished();
      }
      break;
    }
  }   

  /**
   * Unlike HandleStateChanges, this acts only on the first call after m_nState changes, by
   * comparing it with m_nLastState.
   */
  void ClientCheckForStateChanges() {
    if( m_nState==-1 ) return;
    
    if( m_nState==m_nLastState ) return; // if it's same as last time, nothing was changed
    
    switch(m_nState)
    {
    case 2:
      LogR("[GameModeRounded] Finished game!\n");
      FinishGame();
      break;
    case _GAME_ROUND_PRE:
      LogR("[GameModeRounded] Pre round started!\n");
      // Coming straight from state 0, the world is not cleared.
      if( m_nLastState!=0 )
        ClearWorld();
      break;
    case _GAME_ROUND_INPROGRESS:
      LogR("[GameModeRounded] New round started!\n");
      StartRound();
      break;
    case _GAME_ROUND_POST:
      LogR("[GameModeRounded] Round finished, post round started!\n");
      EndRound();
      break;
    }

    m_nLastState = m_nState;
  }


  float m_fRoundPreStartTime = 0.0f;
  /**
   * The first call stamps the start time, and later calls measure from it. Returning true resets
   * the stamp to 0 so the next pre-round starts its own timing. For example, with the default 0.5,
   * a first call at 10.0 makes the check true on the first call after 10.5.
   */
  public boolean IsRoundPreEnd() {
    float fNow = GetTime();
    
    if( m_fRoundPreStartTime==0.0f ) {
      m_fRoundPreStartTime = fNow;
    }
    
    float fDelta = fNow - m_fRoundPreStartTime;
    
    float fPreRoundTime = fRoundPreInterval; 
    if( fDelta > fPreRoundTime)
    {
      m_fRoundPreStartTime = 0.0f;
      return( true );
    }
    
    return( false );
  }

  float m_fRoundPostStartTime = 0.0f;
  /**
   * Same stamping scheme as IsRoundPreEnd, using fRoundPostInterval (12 seconds by default).
   */
  public boolean IsRoundPostEnd() {
    float fNow = GetTime();
    
    if( m_fRoundPostStartTime==0.0f ) {
      m_fRoundPostStartTime = fNow;
    }
    
    float fDelta = fNow - m_fRoundPostStartTime;
    
    float fPostRoundTime = fRoundPostInterval; 
    if( fDelta > fPostRoundTime)
    {
      m_fRoundPostStartTime = 0.0f;
      return( true );
    }
    
    return( false );
  }

  float m_fRoundStartTime = 0.0f;
  static String m_fRoundStartTimeInfo = "f:S_REPLICATE;";

  boolean m_bRoundEndByTime = false;
  
  /**
   * The first call sets the start time in the future by GetDelayOfRoundStart(). With the default
   * 4.1 and fRoundInterval 60, a first call at 100.0 sets the start to 104.1, and the round ends
   * on the first call after 164.1. A value of 0 in m_fRoundStartTime means the start is not yet
   * set.
   */
  public boolean IsRoundEnd() {
    float fNow = GetTime();
    
    if( m_fRoundStartTime==0.0f ) {
      m_fRoundStartTime = fNow + GetDelayOfRoundStart();
    }
    
    // The start time is still set before this exit, so IsNoMovePeriod and the HUD countdown work
    // even when rounds have no time limit.
    if( fRoundInterval==-1.0f ) return( false );
    
    float fDelta = fNow - m_fRoundStartTime;
    
    float fRoundTime = fRoundInterval; 
    if( fDelta > fRoundTime)
    {
      m_bRoundEndByTime = true;
      m_fRoundStartTime = 0.0f;
      return( true );
    }
    
    return( false );
  }
  
  boolean IsGameEnd() {
    return( false );
  }
  
  public boolean IsGameInProgress() {
    // True for states 1, 4, 5 and 6 (pre-round, round and post-round).
    if( m_nState != 1
        && m_nState != _GAME_ROUND_PRE 
        && m_nState != _GAME_ROUND_INPROGRESS 
        && m_nState != _GAME_ROUND_POST )
      return( false );
    return( true );
  }
  
  public boolean IsRoundInProgress() {
    if( m_nState == _GAME_ROUND_INPROGRESS )  return( true );
    else                                      return( false );
  }
  
  public boolean IsRoundPostInProgress() {
    if( m_nState == _GAME_ROUND_POST )  return( true );
    else                                return( false );
  }
  
  boolean CanPlayerSpawn(NetPlayer player) {
    // can spawn once the respawn delay has passed
    if( IsRoundInProgress() )
      if( player.GetTimeToRespawn() <= 0.0f )
        return( true );
    return( false );
  }

  public void StartPreRound() {
    // coming from post round, clear world
    if( m_nState == _GAME_ROUND_POST ) {
      ClearWorld();
    }
    
    if( GetRole() == 4 ) {
      m_nState = _GAME_ROUND_PRE;
    }
    
    // local clean up and init
    m_fRoundPreStartTime = 0.0f;
    m_fRoundStartTime = 0.0f;
    m_fRoundPostStartTime = 0.0f;
    
    StartPreRoundVis();
  }
  
  public void StartRound() {
    // only on server process, can switch state manually
    if( GetRole() == 4 ) { 
      m_nState = _GAME_ROUND_INPROGRESS;
      
      // player init for new round
      ClearPlayersNewRound();
    }
    
    StartRoundVis();

    // The low frequency reverts after m_fTimeToRestoreLowReplFreq, 0.1 s before the delayed call
    // below re-enables movement, because both use the same base value.
    if( IsServer() ) {
      SetLowReplicationFreq();
    }  
    
    ZeroInputTime();
    
    CallMethodIn("EnableLocalPlayerMoveAndShooting", GetDelayOfRoundStart());
  }
  
  /**
   * The default is 4.0 + 0.1 = 4.1 seconds.
   */
  float GetDelayOfRoundStart() {
    return m_fTimeToRestoreLowReplFreq + 0.1f;
  }
  
  boolean m_bLocalPlayerBlockMove = false;
  /**
   * Edge-triggered: move and shoot are switched only when the blocked state flips, not on every
   * call. Outside a running round the flag is only reset, and nothing is re-enabled.
   */
  public void CheckNoMovePeriod(NetPlayer cLocalPlayer) {
    if( cLocalPlayer==null ) return;
    Being being = cLocalPlayer.m_Being;
    if( (being instanceof PlayerBeingNet)==false ) return;
    
    if( IsRoundInProgress() ) {
      
      if( IsNoMovePeriod() ) {
        if( m_bLocalPlayerBlockMove==false ) {
          ((PlayerBeingNet) being).EnablePlayerMove(false);
          ((PlayerBeingNet) being).SetShootingEnabled(false);
        }
        m_bLocalPlayerBlockMove = true;
      } else {
        if( m_bLocalPlayerBlockMove ) {
          ((PlayerBeingNet) being).EnablePlayerMove(true);
          ((PlayerBeingNet) being).SetShootingEnabled(true);
        }
        m_bLocalPlayerBlockMove = false;
      }
      
    } else {
      m_bLocalPlayerBlockMove = false;
    }
  }

  /**
   * True only while a start time is set and still lies in the future.
   */
  boolean IsNoMovePeriod() {
    float fNow = GetTime();
    float fDelta;
    fDelta = m_fRoundStartTime - fNow;
    if( m_fRoundStartTime==0.0f || fDelta<=0.0f )  return( false );
    else                                           return( true );
  }
  
  public void EnableLocalPlayerMoveAndShooting() {
    if( Session.sm_LocalPlayer==null ) return;
    if( Session.sm_LocalPlayer.m_Being instanceof PlayerBeingNet )
    {
      ((PlayerBeingNet) Session.sm_LocalPlayer.m_Being).EnablePlayerMove(true);
      ((PlayerBeingNet) Session.sm_LocalPlayer.m_Being).SetShootingEnabled(true);
    }    
  }
  
  float m_fTimeToRestoreLowReplFreq = 4.0f;
  float m_fLowReplicationRecvFreq = 50.0f;
  float m_fLowReplicationSendFreq = 2.0f;
  /**
   * Sends at 2 and receives at 50 by default, then schedules the return to the normal rates after
   * 4 seconds.
   */
  public void SetLowReplicationFreq() {
    if( m_Module==null ) return;
    m_Module.SetReplicationFreq( m_fLowReplicationSendFreq, m_fLowReplicationRecvFreq );
    CallMethodIn("DisableLowReplicationFreq", m_fTimeToRestoreLowReplFreq);
  }
  
  public void DisableLowReplicationFreq() {
    if( m_Module==null ) return;
    m_Module.SetReplicationFreq( m_fNormalReplicationSendFreq, m_fNormalReplicationRecvFreq );
  }
  
  public NetCompetitor m_cWinner = null;
  static String m_cWinnerInfo = "f:S_REPLICATE;";

  public void SetRoundWinner(NetCompetitor cWinner) {
    m_cWinner = cWinner;
  }

  float m_fRoundEndDeleteDelay = 2.0f;
  float m_fRoundEndLoadWorldDelay = 1.0f;

  /**
   * Starts the end-of-round chain. After 2 s, EndRoundDelayedDelete clears players and actors. One
   * second later the server locks replication, and OnReplicationLocked then reloads the saved
   * world at frame end. Unlocking follows 2 s after the lock.
   */
  public void EndRound() {
    // only on server process, can switch state manually
    if( GetRole() == 4 )
      m_nState = _GAME_ROUND_POST;

    EndRoundCalcResults();

    EndRoundVis();
    
    CallMethodIn("EndRoundDelayedDelete", m_fRoundEndDeleteDelay);
  }
  
  public void EndRoundDelayedDelete() {
    ClearGameModeEndRound();
    ClearPlayersEndRound();
    ClearActors();

    if( IsServer() ) {
      CallMethodIn("EndRoundDelayedLoadWorldState", m_fRoundEndLoadWorldDelay);
    }
  }

  float m_fDelayedReplicationUnlock = 2.0f;
  public void EndRoundDelayedLoadWorldState() {
    if( IsServer()==false ) return; // server only

    // Locking is what triggers OnReplicationLocked and, in the post round, the world reload.
    ReplicationLock();
    
    CallMethodIn("ReplicationUnlock", m_fDelayedReplicationUnlock);
  }
  
  public void EndRoundCalcResults() {
    if( IsServer()==false ) return; // server only

    // No winner set means no round is credited, for example after ClearWorld.
    if( m_cWinner != null ) {
      m_cWinner.m_nRoundsWon++;
    }
  }
  
  /**
   * Clears first and then starts the pre-round. StartPreRound resets the timers, so the new
   * pre-round is timed from its next poll.
   */
  public void RestartRound() {
    ClearGameModeNewRound();
    ClearPlayersNewRound();
    ClearActors();

    StartPreRound();

    // cosmetic
    RestartRoundVis();
  }

  public void ClearPlayersEndRound()
  {
    for( int i=0; i<Session.sm_Players.size(); i++ )
    {
      NetPlayer cPlayer = (NetPlayer)Session.sm_Players.elementAt(i);
      cPlayer.ClearEndRound();
    }
  }
  public void ClearGameModeEndRound()
  {
    m_bRoundEndByTime = false;
  }
  
  public void ClearPlayersNewRound() {
    m_bRoundEndByTime = false;
    for( int i=0; i<Session.sm_Players.size(); i++ )
    {
      NetPlayer cPlayer = (NetPlayer)Session.sm_Players.elementAt(i);
      cPlayer.ClearNewRound();
    }
  }
  public void ClearGameModeNewRound() {
    // nothing here
  }
  
  boolean IsRoundResultLimitReached() {
    return( false );
  }
    
  public void RoundPostFinished() {
    // Only a process with GetRole() 4 decides whether the game continues.
    if( GetRole() != 4 ) return;
    
    // For example, a limit of 3 becomes 2, 1 and then 0 over three rounds, and the game finishes
    // after the third.
    if( nRoundsLimit != -1 ) nRoundsLimit--;
    if( nRoundsLimit == 0 || IsRoundResultLimitReached() )
      FinishGame();
    else
      StartPreRound();
  }

  // methods controlling visual effects like start game/round/particle/etc ...
  public void StartGameVis() {
    ShowNetMessage( new NetMsgGameStarted() );
  }
  public void EndGameVis() {
    m_Module.AddConsoleText( "End game!" );
    m_Module.HideInGameMenu();
  }
  
  public void StartPreRoundVis() {
    m_Module.AddConsoleText( "Start pre round!" );
    m_Module.HideInGameMenu();
  }
  public void StartRoundVis() {
    ShowNetMessage( new NetMsgRoundStarted() );
  }
  public void EndRoundVis()
  {
    ShowNetMessage( new NetMsgRoundFinished() );
    
    // The in-game menu is shown at round end only if the local player is not in state 1.
    if( Session.sm_LocalPlayer.m_nState != 1 ) 
      m_Module.ShowInGameMenu( 31, true );
  }
  public void RestartRoundVis() {
    m_Module.AddConsoleText( "Restart round!" );
  }
// clear items after round end

  // actors created during the round, deleted from the level when the round ends
  java.util.Vector m_ActorsCreatedInRound = new java.util.Vector(100);
  public void ActorCreated(Actor cActor)
  {
    // Only actors created while a round runs are recorded, so ClearActors removes round leftovers
    // and not level actors.
    if( IsRoundInProgress() )
      m_ActorsCreatedInRound.addElement( (Object)cActor );
  }
  public void ActorDestroyed(Actor cActor)
  {
    m_ActorsCreatedInRound.removeElement( (Object)cActor );
  }
  public void ClearActors()
  {
    // Runs only where GetRole() is 4. Elsewhere the list is left as it is.
    if( GetRole()!=4 ) return; // server only
    int nSize = m_ActorsCreatedInRound.size();
    // Pops from the front until the list is empty. The size is re-read after each delete, so the
    // loop ends on whatever the vector holds at that point.
    while( nSize!=0 )
    {
      Actor cToRemove = (Actor)m_ActorsCreatedInRound.firstElement();
      m_ActorsCreatedInRound.remove(0);
      // Beings are dropped from the list without being deleted. Every other actor is deleted from
      // the level.
      if( cToRemove instanceof Being )
      {
        
      }
      else
        cToRemove.delete();
      
      nSize = m_ActorsCreatedInRound.size();
    }
    m_ActorsCreatedInRound.clear();
    
    m_ObjectsManager.ClearAfterRound();
  }  
  
  // ***** ******************************** *****
  // ***** INFO ABOUT LOCAL PLAYER IN ROUND *****
  // ***** ******************************** *****
  
  // shows or hides in-game menus when the local player's state changes
  public void CheckLocalPlayer(NetPlayer cLocalPlayer) {
    // Movement blocking is checked on every call, even in states where the menu logic below is
    // skipped.
    CheckNoMovePeriod( cLocalPlayer );
    
    int nState = cLocalPlayer.GetState();
    // The last state is not updated during a post round, so a change made then is acted on once
    // the post round ends.
    if( IsGameInProgress() && !IsRoundPostInProgress() ) {
      // Each branch fires only on entering state 5 or 4, not while the player stays there.
      if( m_nLastLocalPlayerState!=5 && nState == 5 ) {
        // player spawned, hide the menu
        m_Module.HideInGameMenu();
        // Stores 4 or 5, the value read before SetState, so the SetState(3) below does not
        // retrigger this branch on the next call.
        m_nLastLocalPlayerState = nState;
        return;
      }
      
      if( m_nLastLocalPlayerState!=4 && nState == 4 ) {
        // player waits to spawn, show the spawn menu
        cLocalPlayer.SetState(3);
        m_Module.ShowInGameMenu( GetSpawnMenuID(), true );
        m_nLastLocalPlayerState = nState;
        return;
      }
      
      m_nLastLocalPlayerState = nState;
    }
  }
  
  
  
  // ***** FOR GUI *******
  boolean CanShowStatistics()
  {
    // True for every state up to 5, so statistics are hidden only in the post round (6).
    if( m_nState <= _GAME_ROUND_INPROGRESS ) return( true );
    return( false );
  }
  
  boolean CanUpdateHudNet()
  {
    if( IsRoundInProgress() && IsConnectedToServer() ) return( true );
    return( false );
  }

  void UpdateHudNetInfo( HUDNetGameMode cHud)
  {
    if( cHud==null ) return;
    
    float fNow = GetTime();
    
    float fDelta0 = m_fRoundStartTime - fNow;
    
    // wait time counter
    if( m_fRoundStartTime==0.0f || fDelta0<=0.0f )
    {
      cHud.ShowInfo( null );
    }
    else
    {
      // Rounds to the nearest second. For example, 3.6 s left gives (int)(4.1) = 4.
      int nDelta = (int)(fDelta0 + 0.5f);
      cHud.ShowInfo( "&PleaseWait& " + nDelta );
    }
  }
}
