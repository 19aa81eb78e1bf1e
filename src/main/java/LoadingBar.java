/**
 * Drives a loading screen that keeps one static instance, moves a progress bar and cross-fades a
 * blurred stadium image into a sharp one as progress goes from 0 to 1, hiding itself once progress
 * reaches 1. It also shows match details: team names, logos, star ranks, the last result and which
 * side the player controls. OnInit must run before OnLoadingProgress, SetStadium or the logo
 * setters, because it fetches and caches the elements those methods use. The static instance is
 * registered by the first constructor call and cleared only by that same instance in OnDestroy.
 */
public class LoadingBar extends GUI
{
	/**
	 * Filled only when empty, so a second instance never replaces the first, and cleared only when
	 * the registered instance is destroyed.
	 */
	static LoadingBar ms_oSingleton;

	UIProgressBar m_oProgressBar;
	/**
	 * Index 0 holds the blurred image and index 1 the sharp one; after each OnLoadingProgress call
	 * their alphas add up to 1.
	 */
	UIWindow[] m_tTexWindows = new UIWindow[2];
	/**
	 * Last value passed to OnLoadingProgress; OnKeyPressed adds to it rather than reading the bar.
	 */
	float m_fProgress;
	boolean m_bInProgress;

	LoadingBar()
	{
	    m_sFileName = "data\\menu\\scr\\GUI_LoadingBar.scr";

		if(ms_oSingleton == null)
		{
			ms_oSingleton = this;
		}
	}

	// -----------------------------------------------------------------------------------------------------------
	@Override
	public void OnCreate()
	{
		super.OnCreate();
	}

	// -----------------------------------------------------------------------------------------------------------
	@Override
	public void OnInit()
	{
		super.OnInit();

		// Cached here because SetHomeLogo and SetVisitorLogo use these fields directly without
		// looking the elements up again.
		m_oHomeTeamLogo = (UIStatic) GetElem("ID_HOME_TEAM_LOGO");
		m_oVisitorTeamLogo = (UIStatic) GetElem("ID_AWAY_TEAM_LOGO");

		m_tTexWindows[0] = GetElem("ID_TEX_WINDOW_BLURRED");
		m_tTexWindows[1] = GetElem("ID_TEX_WINDOW_SHARP");
		// The sharp image starts fully transparent, so at progress 0 only the blurred image shows.
		m_tTexWindows[1].SetAlpha(0.0f);

		m_oProgressBar = (UIProgressBar) GetElem("ID_PROGRESS_BAR");
		// OnLoadingProgress later writes positions from 0 to 100 to this bar.
		m_oProgressBar.Init(1, 100);

		// Runs the initial state through the normal update path, so the bar, both alphas,
		// m_fProgress and m_bInProgress start consistent.
		OnLoadingProgress(0.0f);
	}

	// -----------------------------------------------------------------------------------------------------------
	public void OnLoadingProgress(float progress)
	{
		// Progress is scaled and truncated: 0.37 gives 37, and 0.999 gives 99 rather than 100.
		m_oProgressBar.SetProgressPos((int) (100.0f * progress));

		// Cross-fade: at 0.25 the blurred image has alpha 0.75 and the sharp image 0.25.
		m_tTexWindows[0].SetAlpha(1.0f-progress);
		m_tTexWindows[1].SetAlpha(progress);

		ForceRender();

		m_fProgress = progress;
		// Any value at or above 1.0 ends loading; both 1.0 and 1.05 clear m_bInProgress and hide
		// the screen.
		m_bInProgress = !(progress >= 1.0f);

		if (!m_bInProgress)
		{
			Hide();
		}
	}
	
	// -----------------------------------------------------------------------------------------------------------
	public void OnKeyPressed(int key, char asci)
	{
		// Each press adds 0.05 and goes through OnLoadingProgress, so the bar, the fade and the
		// hiding rule all apply.
		m_fProgress += 0.05f;
		OnLoadingProgress(m_fProgress);
	}

	// -----------------------------------------------------------------------------------------------------------
	@Override
	public void OnDestroy()
	{
		super.OnDestroy();

		if (ms_oSingleton == this)
		{
			ms_oSingleton = null;
		}
	}

	// -----------------------------------------------------------------------------------------------------------
	public void OnFrame()
	{
	}

    // -----------------------------------------------------------------------------------------------------------
    public void Hide()
    {
		super.Hide();
    }

    // -----------------------------------------------------------------------------------------------------------
    public void Show()
    {
		super.Show();
    }

	// -----------------------------------------------------------------------------------------------------------
	public void SetStadium(String ScreenTex, String BlurredScreenTex)
	{
		// The blurred texture goes to window 0 and the sharp one to window 1, matching the fade
		// direction in OnLoadingProgress.
		UITexture TexBlurred = Module.ms_TextureManager.GetTexture(BlurredScreenTex);
		UITexture Tex = Module.ms_TextureManager.GetTexture(ScreenTex);
		
		m_tTexWindows[0].LoadTexture(TexBlurred);
		m_tTexWindows[0].SetTexture(TexBlurred);
		m_tTexWindows[1].LoadTexture(Tex);
		m_tTexWindows[1].SetTexture(Tex);

		CrashLogInfo("LoadingBar.SetStadium("+ScreenTex+","+BlurredScreenTex+")\n");
	}

    /**
     * Each of the four elements is null-checked, so a layout without one of them still works for
     * the others.
     */
    public void ShowTeams(boolean bShow)
    {
        UIStatic ui = (UIStatic)GetElem("ID_HOME");
        if (ui != null)
            ui.SetVisible(bShow);

        ui = (UIStatic)GetElem("ID_AWAY");
        if (ui != null)
            ui.SetVisible(bShow);

        ui = (UIStatic)GetElem("ID_VS");
        if (ui != null)
            ui.SetVisible(bShow);

        ui = (UIStatic)GetElem("ID_LAST_RESULT");
        if (ui != null)
            ui.SetVisible(bShow);
    }
    public void SetHomeName(String name)
    {
        UIStatic ui = (UIStatic)GetElem("ID_HOME_NAME");
        if (ui != null)
            ui.SetText(name);
    }
    public void SetVisitorName(String name)
    {
        UIStatic ui = (UIStatic)GetElem("ID_AWAY_NAME");
        if (ui != null)
            ui.SetText(name);
    }
    public void SetHomeLogo(String logo)
    {
        // Releases the previously added logo before adding a new one, so each call keeps at most
        // one texture on the element; -1 means none is held.
        if (m_iLastHomeTexID != -1)
        {
            m_oHomeTeamLogo.ReleaseTexture(m_iLastHomeTexID);
            m_iLastHomeTexID = -1;
        }

        UITexture tex = GUIModule.ms_TextureManager.FindTexture(logo);
        if (tex != null)
        {
            m_iLastHomeTexID = m_oHomeTeamLogo.AddTexture(tex.m_sFileName);
            m_oHomeTeamLogo.SetTexture(m_iLastHomeTexID, new Rect(0.0f, 0.0f, 1.0f, 1.0f));
            m_oHomeTeamLogo.SetVisible(true);
        }
        else
        {
            // An unknown logo name hides the element and leaves the texture ID at -1.
            m_oHomeTeamLogo.SetVisible(false);
        }
    }
    public void SetVisitorLogo(String logo)
    {
        // Mirrors SetHomeLogo, using the visitor logo element and its own texture ID.
        if (m_iLastVisitorTexID != -1)
        {
            m_oVisitorTeamLogo.ReleaseTexture(m_iLastVisitorTexID);
            m_iLastVisitorTexID = -1;
        }

        UITexture tex = GUIModule.ms_TextureManager.FindTexture(logo);
        if (tex != null)
        {
            m_iLastVisitorTexID = m_oVisitorTeamLogo.AddTexture(tex.m_sFileName);
            m_oVisitorTeamLogo.SetTexture(m_iLastVisitorTexID, new Rect(0.0f, 0.0f, 1.0f, 1.0f));
            m_oVisitorTeamLogo.SetVisible(true);
        }
        else
        {
            m_oVisitorTeamLogo.SetVisible(false);
        }
    }

    UIStatic m_oHomeTeamLogo = null;
    int m_iLastHomeTexID = -1;
    UIStatic m_oVisitorTeamLogo = null;
    int m_iLastVisitorTexID = -1;

    /**
     * A digit from 0 to 4 is appended to each prefix to form the element ID.
     */
    static final String ID_STAR = "ID_RANK_STAR_";
    static final String ID_HALF_STAR = "ID_RANK_HALF_STAR_";
    static final String ID_STAR_AWAY = "ID_RANK_STAR_AWAY_";
    static final String ID_HALF_STAR_AWAY = "ID_RANK_HALF_STAR_AWAY_";

    public void SetHomeRank(float fRank)
    {
        // Hides all five full and half stars first, so a lower rank never leaves stars from an
        // earlier call visible.
        for (int i = 0; i < 5; i++)
        {
            UIWindow star = (UIWindow)GetElem(ID_STAR + i);
            star.SetVisible(false);

            star = (UIWindow)GetElem(ID_HALF_STAR + i);
            star.SetVisible(false);
        }

        int k = 0;
        // One full star per whole unit: 3.5 shows full stars 0, 1 and 2, then half star 3; 2.0
        // shows stars 0 and 1 and no half star; 0 or below shows nothing.
        while (fRank >= 1.0f)
        {
            UIWindow star = (UIWindow)GetElem(ID_STAR + k);
            star.SetVisible(true);
            fRank -= 1.0f;
            k++;
        }

        // Any fractional remainder, however small, shows a half star: 2.1 shows half star 2.
        if (fRank > 0.0f && fRank < 1.0f)
        {
            UIWindow star = (UIWindow)GetElem(ID_HALF_STAR + k);
            star.SetVisible(true);
        }
    }
    /**
     * Same rules as SetHomeRank, applied to the away star IDs.
     */
    public void SetVisitorRank(float fRank)
    {
        for (int i = 0; i < 5; i++)
        {
            UIWindow star = (UIWindow)GetElem(ID_STAR_AWAY + i);
            star.SetVisible(false);

            star = (UIWindow)GetElem(ID_HALF_STAR_AWAY + i);
            star.SetVisible(false);
        }

        int k = 0;
        while (fRank >= 1.0f)
        {
            UIWindow star = (UIWindow)GetElem(ID_STAR_AWAY + k);
            star.SetVisible(true);
            fRank -= 1.0f;
            k++;
        }

        if (fRank > 0.0f && fRank < 1.0f)
        {
            UIWindow star = (UIWindow)GetElem(ID_HALF_STAR_AWAY + k);
            star.SetVisible(true);
        }
    }

    /**
     * The player's side gets the name colour at COLORS[0] and the other side gets COLORS[3].
     */
    public void MarkPlayerTeam(boolean bHome)
    {
        if (bHome)
        {
            UIStatic ui = (UIStatic)GetElem("ID_HOME_NAME");
            if (ui != null)
            {
                ui.SetTextColor(GUI.COLORS[0].fX, GUI.COLORS[0].fY, GUI.COLORS[0].fZ);
            }

            ui = (UIStatic)GetElem("ID_AWAY_NAME");
            if (ui != null)
            {
                ui.SetTextColor(GUI.COLORS[3].fX, GUI.COLORS[3].fY, GUI.COLORS[3].fZ);
            }
        }
        else
        {
            UIStatic ui = (UIStatic)GetElem("ID_AWAY_NAME");
            if (ui != null)
            {
                ui.SetTextColor(GUI.COLORS[0].fX, GUI.COLORS[0].fY, GUI.COLORS[0].fZ);
            }

            ui = (UIStatic)GetElem("ID_HOME_NAME");
            if (ui != null)
            {
                ui.SetTextColor(GUI.COLORS[3].fX, GUI.COLORS[3].fY, GUI.COLORS[3].fZ);
            }
        }
    }

    public void SetLastResult(int Home, int Visitor)
    {
        UIStatic ui = (UIStatic)GetElem("ID_LAST_RESULT");
        if (ui != null)
        {
            // The result is hidden only when both scores are negative; (2, 1) shows "2 : 1" on the
            // line after the &Loading_LastResult& text.
            if (Home < 0 && Visitor < 0)
            {
                ui.SetVisible(false);
            }
            else
            {
                ui.SetVisible(true);
                ui.SetText("&Loading_LastResult&\n" + Home + " : " + Visitor);
            }
        }
    }
}
