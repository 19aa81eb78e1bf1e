/**
 * Feeds its controller with nearby actors and periodic situation updates. OnCreate pushes the
 * range and angle fields through setters that cache squares and the cosine of half the sight
 * angle, so 60 gives cos 30°, about 0.866. It replaces the static GridManager or CalcManager when
 * null or from another module, then schedules UpdateTargetsInRadius every 4 and
 * UpdateObjectsInformation every 0.1, which just Request this sense. DoUpdateTargetsInRadius
 * searches LawmanActor objects within min(sight×visibility factor, threshold, 0.75×sight)+500 of a
 * point 0.4×sight ahead along the look direction. Freeze, Die and Respawn stop, disable or
 * reschedule the calls.
 */
public class ObjectsSense extends Sense
{
	static float 	_MIN_TIME_BTW_CHECK_TARGETS = 4;
	static float 	_MAX_TIME_BTW_CHECK_TARGETS = 10;	
	static float 	_MIN_TIME_BTW_RECALCULATE_SITUATION = 0.1f;
	static float 	_MAX_TIME_BTW_RECALCULATE_SITUATION = 1;
					
	float _AI_SIGHT_RANGE 				= 0; 
	float _AI_SIGHT_RANGE2 				= 0;
	float _AI_DEAD_BODY_SPOT_RANGE 		= 0;
	float _AI_DEAD_BODY_SPOT_RANGE2 	= 0;
	float _AI_FEEL_RANGE 				= 200; 
	float _AI_FEEL_RANGE2 				= 200*200;
	float _AI_RECOGNIZE_RANGE 			= 0;
	float _AI_RECOGNIZE_RANGE2 			= 0;
	float _AI_MAX_RECOGNIZE_RANGE 		= 0;
	float _AI_MAX_RECOGNIZE_RANGE2 		= 0;
	float _AI_SIGHT_ANGLE				= (float) 60;
	float _AI_SIGHT_ANGLE_COS			= 60;
	
	static GridManager m_GridManager = null;
	static CalcManager m_CalcManager = null;

	public	void	OnCreate()
	{		
		SetAISightRange( _AI_SIGHT_RANGE );
		SetAIDeadBodySpotRange( _AI_DEAD_BODY_SPOT_RANGE );					
		SetAISightAngle( _AI_SIGHT_ANGLE );
		SetAIRecognizeRange( _AI_RECOGNIZE_RANGE );
		SetAIMaxRecognizeRange( _AI_MAX_RECOGNIZE_RANGE );		
		
		if( m_GridManager == null
			||
			m_GridManager.GetModule() != GetModule() 
		  )
		{
			m_GridManager = (GridManager) CreateObject( "GridManager" );		
			m_GridManager.ActivateOnModule();
			m_GridManager.SetTimePeriod( _MAX_TIME_BTW_CHECK_TARGETS );
		}
		
		if(  m_CalcManager == null
			 ||
			 m_CalcManager.GetModule() != GetModule()   
		  )
		{
			m_CalcManager = (CalcManager) CreateObject( "CalcManager" );		
			m_CalcManager.ActivateOnModule();
			m_CalcManager.SetTimePeriod( ( _MAX_TIME_BTW_RECALCULATE_SITUATION + _MIN_TIME_BTW_RECALCULATE_SITUATION ) / 2 );
		}
								
		CallMethodEvery( "UpdateTargetsInRadius", _MIN_TIME_BTW_CHECK_TARGETS );
		CallMethodEvery( "UpdateObjectsInformation", _MIN_TIME_BTW_RECALCULATE_SITUATION );
	}
	
	void SetAISightRange( float fSightRange )
	{
		_AI_SIGHT_RANGE 	= fSightRange;
		_AI_SIGHT_RANGE2 	= _AI_SIGHT_RANGE * _AI_SIGHT_RANGE;
	}
	
	void SetAIDeadBodySpotRange( float fRange )
	{
		_AI_DEAD_BODY_SPOT_RANGE = fRange;
		_AI_DEAD_BODY_SPOT_RANGE2 = _AI_DEAD_BODY_SPOT_RANGE * _AI_DEAD_BODY_SPOT_RANGE;
	}
	
	void SetAIRecognizeRange( float fSightRecognizeRange )
	{
		_AI_RECOGNIZE_RANGE 	= fSightRecognizeRange;
		_AI_RECOGNIZE_RANGE2 	= fSightRecognizeRange * fSightRecognizeRange;
	}
	
	void SetAIMaxRecognizeRange( float fSightRecognizeRange )
	{
		_AI_MAX_RECOGNIZE_RANGE = fSightRecognizeRange;
		_AI_MAX_RECOGNIZE_RANGE2 	= fSightRecognizeRange * fSightRecognizeRange;		
	}
	
	public	void SetAISightAngle( float fSightAngle )
	{
		_AI_SIGHT_ANGLE = fSightAngle;
		_AI_SIGHT_ANGLE_COS = (float)Math.cos ( _AI_SIGHT_ANGLE * Math.PI / 360); 																  
	}	
	
	void UpdateTargetsInRadius()
	{				
		m_GridManager.Request( this );		
	}		
		
	private static final Vector sm_vrMiddle = new Vector();
	void DoUpdateTargetsInRadius()
	{		
		m_Controller.GetMesh();
		
		NewAI.ProfileBegin(NewAI.PROFILE_ObjectsMsg);
					
		{
			// search around a point ahead of the actor along its look direction
			m_Controller.GetMesh().GetLookDir( sm_vrMiddle );
			sm_vrMiddle.Normalize();
			sm_vrMiddle.Mul( _AI_SIGHT_RANGE * 0.4f );
			sm_vrMiddle.Add( m_Controller.GetMesh().GetPositionVectorVolatile() );
			
			LawmanModuleSingle module = ((LawmanModuleSingle)GetModule());

			float fRange = Math.min( _AI_SIGHT_RANGE * module.GetVisibilityRangeFactor() , module.GetVisibilityRangeThreshold());
			
			fRange = Math.min( fRange , _AI_SIGHT_RANGE*0.75f );
			
			ControlObject[] aObjs = GetObjectsInRadiusFromClass( 
					sm_vrMiddle,  
					fRange + 500 , "LawmanActor" );
			UpdateObjects( aObjs );			
		}
		
		GameObject.ProfileEnd(NewAI.PROFILE_ObjectsMsg);
	}
	
	void UpdateObjectsInformation()
	{		
		m_CalcManager.Request( this );
	}
	
	void DoUpdateObjectsInformation()
	{		
		GameObject.ProfileBegin(NewAI.PROFILE_CalcProfile);
		m_Controller.UpdateObjectsInformation();
		GameObject.ProfileEnd(NewAI.PROFILE_CalcProfile);
	}
	
	public void Freeze()
	{		
		super.Freeze();
		FreezeCallMethods();
		m_GridManager.Remove( this );
		m_CalcManager.Remove( this );				
	}
	
	public void Unfreeze()
	{
		super.Unfreeze();
		UnfreezeCallMethods();		
	}
	
	public void Die()
	{		
		super.Die();
		
		DisableCallMethod( "UpdateTargetsInRadius" );
		DisableCallMethod( "UpdateObjectsInformation" );
	}
	
	public void Respawn()
	{		
		super.Respawn();

		CallMethodEvery( "UpdateTargetsInRadius", _MIN_TIME_BTW_CHECK_TARGETS );
		CallMethodEvery( "UpdateObjectsInformation", _MIN_TIME_BTW_RECALCULATE_SITUATION );
	}
	
	void UpdateObjects( ControlObject[] aObjs )
	{
		m_Controller.ObjectsListMsg( aObjs );
	}
	
}
