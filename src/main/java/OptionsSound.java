/**
 * Sound page: selects for quality, hardware mixing, channel effects, EAX, forced software EAX and
 * sound API, and sliders for music and effects volume. Show loads the controls from the audio
 * engine. Moving a slider pushes the volume live through UpdateVolumes. Apply pushes every control
 * to the engine, applies the settings and saves them to Sound.scr, while Cancel restores the
 * volumes recorded at the last Show or Apply and reapplies. OnDefault only resets controls and
 * volumes, and nothing is saved until Apply.
 */
public class OptionsSound extends Options
{
	GUIOptionsControlSelect m_cEAX = null;
	GUIOptionsControlSelect m_cSoundQuality = null;
	GUIOptionsControlSelect m_cHardwareMixing = null;
	GUIOptionsControlSelect m_cChannelFXs = null;
	GUIOptionsControlSelect m_cForceSoftwareEAX = null;
	GUIOptionsControlSelect m_cSoundAPI = null;
	GUIOptionsControlSlider m_cMusicVolume = null;
	GUIOptionsControlSlider m_cSFXVolume = null;

	// current settings
	int m_nMusicVolume = -1;
	/**
	 * Volumes are captured on each Show and Apply, so Cancel can undo live slider changes. They stay -1
	 * until the first Show.
	 */
	int m_nSFXVolume = -1;

	///////////////////////////////////////////////////////////
	// Constants

	static boolean _DEFAULT_EAX_ON = false; // EAX is off by default

	//////////////////////////////////////////////////////////////////////

	OptionsSound()
	{
		m_sFileName = "data\\menu\\scr\\GUI_OptionsSound.scr";
	}

	public
	void OnInit()
	{
		super.OnInit();

		m_cSoundQuality = (GUIOptionsControlSelect)GetElem("ID_AUDIO_QUALITY");
		m_cSoundQuality.SetLabel("&OptionsSound_SoundQuality&");
		FillSoundQuality();

		m_cHardwareMixing = GUIOptionsControlSelect.InitOnOffOption(this,"ID_HWMIXING","&OptionsSound_HWMixing&");
		m_cChannelFXs = GUIOptionsControlSelect.InitOnOffOption(this,"ID_CHANNELFXS","&OptionsSound_ChannelFXS&");

		m_cMusicVolume = (GUIOptionsControlSlider)GetElem("ID_SLIDER_MUSIC");
		m_cMusicVolume.SetLabel("&OptionsSound_MusicVol&");
		m_cSFXVolume = (GUIOptionsControlSlider)GetElem("ID_SLIDER_SFX");
		m_cSFXVolume.SetLabel("&OptionsSound_SFXVol&");

		m_cEAX					= GUIOptionsControlSelect.InitOnOffOption(	this,	"ID_EAX",				"&OptionsSound_EAX&" );
		m_cForceSoftwareEAX		= GUIOptionsControlSelect.InitOnOffOption(	this,	"ID_FORCE_SOFTWARE_EAX",	"&OptionsSound_ForceSoftwareEAX&" );
		// The API select may be missing from the layout, so its options, with data 1 and 2, are
		// added only when it is found.
		m_cSoundAPI				= (GUIOptionsControlSelect)GetElem("ID_SOUND_API");
		if ( m_cSoundAPI!=null )
		{
			m_cSoundAPI.SetLabel("&OptionsSound_SoundAPI&");
			m_cSoundAPI.AddOption(Text.Get("&OptionsSound_SoundAPIDirectX&"), new Integer(1));
			m_cSoundAPI.AddOption(Text.Get("&OptionsSound_SoundAPIOpenAL&"), new Integer(2));
		}

		UpdateOptionSelectsIn(0.5f);
	}

	//////////////////////////////////////////////////////////////////////
	// Callbacks

	void OnUICommand(UIWindow oSender_, int nCommand_)
	{
		super.OnUICommand(oSender_, nCommand_);

		// Command 7 is handled only for sliders and then returns, so it never reaches the command
		// 0 check below.
		if ( nCommand_==7 )
		{
			{
				// slider moved
				if ( oSender_.m_sId.equals("ID_SLIDER") ) CallOnFrameEnd("UpdateVolumes");
			}

			return;
		}

		if ( nCommand_==0 )
		{
			// reset to defaults
			if ( oSender_.m_sId.equals("ID_LEFT") )
			{
				CallOnFrameEnd("OnDefault");
			}
		}
	}

	//////////////////////////////////////////////////////////////////////

	int Apply(boolean bQuitGame)
	{
		// update settings
		UpdateSettingsFromControls();
		// The applied volumes become the baseline that Cancel restores.
		m_nMusicVolume = m_cMusicVolume.GetValue();
		m_nSFXVolume = m_cSFXVolume.GetValue();

		// Apply
		ApplyAudioSettings();

		// Save to scr
		SaveAudioSettings(Saver.GetFullPathControl("Sound.scr"));

		return 0;
	}

	void Cancel()
	{
		// Restore vols
		// Sliders change volume live, so the sliders and volumes are rolled back before reapplying.
		m_cSFXVolume.SetValue(m_nSFXVolume);
		m_cMusicVolume.SetValue(m_nMusicVolume);
		// Pushes the restored slider values to SpeedwaySettings and to the audio engine before
		// ApplyAudioSettings runs.
		UpdateVolumes();

		// Apply default
		ApplyAudioSettings();
	}

	//////////////////////////////////////////////////////////////////////

	public
	void FillSoundQuality()
	{
		m_cSoundQuality.AddOption(Text.Get("&OptionsSound_QLow&"), new Integer(0));
		m_cSoundQuality.AddOption(Text.Get("&OptionsSound_QMedium&"), new Integer(1));
		m_cSoundQuality.AddOption(Text.Get("&OptionsSound_QHigh&"), new Integer(2));
	}

	public
	void Show()
	{
		// Controls are loaded from the engine before the page is shown, and this also resets the
		// volume baseline used by Cancel.
		UpdateControlsFromSettings();

		super.Show();

		UIButton but = (UIButton)GetElem("ID_PANEL_1");
		if ( but!=null ) but.SetDisabled(true);

		UpdateOptionSelectsIn(0.5f);
	}

	void UpdateControlsFromSettings()
	{
		m_nMusicVolume	= GetAudioWaveVolume();
		m_nSFXVolume	= GetAudioFXVolume();

		// OnOff selects
		m_cSFXVolume.SetValue(m_nSFXVolume);
		m_cMusicVolume.SetValue(m_nMusicVolume);
		m_cHardwareMixing.SetSelectionByIntegerData(IsAudioUsingSoftware()?0:1);
		if ( m_cChannelFXs!=null ) m_cChannelFXs.SetSelectionByIntegerData(AreAudioFXesDisabled()?0:1);

		// updating all affected controls
		boolean bEAX = IsAudioUsingEAX();
		if ( m_cEAX!=null ) m_cEAX.SetSelectionByIntegerData(bEAX?1:0);

		int nAPI = GetAudioAPI();
		if ( m_cSoundAPI!=null )
		{
			m_cSoundAPI.SetSelectionByIntegerData(nAPI);
		}

		// software EAX setting
		boolean bSoftwareEAX = IsAudioUsingSoftwareEAX();
		// A disabled software EAX select keeps its current selection.
		if ( m_cForceSoftwareEAX!=null && !m_cForceSoftwareEAX.m_bDisabled )
		{
			m_cForceSoftwareEAX.SetSelectionByIntegerData(bSoftwareEAX?1:0);
		}

		GetAudioMixFrequency();
		GetAudioChannels();
		// quality detection
		int i3DQuality = GetAudio3DQuality();

		// Maps the 3D quality to a select position, and any value other than 1 or 2, such as 0 or
		// 3, selects the first entry.
		if ( i3DQuality==2 )
		{ m_cSoundQuality.SetSelection(2); }
		else
		if ( i3DQuality==1 )
		{ m_cSoundQuality.SetSelection(1); }
		else
		{ m_cSoundQuality.SetSelection(0); }
	}

	void UpdateSettingsFromControls()
	{
		// update vol settings
		UpdateVolumes();

		// update eax setting
		if ( m_cEAX!=null )
		{
			boolean bUseEAX = m_cEAX.GetSelected().intValue()==1;
			GameObject.AudioUseEAX(bUseEAX);
		}

		// update sound qualit setting
		switch( ((Integer)m_cSoundQuality.GetSelected().m_cData).intValue() )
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

		// The select shows hardware mixing, so On passes false to AudioUseSoftware.
		AudioUseSoftware(!m_cHardwareMixing.GetSelected().boolValue());

		if ( m_cChannelFXs!=null )
		{
			// The same inversion applies here: On means channel effects stay enabled.
			AudioDisableFXes(!m_cChannelFXs.GetSelected().boolValue());
		}

		if ( m_cForceSoftwareEAX!=null )
		{
			boolean bUseSoftwareEAX = m_cForceSoftwareEAX.GetSelected().intValue()==1;
			AudioUseSoftwareEAX(bUseSoftwareEAX);
		}

		if ( m_cSoundAPI!=null )
		{
			int nAPI = m_cSoundAPI.GetSelected().intValue();
			SetAudioAPI(nAPI);
		}
	}

	void UpdateVolumes()
	{
		// update volume settings
		SpeedwaySettings.m_iSFXVolume = m_cSFXVolume.GetValue();
		SpeedwaySettings.m_iMusicVolume = m_cMusicVolume.GetValue();
		// for immidiate results
		SetAudioFXVolume(m_cSFXVolume.GetValue());
		SetAudioWaveVolume(m_cMusicVolume.GetValue());
	}

	void OnDefault()
	{
		// Reset selects
		if ( !m_cSoundQuality.m_bDisabled )	m_cSoundQuality.SetSelectionByIntegerData(1); // medium
		if ( !m_cSoundQuality.m_bDisabled )	m_cSoundQuality.SetSelectionByIntegerData(1); // medium
		if ( !m_cHardwareMixing.m_bDisabled ) m_cHardwareMixing.SetSelectionByIntegerData(1); //On
		if ( m_cChannelFXs!=null && !m_cChannelFXs.m_bDisabled ) m_cChannelFXs.SetSelectionByIntegerData(1); //On

		// update eax status
		if ( m_cEAX!=null && !m_cSoundAPI.m_bDisabled ) m_cEAX.SetSelectionByIntegerData(_DEFAULT_EAX_ON?1:0);
		if ( m_cForceSoftwareEAX!=null && !m_cSoundAPI.m_bDisabled ) m_cForceSoftwareEAX.SetSelectionByIntegerData(0); //Off
		if ( m_cSoundAPI!=null && !m_cSoundAPI.m_bDisabled ) m_cSoundAPI.SetSelectionByIntegerData(1);

		// re-update available options
		UpdateAvailability();

		// reset v, m
		m_cSFXVolume.SetValue(5);
		m_cMusicVolume.SetValue(5);

		// reset audio
		UpdateVolumes();
	}

	// disable some settings in game menu while game is active
	void UpdateAvailability()
	{
		// enable/disable force custom eax
		UpdateAvailabilityForceSoftwareEAX();
	}

	public
	void UpdateAvailabilityForceSoftwareEAX()
	{
		// check if we are in the game
		if ( LawmanGame.GetActiveGameModule()!=null )
		{			
			// disable for safety
			m_cForceSoftwareEAX.SetDisabled(true);
		}
		else
		{
			// else enabled/disabled based on eax and api state
			int nEAX = m_cEAX.GetSelected().intValue();
			int nAPI = m_cSoundAPI.GetSelected().intValue();

			// Forced software EAX is set off and locked when EAX is off or the API data is 1. For
			// example, EAX 1 with API 2 leaves it enabled. This reads m_cEAX and m_cSoundAPI
			// without null checks, so both controls must exist.
			if ( nEAX==0 || nAPI==1 )
			{
				m_cForceSoftwareEAX.SetSelectionByIntegerData(0); //Off
				m_cForceSoftwareEAX.SetDisabled(true);
			}
			else
			{
				m_cForceSoftwareEAX.SetDisabled(false);
			}
		}
	}
}
