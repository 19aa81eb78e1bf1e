/*
 * Groups nearby fire emitters into one cluster that drives a single dynamic light at their centre.
 * AddFireEmitter always accepts the first emitter and accepts later ones only within reach of the
 * cluster radius. RemoveFireEmitter and UpdateEmittersDeletedInEngine take emitters out, keeping
 * the static count, the light-emitter count and the running sum of static positions in step.
 * RecalcPosScale recomputes centre, radius and light scale, and can list drifting emitters as
 * outsiders on the manager. TurnOn and TurnOff keep the manager's count of lit lights under its
 * cap, and UpdateLight flickers the colour from the emitters' burning coefficients.
 */
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

class VirtualLight extends GameObject
{
	
    /**
     * Lower bound of the random brightness factor picked on each flicker step in UpdateLight.
     */
    static float _MIN_COLOR_MULT = 0.7f;
    /**
     * UpdateLight picks the wait before its next colour change at random between this and
     * _MAX_TIME_SPAN, in module time.
     */
    static float _MIN_TIME_SPAN = 0.02f;
    static float _MAX_TIME_SPAN = 0.04f;
    
    /**
     * Starting at -1 with a span of 0 makes the first UpdateLight call at any non-negative module
     * time change the colour.
     */
    private float m_fLastColorUpdateTime = -1.0f;
    private float m_fCurrTimeSpan = 0.0f;
	
	
	static float _MAX_DIST_FROM_CENTER_TO_LIGHT = 1000.0f;
	/**
	 * Squared form lets RecalcPosScale compare squared distances without a square root.
	 */
	static float _MAX_DIST_FROM_CENTER_TO_LIGHT2 = _MAX_DIST_FROM_CENTER_TO_LIGHT*_MAX_DIST_FROM_CENTER_TO_LIGHT;
	
	/**
	 * Extra reach beyond the current radius: a new emitter joins within it, and an existing one
	 * beyond it is reported as an outsider.
	 */
	static float _MAX_DISTANCE_TO_OUTER_EMITTER = 250.0f;
	
	/**
	 * Static light emitters (type 0) are inserted at the front and all others appended.
	 */
	private ArrayList m_aFireEmitterInfos = new ArrayList();
    
    /**
     * Number of type-0 light emitters whose positions make up m_vStaticCenterSumPos.
     */
    int m_iStaticEmitters = 0;
	/**
	 * Running sum of static emitter positions, so RecalcPosScale only reads positions of type-1
	 * emitters one by one.
	 */
	private final Vector m_vStaticCenterSumPos = new Vector();
	
	private final Vector m_vCenterPos = new Vector();
	
	private LightObject m_LightObject = null;
	/**
	 * Largest distance from m_vCenterPos to any live emitter, as of the last RecalcPosScale.
	 */
	private float m_fMaxDistFromCenterToEmiter = 0.0f;
	
	private Module m_Module = null;
	private DynamicLightFireMan m_Manager = null;
	
	/**
	 * True only while this light is counted in the manager's m_iCurrDynLightsOn.
	 */
	boolean m_bTurnedOn = false;
	
	/**
	 * Set by RecalcPosScale when it meets an emitter deleted in the engine; cleared by
	 * UpdateEmittersDeletedInEngine.
	 */
	boolean m_bEmittersDeletedInEngine = false;
	
	static int _MAX_PLAYING_SOUNDS = 2;
	/**
	 * Keyed by emitter core; TryToPlaySound keeps it at no more than _MAX_PLAYING_SOUNDS entries.
	 */
	HashMap m_aPlayingSounds = new HashMap();
	
	MeshObject light = null;
	
	/**
	 * Light emitters of any type. TurnOn, TryToTurnOn and CreateDynamicLight do nothing while it
	 * is zero.
	 */
	int m_iLightEmiters = 0;
	
	public void OnCreate() {
		
		bSG = true;
	}

	public void OnDestroy() {
		
		// Infos already deleted in the engine are skipped rather than deleted again.
		for ( int i = 0; i < m_aFireEmitterInfos.size(); i++ ) {
			
			FireEmitterInfo info = (FireEmitterInfo)m_aFireEmitterInfos.get( i );
			
			if ( !info.bDeletedInEngine ) {
				info.delete();
			}
		}
		m_aFireEmitterInfos.clear();
        
        m_iStaticEmitters = 0;
        m_iLightEmiters = 0;
		
		// The engine light is disabled, detached with its world position kept, then deleted.
		if ( m_LightObject != null && !m_LightObject.bDeletedInEngine ) {
			
			m_LightObject.EnableDynLight( false );
			m_LightObject.DeactivateOnModuleAlways();
			m_LightObject.DetachFromParentAndKeepWorldPos();
			m_LightObject.delete();
		}
		m_LightObject = null;
		
		m_Module = null;
		m_Manager = null;
		
		super.OnDestroy();
	}
	
	void SetModule( Module module ) {
		m_Module = module;
	}
	
	void SetManager( DynamicLightFireMan manager ) {
		m_Manager = manager;
	}
	
	boolean IsOn() {
		return m_bTurnedOn;
	}
	
	boolean HasFireEmitters() {
		
		if ( m_aFireEmitterInfos.size() > 0 )
			return true;
		
		return false;
	}
	
	/**
	 * Takes a sound slot for the info's emitter and returns false when all slots are in use.
	 * Adding the same emitter again replaces its entry without taking a second slot.
	 */
	boolean TryToPlaySound( FireEmitterInfo info ) {
		
		if ( m_aPlayingSounds.size() >= _MAX_PLAYING_SOUNDS )
			return false;
		
		m_aPlayingSounds.put( info.m_cEmitter, info );
		
		return true;
	}
	
	/**
	 * If the emitter held a slot, the freed slot's sound is started on the first other emitter in
	 * the list that has no map entry, through StartSound on its core.
	 */
	void StopSound( FireEmitterInfo info ) {
		
		FireEmitterInfo removed = (FireEmitterInfo)m_aPlayingSounds.remove( info.m_cEmitter );
		
		if ( removed == null )
			return;
		
		// With fewer than three infos, no other emitter is started.
		if ( m_aFireEmitterInfos.size() < 3 )
			return;
		
		FireEmitterInfo notPlaying = null;
		
		for ( int i = 0; i < m_aFireEmitterInfos.size(); i++ ) {
			
			notPlaying = (FireEmitterInfo)m_aFireEmitterInfos.get( i );
			
			if ( removed != notPlaying && m_aPlayingSounds.get( notPlaying.m_cEmitter ) == null ) {
				notPlaying.m_cEmitter.StartSound();
				return;
			}
		}
	}
	
	/**
	 * Scratch vector shared by every instance through AddFireEmitter and RecalcPosScale; its value
	 * does not last beyond one call.
	 */
	private static final Vector sm_vrPos = new Vector();
	
	/**
	 * The first emitter is always accepted and then TurnOn is tried. A later emitter joins only if
	 * its distance to the centre is under both radius+250 and 1000. For example, with radius 100
	 * the limit is 350, and with radius 900 it is 1000. A false return leaves the emitter
	 * unclaimed by this light.
	 */
	boolean AddFireEmitter( FireEmitterInfo info, boolean bRecalcPosScale ) {
		
		if ( m_aFireEmitterInfos.size() == 0 ) {
			
			// The counter is raised before StaticEmitterAdded, because that method tests for
			// exactly one to overwrite rather than add to the sum.
			if ( info.m_iType == 0 && info.m_cEmitter.m_bLightEmitter ) {
				m_iStaticEmitters++;
				m_aFireEmitterInfos.add( 0, info );
				StaticEmitterAdded( info );
			}
			else {
				m_aFireEmitterInfos.add( info );
			}
           
            if ( info.m_cEmitter.m_bLightEmitter )
                m_iLightEmiters++;
			
			if ( bRecalcPosScale )
				RecalcPosScale( false );
            
            TurnOn();
			
			return true;
		}
		
		info.GetPos( sm_vrPos );
		// Measured against the centre from the last RecalcPosScale; adding with bRecalcPosScale
		// false leaves that centre unchanged.
		float fDist = m_vCenterPos.Distance( sm_vrPos );
		
		if ( fDist < m_fMaxDistFromCenterToEmiter + _MAX_DISTANCE_TO_OUTER_EMITTER && 
			 fDist < _MAX_DIST_FROM_CENTER_TO_LIGHT ) {
			
			if ( info.m_iType == 0 && info.m_cEmitter.m_bLightEmitter ) {
				m_iStaticEmitters++;
				m_aFireEmitterInfos.add( 0, info );
				StaticEmitterAdded( info );
			}
			else {
				m_aFireEmitterInfos.add( info );
			}
			
            if ( info.m_cEmitter.m_bLightEmitter )
                m_iLightEmiters++;
    
			if ( bRecalcPosScale )
				RecalcPosScale( false );
			
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Matches by identity and returns false when the info is absent. With a single entry, removal
	 * also resets the radius and calls TurnOff, which acts only while on. With more entries, the
	 * light goes off only when no light emitters remain.
	 */
	boolean RemoveFireEmitter( FireEmitterInfo info, boolean bRecalcPosScale ) {
		
		if ( m_aFireEmitterInfos.size() == 1 ) {
			FireEmitterInfo last = (FireEmitterInfo)m_aFireEmitterInfos.get( 0 );
			
			if ( last == info ) {
				
				m_fMaxDistFromCenterToEmiter = 0;
				
				m_aFireEmitterInfos.remove( 0 );
				
				if ( info.m_iType == 0 && info.m_cEmitter.m_bLightEmitter ) {
					// The sum stays correct only if GetPos returns the position that was added.
					// RecalcPosScale calls SetPos only for type-1 emitters, so static positions
					// keep that value.
					StaticEmitterRemoved( info );
					m_iStaticEmitters--;
				}
                
                if ( info.m_cEmitter.m_bLightEmitter )
                    m_iLightEmiters--;
				
                TurnOff();
                
				return true;
			}
			else
				return false;
		}
		
		for ( int i = 0; i < m_aFireEmitterInfos.size(); i++ ) {
			FireEmitterInfo curr = (FireEmitterInfo)m_aFireEmitterInfos.get( i );
			
			if ( curr == info ) {
				m_aFireEmitterInfos.remove( i );
				
				if ( info.m_iType == 0 && info.m_cEmitter.m_bLightEmitter ) {
					StaticEmitterRemoved( info );
					m_iStaticEmitters--;
				}
                
                if ( info.m_cEmitter.m_bLightEmitter )
                    m_iLightEmiters--;
				
				if ( m_iLightEmiters == 0 )
					TurnOff();
				
				if ( bRecalcPosScale )
					RecalcPosScale( false );
				
				return true;
			}
		}
		
		return false;
	}
	
	static Vector sm_vSEAPos = new Vector();
	/**
	 * When the counter has just become 1, the sum is overwritten with this position, dropping any
	 * earlier residue; otherwise the position is added. For example, static emitters at (10,0,0)
	 * and (30,0,0) give a sum of (40,0,0).
	 */
	void StaticEmitterAdded( FireEmitterInfo info ) {
		
		if ( m_iStaticEmitters == 1 ) {
			info.GetPos( m_vStaticCenterSumPos );
		}
		else {
			info.GetPos( sm_vSEAPos );
			
			m_vStaticCenterSumPos.Add( sm_vSEAPos );
		}
	}
	
	void StaticEmitterRemoved( FireEmitterInfo info ) {
		
		info.GetPos( sm_vSEAPos );
		
		m_vStaticCenterSumPos.Sub( sm_vSEAPos );
	}
	
	FireEmitterInfo GetEmitterInfo( FireEmitterCore cEmitter ) {
		
		for ( int i = 0; i < m_aFireEmitterInfos.size(); i++ ) {
			FireEmitterInfo curr = (FireEmitterInfo)m_aFireEmitterInfos.get( i );
			
			if ( curr.m_cEmitter == cEmitter )
				return curr;
		}
		
		return null;
	}
	
	/**
	 * Creates the engine light once, disabled, and only when there is a light emitter; m_Module
	 * must be set through SetModule first.
	 */
	private void CreateDynamicLight()
	{
       if ( m_iLightEmiters == 0 )
            return;
       
		if ( m_LightObject != null )
			return;
		
		m_LightObject = (LightObject)m_Module.CreateObject( "LightObject" );
		
		m_LightObject.SetFlag( 1048576 );
		m_LightObject.SetType( 4 );
		
		m_LightObject.SetName( "DynamicLightFireMan" );
		
		m_LightObject.SetSpotmap( "WhiteCubemap.dds" );
		
		m_LightObject.EnableDynLight( false );
	}
	
	/**
	 * Recalculates with the outsider search before switching on, and only while the manager is
	 * under its cap.
	 */
	public boolean TryToTurnOn() {
		
		if ( m_iLightEmiters == 0 )
			return false;
		
		if ( m_Manager.m_iCurrDynLightsOn < m_Manager._MAX_DYN_LIGHTS ) {
           
            RecalcPosScale();
			TurnOn();
			return true;
		}
        
        return false;
	}
    
    /**
     * True only for an off cluster that still holds light emitters.
     */
    public boolean AwaitsTurningOn() {
        
		if ( m_iLightEmiters == 0 )
			return false;
        
        if ( m_bTurnedOn )
            return false;
        
        if ( m_aFireEmitterInfos.size() == 0 )
            return false;
        
        return true;
    }
	
	/**
	 * Weighs the cluster radius against the camera distance. For example, with an importance of
	 * 0.5, radius 200 and distance 1000, the result is 100-500 = -400; bigger, nearer clusters
	 * score higher.
	 */
	float CalcVisCoeff( Vector vCamPos ) {
		
		return DynamicLightFireMan._LIGHT_SCALE_IMPORTANCE*m_fMaxDistFromCenterToEmiter -
			(1 - DynamicLightFireMan._LIGHT_SCALE_IMPORTANCE) * vCamPos.Distance( m_vCenterPos );
	}
	
	protected void TurnOn() {
		
        if ( m_iLightEmiters == 0 )
            return;
        
		// The light counts towards the manager's cap only when a slot is free; otherwise
		// m_bTurnedOn stays false.
		if ( m_Manager.m_iCurrDynLightsOn < m_Manager._MAX_DYN_LIGHTS ) {
			
			m_Manager.m_iCurrDynLightsOn ++;
			
			CreateDynamicLight();
			
			if ( m_LightObject != null ) {
				
				m_LightObject.EnableDynLight( true );
			}
			
			m_bTurnedOn = true;
            
            if ( light != null )
                light.EnableRendering( true );
		}
	}
	
	/**
	 * Acts only while on, so repeated calls release just one slot. The debug mesh is hidden only
	 * in debug mode.
	 */
	protected void TurnOff() {
		
		if ( m_bTurnedOn ) {
			
			m_Manager.m_iCurrDynLightsOn --;
			
			if ( m_LightObject != null )
				m_LightObject.EnableDynLight( false );
			
			m_bTurnedOn = false;
            
            if ( DynamicLightFireMan.bDebug && light != null )
                light.EnableRendering( false );
		}
	}
	
	public void RecalcPosScale() {
		RecalcPosScale( true );
	}
	
    static float _MAX_LIGHT_SCALE = 1500.0f;
    
    private static final Vector sm_vrTemp = new Vector();
    
	/**
	 * The centre averages refreshed type-1 light-emitter positions with the static sum. The radius
	 * is the farthest live emitter of any kind from that centre. The light is placed at the centre
	 * and scaled from the radius. Emitters deleted in the engine are skipped, and a deferred
	 * cleanup is scheduled.
	 */
	public void RecalcPosScale( boolean bFindOutsiders ) {
		
		m_vCenterPos.Set( 0, 0, 0 );
		
		int iEmittersCalculated = 0;
		int iDynamicEmittersCalculated = 0;
		FireEmitterInfo curr = null;
		
        
		
		for ( int i = 0; i < m_aFireEmitterInfos.size(); i++ ) {
			
			curr = (FireEmitterInfo)m_aFireEmitterInfos.get( i );
			
			if ( curr == null || curr.m_cEmitter == null )
				continue;
            
			if ( curr.m_cEmitter.bDeletedInEngine ) {
				m_bEmittersDeletedInEngine = true;
				continue;
			}
			
            if ( curr.m_cEmitter.m_bLightEmitter )
            {
                if ( curr.m_iType == 1 ) {
                   
                    // Dynamic emitters move, so their stored position is refreshed from the engine
                    // before use.
                    curr.SetPos( curr.m_cEmitter.GetPositionVectorVolatile() );

                    curr.GetPos( sm_vrPos );

                    m_vCenterPos.Add( sm_vrPos );

                    iDynamicEmittersCalculated++;
                }
            
                iEmittersCalculated++;
            }
		}
		
		if ( m_iStaticEmitters > 0 ) { // static emitter positions are kept as a running sum
			
			m_vCenterPos.Add( m_vStaticCenterSumPos );
			
			// For example, a static sum of (40,0,0) from two static emitters plus one dynamic
			// emitter at (60,0,0) gives (100,0,0)/3, about (33.3,0,0).
			m_vCenterPos.Mul( 1.0f / ( iDynamicEmittersCalculated + m_iStaticEmitters ) );
		}
		else {
			// Dividing by one would change nothing. With no light emitters the centre stays at the
			// origin.
			if ( iDynamicEmittersCalculated > 1 )
				m_vCenterPos.Mul( 1.0f / iDynamicEmittersCalculated );
		}
		
		float fNewMaxDistFromCenterToEmiter2 = 0;
		// Uses the radius from before this call. For example, an old radius of 100 gives a limit
		// of 350 squared, 122500.
		float fCurrMaxDist2 = m_fMaxDistFromCenterToEmiter + _MAX_DISTANCE_TO_OUTER_EMITTER;
		fCurrMaxDist2 *= fCurrMaxDist2;
		float fDist2 = 0;
		
		if ( iEmittersCalculated > 0 ) {
			for ( int i = 0; i < m_aFireEmitterInfos.size(); i++ ) {
				
				curr = (FireEmitterInfo)m_aFireEmitterInfos.get( i );
				
				if ( curr == null || curr.m_cEmitter == null || curr.m_cEmitter.bDeletedInEngine )
					continue;
				
				curr.GetPos( sm_vrPos );
				
				fDist2 = m_vCenterPos.Distance2( sm_vrPos );
				
				if ( fDist2 > fNewMaxDistFromCenterToEmiter2 ) {
					fNewMaxDistFromCenterToEmiter2 = fDist2;
				}
				
				if ( bFindOutsiders && ( fDist2 > _MAX_DIST_FROM_CENTER_TO_LIGHT2 || fDist2 > fCurrMaxDist2 ) ) {
					
					// Added to the manager's static list shared by all lights; the emitter stays
					// in this cluster here.
					DynamicLightFireMan.m_OutsidersInfos.add( curr );
				}
			}
		}
		
		if ( fNewMaxDistFromCenterToEmiter2 > 0 )
			m_fMaxDistFromCenterToEmiter = (float)Math.sqrt( fNewMaxDistFromCenterToEmiter2 );
		else
			m_fMaxDistFromCenterToEmiter = 0;
		
		if ( iEmittersCalculated > 0 ) {
			
			CreateDynamicLight();
			
			if ( m_LightObject != null ) {
                
                if ( DynamicLightFireMan.bDebug && light == null )
                {
                    light = Tools.AddHelperMesh( m_LightObject, "data/interface/choragiewka.3da" );
                    light.SetScale( 0.5f, 0.5f, 0.5f );
                }
				
				m_LightObject.SetPosition( m_vCenterPos );
                
                if ( light != null )
                    light.SetPosition( m_vCenterPos );
            
				float fScale = 0.0f;
				
				// Small clusters get a fixed scale of 400. Otherwise the scale is three times the
				// radius, capped at 1500: radius 200 gives 600, and radius 600 gives 1800, capped
				// to 1500.
				if ( m_fMaxDistFromCenterToEmiter < 133.0f )
					fScale =  400.0f;
				else
					fScale =  m_fMaxDistFromCenterToEmiter * 3.0f;
				
				if ( fScale > _MAX_LIGHT_SCALE )
					fScale = _MAX_LIGHT_SCALE;
				
				m_LightObject.SetScale( fScale, 1.0f );
			}
		}
        
		if ( m_bEmittersDeletedInEngine ) {
			// Schedules the cleanup with no delay; UpdateEmittersDeletedInEngine cancels the
			// scheduled call when it runs.
			m_Manager.CallMethodIn( "UpdateDeletedFireEmitters", 0.0f );
		}
	}
	
	/**
	 * Removes every info whose emitter was deleted in the engine, keeping the counters and static
	 * sum in step, then turns off or recalculates without the outsider search.
	 */
	public void UpdateEmittersDeletedInEngine() {
		
		if ( m_aFireEmitterInfos.size() != 0 ) {
		
			FireEmitterInfo curr = null;
			int i = 0;
			boolean bEmittersDeleted = false;
			boolean bCheckedAll = false;
			
			while ( !bCheckedAll ) {
				
				curr = (FireEmitterInfo)m_aFireEmitterInfos.get( i );
				
				if ( curr.m_cEmitter.bDeletedInEngine ) {
					
					// After a removal the next element slides into index i, so i advances only
					// when nothing was removed. If every entry goes, both size and i reach 0 and
					// the loop ends.
					m_aFireEmitterInfos.remove( i );
					
					if ( curr.m_iType == 0 && curr.m_cEmitter.m_bLightEmitter ) {
						StaticEmitterRemoved( curr );
						m_iStaticEmitters--;
					}
					
					if ( curr.m_cEmitter.m_bLightEmitter )
						m_iLightEmiters--;
					
					bEmittersDeleted = true;
				}
				else
					i++;
				
				if ( i == m_aFireEmitterInfos.size() )
					bCheckedAll = true;
			}
	        
	        if ( m_iLightEmiters == 0 )
	        {
	            TurnOff();
	        }
			
			if ( m_aFireEmitterInfos.size() == 0 ) {
				
				m_fMaxDistFromCenterToEmiter = 0;
				
				TurnOff();
			}
			else {
				if ( bEmittersDeleted ) {
					RecalcPosScale( false );
				}
			}
		}
		
		m_bEmittersDeletedInEngine = false;
		
		m_Manager.DisableCallMethod( "UpdateDeletedFireEmitters" );
	}
	
	/**
	 * Runs once per random span. Power is the mean burning coefficient of light emitters times 4,
	 * clamped to [0,1]; for example, 0.1 and 0.2 average 0.15 and give 0.6. m_LightObject must
	 * already exist.
	 */
	public void UpdateLight()
    {
        float fTime = m_Module.GetTime();
        
        if ( fTime - m_fLastColorUpdateTime >= m_fCurrTimeSpan )
        {
            float fPower = 0.0f;
            int iLightEmitters = 0;
            
            if ( m_aFireEmitterInfos.size() > 0 ) {
                
                for ( int i = 0; i < m_aFireEmitterInfos.size(); i++ ) {
                   
                    FireEmitterInfo curr = (FireEmitterInfo)m_aFireEmitterInfos.get( i );
                    if ( curr.m_cEmitter.m_bLightEmitter )
                    {
                        fPower += curr.m_cEmitter.m_fBurningCoeff;
                        iLightEmitters++;
                    }
                }
                
                if ( iLightEmitters > 0 )
                    fPower = ( fPower / iLightEmitters )*4.0f;

                if ( fPower > 1.0f )
                    fPower = 1.0f;
                
                if ( fPower < 0.0f )
                    fPower = 0.0f;
            }
			
            m_fLastColorUpdateTime = fTime;
			
			m_fCurrTimeSpan = Game.RandomFloat( _MIN_TIME_SPAN, _MAX_TIME_SPAN );			
			float fCurrColorMult = Game.RandomFloat( _MIN_COLOR_MULT, 1.0f ) * fPower;
            
			// Red gets the random multiplier times power, green 30% of it and blue none; an empty
			// list gives power 0, so the light goes black.
			m_LightObject.SetColor( fCurrColorMult, fCurrColorMult*0.3f, 0.0f );
            
        }
    }
	
	/**
	 * Sound infos read from a save; SGUpdate rebuilds m_aPlayingSounds from them.
	 */
	ArrayList m_SGPlaying = new ArrayList();
	
	/**
	 * Reads fields in the exact order SGSaveChunk writes them under chunk id 153. A chunk with any
	 * other id is only deleted. Playing sounds go into m_SGPlaying rather than the map.
	 */
	public void SGLoadChunk( FileChunk cParentFC ) {
		
		FileChunk.Log( "[DynamicLightFireMan.SGLoadChunk]\n" );
		
		FileChunk cFC = GameObject.LoadChunk( cParentFC );
		
		if ( cFC.GetID() == 153 ) {
			
			super.SGLoadChunk( cFC );
			
			m_fLastColorUpdateTime = cFC.LoadFloat();
			m_fCurrTimeSpan = cFC.LoadFloat();
			
			m_aFireEmitterInfos = cFC.LoadArrayListRef();
			
			cFC.LoadVector( m_vCenterPos );
			cFC.LoadVector( m_vStaticCenterSumPos );
			
			m_LightObject = (LightObject)cFC.LoadObjectRef();
			m_fMaxDistFromCenterToEmiter = cFC.LoadFloat();
			
			m_Module = (Module)cFC.LoadObjectRef();
			m_Manager = (DynamicLightFireMan)cFC.LoadObjectRef();
			m_bTurnedOn = cFC.LoadBool();
			m_bEmittersDeletedInEngine = cFC.LoadBool();
			
			m_iStaticEmitters = cFC.LoadInt();
			
			FireEmitterInfo playing = null;
			m_SGPlaying.clear();
			int iToLoad = cFC.LoadInt();
			for ( int i = 0 ; i < iToLoad; i++ ) {
				playing = (FireEmitterInfo)cFC.LoadObjectRef();
				
				m_SGPlaying.add( playing );
			}
            
            m_iLightEmiters = cFC.LoadInt();
		}
		
		cFC.delete();
	}
	
	/**
	 * The write order must match SGLoadChunk. Playing sounds are written as a count followed by
	 * their info references in map iteration order, and m_iLightEmiters comes last.
	 */
	public void SGSaveChunk( FileChunk cFCParent ) {
		
		FileChunk.Log( "[Module.SGSaveChunk]\n" );
		
		FileChunk cFC = NewChunk( 153, cFCParent );
		
		super.SGSaveChunk( cFC );
		
		cFC.SaveFloat( m_fLastColorUpdateTime );
		cFC.SaveFloat( m_fCurrTimeSpan );
		
		cFC.SaveArrayListRef( m_aFireEmitterInfos );
		
		cFC.SaveVector( m_vCenterPos );
		cFC.SaveVector( m_vStaticCenterSumPos );
		
		cFC.SaveObjectRef( m_LightObject );
		cFC.SaveFloat( m_fMaxDistFromCenterToEmiter );
		cFC.SaveObjectRef( m_Module );
		cFC.SaveObjectRef( m_Manager );
		cFC.SaveBool( m_bTurnedOn );
		cFC.SaveBool( m_bEmittersDeletedInEngine );
		
		cFC.SaveInt( m_iStaticEmitters );
		
		cFC.SaveInt( m_aPlayingSounds.size() );
		
		Collection infos = m_aPlayingSounds.values();
		Iterator infosIter = infos.iterator();
		FireEmitterInfo info = null;
		while ( infosIter.hasNext() ) {
			info = (FireEmitterInfo)infosIter.next();
			
			cFC.SaveObjectRef( info );
		}
        
        cFC.SaveInt(m_iLightEmiters);
		
		cFC.delete();
	}
	
	/**
	 * After super.SGUpdate, the sound map is rebuilt from m_SGPlaying, keyed by each info's
	 * emitter core.
	 */
	public void SGUpdate() {
		
		FileChunk.Log( "[DynamicLightFireMan.SGUpdate]\n" );
		
		super.SGUpdate();
		
		m_aPlayingSounds.clear();
		
		FireEmitterInfo info = null;
		for ( int i = 0; i < m_SGPlaying.size(); i++ ) {
			info = (FireEmitterInfo)m_SGPlaying.get( i );
			
			m_aPlayingSounds.put( info.m_cEmitter, info );
		}
	}
	
}
