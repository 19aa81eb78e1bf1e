/**
 * The audio options dialog reads the engine's current audio settings into its controls when shown
 * and remembers the music and SFX volumes so that Cancel can restore them. Slider changes (command
 * 7) apply those two volumes at once. OK writes every setting to the engine, applies, saves,
 * returns to the previous menu and restarts background music. While a game module is active, the
 * quality, mixing, FX, EAX, force-software-EAX and API controls are disabled. Whether
 * force-software-EAX may be chosen depends on the EAX and API selections and is recomputed after
 * each click through UpdateButtons.
 */
public class MenuOptionsAudio extends GameUserInterface
{
	// defines
	static boolean			_DEFAULT_EAX_ON		= false;

	// dialog element IDs
	static final int		ID_OK				= 432;
	static final int		ID_CANCEL			= 433;
	static final int		ID_DEFAULT			= 434;

	// settings
	int						m_nMusicVolume		= -1;
	int						m_nSFXVolume		= -1;

	// controls
	UIOptionsControlSelect	m_cEAX				= null;
	UIOptionsControlSelect	m_cSoundQuality		= null;
	UIOptionsControlSelect	m_cHardwareMixing	= null;
	UIOptionsControlSelect	m_cChannelFXs		= null;
    UIOptionsControlSelect	m_cForceSoftwareEAX	= null;
	UIOptionsControlSelect	m_cSoundAPI	= null;

    UIOptionsControlSlider	m_cMusicVolume		= null;
	UIOptionsControlSlider	m_cSFXVolume		= null;
	UIOptionsControlSlider	m_cSpeechVolume		= null;
    

	/** Constructor */
	MenuOptionsAudio()
	{
		m_sFileName = "data\\menu\\scr\\OptionsAudio.scr";
	}

    public void OnCreate()
    {
		super.OnCreate();
    }

	/** OnCommand */
	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);

		if (nCommand == 1)
			LogLine("-i-- Double Click -----" + cSender.m_sId);

        // Volume changes are applied live and return early, so no UpdateButtons is scheduled for
        // them.
        if (nCommand == 7)
        {
            UpdateVolumes();
            return;
        }
        
		if (nCommand == 0)
		{
			int nID = -1;
			
			if (cSender.m_sId.equals("ID_OK"))
			    nID = ID_OK;
			else if (cSender.m_sId.equals("ID_CANCEL"))
			    nID = ID_CANCEL;
			else if (cSender.m_sId.equals("ID_DEFAULT"))
			    nID = ID_DEFAULT;

			// Clicks from other controls leave nID at -1 and match no case, but still reach the
			// UpdateButtons scheduling below; toggling EAX or the API this way re-evaluates
			// force-software-EAX.
			switch (nID)
			{
				case ID_OK: OnOK(); break;
				case ID_CANCEL: OnCancel(); break;
				case ID_DEFAULT: OnDefault(); break;
			}

			CallMethodIn("UpdateButtons", 0.0f);
		}
	}

	/** OnInit */
	public void OnInit()
	{
        super.OnInit();

		m_cSoundQuality = (UIOptionsControlSelect)GetElem("ID_AUDIO_QUALITY");
		m_cSoundQuality.SetLabel("&MenuOptionsAudio_LabelSoundQuality&");
		FillSoundQuality();

		m_cHardwareMixing = UIOptionsControlSelect.InitOnOffOption(this, "ID_HWMIXING", "&MenuOptionsAudio_LabelHWMixing&");

		m_cChannelFXs = UIOptionsControlSelect.InitOnOffOption(this, "ID_CHANNELFXS", "&MenuOptionsAudio_LabelChannelFxs&");

        m_cMusicVolume = (UIOptionsControlSlider)GetElem("ID_SLIDER_MUSIC");
		m_cMusicVolume.SetLabel("&MenuOptionsAudio_LabelMusicVol&");
		m_cSFXVolume = (UIOptionsControlSlider)GetElem("ID_SLIDER_SFX");
		m_cSFXVolume.SetLabel("&MenuOptionsAudio_LabelSFXVol&");
		m_cSpeechVolume = (UIOptionsControlSlider)GetElem("ID_SLIDER_SPEECH");
		m_cSpeechVolume.SetLabel("&MenuOptionsAudio_LabelSpeechVol&");
		m_cEAX = UIOptionsControlSelect.InitOnOffOption(this, "ID_EAX", "&MenuOptionsAudio_LabelEAX&");
		m_cForceSoftwareEAX = UIOptionsControlSelect.InitOnOffOption(this, "ID_FORCE_SOFTWARE_EAX", "&MenuOptionsAudio_LabelForceSoftwareEAX&");

		m_cSoundAPI = (UIOptionsControlSelect)GetElem("ID_SOUND_API");
		if (m_cSoundAPI != null)
		{
			m_cSoundAPI.SetLabel("&MenuOptionsAudio_LabelSoundAPI&");
			// The integer data is what the engine receives through SetAudioAPI;
			// UpdateAvailabilityForceSoftwareEAX treats 1 as ruling out software EAX.
			m_cSoundAPI.AddOption(Text.Get("&MenuOptionsAudio_SoundAPIDirectX&"), new Integer(1));
			m_cSoundAPI.AddOption(Text.Get("&MenuOptionsAudio_SoundAPIOpenAL&"), new Integer(2));
		}				
	}

    public void FillSoundQuality()
    {
        // These data values 0, 1 and 2 select the cases of the quality switch in OnOK.
        m_cSoundQuality.AddOption(Text.Get("&QualityLow&"), new Integer(0));
        m_cSoundQuality.AddOption(Text.Get("&QualityMedium&"), new Integer(1));
        m_cSoundQuality.AddOption(Text.Get("&QualityHigh&"), new Integer(2));
    }

    /** OnDefault */
	void OnDefault()
	{
		// Defaults are medium quality, hardware mixing and channel FX on, EAX per _DEFAULT_EAX_ON,
		// force software EAX off and API 1.
		if (m_cSoundQuality.m_bDisabled == false)
            m_cSoundQuality.SetSelectionByIntegerData(1);

		if (m_cSoundQuality.m_bDisabled == false)
		    m_cSoundQuality.SetSelectionByIntegerData(1);
        if (m_cHardwareMixing.m_bDisabled == false)
            m_cHardwareMixing.SetSelectionByIntegerData(1);
		if (m_cChannelFXs != null && m_cChannelFXs.m_bDisabled == false)
            m_cChannelFXs.SetSelectionByIntegerData(1);
        if (m_cEAX != null && m_cSoundAPI.m_bDisabled == false)
			m_cEAX.SetSelectionByIntegerData(_DEFAULT_EAX_ON ? 1 : 0);
        if (m_cForceSoftwareEAX != null && m_cSoundAPI.m_bDisabled == false)
            m_cForceSoftwareEAX.SetSelectionByIntegerData(0);
        if (m_cSoundAPI != null && m_cSoundAPI.m_bDisabled == false)
            m_cSoundAPI.SetSelectionByIntegerData(1);
            
        // This runs after the EAX and API defaults are set, so the force-software-EAX state
        // follows them.
        UpdateAvailability();

		// Only the SFX and music volumes take effect immediately through UpdateVolumes; the other
		// defaults reach the engine only on OK.
		m_cSFXVolume.SetValue(8);
		m_cMusicVolume.SetValue(4);
		m_cSpeechVolume.SetValue(8);

		// apply settings
		UpdateVolumes();
	}
	/** OnOK */
	void OnOK()
	{
		UpdateVolumes();

		if (m_cEAX != null)
		{
			boolean bUseEAX = (m_cEAX.GetSelected().intValue() == 1);
            GameObject.AudioUseEAX(bUseEAX);
        }

		
        // Low quality gives 22050 Hz, 32 channels and 3D quality 0; medium gives 44100 Hz, 32
        // channels and 3D quality 1; high gives 44100 Hz, 32 channels and 3D quality 2.
        switch ( ((Integer)m_cSoundQuality.GetSelected().m_cData).intValue() )
		{
            case 0:
                SetAudioMixFrequency(22050);
                SetAudioChannels(32);
                SetAudio3DQuality(0);
                break;

            case 1:
                SetAudioMixFrequency(44100);
                SetAudioChannels(32);
                SetAudio3DQuality(1);
                break;
				
            case 2:
                SetAudioMixFrequency(44100);
                SetAudioChannels(32);
                SetAudio3DQuality(2);
                break;
        }

		SetAudioSpeechVolume(m_cSpeechVolume.GetValue());
		
		// The hardware mixing option is on when true, so the engine's software flag is its
		// negation.
		AudioUseSoftware(!m_cHardwareMixing.GetSelected().boolValue());

		if (m_cChannelFXs != null)
	        AudioDisableFXes(!m_cChannelFXs.GetSelected().boolValue());

	    if (m_cForceSoftwareEAX != null)
		{
			boolean bUseSoftwareEAX = (m_cForceSoftwareEAX.GetSelected().intValue() == 1);
	        AudioUseSoftwareEAX(bUseSoftwareEAX);
		}

		if (m_cSoundAPI != null)
		{
			int nAPI = m_cSoundAPI.GetSelected().intValue();
	        SetAudioAPI(nAPI);
		}


        // applying
        ApplyVideoSettings();
        ApplyAudioSettings();

        // saving
        SaveAudioSettings("");

		// Back runs after saving; the music restart is then queued on the main menu module with no
		// delay.
		Back();

		((MainMenuModule)GetModule()).CallMethodIn("PlayBackgroundMusic", 0.0f);
    }

	/** UpdateVolumes */
	void UpdateVolumes()
	{
		SetAudioFXVolume(m_cSFXVolume.GetValue());
		SetAudioWaveVolume(m_cMusicVolume.GetValue());
	}
	/** OnCancel */
	void OnCancel()
	{
		// restore the original volumes
		SetAudioFXVolume(m_nSFXVolume);
		// The volumes stored by Show are put back because slider moves had already changed them
		// live.
		SetAudioWaveVolume(m_nMusicVolume);

        // apply settings
		ApplyVideoSettings();
        ApplyAudioSettings();

		Back();
	}

	/** Back */
	void Back()
	{
		// UI 6 is used while a game module is active, otherwise UI 1.
		int nUI = 1;
        if (LawmanGame.GetActiveGameModule() != null)
            nUI = 6;
		LawmanGame.sm_cMenuModule.ShowUI(nUI);
	}

	/** OnKeyEscape */
	void OnKeyEscape()
	{
		// escape is the same as cancel
		OnCancel();
	}

	/** Show */
	public void Show()
	{
        // disable some of the controls if the user is ingame
        boolean	bDisable = (LawmanGame.GetActiveGameModule() != null);

        m_cSoundQuality.SetDisabled(bDisable);
        m_cHardwareMixing.SetDisabled(bDisable);
        if (m_cChannelFXs != null)
            m_cChannelFXs.SetDisabled(bDisable);
        if (m_cEAX != null)
            m_cEAX.SetDisabled(bDisable);
        if (m_cForceSoftwareEAX != null)
            m_cForceSoftwareEAX.SetDisabled(bDisable);
        if (m_cSoundAPI != null)
            m_cSoundAPI.SetDisabled(bDisable);

		// store original settings for cancel
		m_nMusicVolume = GetAudioWaveVolume();
		m_nSFXVolume = GetAudioFXVolume();
	
		// get variables
		m_cSFXVolume.SetValue(m_nSFXVolume);
		m_cMusicVolume.SetValue(m_nMusicVolume);
		m_cSpeechVolume.SetValue(GetAudioSpeechVolume());
		m_cHardwareMixing.SetSelectionByIntegerData(IsAudioUsingSoftware() ? 0 : 1);
        if (m_cChannelFXs != null)
		    m_cChannelFXs.SetSelectionByIntegerData(AreAudioFXesDisabled() ? 0 : 1);

		boolean bEAX = IsAudioUsingEAX();
        if (m_cEAX != null)
		    m_cEAX.SetSelectionByIntegerData((bEAX == true) ? 1 : 0);

		int nAPI = GetAudioAPI();
        if (m_cSoundAPI != null)
		    m_cSoundAPI.SetSelectionByIntegerData(nAPI);

		boolean bSoftwareEAX = IsAudioUsingSoftwareEAX();
        // Outside a game, UpdateAvailability below then zeroes it if EAX is off or the API
        // is 1.
        if (m_cForceSoftwareEAX != null)
		    m_cForceSoftwareEAX.SetSelectionByIntegerData((bSoftwareEAX == true) ? 1 : 0);

        UpdateAvailability();

		int nMixingFrequency = GetAudioMixFrequency();
		int nChannels = GetAudioChannels();
		int i3DQuality = GetAudio3DQuality();
		// Only the 3D quality is read back: 2 and 1 select those entries, and any other value
		// selects the first one.
		if (i3DQuality == 2)
			m_cSoundQuality.SetSelection(2);
		else
		if (i3DQuality == 1)
			m_cSoundQuality.SetSelection(1);
		else
			m_cSoundQuality.SetSelection(0);		

		super.Show();
	}

    void UpdateButtons()
    {
        // UpdateButtons clears its own scheduled call before updating, so each click leads to a
        // single availability update.
        DisableCallMethod("UpdateButtons");
        UpdateAvailability();
    }

    void UpdateAvailability()
    {
        UpdateAvailabilityForceSoftwareEAX();
    }

    public void UpdateAvailabilityForceSoftwareEAX()
    {
        // In a game the control is only disabled and its selection is kept.
        if (LawmanGame.GetActiveGameModule() != null)
        {
            m_cForceSoftwareEAX.SetDisabled(true);
            return;
        }
    
        int nEAX = m_cEAX.GetSelected().intValue();

        int nAPI = m_cSoundAPI.GetSelected().intValue();
        
        // For example, EAX on with API 2 enables the option and keeps its selection, while EAX off
        // or API 1 forces it to 0 and disables it.
        if ((nEAX == 0) || (nAPI == 1))
        {
            m_cForceSoftwareEAX.SetSelectionByIntegerData(0);
            m_cForceSoftwareEAX.SetDisabled(true);
        }
        else
        {
            m_cForceSoftwareEAX.SetDisabled(false);
        }
    }
}
