public class MenuMissionEnd extends GameUserInterface
{
    UIStatic m_cTitle   = null;
    UIStatic m_cComment = null;
    UIStatic m_cKey     = null;

    MenuMissionEnd()
    {
        m_sFileName = "data/menu/scr/MissionEnd.scr";

        m_bShowCursor = false;
        m_bShowBackground = false;
        m_bShowBackgroundMovie = false;
        m_bPlayBackgroundMusic = false;
    }

    public void OnInit()
    {
        super.OnInit();

        m_cTitle    = (UIStatic) GetElem("ID_TITLE");
        m_cComment    = (UIStatic) GetElem("ID_COMMENT");
        m_cKey    = (UIStatic) GetElem("ID_KEY");
    }

    /**
     * Only a MenuMissionEndInfo sets the texts and notifies the module; any other object goes
     * straight to super.Show.
     */
    public void Show(Object cObj)
    {
        // show modal dialog for player to press key
        if ( cObj instanceof MenuMissionEndInfo)
        {
            LawmanModule mod = LawmanGame.GetActiveGameModule();
            if ( mod != null) {
                // Paired with OnModalWindowHide in Hide.
                mod.OnModalWindowShow(true);
            }

            MenuMissionEndInfo cInfo = (MenuMissionEndInfo) cObj;
            m_cTitle.SetText( cInfo.m_sTitle);
            m_cComment.SetText(cInfo.m_sComment);

            // hint text naming the keys for quitting and continuing
            String sKey =   Text.Get("&MissionEnd_Press&") +
                            GetKeyName( 1) + " - " + Text.Get("&MissionEnd_QuitToMenu&") +
                            ", " +
                            GetKeyName( 57) + " - " + Text.Get("&MissionEnd_Continue&") +
                            ".";
            m_cKey.SetText(sKey);
        }

        super.Show(cObj);
    }

    /**
     * Escape quits to the main menu (as the in-game menu's quit). Space continues: after a
     * success with the next level of the campaign, after a failure with the level again (as the
     * in-game menu's restart).
     */
    void OnKeyPressed(int nKey, char nAscii)
    {
        if (nKey == 1)
            CallOnFrameEnd("QuitToMenu");
        else if (nKey == 57)
            CallOnFrameEnd("Continue");
        else
            super.OnKeyPressed(nKey, nAscii);
    }

    void QuitToMenu()
    {
        ((MenuInGame)GetMenuModule().GetUI(MainMenuModule._UI_INGAME)).QuitToMainMenu();
    }

    /**
     * After the last level of an episode (the next level is of another episode, or there is none)
     * the episode finished screen (UI 51) comes with the level, unless the level says not to.
     */
    void Continue()
    {
        LawmanModule mod = LawmanGame.GetActiveGameModule();
        LevelsManager cLevels = LawmanGame.ms_cCurGameInitInfo.cLevels;
        LevelContent cLevel = cLevels.GetCurrent(), cNext = cLevels.GetNext();
        if (mod != null && mod.GetMissionResult() == LawmanModule._MISSION_FAILED)
            ((MenuInGame)GetMenuModule().GetUI(MainMenuModule._UI_INGAME)).Restart();
        else if (cLevel != null && !cLevel.bDontShowEpisodeFinished && cLevel.sEpisodeName != null
            && (cNext == null || !cLevel.sEpisodeName.equals(cNext.sEpisodeName)))
        {
            GetMenuModule().DestroyActiveGameModule();
            GetMenuModule().ShowUI(MainMenuModule._UI_EPISODE_FINISHED, cLevel);
        }
        else
            ((MenuEpisodeFinished)GetMenuModule().GetUI(MainMenuModule._UI_EPISODE_FINISHED)).OnContinue();
    }

    public void Hide()
    {
        super.Hide();
        // If Hide runs before OnInit, it returns here, so the module is never told that the modal
        // window closed.
        if ( !m_bInited)
            return;

        LawmanModule mod = LawmanGame.GetActiveGameModule();
        if ( mod != null) {
            mod.OnModalWindowHide();
        }
    }
}
