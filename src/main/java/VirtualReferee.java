/*
 * Enforces race rules each frame over the riders list taken from a RaceManager, and penalises
 * offenders by passing a bit flag to SetExcluded. It also shows a timed on-screen warning and has
 * the commentator speak. OnPostCreate builds the warning and debug labels, and Init must run
 * before the first update because every check reads the riders list and commentator it stores.
 * While enabled and not locked, a host runs the out-of-track, false-start, collision and overlap
 * checks in that order, and a network client runs only the false-start check. m_bStartTapeUp
 * splits the race: false starts are checked only before the tape goes up, and the other checks
 * only after. A judged collision sets m_bAccidentHappened and, outside network games,
 * m_bDetectionLock, so further checks stop until Reset clears them.
 */
import java.util.ArrayList;

public class VirtualReferee extends GameObject {
    /**
     * When false, OnPostUpdate returns at once; SetEnabled also hides any warning when turning it
     * off.
     */
    boolean 	m_bEnabled = true;
    /**
     * Before the tape is up only DetectFalstart works; after it is up only the other three
     * detectors work.
     */
    boolean 	m_bStartTapeUp = false;
    /**
     * Once true, DetectCollisions returns early. It is set by a collision verdict or by the
     * delayed AccidentHappened call, and cleared only by Reset.
     */
    boolean 	m_bAccidentHappened = false;
    /**
     * Stops every detector, on host and client alike, until Reset; collision verdicts set it only
     * outside network games.
     */
    boolean 	m_bDetectionLock = false;
    
    /**
     * Set by Init only for a GameSingleRaceNet game where AmIClient is true.
     */
    boolean     m_bNetClientMode = false;
    
    /**
     * A motor whose GetDistanceFromInner falls below this is out of track: -0.05 triggers, -0.01
     * does not.
     */
    float 		m_fOutOfTrackValue = -0.03f;
    /**
     * Delay handed to ShowWarning, which schedules HideWarning after it.
     */
    float 		m_fWarningTimeMax = 10.0f;

    /**
     * Untyped list of Rider; a rider's index here is its ID for GetRiderID and its row and column
     * in m_fRelativeSpeeds.
     */
    public ArrayList 		m_Racermans;
    /**
     * Copied from the manager in Init; values 1, 2 and 4 switch off exclusions, collision checks
     * or commentary in the detectors.
     */
    public int          m_iRaceType = 0;
    Commentator 	    m_oCommentator;
    RaceManager         m_oRaceManager;
    
    /**
     * Last duration passed to ShowWarning; Reset sets it back to zero.
     */
    public float        m_fWarningShowTime = 0;

    UIStatic m_cInfoLabel = null;
    /** Ctor **/
    public void OnPostCreate() {
        ActivateOnModule();

        // The label takes 40% of the screen width and is centred by subtracting half its width
        // from the screen centre. Its height is scaled from a 768-pixel reference, so on a
        // 1080-high screen y = 350 * 1080 / 768 ≈ 492.
        float fWidth = GetScreenWidth() * 0.4f;
        m_cInfoLabel = (UIStatic) CreateObject("UIStatic");
        m_cInfoLabel.SetSize(Vector.GiveTemp(fWidth, 40, 0));
        m_cInfoLabel.SetPos(	Vector.GiveTemp(GetScreenWidth()/2f - fWidth/2f, 
            350.0f * GetScreenHeight() / 768.0f, 0));
        m_cInfoLabel.OnInit();
        m_cInfoLabel.SetTextPosFlags(ESpriteText.MULTILINE);
        m_cInfoLabel.SetTextColor(0.76f, 0.66f, 0.43f);
        m_cInfoLabel.SetFont("TrebuchetMS_Bold_12");

        // The background texture is optional; if the lookup returns null the label keeps no
        // texture.
        UITexture Tex = Module.ms_TextureManager.GetTexture("Field_Basic");
        if (Tex != null) {
            m_cInfoLabel.LoadTexture(Tex);
            m_cInfoLabel.SetTexture(Tex);
        }

        m_cInfoLabel.SetFont("Paddington14");
        m_cInfoLabel.ActivateOnModule();

        AddSprite(m_cInfoLabel);

        m_cInfoLabel.SetTextPosFlags(ESpriteText.CENTER);
        // The label starts hidden; only ShowWarning makes it visible.
        m_cInfoLabel.Hide();

        // Second label placed below the warning label, with no text set anywhere in this class.
        m_cDebugLabel = (UIStatic) CreateObject("UIStatic");
        m_cDebugLabel.SetSize(Vector.GiveTemp(200, 200, 0));
        m_cDebugLabel.SetPos(	Vector.GiveTemp(GetScreenWidth()/2f - 100.0f, 420, 0));
        m_cDebugLabel.OnInit();
        m_cDebugLabel.SetTextPosFlags(ESpriteText.MULTILINE);
        m_cDebugLabel.ActivateOnModule();

        AddSprite(m_cDebugLabel);
        m_cDebugLabel.Show();
        
        // Writes the exclusion flag values into the crash log so logged exclusion codes can be
        // read; they match the ER_ constants below.
        CrashLogInfo("ER_CAUSED_ACCIDENT = 1\n"+
            "ER_OUT_OF_TRACK   = 2\n"+
            "ER_PUSHED_OUT_OF_TRACK \t= 4\n"+
            "ER_FALSTART\t\t\t\t= 8\n"+
            "ER_OVERLAPPED\t\t\t= 16\n");
    }

    /**
     * Both labels must already exist from OnPostCreate; each is detached from this object before
     * it is deleted.
     */
    public void OnDestroy() {
        RemoveSprite(m_cInfoLabel);
        m_cInfoLabel.delete();
        RemoveSprite(m_cDebugLabel);
        m_cDebugLabel.delete();
    }
    
    public void OnPostUpdate() {
        if (m_bEnabled == false){
            return;
        }

        // The order of the detectors matters: each one that puts a motor on auto control makes
        // later detectors in the same frame skip that motor.
        if (m_bNetClientMode == false) {
            if (m_bDetectionLock == false) {
                DetectOutOfTrack();
                DetectFalstart();
                DetectCollisions();
    
                DetectOverlap();
            }
        } else {
            // Clients check false starts locally and skip out-of-track, collision and overlap
            // judging.
            if (m_bDetectionLock == false) {
                DetectFalstart();
            }
        }
    }

    /** End Ctor **/

    /** Public Methods **/
    public void	Init(RaceManager mgr_) {
        // Keeps references to the manager's own rider list and commentator; the detectors
        // dereference these on every update.
        m_Racermans = mgr_.GetRiders();
        m_iRaceType = mgr_.GetRaceType();
        m_oCommentator = mgr_.GetCommentaor();
        m_oRaceManager = mgr_;
        if ((GameType.GetInstance() instanceof GameSingleRaceNet)) {
            if (AmIClient()) {
                m_bNetClientMode = true;
            }
        }
    }

    /**
     * Reopens detection after a lock or an accident verdict and clears any warning. m_bStartTapeUp
     * is left unchanged, so the caller must set it again for a new start.
     */
    public void	Reset() {
        m_bDetectionLock = false;
        m_bAccidentHappened = false;
        
        m_fWarningShowTime = 0.0f;
        m_cInfoLabel.Hide();
        
        HideWarning();
    }

    public void SetStartTapeUp(boolean set){
        m_bStartTapeUp = set;
    }

    /** End Public Methods **/

    /** Main Detection Methods **/

    void DetectOutOfTrack(){
        // Out-of-track judging only applies after the start tape is up.
        if (m_bStartTapeUp == false){
            return;
        }

        for (int i = 0; i < m_Racermans.size(); i++) {
            Rider raceman = (Rider) m_Racermans.get(i);

            // Motors already on auto control were judged before or are not being steered, so each
            // rider is handled at most once.
            if (raceman.m_Motor.m_bAutoControl){
                continue;
            }

            if (raceman.m_Motor.GetDistanceFromInner() < m_fOutOfTrackValue) {
                // In race types 1 and 4 leaving the track only shows the player a short 2-unit
                // warning, with no auto control and no exclusion.
                if ((m_iRaceType != 1) && (m_iRaceType != 4)) {
                    raceman.m_Motor.SetAutoControl(true, 2);

                    // If someone pushed this rider off, the pusher is excluded with
                    // ER_PUSHED_OUT_OF_TRACK. The pushed rider is only put on auto control and is
                    // not excluded.
                    MotorBase   Hitter = raceman.m_Motor.GetLastPusherOffTrack();
                    if (Hitter != null){
                        Hitter.SetAutoControl(true, 2);
                        
                        CrashLogInfo("VR - SetExcluded 1\n");
                        Hitter.SetExcluded(ER_PUSHED_OUT_OF_TRACK);

                        // GetRiderID returns -1 when the pusher's motor is not in the list, and
                        // commentary is then skipped.
                        int RiderID = GetRiderID(Hitter);
                        if (RiderID != -1) {
                           if(m_iRaceType != 2) {
                                m_oCommentator.RefereeSay(34, (Rider)m_Racermans.get(RiderID));
                            }
                        }
                        
                        // show player pushed out of track
                        if(raceman.m_Motor.m_bIsPlayer){
                            ShowWarning("&VR_PlayerPushedOutOfTrack&", m_fWarningTimeMax);
                        } else if(Hitter.m_bIsPlayer){
                            // show off track penalty
                            ShowWarning("&VR_PushedOutOfTrackPenalty&", m_fWarningTimeMax);
                        }
                    } else {
                        // With no recorded pusher, the rider who left the track takes the
                        // ER_OUT_OF_TRACK exclusion.
                        if (raceman.m_Motor.m_bIsPlayer){
                            ShowWarning("&VR_OutOfTrack&", m_fWarningTimeMax);
                        }
                        
                        m_oCommentator.RefereeSay(38, raceman);
                        CrashLogInfo("VR - SetExcluded 2\n");
                        raceman.m_Motor.SetExcluded(ER_OUT_OF_TRACK);
                    }
                } else {
                    if (raceman.m_Motor.m_bIsPlayer) {
                        ShowWarning("&VR_OutOfTrackTraining&", 2.0f);
                    }
                }
            }
        }
    }

    void DetectFalstart(){
        // False starts can only happen while the tape is still down.
        if (m_bStartTapeUp == true){
            return;
        }

        for (int i = 0; i < m_Racermans.size(); i++){
            Rider raceman = (Rider) m_Racermans.get(i);
            
            // Unlike the other detectors, this one tolerates null riders and null motors.
            if (raceman == null) continue;
            if (raceman.m_Motor == null) continue;
            
            if (raceman.m_Motor.m_bAutoControl){
                continue;
            }

            // A false start is the front wheel touching the tape; a motor without a front wheel
            // actor is never flagged.
            if ((raceman.m_Motor.actorWheelF != null) && 
               (raceman.m_Motor.actorWheelF.m_bTapeTouched == true)){
                raceman.m_Motor.SetAutoControl(true, 4);
                
                if (raceman.m_Motor instanceof MotorPlayer){
                    ShowWarning("&VR_TapeTouched&", m_fWarningTimeMax);
                }

                m_oCommentator.RefereeSay(37, raceman);
            
                // In a local game the race is restarted through the manager; in a network game it
                // is not. The exclusion flag is set in both cases.
                if (!IsNetGame()) {
                    m_oRaceManager.RaceRestart();
                }
                raceman.m_Motor.SetExcluded(ER_FALSTART);
            }
        }
    }

    /**
     * Signed closing speed for each ordered pair of rider indices, with room for four riders. The
     * first pass of DetectCollisions fills it and the fault rules read it.
     */
    float m_fRelativeSpeeds[][] = new float[4][4];

    void DetectCollisions(){ 
        // Collisions are not judged in race type 1, before the tape is up, or after an accident
        // has been ruled.
        if (m_iRaceType == 1){
            return;
        }

        if (m_bStartTapeUp == false){
            return;
        }

        if (m_bAccidentHappened){
            return;
        }
    
        float fRelVel = 0.0f;
        // First pass: for each ordered pair of standing riders, compute how fast rider i closes on
        // rider j. Pairs with a fallen rider are skipped, so once someone falls the table keeps
        // the values from the last frame in which both were standing.
        for (int i = 0; i < m_Racermans.size(); i++){
            Rider raceman = (Rider) m_Racermans.get(i);
            if (raceman.m_Motor.bFallen){
                continue;
            }

            for (int j = 0; j < m_Racermans.size(); j++){
                if (i == j) continue;

                Rider raceman2 = (Rider) m_Racermans.get(j);
                if (raceman2.m_Motor.bFallen){
                    continue;
                }

                // vTemporaryRel becomes the unit direction from rider i to rider j; its length is
                // read into fRelVel, and that value is overwritten below.
                raceman.m_Motor.GetPosition(vTemporary1);
                raceman2.m_Motor.GetPosition(vTemporary2);
                vTemporary2.Sub(vTemporary1);
                vTemporaryRel.Set(vTemporary2);

                fRelVel = vTemporaryRel.Len();
                vTemporaryRel.Normalize();

                raceman.m_Motor.GetFrameLinearVel(vTemporary1);
                raceman2.m_Motor.GetFrameLinearVel(vTemporary2);

                float fValue1 = vTemporary1.Len();
                float fValue2 = vTemporary2.Len();

                vTemporary1.Normalize();
                vTemporary2.Normalize();

                // Each speed is projected onto the i-to-j direction. If i moves 10 along it and j
                // moves 6, fRelVel = 4 and the gap is closing.
                fValue1 = fValue1 * vTemporary1.Dot(vTemporaryRel);
                fValue2 = fValue2 * vTemporary2.Dot(vTemporaryRel);

                fRelVel = fValue1 - fValue2;

                // The stored value is also scaled by how much i's heading points at j. A dot
                // product of 0.8 turns 4 into 3.2, and a heading away from j flips the sign.
                m_fRelativeSpeeds[i][j] = fRelVel * vTemporary1.Dot(vTemporaryRel);
            }
        }

        // Second pass: judges each fallen rider who is not yet on auto control and has not
        // finished.
        for (int i = 0; i < m_Racermans.size(); i++){
            Rider raceman = (Rider) m_Racermans.get(i);
            if (raceman.m_Motor.bFallen == false){
              continue;
            }
                        
            if (raceman.m_Motor.m_bAutoControl){
                continue;
            }
            
            if (raceman.m_bIsFinished){
                continue;
            }
                        
            LogR("\n\nVR - Accident happened! ---------------------\n");
            LogR("VR - Processing raceman "+i+"("+raceman.m_Profile.GetNames()+")\n");
                        
            // warning about collision
            if (!IsNetGame()) {
                ShowWarning("&VR_CollisionGeneric&", m_fWarningTimeMax);
            }
            
            MotorBase Hitter = raceman.m_Motor.GetLastHitter();

            // A GetFallenByRider value of 2 selects a different commentator line from all other
            // values.
            if (raceman.m_Motor.GetFallenByRider() == 2) {
                m_oCommentator.RefereeSay(36, raceman);
            } else {
                m_oCommentator.RefereeSay(35, raceman);
            }
                
            if (Hitter != null){
                LogR("VR - Hitter for i = "+i+" found ("+Hitter.m_Rider.m_Profile.GetNames()+")\n");

                if (raceman.m_Motor.GetLastPusherOffTrack() != null)
                    LogR("VR - Pusher off track = "+raceman.m_Motor.GetLastPusherOffTrack().m_Rider.m_Profile.GetNames()+"\n");
                if (raceman.m_Motor.GetLastPusherOnFence() != null) 
                    LogR("VR - Pusher on fence = "+raceman.m_Motor.GetLastPusherOnFence().m_Rider.m_Profile.GetNames()+"\n");            
                        
                boolean bInvertFault = false;
                int FallenId = GetRiderID(raceman.m_Motor);
                int HitterId = GetRiderID(Hitter);
                LogR("VR - FallenID = "+FallenId+", HitterID = "+HitterId+"\n");
                        
                // we got the hitter
                boolean bHitterWasAutoControl = Hitter.m_bAutoControl;
                raceman.m_Motor.SetAutoControl(true, 2);
                Hitter.SetAutoControl(true, 2);
                        
                LogR("VR raceman.m_Motor.GetFallenByRider() = "+raceman.m_Motor.GetFallenByRider()+"\n");
                                
                // If he was fellen by rider
                if (raceman.m_Motor.GetFallenByRider() == 1) {
                    // A hitter who was already on auto control and still above -0.02 across the
                    // track width is blamed at once.
                    if (bHitterWasAutoControl && (Hitter.m_fCurrentTrackWidthPos > -0.02f)) {
                        Hitter.SetExcluded(ER_CAUSED_ACCIDENT);
                        if (raceman.m_Motor instanceof MotorPlayer) {
                            ShowWarning("&VR_CollisionOtherFault&", m_fWarningTimeMax);
                        }
                    } else {
                        // check relative speed of us
                        if (m_fRelativeSpeeds[FallenId][HitterId] > 0.0f) {
                            LogR("VR - invert fault? "+Math.abs(raceman.m_Motor.m_fCurrentTrackWidthPosChange)+
                                ","+Math.abs(Hitter.m_fCurrentTrackWidthPosChange)+"\n");
                            
                            float fPathChange1 = Math.abs(raceman.m_Motor.m_fCurrentTrackWidthPosChange);
                            float fPathChange2 = Math.abs(Hitter.m_fCurrentTrackWidthPosChange);
                            
                            // Blame moves to the hitter if the hitter changed line by at least
                            // 0.003 and more than the fallen rider did. With 0.001 for the fallen
                            // rider and 0.004 for the hitter, the hitter is blamed.
                            if ((fPathChange2 >= 0.003f) && (fPathChange1 < fPathChange2)) {
                                bInvertFault = true;
                                LogR("VR - inverting fault 1: "+fPathChange1+","+fPathChange2+"\n");
                            }
                            
                            if (!bInvertFault) {
                                if (raceman.m_Motor instanceof MotorPlayer) {
                                    ShowWarning("&VR_CollisionPlayerFault&", m_fWarningTimeMax);
                                } else {
                                    ShowWarning("&VR_CollisionOtherFault&", m_fWarningTimeMax);
                                }
                                if (m_iRaceType != 2) {
                                    m_oCommentator.RefereeSay(34, raceman);
                                }
                                
                                raceman.m_Motor.SetExcluded(ER_CAUSED_ACCIDENT);
                            } else {
                                if (Hitter instanceof MotorPlayer) {
                                    ShowWarning("&VR_CollisionPlayerFault&", m_fWarningTimeMax);
                                } else {
                                    ShowWarning("&VR_CollisionOtherFault&", m_fWarningTimeMax);
                                }
                                if (m_iRaceType != 2) {
                                    m_oCommentator.RefereeSay(34, (Rider)m_Racermans.get(HitterId));
                                }
                                Hitter.SetExcluded(ER_CAUSED_ACCIDENT);
                            }
                            
                            // Ends collision judging for the race; outside network games all
                            // detection is also locked.
                            m_bAccidentHappened = true;
                            if (!IsNetGame()) {
                                m_bDetectionLock = true;
                            }
                        } else {
                            // Here the hitter was closing, so the hitter is blamed by default.
                            raceman.m_Motor.SetAutoControl(true, 2);                            
                            
                            LogR("VR - invert fault? "+Math.abs(raceman.m_Motor.m_fCurrentTrackWidthPosChange)+
                                  ","+Math.abs(Hitter.m_fCurrentTrackWidthPosChange)+"\n");
                                  
                            float fPathChange1 = Math.abs(raceman.m_Motor.m_fCurrentTrackWidthPosChange);
                            float fPathChange2 = Math.abs(Hitter.m_fCurrentTrackWidthPosChange);
                            
                            // Blame moves to the fallen rider if that rider changed line by at
                            // least 0.003 and more than the hitter did. With 0.005 for the fallen
                            // rider and 0.002 for the hitter, the fallen rider is blamed.
                            if ((fPathChange1 >= 0.003f) && (fPathChange1 > fPathChange2)) {
                                bInvertFault = true;
                                LogR("VR - inverting fault 2: "+fPathChange1+","+fPathChange2+"\n");
                            }
                            
                            if (!bInvertFault) {
                                if (Hitter instanceof MotorPlayer) {
                                    ShowWarning("&VR_CollisionPlayerFault&", m_fWarningTimeMax);
                                } else {
                                    ShowWarning("&VR_CollisionOtherFault&", m_fWarningTimeMax);
                                }
                                if (m_iRaceType != 2) {
                                    m_oCommentator.RefereeSay(34, (Rider)m_Racermans.get(HitterId));
                                }
                                
                                Hitter.SetExcluded(ER_CAUSED_ACCIDENT);
                            } else {
                                if (raceman.m_Motor instanceof MotorPlayer) {
                                    ShowWarning("&VR_CollisionPlayerFault&", m_fWarningTimeMax);
                                } else {
                                    ShowWarning("&VR_CollisionOtherFault&", m_fWarningTimeMax);
                                }
                                if (m_iRaceType != 2) {
                                    m_oCommentator.RefereeSay(34, raceman);
                                }
                                raceman.m_Motor.SetExcluded(ER_CAUSED_ACCIDENT);
                            }
                            m_bAccidentHappened = true;
                            if (!IsNetGame()) {
                                m_bDetectionLock = true;
                            }
                        }
                    }
                } else if (raceman.m_Motor.GetFallenByRider() == 2) {
                    LogR("VR - fallen by hitting track geom.\n");
                        
                    if (raceman.m_Motor.GetLastPusherOnFence() == Hitter) {
                        LogR("VR - Hitter is PusherOnFence - his fault\n");
                        if (Hitter instanceof MotorPlayer) {
                            ShowWarning("&VR_CollisionPlayerForcedFault&", m_fWarningTimeMax);
                        } else if (raceman.m_Motor instanceof MotorPlayer) {
                            ShowWarning("&VR_CollisionPlayerForcedToFault&", m_fWarningTimeMax);
                        }
                        if (m_iRaceType != 2) {
                            // Hitter was the last player who touched this guy
                            m_oCommentator.RefereeSay(34, (Rider)m_Racermans.get(HitterId));
                        }
                        Hitter.SetExcluded(ER_CAUSED_ACCIDENT);
                    } else {
                        LogR("VR - Hitter is NOT PusherOnFence - my fault\n");
                        if (raceman.m_Motor instanceof MotorPlayer) {
                            ShowWarning("&VR_CollisionGeneric&", m_fWarningTimeMax);
                        }
                        
                        if (m_iRaceType != 2) {
                            m_oCommentator.RefereeSay(34, raceman);
                        }
                        raceman.m_Motor.SetExcluded(ER_CAUSED_ACCIDENT);
                    }
                    if (!IsNetGame()) {
                        m_bDetectionLock = true;
                    }
                } else {
                    LogR("VR - fallen by hitting null\n");
                    if (Hitter instanceof MotorPlayer) {
                        ShowWarning("&VR_CollisionPlayerForcedFault&", m_fWarningTimeMax);
                    } else if (raceman.m_Motor instanceof MotorPlayer) {
                        ShowWarning("&VR_CollisionPlayerForcedToFault&", m_fWarningTimeMax);
                    }
                    if (m_iRaceType != 2) {
                        m_oCommentator.RefereeSay(34, (Rider)m_Racermans.get(HitterId));
                    }
                        
                    Hitter.SetExcluded(ER_CAUSED_ACCIDENT);
                    if (!IsNetGame()) {
                        m_bDetectionLock = true;
                    }
                }
            } else {
                LogR("VR - No hitter!\n");
                LogR("  PusherOnFence : "+raceman.m_Motor.GetLastPusherOnFence() + 
                    ", PusherOffTrack: "+raceman.m_Motor.GetLastPusherOffTrack() +
                    ", CTWP          : "+ raceman.m_Motor.m_fCurrentTrackWidthPos + "\n");
                
                CallMethodIn("AccidentHappened", 0.5f);
                if (!IsNetGame()) {
                    ShowWarning("&VR_CollisionNoFault&", m_fWarningTimeMax);
                }
                        
                if (m_iRaceType != 2){
                    m_oCommentator.RefereeSay(34, raceman);
                }
                raceman.m_Motor.SetExcluded(ER_CAUSED_ACCIDENT);
                
                if (!IsNetGame()) {
                    m_bDetectionLock = true;
                }
            }
        }
    }

    /**
     * Excludes a rider whom another standing rider leads by more than 1.0 of race progress, or by
     * more than 1.05 in a network game.
     */
    void DetectOverlap(){ 
        if (m_bStartTapeUp == false){
            return;
        }
        
        float fAdd = 0;
        if (IsNetGame()) {
            fAdd = 0.05f;
        }        
        for (int i = 0; i < m_Racermans.size(); i++){
            Rider raceman = (Rider) m_Racermans.get(i);

            // Both riders of a pair must be standing and not on auto control, and the leader must
            // have a lap number of zero or more.
            if (raceman.m_Motor.bFallen){
              continue;
            }
                        
            if (raceman.m_Motor.m_bAutoControl){
                continue;
            }

            for (int j = 0; j < m_Racermans.size(); j++){
                if (i == j){
                    continue;
                }
                
                Rider raceman2 = (Rider) m_Racermans.get(j);
                if (raceman2.m_Motor.bFallen){
                  continue;
                }

                if (raceman2.m_Motor.m_bAutoControl){
                  continue;
                }

                if (raceman2.m_iLapNum < 0){
                  continue;
                }

                // At 3.2 against 2.1 the rear rider is overlapped (3.2 > 3.1), but at 3.1 against
                // 2.1 he is not. Leaders at or past 388.5 progress are ignored.
                if (raceman2.GetRaceProgress() > raceman.GetRaceProgress() + 1.0f + fAdd){
                    if (raceman2.GetRaceProgress() >= 388.5f) {
                        continue;
                    }
                    
                    LogR("\n\nVR - OVERLAP !!!" +"\n"+
                        "Raceman2 ("+raceman2.m_Profile.m_sName+"): "+"\n"+
                        "GetRaceProgress() : "+raceman2.GetRaceProgress()+"\n"+
                        "GetTrackProgress(): "+raceman2.GetTrackProgress()+"\n"+
                        "M_ TrackProgress(): "+raceman2.m_Motor.GetTrackProgress()+"\n"+
                        "LapNum            : "+raceman2.m_iLapNum+"\n"+
                        "DistToGo          : "+raceman2.m_fDistToGo+"\n"+
                        " Raceman ("+raceman.m_Profile.m_sName+"): "+"\n"+
                        "GetRaceProgress() : "+raceman.GetRaceProgress()+"\n"+
                        "GetTrackProgress(): "+raceman.GetTrackProgress()+"\n"+
                        "M_ TrackProgress(): "+raceman.m_Motor.GetTrackProgress()+"\n"+
                        "LapNum            : "+raceman.m_iLapNum+"\n"+
                        "DistToGo          : "+raceman.m_fDistToGo+"\n");
                    // Auto control stops the overlapped rider from being checked again on later
                    // frames.
                    raceman.m_Motor.SetAutoControl(true, 2);

                    m_oCommentator.RefereeSay(33, raceman);
                    
                    if (raceman.m_Motor.m_bIsPlayer){
                        ShowWarning("&VR_Overlapped&", m_fWarningTimeMax);
                    }
                    raceman.m_Motor.SetExcluded(ER_OVERLAPPED);
                }
            }
        }
    }

    ///////////////// Utility //////////////////////////////////////////////////

    public static final int ER_CAUSED_ACCIDENT = 0x1;
    /**
     * Each reason is a distinct bit, so reasons can be combined and tested with masks; the values
     * match the ones logged in OnPostCreate.
     */
    public static final int ER_OUT_OF_TRACK = 0x2;
    public static final int ER_PUSHED_OUT_OF_TRACK = 0x4;
    
    public static final int ER_FALSTART = 0x8;
    
    public static final int ER_OVERLAPPED = 0x10;
    public static final int ER_DEFECTED = 0x20;

    /**
     * Turning the referee off also clears any warning on screen.
     */
    void	SetEnabled(boolean set){
        m_bEnabled = set;
        if(!set){
            HideWarning();
        }
    }

    /**
     * The key is translated through Text.Get, and the label is hidden again by a HideWarning call
     * scheduled showTime later.
     */
    void	ShowWarning(String str, float showTime){
        m_cInfoLabel.SetText(Text.Get(str));
        m_cInfoLabel.Show();
        
        m_fWarningShowTime = showTime;
        
        CallMethodIn("HideWarning", showTime);
    }

    /**
     * Also clears the text, so a hidden label keeps no stale message.
     */
    public void HideWarning(){
        m_cInfoLabel.Hide();
        m_cInfoLabel.SetText("");
    }

    /**
     * Finds a rider by motor reference, returning the rider's list index or -1 when the motor is
     * not found.
     */
    int	GetRiderID(MotorBase motor){
        for (int i = 0; i < m_Racermans.size(); i++){
            Rider raceman = (Rider) m_Racermans.get(i);
            if (raceman.m_Motor == motor){
                return i;
            }
        }

        return -1;
    }

    /**
     * Invoked by name through CallMethodIn after a no-hitter accident; it stops further collision
     * judging until Reset.
     */
    void AccidentHappened(){
        m_bAccidentHappened = true;
        CrashLogInfo("VR - Called AccidentHappened()\n");
    }
    
    /** Private Members **/
    Vector		vTemporary1 = new Vector();
    /**
     * Scratch vectors shared by the collision pass; every pair overwrites them, so they hold no
     * state between pairs.
     */
    Vector		vTemporary2 = new Vector();
    Vector      vTemporarySpd = new Vector();
    Vector      vTemporaryRel = new Vector();
    /** End Members **/
    
    UIStatic    m_cDebugLabel = null;
    String      m_chCheck = "";
    
}
