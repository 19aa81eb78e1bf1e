/**
 * Options page 32: the screen resolution. A new mode is applied at once; GUIModule then asks
 * whether to keep it (dialog 1) and puts the old mode back when the answer is no or the
 * countdown runs out.
 */
public
class OptionsVideo
	extends Options
{
	static final int DLG_KEEP_SETTINGS = 1;

	GUIOptionsControlSelect m_cResolution = null;

	OptionsVideo()
	{
		m_sFileName = "data\\menu\\scr\\GUI_OptionsVideo.scr";
	}

	public
	void OnInit()
	{
		super.OnInit();

		m_cResolution = (GUIOptionsControlSelect)GetElem("ID_RESOLUTION");
		m_cResolution.SetLabel("&OptionsVideo_Resolution&");

		// The option data is the mode's index in the engine's list, which ends with "".
		for ( int i=0; ; i++ )
		{
			String sMode = EnumResolution(i, GetBpp());
			if ( sMode.length()==0 ) break;
			m_cResolution.AddOption(sMode, new Integer(i));
		}

		UpdateOptionSelectsIn(0.5f);
	}

	static int GetBpp()
	{
		return Is24bppPresent() ? 24 : 16;
	}

	//////////////////////////////////////////////////////////////////////

	int Apply(boolean bQuitGame)
	{
		int nMode = m_cResolution.GetSelected().intValue();
		if ( nMode==GetResolutionMode() ) return 0;

		// The module keeps the old mode for the keep-settings question.
		m_oGUIModule.OnPreChangeResolution();
		m_oGUIModule.OnPreChangeMaxRefresh();
		SetResolutionMode(nMode, GetBpp());
		ApplyVideoSettings();
		SaveVideoSettings("");
		// the engine reports the new mode to the module after the switch
		m_oGUIModule.CallMethodIn("OnChangeResolution", 0.0f);
		return 1;
	}

	void Cancel()
	{
		m_cResolution.SetSelectionByIntegerData(GetResolutionMode());
	}

	/** The question is answered: the module's countdown (or its delayed start) stops. */
	void StopCountdown()
	{
		m_oGUIModule.DisableCallMethod("DialogPreCountdown");
		m_oGUIModule.DisableCallMethod("DialogCountdown");
	}

	void OnYesDlg(int nID_)
	{
		super.OnYesDlg(nID_);
		if ( nID_==DLG_KEEP_SETTINGS ) StopCountdown();
	}

	void OnNoDlg(int nID_)
	{
		super.OnNoDlg(nID_);
		if ( nID_==DLG_KEEP_SETTINGS )
		{
			StopCountdown();
			m_oGUIModule.RevertResolutionChange();
			SaveVideoSettings("");
		}
	}

	public
	void Show()
	{
		Cancel();

		super.Show();

		UIButton but = (UIButton)GetElem("ID_PANEL_2");
		if ( but!=null ) but.SetDisabled(true);
	}
}
