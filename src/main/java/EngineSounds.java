/*
 * Loads a named engine sound set from Data/Sounds/Engine/EngineSounds.scr into cross-fader rows
 * for engine load and gear whine, plus turbo and hiss faders. It then drives them each frame from
 * the car's revolutions. SetCar releases any previous set, clears the modifier lists and builds
 * new components from the matching script block. The Apply methods then rescale those components
 * by engine displacement, and DetachEngineSounds releases them again. Once a car is set, Update
 * records gear and RPM, recomputes the cross-fades and schedules gravel one-shots by speed.
 * Reinitialize, CameraChanged and UpdateCrossFade check each component field for null before using
 * it.
 */
import java.util.ArrayList;

/**
 * Extends GameObject; ParseFile, LogR, GetAudio3DQuality and PlaySound2DVol are called unqualified
 * and are not defined in this class, so they come from the superclass chain.
 */
public class EngineSounds extends GameObject
{	  
	  /**
	   * SetCar passes _TURBO_OUTSIDE_VOLUME to the turbo fader, and passes
	   * _TURBO_HISS_OUTSIDE_VOLUME doubled to 1.4 to the hiss fader.
	   */
	  static float _TURBO_OUTSIDE_VOLUME     = 0.7f;
	  static float _TURBO_HISS_OUTSIDE_VOLUME     = 0.7f;
	  static float _TURBO_BLOW_OUTSIDE_VOLUME     = 0.7f;
	  static float _TURBO_BLOW_INSIDE_VOLUME     = 0.8f;
	  
	// per-camera sound effect parameters: frequency, band, gain
	  static float m_aEngineSoundEffectParams[][] = {
		  { 80.0f, 36.0f, 3.0f }, 
		  { 80.0f, 36.0f, 1.0f },
          { -1.0f, -1.0f, -1.0f },
          { -1.0f, -1.0f, -1.0f },
          { -1.0f, -1.0f, -1.0f },
          { -1.0f, -1.0f, -1.0f },
          { -1.0f, -1.0f, -1.0f },
          { -1.0f, -1.0f, -1.0f },
          { -1.0f, -1.0f, -1.0f },
          { -1.0f, -1.0f, -1.0f },
          { -1.0f, -1.0f, -1.0f }
	  };
  
	
	  /**
	   * Returns column 0 of the camera's row, for example 80 for camera 0. A negative or too-large
	   * index yields -1 instead of throwing.
	   */
	  static float GetSEFreq( int iCamera )
	  {
	    if ((iCamera < 0) || (iCamera >= m_aEngineSoundEffectParams.length))
	      return -1.0f;
	    return m_aEngineSoundEffectParams[iCamera][0];
	  }

	  /**
	   * Returns column 1, for example 36 for camera 0 or 1. Any index outside 0..10 gives -1.
	   */
	  static float GetSEBand( int iCamera )
	  {
	    if ((iCamera < 0) || (iCamera >= m_aEngineSoundEffectParams.length))
	      return -1.0f;
	    return m_aEngineSoundEffectParams[iCamera][1];
	  }

	  /**
	   * Returns column 2; camera 0 gives 3 and camera 1 gives 1. Any index outside 0..10 returns
	   * -1.
	   */
	  static float GetSEGain( int iCamera )
	  {
	    if ((iCamera < 0) || (iCamera >= m_aEngineSoundEffectParams.length))
	      return -1.0f;
	    return m_aEngineSoundEffectParams[iCamera][2];
	  }
	  
	  
	  /**
	   * UpdateCrossFade divides m_fMaxRPM by this value; with both at 8000 the scaling factor is
	   * 1.
	   */
	  float _MAX_ENGINE_RPM = 8000;
	 
	  /**
	   * ParseRow prepends this directory to each load fader's file name. A Path keyword in SetCar
	   * replaces it, and SetCar does not reset it, so a later set without a Path key inherits the
	   * earlier directory.
	   */
	  String m_sSoundsPath = "Data/Sounds/Engine/generic/";
	  
	  String GetSoundsPath() {
		  return m_sSoundsPath;   
	  }
	  
	  private MotorBase m_Car = null;
	  /**
	   * Starts at -2, a value Update never writes, and is overwritten with the current gear at the
	   * end of each Update.
	   */
	  private int m_LastGear = -2;

	  /**
	   * SetCar builds these components. Each stays null when its keyword is absent from the chosen
	   * block, and DetachEngineSounds deletes and nulls them.
	   */
	  XFaderRow cRowLoadLo = null;
	  XFaderRow cRowLoadHi = null;
	  XFaderRow cRowWhineLoInside = null;
	  XFaderRow cRowWhineHiInside = null;
	  XFaderRow cRowWhineLoOutside = null;
	  XFaderRow cRowWhineHiOutside = null;
	  XFaderTurbo cTurbo = null;
	  XFaderHiss cHiss = null;
	
	  /**
	   * Every fader built during parsing receives this RPM range. An EngineSoundRange keyword
	   * overwrites both values, but only faders built after that key in the block see the new
	   * range.
	   */
	  float m_fMinEngineSoundRange = 1000.0f;
	  float m_fMaxEngineSoundRange = 5000.0f;
	  
	  /**
	   * Set from a MaxRPM keyword. UpdateCrossFade multiplies revolutions by
	   * m_fMaxRPM/_MAX_ENGINE_RPM, so a value of 6000 maps 4000 RPM to 3000 for the load rows.
	   */
	  float m_fMaxRPM = 8000.0f; // maximum RPM for given Engine Sounds
	  
	  public void OnCreate() 
	  {
	  }
	
	  @Override
	  public void OnDestroy() 
	  {
	    // Releases every sound component; the modifier lists and m_Car are left as they are.
	    DetachEngineSounds();
	  }
	  	  
	  /**
	   * Writes fGain directly on the two load rows only and skips a missing row. Whine, turbo and
	   * hiss volumes are untouched.
	   */
	  void SetEngineVolume(float fVolume) 
	  {
		  if (cRowLoadLo != null) cRowLoadLo.fGain = fVolume;
		  if (cRowLoadHi != null) cRowLoadHi.fGain = fVolume;
	  }

	  /**
	   * Walks the sibling chain starting at cKey and adds one XFader to cRow for each recognised
	   * keyword. Each XFader gets m_sSoundsPath plus string param 1, a side name and the current
	   * sound range. So a Path or EngineSoundRange key must come before the row in the block to
	   * affect it.
	   */
	  public void ParseRow(MotorBase car, XFaderRow cRow, ParseKeyword cKey)
	  {		  
	    while (cKey != null)
	    {
	      // Left faders get a disabled first pair (false, 0, 0) and an enabled second pair from
	      // params 3 and 4, followed by params 2 and 0.
	      if ( cKey.Equals("XFaderLeft") )
	      {
	    	  cRow.AddXFader(new XFader(car,
	        		                    GetSoundsPath() + cKey.GetSParam(1),
	        		                    "Left",
	        		                    false,
	        		                    0.0f, 0.0f,
	        		                    true,
	        		                    cKey.GetFParam(3),
	        		                    cKey.GetFParam(4),
	        		                    cKey.GetFParam(2),
	        		                    cKey.GetFParam(0),
	        		                    m_fMinEngineSoundRange,
	        		                    m_fMaxEngineSoundRange));

	      }
	      // Center faders enable both pairs, taking params 3 and 4 for the first and 5 and 6 for
	      // the second. ApplyEngineSoundModifiers finds these faders by the name Center.
	      if (cKey.Equals("XFader"))
	      {
	    	  cRow.AddXFader(new XFader(car,
	    		                    GetSoundsPath() + cKey.GetSParam(1),
	    		                    "Center",
	    		                    true,
	        		                cKey.GetFParam(3), 
	        		                cKey.GetFParam(4),
	        		  			    true,
	        		  			    cKey.GetFParam(5), 
	        		  			    cKey.GetFParam(6),
	        		  			    cKey.GetFParam(2), 
	        		  			    cKey.GetFParam(0),
	    		                m_fMinEngineSoundRange,
	    		                m_fMaxEngineSoundRange));

	      }
	      // Right faders mirror Left: the first pair from params 3 and 4 is enabled and the second
	      // pair is off. Right is one of the two names the engine modifiers look up.
	      if (cKey.Equals("XFaderRight"))
	      {
	    	  cRow.AddXFader(new XFader(car,
	    		                    GetSoundsPath() + cKey.GetSParam(1),
	    		                    "Right",
	    		                    true,
	        		  			    cKey.GetFParam(3), 
	        		  			    cKey.GetFParam(4),
	        		  			    false,
	        		  			    0.0f,
	        		  			    0.0f,
	        		  			    cKey.GetFParam(2), 
	        		  			    cKey.GetFParam(0),
	    		                m_fMinEngineSoundRange,
	    		                m_fMaxEngineSoundRange));

	      }
	      // Advancing at the end means a keyword that matches none of the branches is passed over
	      // without error.
	      cKey = cKey.GetNext();
	    }
	  }

	  /**
	   * Works like ParseRow but for whine rows, and reads only XFaderRight keywords. The file name
	   * in param 1 is used without the m_sSoundsPath prefix, and the fader is named Whine, the
	   * name both whine modifier methods search for. The two volumes go to each fader: SetCar
	   * passes 0 and 1 for inside rows and 1 and 0 for outside rows.
	   */
	  public void ParseRowFullPath(MotorBase car, XFaderRow cRow, ParseKeyword cKey,float fOutsideVolume,float fInsideVolume)
	  {
	    while (cKey != null)
	    {
	      if (cKey.Equals("XFaderRight"))
	      {
	        cRow.AddXFader(new XFader(car,
	        		                  cKey.GetSParam(1),
	        		                  "Whine",
	        		                  true,
	        		                  cKey.GetFParam(3), 
	        		                  cKey.GetFParam(4),
	        		                  false,
	        		                  0.0f,
	        		                  0.0f,
	        		                  cKey.GetFParam(2), 
	        		                  cKey.GetFParam(0),
	        		                  m_fMinEngineSoundRange,
	        		                  m_fMaxEngineSoundRange,fOutsideVolume,fInsideVolume));
	       }
	       cKey = cKey.GetNext();
	    }
	  }

	  /**
	   * These lists are cleared at the start of each SetCar call. The first match found by the
	   * Apply methods then comes from the earliest block parsed.
	   */
	  ArrayList m_EngineModifiers = new ArrayList();
	  ArrayList m_WhineModifiers = new ArrayList();
	  
	  
	  /**
	   * Picks every EngineSound block whose first string param equals sEngineSoundsName and builds
	   * components from its children. It first deletes the previous components and empties the
	   * modifier lists, so calling it again replaces the set rather than adding to it. Matching
	   * blocks are processed in file order. A later duplicate overwrites the settings and rows of
	   * an earlier one, while modifiers from both accumulate.
	   */
	  void SetCar(String sEngineSoundsName, MotorBase car)
	  {	    
	    DetachEngineSounds();
	    m_EngineModifiers.clear();
	    m_WhineModifiers.clear();
	    // m_Car is set even when the script yields no root, so Update still runs, and after the
	    // detach above there are then no components.
	    m_Car = car;

	    // A null root leaves every component null and the path, range and RPM settings as they
	    // were.
	    ParseKeyword root = ParseFile("Data/Sounds/Engine/EngineSounds.scr");
	    if (root != null)
	    {
	    	ParseKeyword cKeyMain = root;
	    	
	    	while ( cKeyMain != null )
	    	{
	    		// String.equals makes the name match case-sensitive and exact.
	    		if ( cKeyMain.Equals( "EngineSound" ) && cKeyMain.GetSParam(0).equals(sEngineSoundsName))
	    		{
	    			ParseKeyword cKey = cKeyMain.GetChild();	    			
	    			
	    			while ( cKey != null )
	    			{
	    				if ( cKey.Equals( "EngineSoundRange" ) )
	    				{
	    			      m_fMinEngineSoundRange = cKey.GetFParam(0);
	    			      m_fMaxEngineSoundRange = cKey.GetFParam(1);
	    				}
	    				if ( cKey.Equals( "Path" ) ) {
	    					// Every ParseRow call after this key prefixes its file names with this
	    					// path.
	    					m_sSoundsPath = new String( cKey.GetSParam(0) );
	    				}
	    			  	if (cKey.Equals("XFaderLoadLow"))
	    			    {
	    			        // Builds the low-load row with its first pair disabled and its second
	    			        // pair taken from params 1 and 2, with param 0 last. Its faders come
	    			        // from the child keywords.
	    			        cRowLoadLo = new XFaderRow(false,
	    			                               0.0f,
	    			                               0.0f,
	    			                               true,
	    			                               cKey.GetFParam(1),
	    			                               cKey.GetFParam(2),
	    			                               cKey.GetFParam(0));
	    			        ParseRow(car, cRowLoadLo, cKey.GetChild());
	    			    }
	    			    if (cKey.Equals("XFaderLoadHigh"))
	    			    {
	    			        // The high-load row is the mirror image: its first pair from params 1
	    			        // and 2 is enabled and its second pair is disabled.
	    			        cRowLoadHi = new XFaderRow(true,
	    			                               cKey.GetFParam(1),
	    			                               cKey.GetFParam(2),
	    			                               false,
	    			                               0.0f, 0.0f,
	    			                               cKey.GetFParam(0));
	    			      ParseRow(car, cRowLoadHi, cKey.GetChild());
	    			    }

	    			    if (cKey.Equals("XFaderTurbo"))
	    			    {
	    			      // The turbo takes its file path from param 0 as given, without the
	    			      // m_sSoundsPath prefix. Its last two arguments, 0.7 and 1.0, sit where
	    			      // ParseRowFullPath passes its outside and inside volumes.
	    			      cTurbo = new XFaderTurbo(car,
	    			    		                   cKey.GetSParam(0),
	    			                               true,
	    			                               cKey.GetFParam(1),
	    			                               cKey.GetFParam(2),
	    		    			                   false,
	    			                               0.0f, 0.0f,
	    			                               cKey.GetFParam(3), 
	    			                               cKey.GetFParam(4),
	    			                               cKey.GetFParam(5),
	    			                               m_fMinEngineSoundRange,
	    			    		                   m_fMaxEngineSoundRange, _TURBO_OUTSIDE_VOLUME,1.0f);
	    			    }
	    			    if (cKey.Equals("XFaderHiss"))
	    			    {
	    			      // Hiss reads only param 3 after the pair, passes a fixed 1.0 for the
	    			      // next two arguments, and passes 1.4 and 2.0 in the volume positions.
	    			      cHiss = new XFaderHiss(car,
	    			    		                 cKey.GetSParam(0),
	    			                             true,
	    			                             cKey.GetFParam(1),
	    			                             cKey.GetFParam(2),
	    		    			                 false,
	    			                             0.0f, 0.0f,
	    			                             cKey.GetFParam(3), 
	    			                             1.0f, 
	    			                             1.0f,
	    			                             m_fMinEngineSoundRange,
	    			                             m_fMaxEngineSoundRange, _TURBO_HISS_OUTSIDE_VOLUME * 2,2.0f);
	    			    }

	    			    if (cKey.Equals("XFaderWhineLoadLowInside"))
	    			    {
	    			        // Inside whine rows are built like the load rows, but their faders
	    			        // come from ParseRowFullPath with volume 0 outside and 1 inside.
	    			        cRowWhineLoInside = new XFaderRow(false,
	    			                               0.0f,
	    			                               0.0f,
	    			                               true,
	    			                               cKey.GetFParam(1),
	    			                               cKey.GetFParam(2),
	    			                               cKey.GetFParam(0));
	    			        ParseRowFullPath(car, cRowWhineLoInside, cKey.GetChild(),0.0f,1.0f);
	    			    }

	    			    if (cKey.Equals("XFaderWhineLoadHighInside"))
	    			    {
	    			        cRowWhineHiInside = new XFaderRow(true,
	    			                            cKey.GetFParam(1),
	    			                            cKey.GetFParam(2),
	    			                            false,
	    			                            0.0f, 0.0f,
	    			                            cKey.GetFParam(0));
	    			        ParseRowFullPath(car, cRowWhineHiInside, cKey.GetChild(),0.0f,1.0f);
	    	
	    			    }
	    			    
	    			    
	    			    if (cKey.Equals("XFaderWhineLoadLowOutside"))
	    			    {
	    			        // Outside whine rows swap those volumes to 1 outside and 0 inside.
	    			        cRowWhineLoOutside = new XFaderRow(false,
	    			                               0.0f,
	    			                               0.0f,
	    			                               true,
	    			                               cKey.GetFParam(1),
	    			                               cKey.GetFParam(2),
	    			                               cKey.GetFParam(0));
	    			        
	    			        ParseRowFullPath(car, cRowWhineLoOutside, cKey.GetChild(),1.0f,0.0f);
	    			    }

	    			    if (cKey.Equals("XFaderWhineLoadHighOutside"))
	    			    {
	    			        cRowWhineHiOutside = new XFaderRow(true,
	    			                            cKey.GetFParam(1),
	    			                            cKey.GetFParam(2),
	    			                            false,
	    			                            0.0f, 0.0f,
	    			                            cKey.GetFParam(0));
	    			        ParseRowFullPath(car, cRowWhineHiOutside, cKey.GetChild(),1.0f,0.0f);
	    			    }

	    			    if ( cKey.Equals("TurboPopOff") ) {
	    			    	m_fTurboPopOff = cKey.GetFParam(0);
	    			    }

	    			    if ( cKey.Equals("TurboPopOffSound") ) {
	    			        // Exactly three file names replace the three defaults together. Params
	    			        // 3 and 4 set the pop-off min and max.
	    			        m_asTurboPopOffSound[0] = cKey.GetSParam(0);
	    			        m_asTurboPopOffSound[1] = cKey.GetSParam(1);
	    			        m_asTurboPopOffSound[2] = cKey.GetSParam(2);
	    			        m_fTurboPopOffMin = cKey.GetFParam(3);
	    			        m_fTurboPopOffMax = cKey.GetFParam(4);
	    			    }

	    			    // Gear shift file names are stored as given, without the sounds path
	    			    // prefix.
	    			    if ( cKey.Equals("GearShiftUpInsideSound") )
	    			        m_sGearShiftUp = cKey.GetSParam(0);

	    			    if ( cKey.Equals("GearShiftDownInsideSound") )
	    			        m_sGearShiftDown = cKey.GetSParam(0);

	    			    // Changes the ratio UpdateCrossFade applies to the revolutions fed to the
	    			    // load rows.
	    			    if ( cKey.Equals("MaxRPM") )
	    			        m_fMaxRPM = cKey.GetFParam(0);
	    			    
	    			    if ( cKey.Equals("XFaderEngineModifier") )
	    			    {
	    			      XFaderModifier modifier = new XFaderModifier(cKey.GetFParam(0),
	    			                                 cKey.GetFParam(1),
	    			                                 cKey.GetFParam(2),
	    			                                 cKey.GetFParam(3),
	    			                                 cKey.GetFParam(4));
	    			      // Modifiers keep file order. ApplyEngineSoundModifiers uses the first
	    			      // whose displacement range contains the given value.
	    			      m_EngineModifiers.add(modifier);
	    			    }
	    			    
	    			    if ( cKey.Equals("XFaderWhineModifier") )
	    			    {
	    			    	XFaderWhineModifier modifier = new XFaderWhineModifier(cKey.GetFParam(0),
	    			                       cKey.GetFParam(1),
	    			                       cKey.GetFParam(2));
	    			    	// Whine modifiers take three float params, and both whine methods
	    			    	// search them the same first-match way.
	    			    	m_WhineModifiers.add(modifier);
	    			    }
	    			    	    			    
	    			    cKey = cKey.GetNext();	    			    
	    			}
	    		}	    		
	    		// Advances even after a match, so later blocks with the same name are also
	    		// applied.
	    		cKeyMain = cKeyMain.GetNext();
	    	}
	    	
	    	// The parse tree is deleted once all blocks are read; from then on only the values
	    	// already read and the objects built from them are used.
	    	root.delete();
	    	root = null;	    	
	    }
	  }

	  
	  /**
	   * Scales the load-row faders by the first modifier whose range holds fDisplacement, with the
	   * minimum inclusive and the maximum exclusive. Factors multiply the current values, so a
	   * second call after one SetCar applies them again. Example: with ranges [1000,2000) and
	   * [1500,2500), a displacement of 1600 uses only the first.
	   */
	  void ApplyEngineSoundModifiers(float fDisplacement)
	  {
	    LogR("Applying engine sound modifiers\n");

	    for(int i=0;i<m_EngineModifiers.size();i++)
	    {
	      XFaderModifier modifier = (XFaderModifier)m_EngineModifiers.get(i);
	      if (fDisplacement < modifier.m_fMinDisplacement ||
	          fDisplacement >= modifier.m_fMaxDisplacement)
	      {
	        continue;
	      }

	      XFader xFader = null;

	      // On the Center fader the RPM coefficient moves the upper fade bound and the max. On the
	      // Right fader it moves the lower fade bound and the min. So both sides of the cross-over
	      // shift together; with a coefficient of 0.9, a max of 5000 becomes 4500.
	      if (cRowLoadHi != null)
	      {
	        xFader = cRowLoadHi.GetXFader("Center");
	        if (xFader != null)
	        {
	          xFader.SetGain(xFader.GetGain() * modifier.m_fGainXCenterFader);
	          xFader.SetFadeMax(xFader.GetFadeMax() * modifier.m_fRPMCoeff);
	          xFader.SetMax(xFader.GetMax() * modifier.m_fRPMCoeff);
	        }

	        xFader = cRowLoadHi.GetXFader("Right");
	        if (xFader != null)
	        {
	          xFader.SetGain(xFader.GetGain() * modifier.m_fGainXRightFader);
	          xFader.SetFadeMin(xFader.GetFadeMin() * modifier.m_fRPMCoeff);
	          xFader.SetMin(xFader.GetMin() * modifier.m_fRPMCoeff);
	        }
	      }
	      if (cRowLoadLo != null)
	      {
	        xFader = cRowLoadLo.GetXFader("Center");
	        if (xFader != null)
	        {
	          xFader.SetGain(xFader.GetGain() * modifier.m_fGainXCenterFader);
	          xFader.SetFadeMax(xFader.GetFadeMax() * modifier.m_fRPMCoeff);
	          xFader.SetMax(xFader.GetMax() * modifier.m_fRPMCoeff);
	        }
	        xFader = cRowLoadLo.GetXFader("Right");
	        if (xFader != null)
	        {	
	          xFader.SetGain(xFader.GetGain() * modifier.m_fGainXRightFader);
	          xFader.SetFadeMin(xFader.GetFadeMin() * modifier.m_fRPMCoeff);
	          xFader.SetMin(xFader.GetMin() * modifier.m_fRPMCoeff);
	        }
	      }
	      // This break is reached only after a match, so each call applies at most one modifier;
	      // with no match nothing changes.
	      break;
	    }
	  }

	  
	  /**
	   * Multiplies the Whine fader gain of each present whine row by the gain factor of the first
	   * matching modifier. It uses the same half-open displacement test.
	   */
	  void ApplyWhineSoundModifiers(float fDisplacement)
	  {
	    LogR("Applying whine sound modifiers\n");

	    for(int i=0;i<m_WhineModifiers.size();i++)
	    {
	      XFaderWhineModifier modifier = (XFaderWhineModifier)m_WhineModifiers.get(i);
	      if (fDisplacement < modifier.m_fMinDisplacement ||
	          fDisplacement >= modifier.m_fMaxDisplacement)
	      {
	        continue;
	      }

	      XFader xFader = null;

	      if (cRowWhineHiInside != null)
	      {
	        xFader = cRowWhineHiInside.GetXFader("Whine");
	        if (xFader != null)
	          xFader.SetGain(xFader.GetGain() * modifier.m_fGainFader);
	      }

	      if (cRowWhineLoInside != null)
	      {
	        xFader = cRowWhineLoInside.GetXFader("Whine");
	        if (xFader != null)
	          xFader.SetGain(xFader.GetGain() * modifier.m_fGainFader);
	      }

	      if (cRowWhineHiOutside != null)
	      { 
	        xFader = cRowWhineHiOutside.GetXFader("Whine");
	        if (xFader != null)
	          xFader.SetGain(xFader.GetGain() * modifier.m_fGainFader);
	      }

	      if (cRowWhineLoOutside != null)
	      {
	        xFader = cRowWhineLoOutside.GetXFader("Whine");
	        if (xFader != null)
	          xFader.SetGain(xFader.GetGain() * modifier.m_fGainFader);
	      }

	      break;
	    }
	  }
	  
	  /**
	   * Uses the same search, but a match silences all four whine faders by setting their gain to
	   * 0. With no matching modifier the gains are left as they were.
	   */
	  void ApplyWhineSoundModifiersAI(float fDisplacement)
	  {
	    LogR("Applying whine sound modifiers\n");

	    for(int i=0;i<m_WhineModifiers.size();i++)
	    {
	      XFaderWhineModifier modifier = (XFaderWhineModifier)m_WhineModifiers.get(i);
	      if (fDisplacement < modifier.m_fMinDisplacement ||
	          fDisplacement >= modifier.m_fMaxDisplacement)
	      {
	        continue;
	      }

	      XFader xFader = null;

	      if (cRowWhineHiInside != null)
	      {
	        xFader = cRowWhineHiInside.GetXFader("Whine");
	        if (xFader != null)
	          xFader.SetGain(0.0f);
	      }

	      if (cRowWhineLoInside != null)
	      {
	        xFader = cRowWhineLoInside.GetXFader("Whine");
	        if (xFader != null)
	          xFader.SetGain(0.0f);
	      }

	      if (cRowWhineHiOutside != null)
	      { 
	        xFader = cRowWhineHiOutside.GetXFader("Whine");
	        if (xFader != null)
	          xFader.SetGain(0.0f);
	      }

	      if (cRowWhineLoOutside != null)
	      {
	        xFader = cRowWhineLoOutside.GetXFader("Whine");
	        if (xFader != null)
	          xFader.SetGain(0.0f);
	      }

	      break;
	    }
	  }


	  /**
	   * Deletes each component and nulls its field, so the method can run repeatedly and the null
	   * checks elsewhere skip released components.
	   */
	  void DetachEngineSounds()
	  {
		if ( cRowLoadLo != null ) {
			cRowLoadLo.delete();
			cRowLoadLo = null;
		}	
		
	    if ( cRowLoadHi != null ) {
	    	cRowLoadHi.delete();
	    	cRowLoadHi = null;
	    }
	    
	    if (cRowWhineLoInside != null) {
	    	cRowWhineLoInside.delete();
	    	cRowWhineLoInside = null;
	    }
	    
	    if (cRowWhineHiInside != null) {
	    	cRowWhineHiInside.delete();
	    	cRowWhineHiInside = null;
	    }
	    
	    if (cRowWhineLoOutside != null) {
	    	cRowWhineLoOutside.delete();
	    	cRowWhineLoOutside = null;
	    }
	    
	    if (cRowWhineHiOutside != null) {
	    	cRowWhineHiOutside.delete();
	    	cRowWhineHiOutside = null;
	    }
	    
	    if (cTurbo != null) { 
	    	cTurbo.delete();
	    	cTurbo = null;
	    }
	    
	    if ( cHiss != null ) {
	    	cHiss.delete();
	    	cHiss = null;
	    }	    
	  }


	  /**
	   * Forwards to each present component and skips null fields.
	   */
	  public void Reinitialize() 
	  {
		if ( cRowLoadLo != null ) cRowLoadLo.Reinitialize();	
		if ( cRowLoadHi != null ) cRowLoadHi.Reinitialize();
	    if ( cRowWhineLoInside != null ) cRowWhineLoInside.Reinitialize();
	    if ( cRowWhineHiInside != null ) cRowWhineHiInside.Reinitialize();
	    if ( cRowWhineLoOutside != null ) cRowWhineLoOutside.Reinitialize();
	    if ( cRowWhineHiOutside != null ) cRowWhineHiOutside.Reinitialize();
	    if ( cTurbo != null ) cTurbo.Reinitialize();
	    if ( cHiss != null ) cHiss.Reinitialize();	    
	}


	  /**
	   * Every CameraChanged call clears this to false, whatever the camera index.
	   */
	  boolean m_bInsideCar = false;
	  
	  /**
	   * Passes the camera index to each present component, then clears m_bInsideCar.
	   */
	  void CameraChanged(int iCamera)
	  {
		  if ( cRowLoadLo != null ) cRowLoadLo.CameraChanged(iCamera);	  
		  if ( cRowLoadHi != null ) cRowLoadHi.CameraChanged(iCamera);
		  if ( cRowWhineLoInside != null ) cRowWhineLoInside.CameraChanged(iCamera);
		  if ( cRowWhineHiInside != null ) cRowWhineHiInside.CameraChanged(iCamera);
		  if ( cRowWhineLoOutside != null ) cRowWhineLoOutside.CameraChanged(iCamera);
		  if ( cRowWhineHiOutside != null ) cRowWhineHiOutside.CameraChanged(iCamera);
		  if ( cTurbo != null ) cTurbo.CameraChanged(iCamera);
		  if ( cHiss != null ) cHiss.CameraChanged(iCamera);
		  
	      m_bInsideCar = false;	    
	  }
	  
	  /**
	   * Does nothing until SetCar has supplied a car. The gear is fixed at 1 and goes to the gear,
	   * backfire and turbo steps before the cross-fade and environment updates; it is then saved
	   * in m_LastGear.
	   */
	  void Update(float dtime)
	  { 
	    if( m_Car == null )
	      return;

	    int iGear = 1;
	    UpdateGear(iGear);

	    UpdateBackFires(iGear, dtime);
	    UpdateTurbo(iGear);
	    UpdateCrossFade();
	    UpdateEnvEffects();
	    m_LastGear = iGear;
	  }
	  
	  float _MIN_FINAL_DRIVE_REV = 0;
	  float _MAX_FINAL_DRIVE_REV = 1800.0f;

	  float _MIN_FINAL_DRIVE_REV_SOUND = 2000;
	  float _MAX_FINAL_DRIVE_REV_SOUND = 8000;
	  
	  float m_fLoad = 0.0f;

	  /**
	   * Reads the smoothed HUD revolution value. The whine rows get an unscaled copy, while the
	   * load rows get the value scaled by m_fMaxRPM/_MAX_ENGINE_RPM.
	   */
	  void UpdateCrossFade()
	  {
		float fRev = m_Car.GetCurrentRevolutionSmoothRealRPMDistortedHUD();
		float fFinalDriveRev = fRev;

	    // Load is set to 0 here and mirrored into m_fLoad; the full-mode rows receive this value.
	    float fLoad = 0.0f; 
	    m_fLoad = fLoad;

	    float fTurboPressure = 0.0f;

	    // Example: with m_fMaxRPM at 6000 and 4000 revs, the load rows see 3000 while
	    // fFinalDriveRev keeps 4000.
	    fRev *= m_fMaxRPM/_MAX_ENGINE_RPM;
	    
	    // When sound is off, or the car is flagged with no engine sound, every present component
	    // stops, including turbo and hiss.
	    if (m_Car.IsCarSoundOff() || m_Car.m_bNoEngineSound) 
	    {
	      if ( cRowLoadLo != null ) cRowLoadLo.Stop();
	      if ( cRowLoadHi != null ) cRowLoadHi.Stop();	     
	      if ( cRowWhineLoInside != null ) cRowWhineLoInside.Stop();
	      if ( cRowWhineHiInside != null ) cRowWhineHiInside.Stop();
	      if ( cRowWhineLoOutside != null ) cRowWhineLoOutside.Stop();
	      if ( cRowWhineHiOutside != null ) cRowWhineHiOutside.Stop();
	      if ( cTurbo != null ) cTurbo.Stop();
	      if ( cHiss != null ) cHiss.Stop();	      
	    }
	    else
	    {
	      // Full mode updates the two load rows with scaled revs and the four whine rows with
	      // unscaled revs. Turbo and hiss are not updated on this path.
	      if (m_Car.IsCarSoundFull()) 
	      {
	        if (fLoad > fMaxLoad) 
	        {
	          fMaxLoad = fLoad;
	        }

	        float fGain1=0.0f, fGain2=0.0f;

	        if ( cRowLoadLo != null ) fGain1 = cRowLoadLo.Update(fRev, fLoad);
	        if ( cRowLoadHi != null ) fGain2 = cRowLoadHi.Update(fRev, fLoad);
	        if ( cRowWhineLoInside != null ) cRowWhineLoInside.Update( fFinalDriveRev, fLoad );
	        if ( cRowWhineHiInside != null ) cRowWhineHiInside.Update( fFinalDriveRev, fLoad );
	        if ( cRowWhineLoOutside != null ) cRowWhineLoOutside.Update( fFinalDriveRev, fLoad );
	        if ( cRowWhineHiOutside != null ) cRowWhineHiOutside.Update( fFinalDriveRev, fLoad );
	      } 
	      else /* lite engine sound */
	      {
	        // Lite mode keeps only the high-load row running, at a fixed load of 0.7, and stops
	        // all the others.
	        if ( cRowLoadHi != null ) cRowLoadHi.Update(fRev, 0.7f);
	        if ( cRowLoadLo != null ) cRowLoadLo.Stop();	        
	        if ( cRowWhineLoInside != null ) cRowWhineLoInside.Stop();
	        if ( cRowWhineHiInside != null ) cRowWhineHiInside.Stop();
	        if ( cRowWhineLoOutside != null ) cRowWhineLoOutside.Stop();
	        if ( cRowWhineHiOutside != null ) cRowWhineHiOutside.Stop();
	        if ( cTurbo != null ) cTurbo.Stop();
	        if ( cHiss != null ) cHiss.Stop();	        
	      }
	    }
	  }
	  
	  /**
	   * Holds the largest fLoad seen in full mode, starting at 0.
	   */
	  float fMaxLoad = 0;

	  /* turbo */
	  boolean bTest1 = false;
	  boolean bTest2 = false;
	  boolean bTest3 = false;

	  void UpdateTurbo(int iGear) {}
	  
	  /**
	   * Decides whether a turbo blow plays, and always returns false when the last turbo RPM is
	   * below 3000. With a table, the first entry whose HP exceeds fCarHP sets the probability,
	   * interpolated from the previous entry when there is one; a random float below that
	   * probability means true. Below 100 HP the probability is 0.05, and at 300 HP or more the
	   * last value, 0.6, applies.
	   */
	  boolean RandomTurboBlowSound(float fCarHP)
	  {
	    if (m_fLastTurboEngineRPM < 3000.0f)
	      return false;

	    // Without a table, a RandomInt draw over m_nDefaultRandomTurboBlow returns true only when
	    // the draw comes out 0.
	    if (m_afTurboBlowProb == null)
	    {
	      if (Module.RandomInt(m_nDefaultRandomTurboBlow) == 0)
	        return true;
	      return false;
	    }

	    for(int i=0;i<m_afTurboBlowProb.length;i++)
	    {
	      if (fCarHP < m_afTurboBlowProb[i][0])
	      {
	        float fValue = 0.0f;
	        if (i > 0)
	        {
	          // Example: fCarHP 175 falls under the 200 entry. If InterpLinear yields 0.5, the
	          // probability is 0.3 + (0.5 - 0.3) * 0.5 = 0.4.
	          fValue = Tools.InterpLinear( m_afTurboBlowProb[i-1][0],
	                                 m_afTurboBlowProb[i][0],
	                                 fCarHP );

	          fValue = m_afTurboBlowProb[i-1][1] + (m_afTurboBlowProb[i][1] - m_afTurboBlowProb[i-1][1])*fValue;
	        }else{
	          fValue = m_afTurboBlowProb[i][1];
	        }

	        if (Module.RandomFloat(1.0f) < fValue)
	          return true;
	        return false;
	      }
	    }
	    // Reached when fCarHP is at or above every entry's HP, so the last probability is used.
	    if (Module.RandomFloat(1.0f) < m_afTurboBlowProb[m_afTurboBlowProb.length-1][1])
	      return true;
	    return false;
	  }
	  
	  /**
	   * RandomTurboBlowSound compares this value against 3000; as a float field it starts at 0.
	   */
	  float m_fLastTurboEngineRPM;
	  
	  String[] m_sTurboBackfirePopSound = { "Data/Sounds/Engine/BFire_pop_1.wav",
	                                         "Data/Sounds/Engine/BFire_pop_2.wav",
	                                         "Data/Sounds/Engine/BFire_pop_3.wav" };

	  float m_fTurboBackfireMin = 1000.0f;
	  float m_fTurboBackfireMax = 10000.0f;

	  String[] m_asTurboPopOffSound = { "Data/Sounds/Engine/turbo/turbo_popoff_low.wav",
	                                    "Data/Sounds/Engine/turbo/turbo_popoff_mid.wav",
	                                    "Data/Sounds/Engine/turbo/turbo_popoff_high.wav" };

	  float m_fTurboPopOffMin = 300.0f;
	  float m_fTurboPopOffMax = 1000.0f;

	  float m_fLastTurboBackfireTime;
	  float m_fLastTurbo;
	  float m_fTurboPopOff;
	  
	  float _POP_RPM_MIN_THRESHOLD = 4300.0f;
	  float _POP_RPM_MAX_THRESHOLD = 4800.0f;
	  float m_fLastTurboPopoffTime;

	  /**
	   * Pairs of horsepower and probability. The search in RandomTurboBlowSound relies on them
	   * being in ascending HP order.
	   */
	  float[][] m_afTurboBlowProb = {
	    { 100.0f, 0.05f },
	    { 150.0f, 0.3f },
	    { 200.0f, 0.5f },
	    { 300.0f, 0.6f }
	  };
	  /**
	   * Divisor for the fallback draw, used only when m_afTurboBlowProb is null.
	   */
	  int m_nDefaultRandomTurboBlow = 4;

	  /* Gears */
	  String m_sGearShiftDown = "Data/Sounds/Engine/gear1.wav";
	  /**
	   * The GearShiftUpInsideSound and GearShiftDownInsideSound keys replace these file names.
	   */
	  String m_sGearShiftUp = "Data/Sounds/Engine/gear2.wav";
	  float m_fGearShiftMin = 100.0f;
	  float m_fGearShiftMax = 1000.0f;

	  void UpdateGear(int iGear){}

	  /* Backfires! */
	  /* rumble only */

	  void UpdateRumble() {}

	  String m_sBackfireRumbleNoFX1 = "Data/Sounds/Engine/BFire_rumble_1.wav";
	  String m_sBackfireRumbleNoFX2 = "Data/Sounds/Engine/BFire_rumble_2.wav";
	  String m_sBackfireRumbleNoFX3 = "Data/Sounds/Engine/BFire_rumble_3.wav";
	  String m_sBackfireRumbleFX1 = "Data/Sounds/Engine/BFire_pop_1.wav";
	  String m_sBackfireRumbleFX2 = "Data/Sounds/Engine/BFire_pop_2.wav";
	  
	  float m_fBackfireMin = 1000.0f;
	  float m_fBackfireMax = 10000.0f;
	  float m_fBackfireRumbleGap = 1.0f;

	  /**
	   * UpdateBackFires overwrites this on every Update.
	   */
	  float m_fLastEngineRPM = 0.0f;
	  float m_fLastBackfireRumbleTime = -1.0f;

	  float _RUMBLE_RPM_MIN_THRESHOLD = 2000.0f;
	  float _RUMBLE_RPM_MAX_THRESHOLD = 6000.0f;
	  float m_fMinRPMDecSpeed = 2000.0f;
	  boolean m_bCheckForRumble = true;

	  /**
	   * Same layout as m_afTurboBlowProb. The first entry is 0, so RandomBlowSound uses
	   * probability 0 below 100 HP.
	   */
	  float[][] m_afBlowProb =
	  {
	    { 100.0f, 0.0f },
	    { 150.0f, 0.05f },
	    { 200.0f, 0.2f },
	    { 300.0f, 0.3f }
	  };
	  int m_nDefaultRandomBlow = 10;
	  
	  
	  /* controller */
	  void UpdateBackFires(int iGear, float fDeltaTime) 
	  {
		// Records the current smoothed RPM into m_fLastEngineRPM each frame.
		float fEngineRPM = m_Car.GetCurrentRevolutionSmoothRealRPM();
		m_fLastEngineRPM = fEngineRPM;
	  }

	  
	  /**
	   * Same table lookup as RandomTurboBlowSound but without the RPM gate. Example: 250 HP lies
	   * between the 200 and 300 entries; if InterpLinear returns 0.5, the probability is 0.2 +
	   * (0.3 - 0.2) * 0.5 = 0.25. From 300 HP up, the last value 0.3 is used.
	   */
	  boolean RandomBlowSound(float fCarHP)
	  { 
	    if (m_afBlowProb == null)
	    {
	      // Falls back to a draw over m_nDefaultRandomBlow when no table is set.
	      if (Module.RandomInt(m_nDefaultRandomBlow) == 0)
	        return true;
	      return false;
	    }

	    for(int i=0;i<m_afBlowProb.length;i++)
	    {
	      if (fCarHP < m_afBlowProb[i][0])
	      {
	        float fValue = 0.0f;

	        if (i > 0)
	        {
	          fValue = Tools.InterpLinear( m_afBlowProb[i-1][0],
	                                 m_afBlowProb[i][0],
	                                 fCarHP );
	          fValue = m_afBlowProb[i-1][1] + (m_afBlowProb[i][1] - m_afBlowProb[i-1][1])*fValue;
	        }else{
	          fValue = m_afBlowProb[i][1];
	        }

	        if (Module.RandomFloat(1.0f) < fValue)
	          return true;
	        return false;
	      }
	    }

	    if (Module.RandomFloat(1.0f) < m_afBlowProb[m_afBlowProb.length-1][1])
	      return true;
	    return false;
	  }
	
	  /* Env effects */
	  
	  static Vector _BACK_LEFT = new Vector(200,70,0);
	  /**
	   * UpdateEnvEffects copies _BACK_LEFT into the reusable m_vTemp and passes that instead of
	   * the static vector.
	   */
	  static Vector _BACK_RIGHT = new Vector(-200,70,0);
	  Vector m_vTemp = new Vector();
	  
	  /**
	   * Gravel clips; each effect picks one with RandomInt over the array length.
	   */
	  static String[] m_aEnvSounds = 
	  {
	     "Data/Sounds/stones_01.wav", 
	     "Data/Sounds/stones_02.wav", 
	     "Data/Sounds/stones_03.wav", 
	     "Data/Sounds/stones_04.wav"     
	  };

	  
	  /**
	   * Time at which the next gravel sound may play; only slot 0 is read or written.
	   */
	  float m_afNextEnvEffect[] = {0,0};
	  
	  /**
	   * The gap between effects is drawn from this range after scaling by fStretch.
	   */
	  static float _MIN_TIME_BTW_ENV_EFFECT = 0.3f;
	  static float _MAX_TIME_BTW_ENV_EFFECT = 1.5f; 
	  
	  static float _MIN_TIME_STRETCH = 0.2f;
	  static float _MAX_TIME_STRETCH = 1.0f;

	  /**
	   * No effect plays below 5 km/h, and 100 km/h is the speed where the gap stretch reaches its
	   * shortest.
	   */
	  static float _MIN_SPEED_TO_ENV_EFFECT = 5.0f;
	  static float _MAX_SPEED_TO_ENV_EFFECT = 100.0f;
	  
	  /**
	   * Volume ramps up from _MIN_VOLUME across 5 to 300 km/h and is clamped to 1.
	   */
	  static float _SPEED_FOR_VOLUME_ZERO = 5.0f;
	  static float _SPEED_FOR_VOLUME_MAX = 300.0f;
	  static float _MIN_VOLUME = 0.2f;
	  
	  float m_fEnvEffectMin = 400.0f;
	  float m_fEnvEffectMax = 800.0f;
	  
	  /**
	   * Plays a random gravel one-shot behind the car at intervals that shrink with speed. It runs
	   * only in full sound mode, at 5 km/h or more, and with a non-negative track width position.
	   */
	  void UpdateEnvEffects() 
	  {


		if ( m_Car == null )
			return;
		
	    if( !m_Car.IsCarSoundFull() )
	      return;

	    float fCurrentTime = m_Car.ODE_GetCurrentTime();
	    
	    float fWheelSpeed = m_Car.GetFrameLinearVelKMH();
	    
	    if ( fWheelSpeed < _MIN_SPEED_TO_ENV_EFFECT )
	    {
	    	return;		    	
	    }	    

	    // negative position means the car is off the road
	    if ( m_Car.m_fCurrentTrackWidthPos < 0.0f )
	    {
	    	return;		    	
	    }
	    	    

	    // If InterpLinear maps 5 km/h to 0 and 100 km/h to 1, fStretch runs from 1.0 down to 0.2.
	    // The next gap is then drawn from 0.3 to 1.5 s when slow and from 0.06 to 0.3 s at 100
	    // km/h.
	    float fStretch = 1.0f - Tools.InterpLinear( _MIN_SPEED_TO_ENV_EFFECT, _MAX_SPEED_TO_ENV_EFFECT, fWheelSpeed );

	    fStretch = _MIN_TIME_STRETCH + (_MAX_TIME_STRETCH-_MIN_TIME_STRETCH)*fStretch;

	    // m_afNextEnvEffect starts at 0, so the first eligible frame with a positive time plays at
	    // once.
	    if (fCurrentTime-m_afNextEnvEffect[0] > 0.0f ) 
	    {
	    	m_vTemp.Set(_BACK_LEFT );
	    	// Under the same mapping, the sum is 1.2 at 300 km/h and is clamped to 1, while near 5
	    	// km/h it is about 0.2.
	    	float fVolume = _MIN_VOLUME + Tools.InterpLinear( _SPEED_FOR_VOLUME_ZERO, _SPEED_FOR_VOLUME_MAX, fWheelSpeed );
	    	
	    	if ( fVolume > 1.0f ) fVolume = 1.0f;

	        int i3DQuality = GetAudio3DQuality();
	        
		    // At 3D quality 0 the clip plays as plain 2D, and only for a human rider whose car
		    // this client owns. Otherwise it is attached at the back-left offset for any car that
		    // passed the earlier checks.
		    if ( i3DQuality == 0 )
		  	{
		    	if ( m_Car.m_Rider.IsHuman() && m_Car.GetNetIsOwner() ) 
		    		PlaySound2DVol( m_aEnvSounds[  GameObject.RandomInt( m_aEnvSounds.length )  ], fVolume, false );		    	
		  	}
		    else
		    {
				m_Car.AttachOneShotSoundTransMinMaxVol(
						  		m_aEnvSounds[  GameObject.RandomInt( m_aEnvSounds.length )  ],
						  		m_vTemp,
						  		m_fEnvEffectMin,
						  		fVolume );
		    }
	    	
	    	// The next time is rescheduled after every attempt, including the 2D case where
	    	// nothing played because the rider was not a local human.
	    	m_afNextEnvEffect[0] = fCurrentTime + GameObject.RandomFloat( _MIN_TIME_BTW_ENV_EFFECT*fStretch,
	    			                     _MAX_TIME_BTW_ENV_EFFECT*fStretch );	    	
	    }
	  }

	  /* Debug */
	  public String GetInfo() 
	  {
	    // Builds a debug string from the four whine row gains, then adds the turbo and hiss gains
	    // when those components exist.
	    String str = "";
	    
	    str += "\nA: " + cRowWhineLoInside.GetGain() + "\n";
	    str += "\nB: " + cRowWhineHiInside.GetGain() + "\n";	
	    str += "\nC: " + cRowWhineLoOutside.GetGain() + "\n";
	    str += "\nD: " + cRowWhineHiOutside.GetGain() + "\n";
	    	
	    if (cTurbo != null)
	      str += "\nT: " + cTurbo.GetGain() + "\n";
	    if ( cHiss != null )
	      str += "\nH: " + cHiss.GetGain() + "\n";

	    return str;
	  }	
	
}
