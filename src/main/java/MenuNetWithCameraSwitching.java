/*
 * A spectator panel for a networked match lets a player whose being is dead step a first-person
 * camera through the game mode's beings. Show stores the game module, freezes the free camera's
 * input and starts two timers. One runs every 0.1 s and shows the previous/next camera buttons
 * only while the local player has no living being. The other runs every 0.5 s and moves off a
 * spectated being the engine has deleted. Button clicks are deferred to frame end, pick a being
 * through GetBeingToSwitchCam and hand it to SetCameraForBeing; Hide unfreezes the input and stops
 * both timers.
 */
import java.util.StringTokenizer;

class MenuNetWithCameraSwitching extends MenuNetInGameBase
{
    LawmanModule		m_GameModule = null;
    /**
     * The being the camera follows; while it is null, the next switch starts from the game mode's
     * first being.
     */
    Being				m_cCameraCurrentBeing = null;

	UIStatic			m_cMapName = null;
	UIStatic			m_cModeName = null;	
	UIStatic			m_cModeInfo = null;

	UIButton			m_cPrevCam = null;
	UIButton			m_cNextCam = null;

    public void OnInit()
    {
        super.OnInit();
        m_cMapName = (UIStatic)GetElem("ID_MAP_TITLE_TEXT");
        m_cModeName = (UIStatic)GetElem("ID_MODE_NAME_TEXT");
        m_cModeInfo = (UIStatic)GetElem("ID_MODE_INFO_TEXT");

		m_cPrevCam = (UIButton)GetElem("ID_PREV_CAM");
		m_cNextCam = (UIButton)GetElem("ID_NEXT_CAM");
    }

	public void Show(Object cData)
	{
        super.Show(cData);

        // Any other data leaves the module null, and Hide then skips the unfreeze.
        if (cData instanceof LawmanModule)
            m_GameModule = (LawmanModule)cData;
        else
            m_GameModule = null;

        if ((m_GameModule != null) && (m_GameModule.cFreeCamera != null))
            m_GameModule.cFreeCamera.FreezeInputs();

	    CallMethodEvery("CheckSpectatedBeing", 0.5f);

		// Called once directly so the buttons are correct before the first 0.1 s tick.
		UpdateMenuButtons();
        CallMethodEvery("UpdateMenuButtons", 0.1f);
	}

	public void Hide()
	{
        super.Hide();

        if ((m_GameModule != null) && (m_GameModule.cFreeCamera != null))
            m_GameModule.cFreeCamera.UnfreezeInputs();

        DisableCallMethod("CheckSpectatedBeing");
        DisableCallMethod("UpdateMenuButtons");
	}

	boolean m_bPlayerAlive = false;

	void UpdateMenuButtons()
	{
    	// Reset on each tick so that a missing local player or being counts as not alive and shows
    	// the camera buttons.
    	m_bPlayerAlive = false;
		if ((Session.sm_LocalPlayer != null) && (Session.sm_LocalPlayer.m_Being != null))
			m_bPlayerAlive = Session.sm_LocalPlayer.m_Being.IsAlive();

		if (m_cPrevCam != null)
			m_cPrevCam.SetVisible(!m_bPlayerAlive);

		if (m_cNextCam != null)
			m_cNextCam.SetVisible(!m_bPlayerAlive);
	}

    void OnUICommand(UIWindow cSender, int nCommand)
    {
        super.OnUICommand(cSender, nCommand);

        // Command 0 is a click; the switch is queued with CallOnFrameEnd so it runs at frame end
        // rather than inside the UI event.
        if (nCommand == 0)
        {
            if (cSender.m_sId.equals("ID_NEXT_CAM"))
                CallOnFrameEnd("OnNextCam");

            if (cSender.m_sId.equals("ID_PREV_CAM"))
                CallOnFrameEnd("OnPrevCam");
        }
    }

    public void OnNextCam()
    {
    	Being cBeing = GetBeingToSwitchCam(m_cCameraCurrentBeing, true);
    	// With no acceptable candidate, the tracked being and the camera stay as they are.
    	if (cBeing != null)
    	{
    	    m_cCameraCurrentBeing = cBeing;
    		SetCameraForBeing(m_cCameraCurrentBeing);
    	}
    }

    public void OnPrevCam()
    {
    	Being cBeing = GetBeingToSwitchCam(m_cCameraCurrentBeing, false);
    	if (cBeing != null)
    	{
    	    m_cCameraCurrentBeing = cBeing;
    		SetCameraForBeing(m_cCameraCurrentBeing);
    	}
    }

    Being GetBeingToSwitchCam(Being cCurr, boolean bNextBeing)
    {
        // A null result here also leaves OnNextCam and OnPrevCam without effect.
        if (m_GameModule.m_GameMode == null)
            return null;

        Being cBeing = null;
        boolean bGood = false;
        // The loop condition tests the count before decrementing it, so the body runs at most 22
        // times: once, then once more for each value from 20 down to 0.
        int nSafetyCnt = 20;

        do
        {
            if (cCurr != null)
            {
                if (bNextBeing)
                    cBeing = m_GameModule.m_GameMode.GetNextBeing(cCurr);
                else
                    cBeing = m_GameModule.m_GameMode.GetPrevBeing(cCurr);
            }
            else
                cBeing = m_GameModule.m_GameMode.GetFirstBeing();

            // A null step sets cCurr to null, so the next pass restarts from GetFirstBeing, which
            // lets the walk wrap past the end of the list.
            cCurr = cBeing;

            if (cBeing != null)
            {
	            boolean bTheSameTeam = true;
		        // Team filtering applies only when the local player has a team; a being with no
		        // matching player passes.
		        if (Session.sm_LocalPlayer.m_nTeamId != EnumTeam._NONE)
		        {
		            NetPlayer cCurrPlayer = Session.FindPlayerByBeing(cBeing);
		            if (cCurrPlayer == null)
		                bTheSameTeam = true;
		            else
		                bTheSameTeam = (cCurrPlayer.m_nTeamId == Session.sm_LocalPlayer.m_nTeamId);
	            }

                // A candidate is accepted if it is a human being, is alive or has GetNetIsOwner
                // true, and is on the local team.
                bGood = ((cBeing instanceof HumanBeing) && (!cBeing.IsDead() || cBeing.GetNetIsOwner()) && bTheSameTeam);
            }

        }
        while (nSafetyCnt-- >= 0 && !bGood);

        if (bGood)
            return cBeing;

        return null;
    }

    void SetCameraForBeing(Being cBeing)
    {
        if (cBeing != null)
        {
            m_GameModule.GetCamerasManager().SetCamera(ECamera._FPP_VIEW, cBeing, false);
        	String sName = "unknown";

            // The viewing message appears only when the being belongs to a known player and a game
            // mode singleton exists; the camera switch above happens either way.
            NetPlayer cPlayer = Session.FindPlayerByBeing(cBeing);
            if (cPlayer != null)
            {
                if (GameMode.cSingleton != null)
                    GameMode.cSingleton.ShowNetMessage(new NetMsgViewingFrom(cPlayer));
            }
        }
    }

    public void CheckSpectatedBeing()
    {
        // Only the tracked reference moves, possibly to null; the camera is not set again here, so
        // the next button press steps from the new value.
        if (m_cCameraCurrentBeing != null && m_cCameraCurrentBeing.bDeletedInEngine)
            m_cCameraCurrentBeing = GetBeingToSwitchCam(m_cCameraCurrentBeing, true);
    }

	void ShowMapInfo()
	{
		// When there is no current level, these empty strings leave the labels blank.
		String sMapName = "";
		String sModeName = "";
		String sModeInfo = "";
		if ((LawmanGame.ms_cCurGameInitInfo != null) && (LawmanGame.ms_cCurGameInitInfo.cLevels != null) &&
		    (LawmanGame.ms_cCurGameInitInfo.cLevels.GetCurrent() != null))
		{
			LevelContent cLevel = LawmanGame.ms_cCurGameInitInfo.cLevels.GetCurrent();
			sMapName = cLevel.GetMapTitle();
			sModeName = cLevel.GetModeName();
			sModeInfo = cLevel.GetModeInfo();
		}
		
		if (m_cMapName != null)
			m_cMapName.SetText(sMapName);

		if (m_cModeName != null)
			m_cModeName.SetText(sModeName);

		// Keep only the lines of the localized mode info that are longer than one character
		String sLocalizedModeInfo = Text.Get(sModeInfo);
		String sNewModeInfo = null;
		// StringTokenizer already skips empty lines, so "Goal\nX\n\nWin" becomes "Goal\nWin"; if
		// every line is dropped, null is passed to SetText.
		StringTokenizer cTokenizer = new StringTokenizer(sLocalizedModeInfo, "\n", false);
		while (cTokenizer.hasMoreTokens())
		{
			String sNextToken = cTokenizer.nextToken();
			if (sNextToken.length() <=1)
				continue;
				
			if (sNewModeInfo == null)
				sNewModeInfo = sNextToken;
			else
				sNewModeInfo = sNewModeInfo + "\n" + sNextToken;				
		}
		
		if (m_cModeInfo != null)
			m_cModeInfo.SetText(sNewModeInfo);
	}
}
