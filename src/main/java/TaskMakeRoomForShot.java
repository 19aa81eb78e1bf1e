/**
 * A task that makes an AI character shove an object aside before it shoots. Perform first checks
 * that the object is close enough. It then plays a fling animation for a light object, or a left
 * or right overthrow for a heavy one, and starts the task timer. Update waits a fixed delay after
 * that start and then pushes the object once through the physics body, scaled by its mass, and
 * marks the fight node's hideout as moved. The save and load methods persist the timing and force
 * state in one chunk with id 1514.
 */
public class TaskMakeRoomForShot extends Task
{	
	// Statics
	static float _APPLY_FORCE_TIME_LIGHT			= 0.5f;
	/**
	 * Delays after Perform records the start time before Update applies the force, measured in the
	 * units of m_cAI.GetTime(). The heavy delay is used when m_bHeavyObject is set and the light
	 * one otherwise; Perform passes the same value to SetUpdating so updates line up with the
	 * animation.
	 */
	static float _APPLY_FORCE_TIME_HEAVY			= 1.0f;
	/**
	 * Default for m_fForce when no force is passed in; Update multiplies it by the object's mass.
	 */
	static float _FORCE_MUL_LIGHT_OBJ				= 50000.0f;
	static float _FORCE_MUL_HEAVY_OBJ				= 30000.0f;
	/**
	 * If the AI is farther than this from the object, Perform sends notice 100 and returns without
	 * animating.
	 */
	static float _MAX_DIST_TO_OBJ					= 200.0f;
			
	// Internals
	LawmanASP					m_Object		= null;
	/**
	 * Stays -1 until Perform plays the animation; Update measures elapsed time from it.
	 */
	float						m_fStartTime	= -1.0f;
	float						m_fForce		= _FORCE_MUL_LIGHT_OBJ;
	/**
	 * When null, Perform uses the mesh's left vector for the side test and Update fills it with
	 * that vector; Update scales it in place.
	 */
	Vector						m_vDir			= null;
	FightNode					m_Node			= null;
	boolean						m_bForceApplied	= false;
	boolean						m_bHeavyObject	= false;  // Decide whether to do a throw or a push kick
	
	public TaskMakeRoomForShot()
	{ 
		m_Object		= null;
	}			
			
	public TaskMakeRoomForShot( LawmanASP cObject )
	{ 
		m_Object		= cObject; 
	}

	/**
	 * Takes the object only when the node's first hideout is a LawmanASP; otherwise object, node
	 * and force keep their defaults.
	 */
	public TaskMakeRoomForShot( FightNode cNode, float fForce )
	{
		this( null );		
		if( cNode!=null && cNode.aHideouts!=null && cNode.aHideouts[0] instanceof LawmanASP )
		{
			m_Object	= (LawmanASP)cNode.aHideouts[0];
			m_fForce	= fForce;
			m_Node		= cNode;
		}
	}
	
	public TaskMakeRoomForShot( FightNode cNode, float fForce, Vector vForceDir, boolean bHeavyObject )
	{
		this( cNode, fForce );			
		m_vDir			= vForceDir;
		m_bHeavyObject	= bHeavyObject;
	}	
		
	// -------------------------------------------------------------------------------------------------------------------------------------------------	
	
	// temps
	private static final Vector sm_vrForceDir	= new Vector();
	/**
	 * Static scratch vectors shared by every instance, so their contents are valid only inside a
	 * single Perform call.
	 */
	private static final Vector sm_vrAIPos		= new Vector();
	private static final Vector sm_vrObjectPos	= new Vector();
	
	public void Perform()
	{				
		// Wait preffered amaount of time to synch with makeroomforshotanim		
		if( m_bHeavyObject )
			SetUpdating( m_cAI.GetMesh().GetTimeToZeroDeviation( _APPLY_FORCE_TIME_HEAVY ) );
		else
			SetUpdating( m_cAI.GetMesh().GetTimeToZeroDeviation( _APPLY_FORCE_TIME_LIGHT ) );
		
		super.Perform();

		m_cAI.GetMesh().GetPosition( sm_vrAIPos );
		
		if( m_Object != null )
		{	
			m_Object.GetPosition( sm_vrObjectPos );			
			float fDist = sm_vrAIPos.Distance( sm_vrObjectPos );
			if( fDist > _MAX_DIST_TO_OBJ ) 
			{				
				m_cAI.Notify( 100 );
				return;
			}
		}
		else
			sm_vrObjectPos.Set( sm_vrAIPos );

		// Runs only once the object, if any, is within range.
		m_cAI.GetMesh().CallOrRemoveUpdateMotion();
		
		int iAnim = -1;
		
		if( !m_bHeavyObject )
			iAnim = AIAnimationsHuman.A_FLING_ASIDE;
		else
		{		
			// Turns the direction into a point beyond the object, so OnLeftOf can test which side
			// of the line from the object along the push the AI stands on and pick the matching
			// overthrow. With no object, the object position equals the AI position.
			if( m_vDir == null )
				sm_vrForceDir.Set( m_cAI.GetMesh().GetLeftVectorVolatile() );
			else
				sm_vrForceDir.Set( m_vDir );
			sm_vrForceDir.Add( sm_vrObjectPos );				
			if( Tools.OnLeftOf( sm_vrAIPos, sm_vrObjectPos, sm_vrForceDir ) )
				iAnim = AIAnimationsHuman.A_OVERTHROW_RIGHT;
			else
				iAnim = AIAnimationsHuman.A_OVERTHROW_LEFT;
		}
			
		m_cAI.GetMesh().GetAnimFreq( m_cAI.GetMesh().m_Anims.m_aAnims[ iAnim ] );
		float fTime = m_cAI.GetMesh().m_Anims.GetLength( iAnim );
		// The animation length read just above becomes the task's duration.
		m_cAI.GetMesh().PlayAIAnim( iAnim, 1, true );	

		m_fStartTime = m_cAI.GetTime();	
		m_cAI.StartTaskTime( fTime );
	}
					
	public void Update()
	{
		// Guarantees a single push per task, since m_vDir is scaled in place below.
		if( m_bForceApplied ) 
			return;
		
		float fUpdateTime = 0.0f;
		if( m_bHeavyObject )
			fUpdateTime = _APPLY_FORCE_TIME_HEAVY;
		else
			fUpdateTime = _APPLY_FORCE_TIME_LIGHT;		
		
		// Example: for a light object started at time 10.0, the force goes out on the first Update
		// at or after 10.5.
		if( (m_cAI.GetTime() - m_fStartTime) >= fUpdateTime )
		{
			m_bForceApplied = true;
			// Flags the node's hideout as moved even when there is no object to push.
			if( m_Node != null ) m_Node.SetHideoutMoved( true );
			
			if( m_Object != null )
			{
				if( m_vDir == null )
				{
					m_vDir = new Vector();
					m_cAI.GetMesh().GetLeftVector( m_vDir );
				}
								
				// Example: the default force 50000 with mass 2 scales the direction by 100000.
				m_vDir.Mul( m_fForce * m_Object.m_fMass );				
				ApplyForce( m_Object, m_vDir );								
			}
		}
	}

	void ApplyForce( LawmanASP cObj, Vector vForce )
	{
		cObj.SetPhysicsType( 4 );
		// A body id of 0 means there is no physics body, so no force is added.
		int iBody = cObj.ODE_GetBody( 0 );
		if( iBody != 0 )
			cObj.ODE_BodyAddForce( iBody, vForce );
	}
	
	public void Cancel( boolean bQuiet ) 
	{ 
		super.Cancel( bQuiet ); 
		// Stops the fling or overthrow animation so an interrupted task does not leave it playing.
		m_cAI.GetMesh().StopAIAnim( false );
	}

	public void ServeNotice( int iNotice )
	{
		super.ServeNotice( iNotice );
		switch( iNotice ) {
			// Notice 105 is passed on to the AI as notice 100, the same notice Perform sends when
			// the object is out of reach.
			case 105:
			  m_cAI.Notify( 100 ); break;
		}
	}
		
	public String toString()
	{
		return "MakeRoomForShot";
	}

	/**
	 * Fields are read in the exact order SGSaveChunk writes them. Any chunk id other than 1514 is
	 * skipped, leaving the fields unchanged.
	 */
	public void SGLoadChunk( FileChunk cParent )
	{ 
		FileChunk.Log("[TaskMakeRoomForShot.SGLoadChunk]\n");
		FileChunk cChunk = GameObject.LoadChunk( cParent );
		switch (cChunk.GetID()) {
			case 1514:
				super.SGLoadChunk( cChunk );				
				m_Object			= (LawmanASP)cChunk.LoadObjectRef();
				m_fStartTime		= cChunk.LoadFloat();
				m_bForceApplied		= cChunk.LoadBool();
				m_fForce			= cChunk.LoadFloat();
				m_Node				= (FightNode)cChunk.LoadObjectRef();
				m_bHeavyObject		= cChunk.LoadBool();
				break;
		}
		cChunk.delete();
	}

	public void SGSaveChunk( FileChunk cParent )
	{
		FileChunk.Log("[TaskMakeRoomForShot.SGSaveChunk]\n");
		// The chunk id must match the 1514 that SGLoadChunk expects.
		FileChunk cChunk = GameObject.NewChunk( 1514, cParent );
			super.SGSaveChunk( cChunk );
			cChunk.SaveObjectRef( m_Object );
			cChunk.SaveFloat( m_fStartTime );
			cChunk.SaveBool( m_bForceApplied );
			cChunk.SaveFloat( m_fForce );
			cChunk.SaveObjectRef( m_Node );
			cChunk.SaveBool( m_bHeavyObject );
			cChunk.delete();
			}
			
	public void SGUpdate()
	{
		FileChunk.Log("[TaskMakeRoomForShot.SGUpdate]\n");
		super.SGUpdate();
	}
}
