/**
 * Runs the video options screen. OnInit fills the select and slider controls from hardware
 * queries: resolutions, shader paths, antialiasing levels and refresh rates. Show enables or locks
 * the controls depending on whether a game module is active, then loads the current settings into
 * them. Clicks reach OnUICommand, which leads to a preset, OK or Cancel. OK may first raise a
 * yes/no dialog whose answer decides whether the game quits; UpdateSettingsFromControls then
 * writes the controls back to GameObject and Settings, which are applied and saved. Gamma is
 * applied live while dragging and restored on Cancel.
 */
public class MenuOptionsVideo extends GameUserInterface
{
	/**
	 * Quality levels for models, materials and foliage count downward, so 0 is the highest quality
	 * and a larger number is lower.
	 */
	static final int	MODEL_Q_LOW					= 2;
	static final int	MODEL_Q_MEDIUM				= 1;
	static final int	MODEL_Q_HIGH				= 0;

	static final int	MATERIAL_Q_VERYLOW			= 3;
	static final int	MATERIAL_Q_LOW				= 2;
	static final int	MATERIAL_Q_MEDIUM			= 1;
	static final int	MATERIAL_Q_HIGH				= 0;

	static final int	FOLIAGE_Q_LOW				= 2;
	static final int	FOLIAGE_Q_MEDIUM			= 1;
	static final int	FOLIAGE_Q_HIGH				= 0;
	
	/**
	 * Internal command IDs; OnUICommand maps button element id strings such as "ID_OK" onto these
	 * before switching on them.
	 */
	static final int	ID_GAMMA					= 1001;
	
	static final int	ID_DEFAULT_HIGH				= 1002;
	static final int	ID_DEFAULT_MEDIUM			= 1003;
	static final int	ID_DEFAULT_LOW				= 1004;
	
	static final int	ID_OK						= 1005;
	static final int	ID_CANCEL					= 1006;
	static final int	ID_DEFAULT					= 1007;
	
	/**
	 * Refresh rates offered in the max refresh list, kept in ascending order because OnInit's
	 * insertion of a custom user rate depends on that order.
	 */
	static final int	_MAX_RATES[] = { 60, 70, 75, 85, 100 };
	static final int	_DEFAULT_MAX_RATE = _MAX_RATES[0];
	
	/**
	 * Gamma read from the engine when the screen is shown; OnCancel restores it because OnGamma
	 * applies slider changes immediately.
	 */
	int							m_nGamma						= -1;
	UIOptionsControlSelect		m_cResolution 					= null;
	UIOptionsControlSelect		m_cMatQuality 					= null;
	UIOptionsControlSelect		m_cTexQuality 					= null;
	UIOptionsControlSelect		m_cFullscreen 					= null;
	UIOptionsControlSelect		m_cShaderModel 					= null;
	UIOptionsControlSelect		m_cShadows						= null;
	UIOptionsControlSelect		m_cShadowMapSize				= null;
	UIOptionsControlSelect		m_cFiltering					= null;
	UIOptionsControlSelect		m_cAntialiasing					= null;
	UIOptionsControlSelect		m_cDepthOfField					= null;
	UIOptionsControlSelect		m_cQuickBodyDisappear			= null;
	UIOptionsControlSelect		m_cFoliageQuality 				= null;
	UIOptionsControlSelect		m_cExtraQuality					= null;
	UIOptionsControlSelect		m_cMaxRefreshRate				= null;
	UIStatic					m_cInfo 						= null;
	UIOptionsControlSlider		m_cGamma 						= null;

	/**
	 * When true, the path-4 checks in presets, the antialiasing list, extra quality, OnOK and Show
	 * behave as if shader path 4 were present, even if GameObject reports otherwise.
	 */
	boolean		bTestForceDX10Version  = false; 
	
	MenuOptionsVideo()
	{
		m_sFileName = "data\\menu\\scr\\OptionsVideo.scr";
	}

	public void OnCreate()
	{
		super.OnCreate();
	}

	/**
	 * Command 1 is only logged, command 7 is a value change (only the gamma slider reacts), and
	 * command 0 is a click resolved through the element's string id.
	 */
	void OnUICommand(UIWindow cSender,int nCommand)
	{
		super.OnUICommand(cSender,nCommand);

		if (nCommand == 1)
			LogLine("-i-- Double Click -----" + cSender.m_sId);

		if (nCommand == 7)
		{
			// Applies gamma as soon as the slider moves, which is why Cancel has to put back
			// m_nGamma.
			if (cSender == m_cGamma)
				OnGamma();

			return;
		}

		if (nCommand == 0)
		{
			// An unrecognised id leaves nID at -1, so no switch case runs, but the control refresh
			// below is still scheduled.
			int nID	= -1;

			if (cSender.m_sId.equals("ID_OK"))
				nID	= ID_OK;

			if (cSender.m_sId.equals("ID_CANCEL"))
				nID	= ID_CANCEL;

			if (cSender.m_sId.equals("ID_DEFAULT_HIGH"))
				nID	= ID_DEFAULT_HIGH;

			if (cSender.m_sId.equals("ID_DEFAULT_MEDIUM"))
				nID	= ID_DEFAULT_MEDIUM;

			if (cSender.m_sId.equals("ID_DEFAULT_LOW"))
				nID	= ID_DEFAULT_LOW;

			switch(nID)
			{
				case ID_OK:
				{
					OnOK();
					break;
				}
				case ID_CANCEL:
				{
					OnCancel();
					break;
				}
				case ID_DEFAULT_HIGH:
				case ID_DEFAULT_MEDIUM:
				case ID_DEFAULT_LOW:
				{
					OnDefault(nID);
					break;
				}
			}
			
			// Any click schedules UpdateButtons, so antialiasing options and control availability
			// are rebuilt after a preset or any other button.
			CallMethodIn("UpdateButtons",0f);
		}
	}

	/**
	 * The order matters here: the resolution and fullscreen controls must exist before UpdateFSAA,
	 * which reads both of their selections to decide which antialiasing levels to list.
	 */
	public void OnInit()
	{
		super.OnInit();

		m_cResolution = (UIOptionsControlSelect)GetElem("ID_RESOLUTION");
		m_cResolution.SetToolTip("&MenuOptionsVideo_TipResolution&");
		FillResolution();
		m_cResolution.SetLabel("&MenuOptionsVideo_LabelResolution&");

		m_cMatQuality = (UIOptionsControlSelect)GetElem("ID_MATERIAL_QUALITY");
		m_cMatQuality.SetLabel("&MenuOptionsVideo_LabelMaterialQuality&");
		m_cMatQuality.SetToolTip("&MenuOptionsVideo_TipMaterialQuality&");
		FillMatQuality();

		m_cTexQuality = (UIOptionsControlSelect)GetElem("ID_TEXTURE_QUALITY");
		m_cTexQuality.SetLabel("&MenuOptionsVideo_LabelTextureQuality&");
		m_cTexQuality.SetToolTip("&MenuOptionsVideo_TipTextureQuality&");
		FillTexQuality();

		m_cFullscreen = UIOptionsControlSelect.InitOnOffOption(this,"ID_FULLSCREEN","&MenuOptionsVideo_LabelFullScreen&");
		m_cFullscreen.SetToolTip("&MenuOptionsVideo_TipFullScreen&");
		
		m_cShaderModel = (UIOptionsControlSelect)GetElem("ID_SHADER_MODEL");
		m_cShaderModel.SetLabel("&MenuOptionsVideo_LabelShaderModel&");
		m_cShaderModel.SetToolTip("&MenuOptionsVideo_TipShaderModel&");
		FillShaderModel();

		m_cGamma = (UIOptionsControlSlider)GetElem("ID_SLIDER_GAMMA");
		m_cGamma.SetToolTip("&MenuOptionsVideo_TipGamma&");
		m_cGamma.SetLabel("&MenuOptionsVideo_LabelGamma&");

		m_cShadows = (UIOptionsControlSelect)GetElem("ID_SHADOWS");
		m_cShadows.SetLabel("&MenuOptionsVideo_LabelShadows&");
		m_cShadows.SetToolTip("&MenuOptionsVideo_TipShadows&");
		// Shadow option data runs 0 to 3, from off to high; the presets select by these integers.
		m_cShadows.AddOption(Text.Get("&MenuOptionOff&"),new Integer(0));
		m_cShadows.AddOption(Text.Get("&QualityLow&"),new Integer(1));
		m_cShadows.AddOption(Text.Get("&QualityMedium&"),new Integer(2));
		m_cShadows.AddOption(Text.Get("&QualityHigh&"),new Integer(3));
		
		m_cShadowMapSize = (UIOptionsControlSelect)GetElem("ID_SHADOW_MAP_SIZE");
		m_cShadowMapSize.SetLabel("&MenuOptionsVideo_LabelShadowMapSize&");
		m_cShadowMapSize.SetToolTip("&MenuOptionsVideo_TipShadowMapSize&");
		m_cShadowMapSize.AddOption("1024",new Integer(1024));
		m_cShadowMapSize.AddOption("2048",new Integer(2048));

		m_cAntialiasing = (UIOptionsControlSelect)GetElem("ID_ANTIALIASING");
		m_cAntialiasing.SetToolTip("&MenuOptionsVideo_TipAntialiasing&");
		UpdateFSAA(); 
		m_cAntialiasing.SetLabel("&MenuOptionsVideo_LabelAntialiasing&");

		m_cFiltering = (UIOptionsControlSelect)GetElem("ID_TEXTURE_FILTERING");
		m_cFiltering.SetToolTip("&MenuOptionsVideo_TipFiltering&");
		// Filtering option data are 128 to 131, from bilinear up to combined anisotropic and
		// trilinear; the presets select by these values.
		m_cFiltering.AddOption("&MenuOptionsVideo_FilteringBilinear&",new Integer(128));
		m_cFiltering.AddOption("&MenuOptionsVideo_FilteringTrilinear&",new Integer(129));
		m_cFiltering.AddOption("&MenuOptionsVideo_FilteringAnisotropic&",new Integer(130));
		m_cFiltering.AddOption("&MenuOptionsVideo_FilteringAnisoTri&",new Integer(131));
		m_cFiltering.SetLabel("&MenuOptionsVideo_LabelFiltering&");

		
		m_cInfo = (UIStatic)GetElem("ID_INFO");
		
		
		m_cDepthOfField = UIOptionsControlSelect.InitOnOffOption(this,"ID_DEPTH_OF_FIELD",
				"&MenuOptionsVideo_LabelDepthOfField&");
		m_cDepthOfField.SetToolTip("&MenuOptionsVideo_TipDepthOfField&");
		m_cQuickBodyDisappear = UIOptionsControlSelect.InitOnOffOption(this,"ID_QUICK_BODY_DISAPPEAR",
				"&MenuOptionsVideo_LabelQBD&");
		m_cQuickBodyDisappear.SetToolTip("&MenuOptionsVideo_TipQBD&");
		m_cExtraQuality = UIOptionsControlSelect.InitOnOffOption(this,"ID_EXTRA_QUALITY",
				"&MenuOptionsVideo_LabelXQ&");
		m_cExtraQuality.SetToolTip("&MenuOptionsVideo_TipXQ&");
		
		
		m_cFoliageQuality = (UIOptionsControlSelect)GetElem("ID_FOLIAGE_QUALITY");
		m_cFoliageQuality.SetLabel("&MenuOptionsVideo_FoliageQuality&");
		m_cFoliageQuality.SetToolTip("&MenuOptionsVideo_TipFoliageQuality&");
		// Options are added from low to high, but their data are the FOLIAGE_Q constants, which
		// count downward.
		m_cFoliageQuality.AddOption("&QualityLow&",new Integer(FOLIAGE_Q_LOW)); 
		m_cFoliageQuality.AddOption("&QualityMedium&",new Integer(FOLIAGE_Q_MEDIUM)); 
		m_cFoliageQuality.AddOption("&QualityHigh&",new Integer(FOLIAGE_Q_HIGH)); 
		
		m_cMaxRefreshRate = (UIOptionsControlSelect)GetElem("ID_MAX_REFRESH_RATE");
		m_cMaxRefreshRate.SetLabel("&MenuOptionsVideo_MaxRefreshRate&");
		m_cMaxRefreshRate.SetToolTip("");
		
		// The user's stored max refresh rate is looked up in _MAX_RATES; if it is missing and
		// non-zero it gets its own entry so the current setting can still be selected.
		int	nUserMaxRefreshRate = GetMaxRefresh();
		boolean bFound = false;
		final int [] aMaxRates;
		
		for (int iTest=0;iTest<_MAX_RATES.length;++iTest)
		{
			if (_MAX_RATES[iTest] == nUserMaxRefreshRate)
			{
				bFound = true;
				break;
			}

		}

		// Worked example for a stored rate of 72: indices 0 and 1 copy 60 and 70, index 2 takes 72
		// and zeroes the rate, and from then on nIndex is i minus 1, giving 60, 70, 72, 75, 85,
		// 100.
		if (!bFound && nUserMaxRefreshRate != 0)
		{
			// Insert the user's custom rate into the sorted list; once inserted, the remaining rates shift by one
			aMaxRates = new int[_MAX_RATES.length + 1];
			
			for (int i=0;i<aMaxRates.length;++i)
			{
				int nIndex = i;
				
				if (nUserMaxRefreshRate == 0)
					--nIndex;
				
				// The nIndex >= _MAX_RATES.length test puts a rate above every listed one (e.g.
				// 120) in the last slot, and it also prevents reading past the end of _MAX_RATES.
				if (nUserMaxRefreshRate > 0 && (nIndex >= _MAX_RATES.length || nUserMaxRefreshRate < _MAX_RATES[nIndex]))
				{
					aMaxRates[i] = nUserMaxRefreshRate;
					nUserMaxRefreshRate = 0;
				}
				else
				{
					aMaxRates[i] = _MAX_RATES[nIndex];
				}
			}
		}
		else
		{
			aMaxRates = new int[_MAX_RATES.length];
			
			for (int i=0;i<aMaxRates.length;++i)
				aMaxRates[i] = _MAX_RATES[i];
		}
		
		for (int i=0;i<aMaxRates.length;++i)
		{
			int		nValue = aMaxRates[i];
			// Each label is built by mixing the rate number into the localized "&RateInHz&" text;
			// the option data holds the plain integer rate.
			String	sLabel = Tools.MixString(Text.Get("&RateInHz&"),nValue);

			m_cMaxRefreshRate.AddOption(sLabel,new Integer(nValue)); 
		}
	}		

	/**
	 * Resolution mode that the antialiasing list was last built for; -1 forces the first build.
	 */
	int		m_nPrevResMode = -1;
	
	/**
	 * Rebuilds the antialiasing choices for the selected resolution, colour depth and fullscreen
	 * mode, and keeps the user's level where possible. It returns early if the control is disabled
	 * or the resolution has not changed since the last build.
	 */
	void UpdateFSAA()
	{
		if (m_cAntialiasing.m_bDisabled)
			return;
		
		if (m_nPrevResMode == m_cResolution.GetSelected().intValue())
			return;
		
		m_nPrevResMode = m_cResolution.GetSelected().intValue();
		
		// Colour depth is 24 bits when the hardware reports it and 16 otherwise; the same rule is
		// used wherever a mode is queried or set.
		int		bpp = 24;
		if (!Is24bppPresent())
			bpp = 16;
		
		// The current selection is read before Clear so it can be restored on the new list.
		int nAntialiasing = 0;
		if (m_cAntialiasing.GetSelected() != null)
			nAntialiasing= m_cAntialiasing.GetSelected().intValue();
		m_cAntialiasing.Clear();

		if (bTestForceDX10Version || GameObject.IsShaderPathPresent(4))
		{
			int		nMode		= m_cResolution.GetSelected().intValue();
			boolean	bFullscreen	= m_cFullscreen.GetSelected().boolValue();
			int		nMaxFSAA	= 0;

			m_cAntialiasing.AddOption("&MenuOptionOff&",new Integer(0));
			
			// With path 4 (or the test flag), levels are tried from 1 to 16 and labelled by
			// GetFSAADescription. nMaxFSAA ends as the highest level the mode supports.
			for (int i=1;i<=16;++i)
			{
				if(IsFSAAPresentMode(nMode,bpp,bFullscreen,i))
				{
					m_cAntialiasing.AddOption(GetFSAADescription(i),new Integer(i));
					nMaxFSAA = i;
				}
			}

			// Caps the old level at the new maximum; for example, a previous 8 with support only
			// up to 4 becomes 4, and with no supported level it becomes 0, which is off.
			if (nAntialiasing > nMaxFSAA)
				nAntialiasing = nMaxFSAA;
		}
		else
		{
			int		nMode		= m_cResolution.GetSelected().intValue();
			boolean	bFullscreen	= m_cFullscreen.GetSelected().boolValue();
			int		nMaxFSAA	= 0;

			m_cAntialiasing.AddOption("&MenuOptionOff&",new Integer(0));
			
			// Without path 4, levels start at 2 and the label is the number followed by the
			// localized postfix text.
			for (int i=2;i<=16;++i)
			{
				if(IsFSAAPresentMode(nMode,bpp,bFullscreen,i))
				{
					m_cAntialiasing.AddOption(""+i+"&MenuOptionsVideo_AntialiasingPostfix&",new Integer(i));
					nMaxFSAA = i;
				}
			}

			if (nAntialiasing > nMaxFSAA)
				nAntialiasing = nMaxFSAA;
		}
		
		m_cAntialiasing.SetSelectionByIntegerData(nAntialiasing);
	}

	/**
	 * Enumeration index of the 800x600 mode, or -1 if that mode was not found.
	 */
	int		m_iStandard800x600Mode = -1;
	
	/**
	 * Queries EnumResolution with increasing indices until it returns an empty string; the index
	 * itself becomes the option data and is later passed to SetResolutionMode.
	 */
	public void FillResolution()
	{
		UIOptionsControlSelect.OptionInfo cCurrRes = null;

		int		bpp = 24;
		if (!Is24bppPresent())
			bpp = 16;
		
		for (int i = 0; ; i++)
		{
			String mode = EnumResolution(i,bpp);
			if (mode.length() == 0)
				break;
			
			// Modes that fail the width filter are skipped, but the index keeps counting, so
			// option data still match the engine's mode numbers.
			if (IsModeAvailable(mode))
			{
				if (mode.equals("800x600"))
					m_iStandard800x600Mode = i;
				
				LogR(mode + "\n");
			
				UIOptionsControlSelect.OptionInfo cAdded = m_cResolution.AddOption(mode,new Integer(i));
				
				// cCurrRes stays null if the engine's current mode was filtered out or never
				// listed.
				if (i == GameObject.GetResolutionMode())
					cCurrRes = cAdded;
			}
		}
		
		m_cResolution.SetSelected(cCurrRes);
	}

	/**
	 * Accepts a "WxH" string by its width alone: "1024x768" gives 1024, which passes. The minimum
	 * is 800, or 640 when developer keys are on.
	 */
	boolean IsModeAvailable(String sMode)
	{
		if (sMode == null)
			return false;
		
		int nXPos = sMode.indexOf("x");
		if (nXPos == -1)
			return false;
		
		String	sWidth = sMode.substring(0,nXPos);
		int		nWidth = 0;
		
		try
		{
			// A width that does not parse leaves nWidth at 0, so the mode is rejected.
			nWidth = Integer.parseInt(sWidth);
		}
		catch (Exception e)
		{
		}

		if (LawmanGame.sm_bUseDeveloperKeys)
		{
			if (nWidth >= 640)
				return true;

			return false;
		}

		if (nWidth >= 800)
			return true;

		return false;
	}

	public void FillMatQuality()
	{

		m_cMatQuality.AddOption(Text.Get("&QualityVeryLow&"),new Integer(MATERIAL_Q_VERYLOW));
		m_cMatQuality.AddOption(Text.Get("&QualityLow&"),new Integer(MATERIAL_Q_LOW));
		m_cMatQuality.AddOption(Text.Get("&QualityMedium&"),new Integer(MATERIAL_Q_MEDIUM));
		m_cMatQuality.AddOption(Text.Get("&QualityHigh&"),new Integer(MATERIAL_Q_HIGH));
	}

	/**
	 * Texture quality data are 2, 3 and 4 for low, medium and high, so here a larger value means
	 * higher quality.
	 */
	public void FillTexQuality()
	{

		m_cTexQuality.AddOption(Text.Get("&QualityLow&"),new Integer(2));
		m_cTexQuality.AddOption(Text.Get("&QualityMedium&"),new Integer(3));
		m_cTexQuality.AddOption(Text.Get("&QualityHigh&"),new Integer(4));
		
	}

	/**
	 * Adds the shader path as an option only if the engine reports it present, so the list holds
	 * only the paths 2, 3 and 4 that exist on this machine.
	 */
	public void AddShaderModelPath(int iPath,String sPath)
	{
		if (GameObject.IsShaderPathPresent(iPath))
			m_cShaderModel.AddOption(Text.Get(sPath),new Integer(iPath));
	}

	public void FillShaderModel()
	{
		AddShaderModelPath(2,"2.0");
		AddShaderModelPath(3,"3.0");
		AddShaderModelPath(4,"4.0");
	}

	/**
	 * Chooses the preset table: the DX10 table when path 4 is present or forced by the test flag,
	 * the DX9 table otherwise.
	 */
	void OnDefault(int nID)
	{
		if (bTestForceDX10Version || GameObject.IsShaderPathPresent(4))
			OnDefaultDX10(nID);
		else
			OnDefaultDX9(nID);
	}
		
	/**
	 * Each preset sets a control only if that control is enabled. The shader model is set before
	 * UpdateAvailability because the depth-of-field check reads the selected shader model and may
	 * reset and disable that control.
	 */
	void OnDefaultDX10(int nID)
	{
		switch (nID)
		{
			case	ID_DEFAULT_HIGH:
			{
				if (!m_cFiltering.m_bDisabled)
					m_cFiltering.SetSelectionByIntegerData(131);
				
				if (!m_cShadows.m_bDisabled)
					m_cShadows.SetSelectionByIntegerData(3);
				
				if (!m_cShadowMapSize.m_bDisabled)
					m_cShadowMapSize.SetSelectionByIntegerData(2048);
				
				if (!m_cShaderModel.m_bDisabled)
					m_cShaderModel.SetSelectionByIntegerData(4);

				// Runs after the shader model selection and before depth of field, so the DoF
				// choice below is skipped when the new shader model is below 3.
				UpdateAvailability();

				if (!m_cDepthOfField.m_bDisabled)
					m_cDepthOfField.SetSelectionByIntegerData(1);

				if (!m_cQuickBodyDisappear.m_bDisabled)
					m_cQuickBodyDisappear.SetSelectionByIntegerData(0);

				if (!m_cExtraQuality.m_bDisabled)
					m_cExtraQuality.SetSelectionByIntegerData(1);

				if (!m_cMatQuality.m_bDisabled)
					m_cMatQuality.SetSelectionByIntegerData(MATERIAL_Q_HIGH);

				if (!m_cTexQuality.m_bDisabled)
					m_cTexQuality.SetSelectionByIntegerData(4);

				if (!m_cFoliageQuality.m_bDisabled)
					m_cFoliageQuality.SetSelectionByIntegerData(FOLIAGE_Q_HIGH);

				break;
			}
			case	ID_DEFAULT_MEDIUM:
			{
				if (!m_cFiltering.m_bDisabled)
					m_cFiltering.SetSelectionByIntegerData(131);
				
				if (!m_cShadows.m_bDisabled)
					m_cShadows.SetSelectionByIntegerData(1);
				
				if (!m_cShadowMapSize.m_bDisabled)
					m_cShadowMapSize.SetSelectionByIntegerData(1024);
				
				if (!m_cShaderModel.m_bDisabled)
					m_cShaderModel.SetSelectionByIntegerData(4);

				UpdateAvailability();

				if (!m_cDepthOfField.m_bDisabled)
					m_cDepthOfField.SetSelectionByIntegerData(0);

				if (!m_cQuickBodyDisappear.m_bDisabled)
					m_cQuickBodyDisappear.SetSelectionByIntegerData(1);

				if (!m_cExtraQuality.m_bDisabled)
					m_cExtraQuality.SetSelectionByIntegerData(0);

				if (!m_cMatQuality.m_bDisabled)
					m_cMatQuality.SetSelectionByIntegerData(MATERIAL_Q_MEDIUM);

				if (!m_cTexQuality.m_bDisabled)
					m_cTexQuality.SetSelectionByIntegerData(4);

				if (!m_cFoliageQuality.m_bDisabled)
					m_cFoliageQuality.SetSelectionByIntegerData(FOLIAGE_Q_MEDIUM);

				break;
			}
			case	ID_DEFAULT_LOW:
			{
				if (!m_cFiltering.m_bDisabled)
					m_cFiltering.SetSelectionByIntegerData(128);
				
				if (!m_cShadows.m_bDisabled)
					m_cShadows.SetSelectionByIntegerData(0);
				
				if (!m_cShadowMapSize.m_bDisabled)
					m_cShadowMapSize.SetSelectionByIntegerData(1024);
				
				if (!m_cShaderModel.m_bDisabled)
					m_cShaderModel.SetSelectionByIntegerData(4);

				UpdateAvailability();

				if (!m_cDepthOfField.m_bDisabled)
					m_cDepthOfField.SetSelectionByIntegerData(0);

				if (!m_cQuickBodyDisappear.m_bDisabled)
					m_cQuickBodyDisappear.SetSelectionByIntegerData(1);

				if (!m_cExtraQuality.m_bDisabled)
					m_cExtraQuality.SetSelectionByIntegerData(0);

				if (!m_cMatQuality.m_bDisabled)
					m_cMatQuality.SetSelectionByIntegerData(MATERIAL_Q_LOW);

				if (!m_cTexQuality.m_bDisabled)
					m_cTexQuality.SetSelectionByIntegerData(3);

				if (!m_cFoliageQuality.m_bDisabled)
					m_cFoliageQuality.SetSelectionByIntegerData(FOLIAGE_Q_LOW);

				break;
			}
		}
	}
	
	/**
	 * Same pattern as OnDefaultDX10, with lower values: for example, high uses shadow level 2 and
	 * a 1024 map, and extra quality is always set off.
	 */
	void OnDefaultDX9(int nID)
	{
		switch (nID)
		{
			case	ID_DEFAULT_HIGH:
			{
				if (!m_cFiltering.m_bDisabled)
					m_cFiltering.SetSelectionByIntegerData(131);
				
				if (!m_cShadows.m_bDisabled)
					m_cShadows.SetSelectionByIntegerData(2);
				
				if (!m_cShadowMapSize.m_bDisabled)
					m_cShadowMapSize.SetSelectionByIntegerData(1024);
				
				if (!m_cShaderModel.m_bDisabled)
				{
					// High picks shader path 3 when the engine reports it and falls back to 2.
					if (GameObject.IsShaderPathPresent(3))
						m_cShaderModel.SetSelectionByIntegerData(3);
					else
						m_cShaderModel.SetSelectionByIntegerData(2);
				}

				UpdateAvailability();

				if (!m_cDepthOfField.m_bDisabled)
					m_cDepthOfField.SetSelectionByIntegerData(1);

				if (!m_cQuickBodyDisappear.m_bDisabled)
					m_cQuickBodyDisappear.SetSelectionByIntegerData(0);

				if (!m_cExtraQuality.m_bDisabled)
					m_cExtraQuality.SetSelectionByIntegerData(0);

				if (!m_cMatQuality.m_bDisabled)
					m_cMatQuality.SetSelectionByIntegerData(MATERIAL_Q_HIGH);

				if (!m_cTexQuality.m_bDisabled)
					m_cTexQuality.SetSelectionByIntegerData(4);

				if (!m_cFoliageQuality.m_bDisabled)
					m_cFoliageQuality.SetSelectionByIntegerData(FOLIAGE_Q_HIGH);

				break;
			}
			case	ID_DEFAULT_MEDIUM:
			{
				if (!m_cFiltering.m_bDisabled)
					m_cFiltering.SetSelectionByIntegerData(129);
				
				if (!m_cShadows.m_bDisabled)
					m_cShadows.SetSelectionByIntegerData(1);
				
				if (!m_cShadowMapSize.m_bDisabled)
					m_cShadowMapSize.SetSelectionByIntegerData(1024);
				
				if (!m_cShaderModel.m_bDisabled)
					m_cShaderModel.SetSelectionByIntegerData(2);

				UpdateAvailability();

				if (!m_cDepthOfField.m_bDisabled)
					m_cDepthOfField.SetSelectionByIntegerData(0);

				if (!m_cQuickBodyDisappear.m_bDisabled)
					m_cQuickBodyDisappear.SetSelectionByIntegerData(1);

				if (!m_cExtraQuality.m_bDisabled)
					m_cExtraQuality.SetSelectionByIntegerData(0);

				if (!m_cMatQuality.m_bDisabled)
					m_cMatQuality.SetSelectionByIntegerData(MATERIAL_Q_MEDIUM);

				if (!m_cTexQuality.m_bDisabled)
					m_cTexQuality.SetSelectionByIntegerData(3);

				if (!m_cFoliageQuality.m_bDisabled)
					m_cFoliageQuality.SetSelectionByIntegerData(FOLIAGE_Q_MEDIUM);

				break;
			}
			case	ID_DEFAULT_LOW:
			{
				if (!m_cFiltering.m_bDisabled)
					m_cFiltering.SetSelectionByIntegerData(128);
				
				if (!m_cShadows.m_bDisabled)
					m_cShadows.SetSelectionByIntegerData(0);
				
				if (!m_cShadowMapSize.m_bDisabled)
					m_cShadowMapSize.SetSelectionByIntegerData(1024);
				
				if (!m_cShaderModel.m_bDisabled)
					m_cShaderModel.SetSelectionByIntegerData(2);

				UpdateAvailability();

				if (!m_cDepthOfField.m_bDisabled)
					m_cDepthOfField.SetSelectionByIntegerData(0);

				if (!m_cQuickBodyDisappear.m_bDisabled)
					m_cQuickBodyDisappear.SetSelectionByIntegerData(1);

				if (!m_cExtraQuality.m_bDisabled)
					m_cExtraQuality.SetSelectionByIntegerData(0);

				if (!m_cMatQuality.m_bDisabled)
					m_cMatQuality.SetSelectionByIntegerData(MATERIAL_Q_VERYLOW);

				if (!m_cTexQuality.m_bDisabled)
					m_cTexQuality.SetSelectionByIntegerData(2);

				if (!m_cFoliageQuality.m_bDisabled)
					m_cFoliageQuality.SetSelectionByIntegerData(FOLIAGE_Q_LOW);

				break;
			}
		}
	}

	/**
	 * IDs for the yes/no dialogs raised by OnOK; both answer handlers treat either ID the same
	 * way.
	 */
	int		_DLG_SHADER_MODEL_WARRNING = 1031;
	int		_DLG_SUPERSAMPLING_WARNING = 1032;
	
	/**
	 * Yes means apply the settings and quit the game now.
	 */
	void OnYesFromDlg(int nID)
	{
		super.OnYesFromDlg(nID);
		
		if(nID == _DLG_SHADER_MODEL_WARRNING || nID == _DLG_SUPERSAMPLING_WARNING)
			OnOKApplySettings(true);
	}
	
	/**
	 * No applies the settings without quitting right away.
	 */
	void OnNoFromDlg(int nID)
	{
		super.OnNoFromDlg(nID);
		
		if(nID == _DLG_SHADER_MODEL_WARRNING || nID == _DLG_SUPERSAMPLING_WARNING)
			OnOKApplySettings(false);
	}
	
	/**
	 * UpdateShaderModelFromControls stores the shader path or antialiasing level and reports which
	 * one changed. A non-zero result asks whether to quit now, and the answer reaches
	 * OnOKApplySettings through the dialog handlers; otherwise the settings are applied at once.
	 */
	void OnOK()
	{
		int nRes = UpdateShaderModelFromControls();

		if (nRes == 1)
		{
			YesNoDialog(	_DLG_SHADER_MODEL_WARRNING,"&ShaderModel_change_title&","&ShaderModel_change_warrning&" + "\n" + "&DlgText_QuitGameNowQuestion&",
					null, null, null, true, "ID_YES");
		}
		else
		if (nRes == 2)
		{
			// The antialiasing case reuses the shader-model dialog ID with a different title, so
			// the same yes/no handlers apply.
			YesNoDialog(	_DLG_SHADER_MODEL_WARRNING,"&Antialiasing_change_title&","&ShaderModel_change_warrning&" + "\n" + "&DlgText_QuitGameNowQuestion&",
					null, null, null, true, "ID_YES");
		}
		else
			OnOKApplySettings(false); 
	}

	/**
	 * Writes the controls into the engine, lets an active game module refresh its video settings,
	 * applies and saves everything, then either quits or goes back. UpdateSettingsFromControls
	 * must run first because its result decides how the quit request is handled.
	 */
	void OnOKApplySettings(boolean bQuitGameNow)
	{
		boolean bResolutionOrRefreshChanged = UpdateSettingsFromControls();
		
		if (LawmanGame.GetActiveGameModule() != null)
		{
			LawmanGame.GetActiveGameModule().UpdateVideoSettings();
		}
		
		// When resolution or refresh changed, the quit decision is handed to the menu module
		// rather than acted on here.
		if (bResolutionOrRefreshChanged)
			LawmanGame.sm_cMenuModule.SetCloseGameAfterChangeResolutionOrRefresh(bQuitGameNow);

		ApplyVideoSettings();
		ApplyAudioSettings();

		Settings cSettings = LawmanGame.GetSettings();
		cSettings.SaveSettings();
		
		SaveVideoSettings("");

		// A direct quit happens only when no resolution or refresh dialog was scheduled; Quit runs
		// at the end of the frame.
		if (!bResolutionOrRefreshChanged && bQuitGameNow)
			CallOnFrameEnd("Quit");
		else
			Back();
	}

	void Quit()
	{
		((MainMenuModule)GetModule()).OnExitGame();
		LawmanGame.GetInstance().GameExit();
	}

	/**
	 * Reverts the gamma that the slider applied live; the other controls are simply not written
	 * back.
	 */
	void OnCancel()
	{
		SetGamma(m_nGamma);
		Back();
	}

	void OnKeyEscape()
	{
		OnCancel();
	}

	/**
	 * Returns to a different menu UI index depending on whether a game module is active.
	 */
	void Back()
	{
		int	nUI;
				
		if (LawmanGame.GetActiveGameModule() != null)
			nUI = 6;
		else
		{
			nUI = 1;
		}
		
		LawmanGame.sm_cMenuModule.ShowUI(nUI);
	}

	/**
	 * Control states are reset only after OnInit has run (m_bInited). With a game active, most
	 * quality controls and the preset buttons are locked, while foliage and depth of field stay
	 * editable.
	 */
	public void Show()
	{
		if (m_bInited)
		{
			if (LawmanGame.GetActiveGameModule() != null)
			{
				m_cResolution	.SetDisabled(true);
				m_cMatQuality	.SetDisabled(true);
				m_cTexQuality	.SetDisabled(true);
				m_cShaderModel	.SetDisabled(true);
				m_cShadows		.SetDisabled(true);
				m_cShadowMapSize.SetDisabled(true);
				
				((UIButton)GetElem("ID_DEFAULT_HIGH")	).SetDisabled(true);
				((UIButton)GetElem("ID_DEFAULT_MEDIUM")	).SetDisabled(true);
				((UIButton)GetElem("ID_DEFAULT_LOW")	).SetDisabled(true);

				m_cAntialiasing.SetDisabled(true);
				m_cFiltering.SetDisabled(true);

				m_cFoliageQuality.SetDisabled(false);
				m_cExtraQuality.SetDisabled(true);

				if (m_cMaxRefreshRate != null)
					m_cMaxRefreshRate.SetDisabled(true);
			}
			else
			{
				m_cResolution	.SetDisabled(false);
				m_cMatQuality	.SetDisabled(false);
				m_cTexQuality	.SetDisabled(false);
				m_cShaderModel	.SetDisabled(false);
				m_cShadows		.SetDisabled(false);
				m_cShadowMapSize.SetDisabled(false);
				
				((UIButton)GetElem("ID_DEFAULT_HIGH")	).SetDisabled(false);
				((UIButton)GetElem("ID_DEFAULT_MEDIUM")	).SetDisabled(false);
				((UIButton)GetElem("ID_DEFAULT_LOW")	).SetDisabled(false);

				m_cAntialiasing.SetDisabled(false);
				m_cFiltering.SetDisabled(false);

				m_cFoliageQuality.SetDisabled(false);
				m_cExtraQuality.SetDisabled(false);

				if (m_cMaxRefreshRate != null)
					m_cMaxRefreshRate.SetDisabled(false);
			}
			
			// Without path 4 (and without the test flag), extra quality is forced off and locked
			// whether or not a game is running.
			if (!bTestForceDX10Version && !IsShaderPathPresent(4))
			{
				m_cExtraQuality.SetSelectionByIntegerData(0);
				m_cExtraQuality.SetDisabled(true);
			}
			
			m_cDepthOfField.SetDisabled(false);

			// Runs after the enable/disable pass, so saved values are loaded even into locked
			// controls.
			UpdateControlsFromSettings();
		}

		CallMethodIn("UpdateButtons",0f);

		super.Show();
	}

	void UpdateTitleAndSubtitle()
	{
		super.UpdateTitleAndSubtitle();

		((UIStatic)GetElem("ID_SUB_TITLE")	).SetText("&&");
	}

	/**
	 * Scheduled through CallMethodIn by Show and by clicks. It refreshes the gamma slider's
	 * elements, rebuilds the antialiasing list if the resolution changed, and re-evaluates which
	 * controls are usable.
	 */
	void UpdateButtons()
	{
		DisableCallMethod("UpdateButtons");
		m_cGamma.CallMethodIn("UpdateElements",0f);

		UpdateFSAA();	
		
		UpdateAvailability();
	}
	
	/**
	 * The availability checks run in this order, with the shader model lock last.
	 */
	void UpdateAvailability()
	{
		UpdateAvailabilityPostProcess();
		UpdateAvailabilityDoF();
		UpdateAvailabilityAntialiasing();
		UpdateAvailabilityShaderModelChange();
	}
	
	/**
	 * The shader model control is locked whenever the engine reports path 4, which also makes
	 * UpdateShaderModelFromControls skip the shader path on such machines.
	 */
	public void UpdateAvailabilityShaderModelChange()
	{
		if (GameObject.IsShaderPathPresent(4))
			m_cShaderModel.SetDisabled(true);
		else
			m_cShaderModel.SetDisabled(false);
	}

	/**
	 * Antialiasing can only be changed from the menu when no game module is active.
	 */
	public void UpdateAvailabilityAntialiasing()
	{
		if (LawmanGame.GetActiveGameModule() != null)
		{
			m_cAntialiasing.SetDisabled(true);
			return;
		}
		
		m_cAntialiasing.SetDisabled(false);
	}
	
	public void UpdateAvailabilityPostProcess()
	{
	}
	
	int								m_nLastDoF = -1;

	/**
	 * Uses the selected shader model when the control exists, falling back to the engine's current
	 * path; below 3, depth of field is switched off and locked.
	 */
	void UpdateAvailabilityDoF()
	{
		int	iShaderModel = GetShaderPath();

		if (m_cShaderModel != null)
			iShaderModel = m_cShaderModel.GetSelected().intValue();

		// Depth of field needs shader model 3.0 or higher
		if (iShaderModel >= 3)
			m_cDepthOfField.SetDisabled(false);
		else
		{
			m_cDepthOfField.SetSelectionByIntegerData(0);
			m_cDepthOfField.SetDisabled(true);
		}
	}
	
	/**
	 * Loads the engine and Settings values into the controls. The resolution is matched by option
	 * data, so if no listed mode matches, the previous selection stays.
	 */
	void UpdateControlsFromSettings()
	{
		int nResolutionMode = GameObject.GetResolutionMode();
		
		for (int i=0;i<m_cResolution.GetOptionsCount();++i)
		{
			if (((Integer)m_cResolution.GetOption(i).m_cData).intValue() == nResolutionMode)
			{
				m_cResolution.SetSelection(i);
				break;
			}
		}

		// The on/off controls use option index 0 for the true state and 1 for the false state.
		if (GameObject.GetFullscreen())
			m_cFullscreen .SetSelection(0);
		else
			m_cFullscreen .SetSelection(1);

		m_cMatQuality	 .SetSelectionByIntegerData(GetMaterialQuality());
		m_cTexQuality	 .SetSelectionByIntegerData(GetTextureQuality());
		m_cFoliageQuality.SetSelectionByIntegerData(GetGrassQuality());

		if (!bTestForceDX10Version && !IsShaderPathPresent(4))
		{
			m_cExtraQuality.SetSelectionByIntegerData(0);
			m_cExtraQuality.SetDisabled(true);
		}
		else
		{
			boolean bExtraQuality = GetExtraQuality();
			m_cExtraQuality .SetSelectionByIntegerData(bExtraQuality ? 1 : 0);
		}
		
		m_cShaderModel	 .SetSelectionByIntegerData(GetShaderPath());
		
		// Saved here so OnCancel can restore the gamma that was active when the screen opened.
		m_nGamma				= GameObject.GetGamma();

		m_cGamma						.SetValue(m_nGamma);

		m_cShadows						.SetSelectionByIntegerData(GetShadowQuality());
		m_cShadowMapSize				.SetSelectionByIntegerData(GetShadowMapSize());
		
		m_cAntialiasing					.SetSelectionByIntegerData(GetFSAA());	
		m_cFiltering					.SetSelectionByIntegerData(GetTextureFiltering());
		
		Settings	cSettings = LawmanGame.GetSettings();

		m_cDepthOfField	.SetSelection(cSettings.bDepthOfField	  ? 0 : 1);
		m_cQuickBodyDisappear.SetSelection(cSettings.bQuickBodyDisappear ? 0 : 1);

		int	nMaxRefreshRate = GetMaxRefresh();

		if (m_cMaxRefreshRate != null)
			m_cMaxRefreshRate.SetSelectionByIntegerData(nMaxRefreshRate);
	}
	
	// Returns 1 if the shader path changed, 2 if the antialiasing mode changed, 0 otherwise
	int UpdateShaderModelFromControls()
	{
		if (!m_cShaderModel.m_bDisabled)
		{
			UIOptionsControlSelect.OptionInfo		cSelected = m_cShaderModel.GetSelected();
			
			if (cSelected != null)
			{
				int	iCurrPath = GetShaderPath();
				int	iPath	  = ((Integer)cSelected.m_cData).intValue();
				
				SetShaderPath(iPath);
				
				if (iPath != iCurrPath)
					return 1;
			}
		}
		
		if (bTestForceDX10Version || GameObject.IsShaderPathPresent(4))
		{
			if (!m_cAntialiasing.m_bDisabled)
			{
				UIOptionsControlSelect.OptionInfo	cSelected = m_cAntialiasing.GetSelected();

				if (cSelected != null)
				{
					int	iFSAA = ((Integer)cSelected.m_cData).intValue();

					// On these systems FSAA is stored here rather than in
					// UpdateSettingsFromControls, which only sets FSAA when path 4 is absent.
					if (GetFSAA() != iFSAA)
					{
						SetFSAA(iFSAA);

						return 2;
					}
				}
			}
		}
		
		return 0;
	}

	
	/**
	 * Writes each enabled control into GameObject or Settings and returns true if a change dialog
	 * was scheduled for a new resolution or refresh rate. The pre-change hooks on the menu module
	 * run before any value is set.
	 */
	boolean UpdateSettingsFromControls()
	{
		boolean bDialogScheduled = false;
		
		LawmanGame.sm_cMenuModule.OnPreChangeResolution();
		LawmanGame.sm_cMenuModule.OnPreChangeMaxRefresh();

		UIOptionsControlSelect.OptionInfo		cSelected = m_cResolution.GetSelected();
		
		if (cSelected != null)
		{
			int		bpp = 24;
			if (!Is24bppPresent())
				bpp = 16;

			int		nNewMode = ((Integer)cSelected.m_cData).intValue();
			
			if (nNewMode != GameObject.GetResolutionMode())
			{
				// A resolution change schedules the menu module's handler and marks the dialog as
				// scheduled.
				LawmanGame.sm_cMenuModule.CallMethodIn("OnChangeResolution",0f);
				bDialogScheduled = true;
			}

			GameObject.SetResolutionMode(nNewMode,bpp);
		}

		if (m_cMaxRefreshRate != null && !m_cMaxRefreshRate.m_bDisabled)
		{
			int	nMaxRefreshRate = m_cMaxRefreshRate.GetSelected().intValue();

			// A refresh change schedules its own dialog only if the resolution step did not
			// already do so, so at most one dialog is queued.
			if (nMaxRefreshRate != GameObject.GetMaxRefresh() && !bDialogScheduled)
			{
				LawmanGame.sm_cMenuModule.CallMethodIn("ShowDialogOnChangeResolutionOrRefresh",0f);
				bDialogScheduled = true;
			}

			SetMaxRefresh(nMaxRefreshRate);
		}

		Settings cSettings = LawmanGame.GetSettings();

		if (!m_cMatQuality.m_bDisabled)
		{
			cSelected = m_cMatQuality.GetSelected();

			if (cSelected != null)
			{
				int	nMatQuality = ((Integer)cSelected.m_cData).intValue();

				GameObject.SetMaterialQuality(nMatQuality);
				// Water quality always follows the material quality choice.
				GameObject.SetWaterQuality(nMatQuality);
			}
		}

		if (!m_cTexQuality.m_bDisabled)
		{
			cSelected = m_cTexQuality.GetSelected();
			
			if (cSelected != null)
			{
				int	nTexQuality = ((Integer)cSelected.m_cData).intValue();
				
				GameObject.SetTextureQuality(nTexQuality);
			}
		}

		if (!m_cFoliageQuality.m_bDisabled)
		{
			cSelected = m_cFoliageQuality.GetSelected();
			
			if (cSelected != null)
			{
				int	nFoliageQuality = ((Integer)cSelected.m_cData).intValue();
				
				GameObject.SetGrassQuality(nFoliageQuality);
				
				// Tree quality follows foliage quality only when the engine reports shader path 4.
				if (GameObject.IsShaderPathPresent(4))
					GameObject.SetTreesQuality(nFoliageQuality);
			}
		}

		if (!m_cExtraQuality.m_bDisabled)
		{
			cSelected = m_cExtraQuality.GetSelected();
			
			if (cSelected != null)
			{
				boolean	bExtraQuality = ((Integer)cSelected.m_cData).intValue() != 0;

				SetExtraQuality(bExtraQuality);
			}
		}

		cSelected = m_cFullscreen.GetSelected();
		// Fullscreen is on when the selected option's data is 1.
		GameObject.SetFullscreen(((Integer)cSelected.m_cData).intValue() == 1);

		int nShadows = m_cShadows.GetSelected().intValue();
		SetShadowQuality(nShadows);

		int nShadowMapSize = m_cShadowMapSize.GetSelected().intValue();
		
		CrashLogTest("nShadowMapSize = " + nShadowMapSize + "\n");
		
		SetShadowMapSize(nShadowMapSize);

		// Without path 4, the antialiasing level is applied here; with it,
		// UpdateShaderModelFromControls has already handled it.
		if (!GameObject.IsShaderPathPresent(4))
			SetFSAA(m_cAntialiasing.GetSelected().intValue());

		SetTextureFiltering(m_cFiltering.GetSelected().intValue());

		int nDepthOfField = ((Integer)m_cDepthOfField.GetSelected().m_cData).intValue();
		// Depth of field and quick body disappear are stored in Settings rather than in
		// GameObject, and they are saved by SaveSettings in OnOKApplySettings.
		cSettings.bDepthOfField		= nDepthOfField == 1;		//1: on,0: off

		cSettings.bQuickBodyDisappear= ((Integer)m_cQuickBodyDisappear.GetSelected().m_cData).intValue() == 1;

		return bDialogScheduled;
	}
	
	/**
	 * Called on every slider value change, so the preview is live; the value is reverted only
	 * through OnCancel.
	 */
	void OnGamma()
	{
		GameObject.SetGamma(m_cGamma.GetValue());
	}
}
