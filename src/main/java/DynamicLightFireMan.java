/*
 * Shares a limited set of dynamic lights among fire emitters by grouping FireEmitterInfo records
 * into VirtualLight objects. Emitters join through AddActiveFireEmitter, which places their info
 * in an existing light or a new one, and leave through RemoveFireEmitter. Each frame UpdateLights
 * refreshes the lights and tries to turn on waiting ones; if any fail,
 * CalcLightsVisRegardingPlayer swaps the least visible lit light for the most visible waiting one.
 * Infos queued in the static m_OutsidersInfos are then moved to new lights. Sound requests,
 * cleanup and save/load also walk the same light list.
 */
import java.util.ArrayList;

public class DynamicLightFireMan extends GameObject
{
	int _MAX_DYN_LIGHTS = 3; // number of DynamicLights that can be used simultaneously
	ArrayList		m_aVirtualLights		= new ArrayList();
	int				m_iCurrDynLightsOn		= 0; // number of lights turned on
	float	_TIME_BTW_LIGHT_UPDATE	= 0.1f;	// 10 updates per second
	/**
	 * Starting at -1 makes the first UpdateLights recalculate positions at once for any game time
	 * of -0.9 or later.
	 */
	float	m_fLastUpdateTime	= -1.0f ;
	
	/**
	 * Static, so every manager instance shares it; it is emptied after each UpdateLights and in
	 * OnDestroy.
	 */
	static ArrayList		m_OutsidersInfos = new ArrayList(); // FireEmitterInfo objects re-added to lights on the next update

	static float	_MAX_VIS_TO_TURN_OFF_LIGHT = -1000f; // the least visible ON light is swapped only if its visibility is below this
	static float	_LIGHT_SCALE_IMPORTANCE =0.6f;
	static boolean	bDebug = false;
	//Profiling
	String sProfilingPage = "DynamicLightFireMan Profiling";
	static int PROFILE_Update = 0;
	
	
	public void OnCreate()
	{
		super.OnCreate();
		bSG = true;
		ActivateOnModule();
	}

	public void OnDestroy()
	{
		// Lights the engine has already removed are skipped so each is deleted only once.
		for(int i=0; i<m_aVirtualLights.size(); i++)
		{
			VirtualLight light = (VirtualLight)m_aVirtualLights.get(i );
			if ( ! light.bDeletedInEngine )
			{
				light.delete();
			}
			light = null;
		}
		
		m_aVirtualLights.clear();
		m_OutsidersInfos.clear();
		super.OnDestroy();
	}	
	
	public void OnFrame() 
	{                                          
		
		//Begin profiling-------------------------------------------
		if ( DynamicLightFireMan.bDebug )
		{
			// The profile slot is registered on the first debug frame; 0 means not yet registered.
			if (PROFILE_Update == 0) PROFILE_Update = ProfileAdd(sProfilingPage ,"Update" );
			GameObject.ProfileBegin( PROFILE_Update );
		}
		//-------------------------------------------------------
		UpdateLights();
		

		///////////////////// Profiling /////////////////////////////////////////
		if(DynamicLightFireMan.bDebug) 
			GameObject.ProfileEnd( PROFILE_Update );
		///////////////////////////////////////////////////////////////		
	}

	void AddActiveFireEmitter(FireEmitterCore cEmitter)
	{
		if(cEmitter==null) return;
		
		// The same flag is checked on removal, so such emitters are never in any light.
		if(cEmitter.bDontUseForLightCreation) return;

		FireEmitterInfo info = (FireEmitterInfo) CreateObject("FireEmitterInfo");
		
		// Emitters parented to an ActorSinglePhysics get info type 1.
		if ( cEmitter.GetParent() instanceof ActorSinglePhysics )
		{
			info.SetType( 1 );
		}
		info.SetEmitter(cEmitter);

		VirtualLight  light;
		// First fit: the first light that accepts the info keeps it, whatever its on/off state; if
		// none does, a new light is made on the emitter's module and appended.
		for(int i=0;i<m_aVirtualLights.size();i++)
		{
			light = (VirtualLight)m_aVirtualLights.get(i);
			if ( light.AddFireEmitter(info,true) ) return;
		}//for
		//no place in real lights
		light =	(VirtualLight) CreateObject("VirtualLight");
		light.SetModule( info.m_cEmitter.GetModule() );
		light.SetManager( this );
		light.AddFireEmitter( info,true );	//awaits turning ON
		m_aVirtualLights.add( light );
		
	}//AddActiveFireEmitter()

	
	void RemoveFireEmitter(FireEmitterCore cEmitter)
	{
		if(cEmitter==null) return;
		
		if(cEmitter.bDontUseForLightCreation) return;

		//find virtual light that handles it
		VirtualLight light;
		for(int i=0;i<m_aVirtualLights.size();i++)
		{
			light = (VirtualLight)m_aVirtualLights.get(i);
			// Only the first light holding this emitter is changed; the info's references are
			// cleared and the info is deleted.
			FireEmitterInfo info = light.GetEmitterInfo(cEmitter);
			if( info!=null ) 
			{
				light.RemoveFireEmitter( info,true );
				info.m_cEmitter = null;
				info.SetPos( null );
				info.delete();
				info = null;
				return;
			}

		}//for
	}// RemoveFireEmitter
	
	void AddActiveFireEmitter(FireEmitterInfo info)
	{
		if(info==null) return;
		
		/////////////////////////Virtual Lights part///////////////////////////
		//Algorithm:
		//1. try to add to a light that is now turned ON
		//2. if unable, add to the last light that is OFF
		//3. if there is none, create a new light

		VirtualLight firstOff = null;
		
		// Despite its name, firstOff ends up as the last off light in list order, since each later
		// one overwrites it.
		for(int i=0;i<m_aVirtualLights.size();i++)
		{
			VirtualLight light = (VirtualLight)m_aVirtualLights.get(i);
			// Lit lights are offered the info with false as the second argument, off lights below
			// with true.
			if ( light.m_bTurnedOn && light.AddFireEmitter(info,false) ) return;
			if ( !light.m_bTurnedOn ) 
			{
				firstOff = light;
			}
		}//for
		
		if ( firstOff != null )
		{
			firstOff.AddFireEmitter(info,true);
		}
		else
		{
			//no place in real lights
			VirtualLight light =	(VirtualLight) CreateObject("VirtualLight");
			light.SetModule( info.m_cEmitter.GetModule() );
			light.SetManager( this );
			light.AddFireEmitter( info,true );	//awaits turning ON
			m_aVirtualLights.add( light );
			
		}
		
	}//AddActiveFireEmitter()
	
	/**
	 * True as soon as any light reports emitters.
	 */
	boolean FireEmittersOnModule()
	{
		for(int i=0;i<m_aVirtualLights.size();i++)
		{
			VirtualLight light = (VirtualLight)m_aVirtualLights.get(i);
			if ( light.HasFireEmitters() ) return true;
		}//for
		
		return false;
	}// FireEmittersOnModule


	void RemoveFireEmitter(FireEmitterInfo info)
	{
		if(info==null) return;
		
		//find virtual light that handles it
		for(int i=0;i<m_aVirtualLights.size();i++)
		{
			VirtualLight light = (VirtualLight)m_aVirtualLights.get(i);
			// Unlike the emitter overload, this leaves the info alive, so UpdateLights can remove
			// it and add it again.
			if( light.RemoveFireEmitter(info,false) ) 
			{
				return;
			}
			
		}//for
	}// RemoveFireEmitter()
	
		
	boolean TryToPlaySound(FireEmitterCore cEmitter)
	{
		// A null or unknown emitter may always play; a known one follows its light's
		// TryToPlaySound answer.
		if (cEmitter==null) return true;
		
		for(int i=0;i<m_aVirtualLights.size();i++)
		{
			VirtualLight light = (VirtualLight)m_aVirtualLights.get(i);
			FireEmitterInfo info = light.GetEmitterInfo(cEmitter);
		
			if ( info != null )
			{
				if ( light.TryToPlaySound(info) )
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		
		//couldn't find in any light
		//	just allow emitter to play
		return true;
	
	}// TryToPlaySound()
	
	
	void StopSound(FireEmitterCore cEmitter)
	{
		if ( cEmitter==null) return;
		
		for(int i=0;i<m_aVirtualLights.size();i++)
		{
			VirtualLight light = (VirtualLight)m_aVirtualLights.get(i);
			FireEmitterInfo info = light.GetEmitterInfo(cEmitter);
			
			if ( info!=null )
			{
				light.StopSound(info);
				return;
			}
		}
	}
	
	
	public void UpdateDeletedFireEmitters()
	{
		for(int i=0;i<m_aVirtualLights.size();i++)
		{
			VirtualLight light = (VirtualLight)m_aVirtualLights.get(i);
			// Only lights flagged by the engine get cleanup.
			if ( light.m_bEmittersDeletedInEngine )
			{
				light.UpdateEmittersDeletedInEngine();
			}
		}
	
	}// UpdateDeletedFireEmitters()
	
	private void UpdateLights()
	{
		boolean bRecalcPosScale = false;
		float fTime = GetTime();
		
		// With the last update at 1.0, a frame at 1.05 skips recalculation and one at 1.25 does it
		// and stores 1.25.
		if ( (fTime - m_fLastUpdateTime) >= _TIME_BTW_LIGHT_UPDATE )
		{
			bRecalcPosScale = true;
			m_fLastUpdateTime = fTime;
			
		}
		
		int iTurnedOffLights = 0;
		for(int i=0;i<m_aVirtualLights.size();i++)
		{
			VirtualLight light = (VirtualLight)m_aVirtualLights.get(i);

			if ( light.m_bTurnedOn && bRecalcPosScale  )
			{
				light.RecalcPosScale();
			}
			if (light.IsOn())
			{
				light.UpdateLight();
			}
			else if (  light.AwaitsTurningOn() )
			{
				// Counts waiting lights that could not turn on; one failure is enough to start the
				// visibility swap.
				if ( !light.TryToTurnOn() ) iTurnedOffLights++;
					
			}//else if
		}//for
		
		if (iTurnedOffLights>0)
		{
			CalcLightsVisRegardingPlayer();
		}
		
		//re-adds all 'outsiders' to the lights
		//this is done after the lights loop, because each info is
		//removed from a light that is updated in that loop
		for(int i=0;i<m_OutsidersInfos.size();i++)
		{
			FireEmitterInfo info = (FireEmitterInfo)m_OutsidersInfos.get(i);
			RemoveFireEmitter(info);
			AddActiveFireEmitter(info);
		}
		m_OutsidersInfos.clear();

}// UpdateLights()
	
	
	static Vector sm_vrCameraPos = new Vector();

void CalcLightsVisRegardingPlayer()
{
	Camera cCamera = GetModule().GetActiveCamera();

	if (cCamera==null) return;
	
	// Sentinels of plus and minus one billion let the first matching light win each comparison.
	float fMinTurnedOnLightCoeff = 1000000000f;
	VirtualLight minTurnedOnLight = null;
	
	float fMaxTurnedOffLightCoeff = -1000000000f;
	VirtualLight maxTurnedOffLight = null;
	
	
	float fCurr;
	
	cCamera.GetPosition(sm_vrCameraPos);	
					
	for(int i=0;i<m_aVirtualLights.size();i++)
	{
		VirtualLight light = (VirtualLight)m_aVirtualLights.get(i);
		fCurr = light.CalcVisCoeff( sm_vrCameraPos );
		
		if (light.IsOn())
		{
			if (fCurr<fMinTurnedOnLightCoeff)
			{
				minTurnedOnLight = light;
				fMinTurnedOnLightCoeff = fCurr;
			}
			
		}
		else if ( light.AwaitsTurningOn() )
		{
			if ( fCurr > fMaxTurnedOffLightCoeff )
			{
				maxTurnedOffLight = light;
				fMaxTurnedOffLightCoeff = fCurr;
				
				
			}//if
		}//else if	
		

	}//for
	
	// A swap needs a waiting light more visible than the weakest lit one, and that lit one below
	// -1000: lit at -1500 and waiting at -200 swap, while a lit light at -500 is never turned off.
	if ( ( fMaxTurnedOffLightCoeff > fMinTurnedOnLightCoeff ) && ( fMinTurnedOnLightCoeff < _MAX_VIS_TO_TURN_OFF_LIGHT ) )
	{
			if ( minTurnedOnLight!=null && maxTurnedOffLight!=null )
			{
				minTurnedOnLight.TurnOff();
				maxTurnedOffLight.TurnOn();
			}
	}
	
}// CalcLightsVisRegardingPlayer()


	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[DynamicLightFireMan.SGLoadChunk]\n" );
		
		FileChunk	cFC = GameObject.LoadChunk( cParentFC );
		
		// Fields are read in the same order SGSaveChunk writes them; a chunk with any id other
		// than 0x99 leaves every field unchanged.
		if ( cFC.GetID() == 0x99 )
		{
			super.SGLoadChunk( cFC );
			// Loading replaces the lists, including the static outsiders list shared by all
			// instances.
			m_aVirtualLights =		cFC.LoadArrayListRef();
			m_iCurrDynLightsOn =	cFC.LoadInt();
			m_fLastUpdateTime =		cFC.LoadFloat();
			m_OutsidersInfos =		cFC.LoadArrayListRef();
		}
			
		cFC.delete();
	}

	public void SGSaveChunk( FileChunk cFCParent)
	{
		FileChunk.Log("[Module.SGSaveChunk]\n");
		// This id must match the 0x99 checked in SGLoadChunk.
		FileChunk cFC = NewChunk( 0x99, cFCParent);
		
		super.SGSaveChunk(cFC);
		cFC.SaveArrayListRef(		m_aVirtualLights	);
		cFC.SaveInt(				m_iCurrDynLightsOn  );
		cFC.SaveFloat(				m_fLastUpdateTime	);
		cFC.SaveArrayListRef(		m_OutsidersInfos	);
		
		cFC.delete();
	}
}
