/**
 * Runs a single-player mission: it records whether the mission has ended and whether it succeeded,
 * and notifies the module. Failure, success, continuation and player death each end the mission
 * only if it has not already ended, and each goes through MissionEnded. MissionEnded stops the
 * music, any playing dialog and the hints. A successful mission writes an empty marker file for
 * the next mission's map, and IsMissionAvailable checks for that file. DisableMissionEnd clears
 * the ended flag and hides the mission end menu.
 */
public class GameModeSingle extends GameMode {
  GameModeSingle() {
    bSG = true;
  }
  
  public void OnCreate() {
    
  }
  void Init() {
    InitCommon();
    CreateGameObserver();
  }
    
  public void BeingCreated(Being being) {
    super.BeingCreated(being);
    
  }
  
  void InitHints() {
    m_cHintManager = (HintManager)CreateObject("HintManager");
    m_cHintManager.Activate();
  }

  boolean m_bMissionEnded = false;
  boolean GetMissionEnded() {
    return m_bMissionEnded;
  }
  
  boolean m_bMissionSuccessful = false;
  boolean GetMissionSuccessful() {
    return m_bMissionSuccessful;
  }
  
  /**
   * Mission failed
   */
  public void MissionFailed(String sComment) {
    if( m_bMissionEnded ) return ;
    MissionEnded();
    m_bMissionSuccessful = false;
    m_Module.OnMissionFailed(sComment);
  }
  
  /**
   * Mission success
   */
  public void MissionSuccess(String sComment) {
    if( m_bMissionEnded ) return ;
    // Success is ignored when there is no module, no main player, or the main player is dead.
    if( m_Module==null || m_Module.GetMainPlayer()==null || m_Module.GetMainPlayer().IsAlive()==false ) return;
    // Set before MissionEnded, so the music fades out over the end fade time instead of being
    // force-stopped.
    m_bMissionSuccessful = true;
    MissionEnded();
    WriteNextMissionAvailableFile();
    m_Module.OnMissionSuccess(sComment);
  }

  /**
   * Mission to be continued
   */
  public void MissionToBeContinue(String sComment) {
    if( m_bMissionEnded ) return ;
    // Counts as success, so the music fades like a successful ending.
    m_bMissionSuccessful = true;
    MissionEnded();
    m_Module.OnMissionToBeContinue(sComment);
  }
  
  /**
   * Mission ended
   */
  protected void MissionEnded() {
    m_bMissionEnded = true;
    if( Music.cPlayingMusic != null ) {
      boolean bTheEnd = m_bMissionSuccessful;
      if( bTheEnd ) Music.cPlayingMusic.Stop( LawmanModuleSingle._THE_END_FADE_OUT_TIME );
      else          Music.cPlayingMusic.ForceStop();
    }
    if( Dialog.cPlayingDialog != null ) {
      Dialog.cPlayingDialog.Stop();
    }
    DeactivateHints();
    
    m_Module.OnMissionEnded();
  }
  
  void WriteMissionAvailableFile() {
    String sFileName = GetMissionAvailableFileName();
    WriteMissionAvailableFile(sFileName);
  }

  void WriteNextMissionAvailableFile() {
    String sFileName = GetNextMissionAvailableFileName();
    WriteMissionAvailableFile(sFileName);
  }

  void WriteMissionAvailableFile(String sFileName) {
    // A null name, from the editor or from an unknown or missing map, writes nothing.
    if( sFileName == null ) return ;
    FSFile cFileSuccess = new FSFile(sFileName);
    try {
      // Only creates an empty file when none exists. Its presence is what IsMissionAvailable
      // checks, so its content is never read.
      if( false == cFileSuccess.exists() ) {
        ScriptWriter cWriter = new ScriptWriter();
        cWriter.Open(sFileName);
        cWriter.Close();
      }
    } catch( Exception e ) {
      e.printStackTrace();
    }
  }
  
  String GetMissionAvailableFileName() {
    // In the editor no marker is written or looked up.
    if( Game.IsGameInEditorRunning() ) return null;
    LevelContent cLevel = LawmanGame.ms_cCurGameInitInfo.cLevels.GetCurrent();
    String sMapPath = cLevel.sLevelName;
    return MapPathToMissionAvailableFileName(sMapPath);
  }
  String GetNextMissionAvailableFileName() {
    if( Game.IsGameInEditorRunning() ) return null;
    String sMapPath = LawmanGame.ms_cCurGameInitInfo.cLevels.GetNextMissionFileName();
    return MapPathToMissionAvailableFileName(sMapPath);
  }
  
  /**
   * Pairs each map file name, matched ignoring case, with its marker file name.
   */
  private static final String[][] sm_asMissionAvailableFiles = 
  {
    { "Home01.map",       "chk_zkpe.ddk" },
    { "Murder01.map",     "chk_xkrs.ddk" },
    { "Saloon01.map",     "chk_tbsk.ddk" },
    { "Scarp01.map",      "chk_wsbh.ddk" },
    { "Mine01.map",       "chk_chwd.ddk" },
    { "Train01.map",      "chk_ksdf.ddk" },
    { "Ranch02.map",      "chk_utvs.ddk" },
    { "Hijack01.map",     "chk_qmiu.ddk" },
    { "Hunt01.map",       "chk_sbhg.ddk" },
    { "Ride01.map",       "chk_nhsw.ddk" },
    { "Cemetery00.map",   "chk_xscv.ddk" },
    { "Dungeons01.map",   "chk_fiub.ddk" },
    { "Dungeons02.map",   "chk_mkpa.ddk" },
    { "Final01.map",      "chk_qfku.ddk"  },
    { "Final02.map",      "chk_defu.ddk" }
  };
  
  private static String MapPathToMissionAvailableFileName(String sMapPath) {
    if( sMapPath == null ) return null;
    FSFile cFile = new FSFile( sMapPath );
    // A map path is only mapped when the map file itself exists.
    if( false == cFile.exists() ) return null;

    // The split is taken at the last separator of either kind. For example, "levels/Mine01.map"
    // gives the path "levels" and the name "Mine01.map", and the marker goes under "out/levels/".
    int nNameStartPos = Math.max(sMapPath.lastIndexOf('/'), sMapPath.lastIndexOf('\\'));
    String sPath = sMapPath.substring(0, nNameStartPos);
    String sName = sMapPath.substring(nNameStartPos+1);
    for(int i=0; i<sm_asMissionAvailableFiles.length; i++) {
      if( sName.equalsIgnoreCase(sm_asMissionAvailableFiles[i][0])) {
        return "out/" + sPath + "/" + sm_asMissionAvailableFiles[i][1];
      }
    }
    return null;
  }
  
  public static boolean IsMissionAvailable(String sMapPath) {
    String sFile = MapPathToMissionAvailableFileName(sMapPath);
    if( sFile != null ) {
      FSFile cFile = new FSFile(sFile);
      return( cFile.exists() );
    }
    return false;
  }
  
  
  
  
  public void BeingKilled(Being cVictim,GameObject cAssasin) {
    super.BeingKilled(cVictim, cAssasin);
    if( cVictim instanceof PlayerBeing ) {
      // Delays the death handling by 3 seconds. If the mission ends in that time, PlayerDied does
      // nothing.
      CallMethodIn("PlayerDied", 3.0f);
    }
  }
  
  public void PlayerDied() {
    if( m_bMissionEnded ) return ;
    MissionEnded();
    CrashLogInfo("PlayerDied\n");
    m_bMissionSuccessful = false;
    m_Module.OnPlayerDied();
  }

  public void DisableMissionEnd() {
    // Only undoes a mission that has already ended. It also disables the menu's pending "Activate"
    // call, so the menu does not reappear.
    if( !m_bMissionEnded ) return ;
    m_bMissionEnded = false;
    if( cHUDMenuMissionEnd != null ) {
      cHUDMenuMissionEnd.Hide();
      cHUDMenuMissionEnd.DisableCallMethod("Activate");
    }
    m_Module.OnDisableMissionEnd();
  }
  
  HUDMenuMissionEnd cHUDMenuMissionEnd = null;

  Hint GetActiveHint() {
    // Falls back to the inherited lookup when InitHints has not created a hint manager.
    if( m_cHintManager != null ) {
      return( m_cHintManager.GetActiveHint() );
    }
    else {
      return super.GetActiveHint();
    }
  }
  
  public void ChangeLocalPlayerTeamOrCharacter() {
    // nothing
    return;
  }
}
