/**
 * Shows the active objective on the hud
 **/
public class HUDObjective extends HUDComponent
{
	/**
	 * Variables
	 **/
	static float _DISPLAY_TIME = 5.0f;
	/**
	 * Fade length in seconds: OnFadding ramps alpha down over it and FadeObjective schedules
	 * HideObjective after the same delay.
	 */
	static float _FADDING_TIME = 2.0f;

	private UIWindowInfo	m_cMainWindow = null;
	private UIStatic		m_cTitle = null;
	private UIStatic		m_cInfo = null;

	private String	m_sObjective = null;

	/**
	 * While set, OnPostBeingsUpdate only advances the fade and polls no objective.
	 */
	boolean m_bFadding = false;

	//
	// blend values
	//
	float m_fDefaultWndAlpha = 1.0f;
	float m_fDefaultTitleAlpha = 1.0f;
	float m_fDefaultInfoAlpha = 1.0f;

	float m_fMaxDefaultAlpha = 1.0f;		// in order to compute positive alphas

	//
	// cheat
	//
	String m_sCheatObjective = null;

	/**
	 * Functions
	 **/
	public void OnCreate()
	{
		super.OnCreate();

		ActivateOnModule();

		m_bVisibleUnderMenuInGame = false;
	}

	public void OnInit()
	{
		super.OnInit();

		// Element lookup is deferred to OnPostInit at the end of the frame.
		CallOnFrameEnd("OnPostInit");
	}

	void OnPostInit()
	{
		m_cMainWindow = (UIWindowInfo)GetElem("ID_OBJECTIVE_WINDOW_INFO");
		if(m_cMainWindow != null)
		{
			m_cMainWindow.SetText("");
			m_cMainWindow.SetTitle("&HudObjective_Title&");
			m_cMainWindow.SetTitleAlpha(1.0f);
			m_cMainWindow.SetTitleAddSize(0.5f);

			m_cMainWindow.SetInfo("");				// info text
			m_cMainWindow.SetInfoAlpha(0.75f);
			m_cMainWindow.SetInfoAddSize(0.5f);

			m_cMainWindow.SetMarginCenter(0.0f);

			m_cTitle = m_cMainWindow.GetTitle();
			m_cInfo = m_cMainWindow.GetInfo();
			m_cTitle.m_nForceTextUpperLowerCase = 1;
		}

		// These captured alphas are what ShowObjective restores after a fade has lowered them.
		m_fDefaultWndAlpha = m_cMainWindow.GetTextureAlpha();
		m_fDefaultTitleAlpha = m_cTitle.GetAlphaForText();
		m_fDefaultInfoAlpha = m_cInfo.GetAlphaForText();

		// Example: defaults 0.6, 1.0 and 0.75 give a maximum of 1.0, the value the fade ramp
		// starts from.
		m_fMaxDefaultAlpha = m_fDefaultWndAlpha;
		if(m_fMaxDefaultAlpha < m_fDefaultTitleAlpha)
			m_fMaxDefaultAlpha = m_fDefaultTitleAlpha;
		if(m_fMaxDefaultAlpha < m_fDefaultInfoAlpha)
			m_fMaxDefaultAlpha = m_fDefaultInfoAlpha;
	}

	public void OnPostBeingsUpdate()
	{
		super.OnPostBeingsUpdate();

		// A new objective arriving mid-fade is only noticed after the scheduled HideObjective
		// clears the flag, and is then shown as a change.
		if(m_bFadding)
		{
			OnFadding();
			return;
		}

		if(m_Being == null)
			return;
		if(m_Being.m_Module == null)
			return;

		String sObjective = m_Being.m_Module.GetActiveObjective();
		if(m_sCheatObjective != null)
			sObjective = m_sCheatObjective;

		// has objective changed ?
		boolean bChanged = (m_sObjective == null && sObjective != null) ||
						   (m_sObjective != null && sObjective == null) ||
						   (m_sObjective != null && sObjective != null && m_sObjective.equals(sObjective) == false);

		// Replacing an objective hides the old one at once; only clearing it, with the module's
		// fade flag set, fades it out.
		if(bChanged)
		{
			// objective changed
			if(m_sObjective != null)
			{
				// cancel objective
				if(sObjective != null || m_Being.m_Module.GetFadeOnObjectiveHide() == false)
				{
					// hide old objective
					HideObjective();
				}
				else 
				{
					// fade out old objective
					FadeObjective();
				}
			}

			// show new objective
			m_sObjective = sObjective;
			if(m_sObjective != null)
			{
				ShowObjective(m_sObjective);
			}
		}
	}

	private static final Vector sm_vrTextExtent = new Vector();

	void ShowObjective(String sObjective)
	{
		m_bFadding = false;
		if(m_cInfo != null)
		{
			m_cMainWindow.SetTextureAlpha(m_fDefaultWndAlpha);
			m_cTitle.SetTextAlpha(m_fDefaultTitleAlpha);
			m_cInfo.SetTextAlpha(m_fDefaultInfoAlpha);
			m_cMainWindow.SetInfo(sObjective);
			m_cInfo.Show();
		}
		super.Show();
	}

	float m_fFadingStartTime = 0.0f;
	public void FadeObjective()
	{
		// Fading needs a visible component; otherwise the objective is hidden at once.
		if(m_cInfo != null && IsVisible())
		{
			m_bFadding = true;
			m_fFadingStartTime = GetTime();
			CallMethodIn("HideObjective", _FADDING_TIME);
		}
		else 
		{
			// hide now
			HideObjective();
		}
	}

	public void OnFadding()
	{
		// Example: maximum 1.0, 0.5 seconds into a 2-second fade gives a coefficient of 0.25 and
		// alpha 0.75; each element is lowered only once the ramp falls below its own default, so
		// an info default of 0.75 holds until then.
		float fDelayCoeff = (GetTime() - m_fFadingStartTime) / _FADDING_TIME;
		float fAlpha = m_fMaxDefaultAlpha * (1.0f - fDelayCoeff);
		if(fAlpha < 0.0f)
			fAlpha = 0.0f;
		else if(fAlpha > 1.0f)
			fAlpha = 1.0f;

		if(fAlpha < m_fDefaultWndAlpha)
			m_cMainWindow.SetTextureAlpha(fAlpha);
		if(m_cTitle != null)
			if(fAlpha < m_fDefaultTitleAlpha)
				m_cTitle.SetTextAlpha(fAlpha);
		if(m_cInfo != null)
			if(fAlpha < m_fDefaultInfoAlpha)
				m_cInfo.SetTextAlpha(fAlpha);
	}

	public void HideObjective()
	{
		m_bFadding = false;
		if(m_cInfo != null)
			m_cInfo.Hide();
		Hide();
	}

	public void OnSGUpdate()
	{
		super.OnSGUpdate();

		// Clearing the cache makes the next update treat the current objective as new and show it
		// again.
		m_sObjective = null;
		HideObjective();
	}

	void CheatShowObjective(String sObjective)
	{
		// While set, this text replaces the module's objective in OnPostBeingsUpdate;
		// CheatHideObjective returns to the module's value.
		m_sCheatObjective = sObjective;
	}

	void CheatHideObjective()
	{
		m_sCheatObjective = null;
	}
}
