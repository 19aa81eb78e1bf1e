//=============================================================
//
//    FXDefsManager
//
//=============================================================


public class FXDefsManager extends GameObject
{

    /**
     * Cache of loaded defs, searched by file name in GetFXDefID and by ID in GetFXInfo; only defs
     * that loaded with a nonzero ID are added.
     */
    FXDefInfoList			m_cFXDefInfoList     	= new FXDefInfoList();
  	/**
  	 * Parsed surface scripts keyed by script name, filled lazily by GetFXSurfaceNames so each
  	 * script is parsed once per manager.
  	 */
  	FXSurfaceInfoList		m_cFXSurfaceInfoList	= new FXSurfaceInfoList();


	void OnCreate()
	{
		CrashLogInfo( this+".OnCreate mod "+GetModule()+" "+GetInfo()+"\n" );

		// The player's defs are set up through this manager before its own trace tables are built.
		PlayerBeing.InitFXDefs( this );

		InitFXDefs();
	}

	/**
	 * Static, so one setting covers every manager; with _FX_QUALITY_AUTO it decides whether the
	 * "_L" low-quality files are tried first.
	 */
	static boolean 		sm_bLowFXQuality 		= true;

	final static int 			_FX_QUALITY_AUTO		= 0;
	final static int 			_FX_QUALITY_LOW			= 1;
	final static int 			_FX_QUALITY_HIGH 		= 2;

	/*
	**  Returns the per-surface FX names from the given script, loading it on first use
	*/
	String[] GetFXSurfaceNames( String sScriptName )
	{

		FXSurfaceInfo	cFXSurfaceInfo;

		// On a miss the new entry is added to the list before its names are read, so later calls
		// for the same script reuse it.
		cFXSurfaceInfo = (FXSurfaceInfo)m_cFXSurfaceInfoList.FindFXSurfaceInfo( sScriptName );
		if( cFXSurfaceInfo == null )
		{
			cFXSurfaceInfo = new FXSurfaceInfo( sScriptName );
			m_cFXSurfaceInfoList.Add( cFXSurfaceInfo );

			cFXSurfaceInfo.GetFXName( );
		}

		return 	cFXSurfaceInfo.GetFXName( );
	}

	/**
	 * Each family passes its own file suffix; the int overload forces a quality level, the String
	 * overload adds a mode name under automatic quality.
	 */
	String	FindFXParticleName( String name ) { return FindFXNameQuality( name, "_particle.fx", null, _FX_QUALITY_AUTO ); }
	String	FindFXParticleName( String name, int		nQuality ) { return FindFXNameQuality( name, "_particle.fx", null, nQuality ); }
	String	FindFXParticleName( String name, String mode ) { return FindFXNameQuality( name, "_particle.fx", mode, _FX_QUALITY_AUTO ); }

	String	FindFXEmiterName(   String name ) { return FindFXNameQuality( name, "_emiter.fx", null, _FX_QUALITY_AUTO ); }
	String	FindFXEmiterName(   String name, int		nQuality ) { return FindFXNameQuality( name, "_emiter.fx", null, nQuality ); }
	String	FindFXEmiterName(   String name, String mode ) { return FindFXNameQuality( name, "_emiter.fx", mode, _FX_QUALITY_AUTO ); }

  	String	FindFXStandardName( String name ) { return FindFXNameQuality( name, "_standard.fx", null, _FX_QUALITY_AUTO ); }
	String	FindFXStandardName( String name, int		nQuality ) { return FindFXNameQuality( name, "_standard.fx", null, nQuality ); }
	String	FindFXStandardName( String name, String mode ) { return FindFXNameQuality( name, "_standard.fx", mode, _FX_QUALITY_AUTO ); }

	String	FindFXSequenceName( String name ) { return FindFXNameQuality( name, "_sequence.fx", null, _FX_QUALITY_AUTO ); }
	String  FindFXSequenceName( String name, int     nQuality ) { return FindFXNameQuality( name, "_sequence.fx", null, nQuality ); }
	String  FindFXSequenceName( String name, String mode ) { return FindFXNameQuality( name, "_sequence.fx", mode, _FX_QUALITY_AUTO ); }

	String	FindFXTraceName( String name ) { return FindFXNameQuality( name, "_trace.fx", null, _FX_QUALITY_AUTO ); }
	String	FindFXTraceName( String name, int		nQuality ) { return FindFXNameQuality( name, "_trace.fx", null, nQuality ); }
	String	FindFXTraceName( String name, String mode ) { return FindFXNameQuality( name, "_trace.fx", mode, _FX_QUALITY_AUTO ); }

	/**
	 * Builds candidate names from most to least specific and keeps the first that exists. With
	 * prefix "Blood", mode "Wet", postfix "_trace.fx" and low quality it tries
	 * "Blood_Wet_L_trace.fx", "Blood_L_trace.fx", "Blood_Wet_trace.fx", then returns
	 * "Blood_trace.fx"; _FX_QUALITY_HIGH skips the two "_L" steps.
	 */
	private String	FindFXNameQuality( String prefix, String postfix, String mode, int nQuality )
	{

		if( prefix == null || postfix == null ) return null;

		String		name     = null;

		// ---- check low quality
		if( nQuality == _FX_QUALITY_LOW
	    || ( nQuality == _FX_QUALITY_AUTO && sm_bLowFXQuality ) )
		{

			// ----- check with mode
			if( mode != null )
			{
				name  = prefix+"_"+mode+"_L"+postfix;
				if( !FSFile._exists( name ) ) name = null;
			}
			// ----- check without mode
			if( name == null )
			{
				name = prefix+"_L"+postfix;
				if( !FSFile._exists( name ) ) name = null;
			}
		}

		// ---- with mode
		if( name == null && mode != null )
		{
			name  = prefix+"_"+mode+postfix;
			if( !FSFile._exists( name ) ) name = null;
		}
		// ---- without mode
		if( name == null )
    	{
			// This last candidate is returned without an existence check, so the result is
			// non-null whenever both parts are; a missing file surfaces later as ID 0 from
			// GetFXDefID.
			name = prefix+postfix;
		}

		return name;
  	}

	/*
	**  GetFXEmiterDefID
	*/
	int GetFXEmiterDefID( String filename )
	{
		// The type codes 0 to 5 (emitter, particle, standard, sequence, trace, character trace)
		// are stored with the def, and GetFXDefID rejects a cached def requested under another
		// code.
		return GetFXDefID( filename, 0 );
  	}

	/*
	**  GetFXParticleDefID
	*/
	int 	GetFXParticleDefID( String filename )
	{
		return GetFXDefID( filename, 1 );
	}

	/*
	**  GetFXStandardDefID
	*/
	int 	GetFXStandardDefID( String filename )
	{
		return GetFXDefID( filename, 2 );
	}

	/*
	**  GetFXSequenceDefID
	*/
	int GetFXSequenceDefID( String filename )
  	{
		return GetFXDefID( filename, 3 );
	}

	/*
	**  GetFXTraceDefID
	*/
	int 	GetFXTraceDefID( String filename )
	{
		return GetFXDefID( filename, 4 );
	}

	/*
	**  GetFXCharacterTraceDefID
	*/
	int 	GetFXCharacterTraceDefID( String filename )
	{
		return GetFXDefID( filename, 5 );
	}

	/*
	** GetFXDefID
	*/
	int		GetFXDefID( String filename, int type )
	{
		FXDefInfo			cInfo;

		// ID 0 is the "no def" result throughout: null name, failed load and type mismatch all
		// return it.
		if( filename == null ) return 0;

		cInfo = (FXDefInfo)m_cFXDefInfoList.FindFXDefInfo( filename );
		if( cInfo == null )
		{
			cInfo = new FXDefInfo( filename, type );

			// ---- check fx def loaded
			if( cInfo.GetID() == 0 ) { return 0; }

			m_cFXDefInfoList.Add( cInfo );
		}

		// Example: a file first loaded as trace (4) and later asked for as emitter (0) is logged
		// and gives 0, while the cached trace entry stays usable.
		if( cInfo.GetType( ) != type )
   		{
			CrashLogError( "FXDef "+cInfo+" is not "+type+"\n" );
         	return 0;
      	}

		return cInfo.GetID( );
	}

	String 	GetFXInfo( int nFXDefID )
	{
		FXDefInfo cFXDefInfo = (FXDefInfo)m_cFXDefInfoList.FindFXDefInfo( nFXDefID );
		if( cFXDefInfo != null ) return cFXDefInfo.toString( );

		// IDs never loaded through GetFXDefID, including 0, give this text.
		return "unknown";
    }

	/*
	** GetInfo
	*/
	public String GetInfo( )
	{
		return "Currently is "+FXDefInfo.sm_nLoadedDefs+" loaded FXes";
	}

	/*
	** DumpLoadedFXes
	*/
	public void DumpLoadedFXes( )
	{
		FXDefInfo cFX;

		CrashLogInfo( "[FXDefsManager.DumpLoadedFXes]-------------------\n" );

		// Each cached def is printed as the GetFXDefID call that would load it, e.g.
		// cFXMan.GetFXDefID("Blood_trace.fx", 4);
		for( int i = 0; i < m_cFXDefInfoList.GetSize(); i++)
		{
			cFX = (FXDefInfo)m_cFXDefInfoList.GetObjectAt( i );

			CrashLogInfo( "cFXMan.GetFXDefID(\""+cFX.m_sName+"\", "+cFX.m_nType+");\n" );
		}
	}

	/*
	** Returns the FX def ID for the given surface, or 0 if out of range
	*/
    int 	GetFXDefID( int[] aFXDefID, int nSurface )
	{
		int		nFXDefID;
  		String 	sFXName 	= "";

  		// A null array or an index outside 0..length-1 gives 0, the same value as a surface with
  		// no def.
  		if( aFXDefID != null && nSurface >= 0 && nSurface < aFXDefID.length )
    	{
			nFXDefID = aFXDefID[nSurface];

			if( nFXDefID != 0 )
      		{
      			LawmanModule cModule = (LawmanModule)GetModule();
        		if( cModule != null )
        		{
           			FXDefsManager cFXDefsManager = cModule.GetFXDefsManager();
           			if( cFXDefsManager != null )
           			{
          				sFXName = cFXDefsManager.GetFXInfo( nFXDefID );
             		}
           		}
        	}
      		// The stored entry is returned as is, so a surface whose def failed to load also
      		// yields 0.
      		return aFXDefID[nSurface];
   		}

   		return 0 ;
	}

	/*
 	**  CharacterTrace effect
	*/
    int        	m_nCharTraceDefID = 0;
	/**
	 * Loaded as a character trace (type 5) by InitFXDefs into m_nCharTraceDefID.
	 */
	private String chartraceStr 		= "BulletHitFleshTrace.fx";

	/**
	 * Script name under _FX_HIT_SCR_DIR; the matching array is indexed by surface number and is
	 * null before InitFXDefs and after DestroyFXDefs.
	 */
	public 	String		m_sFXBloodTraceScript = "WeaponBloodTrace.scr";
    		int[]		m_anFXBloodTraceDefID = null;

	int GetFXBloodTraceDefID( int nSurface )
	{
		return GetFXDefID( m_anFXBloodTraceDefID, nSurface );
	}

	public 	String		m_sFXOilTraceScript = "OilTrace.scr";
    		int[]		m_anFXOilTraceDefID = null;

	int GetFXOilTraceDefID( int nSurface )
	{
		return GetFXDefID( m_anFXOilTraceDefID, nSurface );
	}

	public 	String		m_sFXWaterTraceScript = "WaterTrace.scr";
    		int[]		m_anFXWaterTraceDefID = null;

	int GetFXWaterTraceDefID( int nSurface )
	{
		return GetFXDefID( m_anFXWaterTraceDefID, nSurface );
	}

	final static String _FX_HIT_SCR_DIR = "Data/FX/Weapon/Hit";

	/**
	 * Reads the surface name list from "Data/FX/Weapon/Hit/<script>", resolves each name to a
	 * trace file with automatic quality and loads it as a trace def. Example: names {"A","B"} give
	 * a two-entry array holding the IDs for "A_trace.fx" and "B_trace.fx", or their "_L" variants
	 * in low quality, with 0 for any that fail. Returns null when the script name is null or no
	 * names come back.
	 */
	public 	int[] 		GetFXTraceDefFromScript( String sFXTraceScript )
	{
		String			aFXName[];
		String          filename;
		int				anFXTraceDefID[] = null;

		if( sFXTraceScript != null )
		{
			aFXName = GetFXSurfaceNames( _FX_HIT_SCR_DIR+"/"+sFXTraceScript );
            if ( aFXName != null )
            {
				int     nSurfaceCnt;

				nSurfaceCnt = aFXName.length;
				anFXTraceDefID = new int[ nSurfaceCnt ];

				for( int nSurface = 0; nSurface < nSurfaceCnt; nSurface ++ )
				{
					filename = FindFXTraceName( aFXName[nSurface] );
					anFXTraceDefID[nSurface] = GetFXTraceDefID( filename );
				}
            	return anFXTraceDefID;

            }
   		}

		return anFXTraceDefID;
	}

	/**
	 * Each table is built independently; a script that yields null leaves its getter returning 0
	 * for every surface.
	 */
	public void InitFXDefs()
	{
		m_anFXBloodTraceDefID 	= GetFXTraceDefFromScript( m_sFXBloodTraceScript );
		m_anFXOilTraceDefID 	= GetFXTraceDefFromScript( m_sFXOilTraceScript 	);
		m_anFXWaterTraceDefID 	= GetFXTraceDefFromScript( m_sFXWaterTraceScript );

		m_nCharTraceDefID 		= GetFXCharacterTraceDefID( chartraceStr );
	}

	/**
	 * Entries are zeroed before each array is dropped, so code still holding a returned array
	 * reads 0 IDs; m_nCharTraceDefID and both caches are not touched.
	 */
	public void DestroyFXDefs()
	{
		if( m_anFXBloodTraceDefID != null )
 		{
 			for( int i=0; i<m_anFXBloodTraceDefID.length; i++ )
 			{
 				m_anFXBloodTraceDefID[i] = 0;
			}
    		m_anFXBloodTraceDefID = null;
		}

		if( m_anFXOilTraceDefID != null )
 		{
 			for( int i=0; i<m_anFXOilTraceDefID.length; i++ )
 			{
 				m_anFXOilTraceDefID[i] = 0;
			}
    		m_anFXOilTraceDefID = null;
		}

		if( m_anFXWaterTraceDefID != null )
 		{
 			for( int i=0; i<m_anFXWaterTraceDefID.length; i++ )
 			{
 				m_anFXWaterTraceDefID[i] = 0;
			}
    		m_anFXWaterTraceDefID = null;
		}
	}
}
