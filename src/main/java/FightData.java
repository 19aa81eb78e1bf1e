/**
 * Holds one AI's combat state: its current and previous fight node, recent shoot positions, cover
 * timing, stuck-check samples, dynamite and lamp timers, and melee destinations. Static helpers
 * reach this state through controller.GetFightData(), so they need a controller rather than a
 * FightData instance. Times start at _INIT_TIME or -1 to mean "not yet happened", and elapsed
 * times are measured against controller.GetTime(). Save and Load write and read the fields in one
 * fixed sequence, so a field added to one must be added at the same place in the other.
 */
public class FightData
{
	//################################################################################
	//####################       M  embers             ############################
	//################################################################################
	
	static float _MIN_DIST_FROM_ENEMY	= 800.0f;
	static float _MAX_DIST_FROM_ENEMY	= 2300.0f;
	
	static float _INIT_TIME = -1.0f;
	
	/**
	 * _NO_SHOOT_POS marks an empty history slot; positions 0 to 7 map one-to-one onto the aim
	 * animations A_AIM1 onwards through GetAnimForShootPos.
	 */
	static int _NO_SHOOT_POS = -1;
	static int _SHOOT_POS_1 = 0;
	static int _SHOOT_POS_2 = 1;
	static int _SHOOT_POS_3 = 2;
	static int _SHOOT_POS_4 = 3;
	static int _SHOOT_POS_5 = 4;
	static int _SHOOT_POS_6 = 5;
	static int _SHOOT_POS_7 = 6;
	static int _SHOOT_POS_8 = 7;
	// number of shoot positions
	static int _SHOOT_POS = _SHOOT_POS_8 + 1;
	
	static float _TIME_TO_STAND_IN_NODE_IF_INVALID = 3.0f; // how long AI waits in fight node until see another node
	
	FightNode m_CurrFightNode = null; 
	Vector m_vLastInNodePos = null;  // where was AI last time he was in node
	
	boolean m_bJustLeftNode = false;
	FightNode m_LastFightNode = null;
	
	/**
	 * Holds one slot per shoot position, eight in all; Save writes the array length and then each
	 * reference, and Load reads that count back into this array.
	 */
	LawmanASP[] m_aShotDisturbingObjects = new LawmanASP[_SHOOT_POS];
	
	float m_fLastNodeReachTime = _INIT_TIME;
	float m_fNodeLeaveTime = _INIT_TIME;
	
	/**
	 * Holds a three-entry history with the newest entry at index 0, shifted by SetLastShootPos; it
	 * starts with every slot set to _NO_SHOOT_POS.
	 */
	int[] m_aLastShootPos = { _NO_SHOOT_POS, _NO_SHOOT_POS, _NO_SHOOT_POS };
	boolean m_bLeaningInNode = false;

	boolean m_bCanMoveToNextNode = true;
	boolean m_bCanJump = true;
	
	static float _MAX_SIDE_POS_DIST = 150.0f;
	static float _SIDE_POS_DIST = 100.0f;
	
	boolean m_bNoClearShot = false;

	Vector m_vSideDestPos = null;
	int m_iLastSide = -1;
	
	float m_fLastFightnodeValidity = _INIT_TIME;
	
	boolean m_bLastMoveSuccessful = true;
	
	//stuck checks
	static float _MIN_MOVE_DIST = 5.0f;
	static float _MAX_NOT_MOVING_TIME = 0.75f;
	float m_fLastMovingCheckTime = -1.0f;
	/**
	 * Because this vector is final, Load fills it in place through LoadVector(vector) instead of
	 * replacing it.
	 */
	final Vector m_vLastMovingPos = new Vector();
	float m_fLastTaskMovingCheckTime = -1.0f;
	final Vector m_vLastTaskMovingPos = new Vector();
	
	// throw dynamite 
	float m_fNextDynamiteThrow = -1.0f;
	float m_fLastThrowDynamiteCheck = -1.0f;
	static float _MIN_TIME_BTW_THROW_DYNAMITE_CHECK = 2.0f;
	boolean m_bLastDynamiteThrowPossible = false;
	
	//search for lamps
	float m_fNextLampSearchCheck = -1.0f;
	static float _MIN_TIME_BTW_LAMP_SEARCH_CHECK = 3.0f;
	
	//behind cover
	float m_fLastBehindCoverTime = -1.0f;
	
	//static variables
	static Vector sm_TraceStart = new Vector();  // temp vectors for trace calculation --- no save needed !!
	static Vector sm_TraceEnd = new Vector();
	static float _Y_TRANSLATION = 100.0f;
	static float _TRACE_LEN = 300.0f;
	static float _MAX_TIME_WITHOUT_COVER = 5.0f;
	
	/**
	 * This single-slot array is shared by every instance; CheckIfIsBehindCover overwrites it with
	 * the caller's own mesh before each trace, so the trace skips that mesh.
	 */
	static ControlObject[] m_aExcludeList = new ControlObject[1]; // static used list for ai trace functions

	//Melee
	Vector[] m_aLastMeleeDest = new Vector[2];
	int m_iMeleeDestPutNdx = 0;
	
	boolean m_bCheckMeleeMove = false;
	Vector m_vLastMeleeAIPos = new Vector();
	
	float m_fNextTimeMoveCheckMelee = -1.0f;
	Vector m_vDestMeleePos = new Vector();
	boolean bInitialAttack = true;
	
	//################################################################################
	//####################     Functions               ##############################
	//################################################################################
	
	// ** checking for other fightnodes if current is invalid
	
	float m_fCheckedForAlternativeFNTime = _INIT_TIME;

	void SetCheckedForAlternativeFNTime( float fTime )
	{
		m_fCheckedForAlternativeFNTime = fTime;
	}

	boolean CheckForAlternativeFN( AIController controller )
	{
		// Returns true when no check has been recorded yet or more than 10 s have passed since the
		// last one; for example, a check at 20.0 gives true at 30.5 (10.5 > 10) but false at 30.0.
		if ( m_fCheckedForAlternativeFNTime == _INIT_TIME || 
			 controller.GetTime() - m_fCheckedForAlternativeFNTime > _TIME_BTW_ALT_FN_CHECK )
			 
			 return true;
		
		return false;
	}
	
	static float _TIME_BTW_ALT_FN_CHECK = 10.0f;
	
	boolean m_bAlternativeFNFound = false;
	
	void SetFoundAlternativeFN( boolean bFound )
	{
		m_bAlternativeFNFound = bFound;
	}
	
	boolean GetFoundAlternativeFN()
	{
		return m_bAlternativeFNFound;
	}
	
	public FightNode GetCurrentFightNode()
	{
		return m_CurrFightNode;
	}
	
	public void SetCurrentFightNode( FightNode cNewFightNode )
	{
		// Only clearing the node drops the side destination and frees the old node through
		// Occupy(null); assigning a new non-null node does not release the previous one.
		if ( cNewFightNode == null )
		{
			m_vSideDestPos = null;
			
			// release the previously used node
			
			if ( m_CurrFightNode != null )
				m_CurrFightNode.Occupy( null );	
		}
		
		m_CurrFightNode = cNewFightNode;
	}
	
	void SetHasClearShot( boolean bClear )
	{
		m_bNoClearShot = !bClear;
	}

	static boolean NoClearShot( AIController controller ) // should take into account whole situation
	{
		// Returns true if either SetHasClearShot(false) was called or the controller reports an
		// obstacle in the fire direction.
		if ( controller.GetFightData().m_bNoClearShot || controller.m_bNearObstacleAtFireDir )
			return true;
		
		return false;
	}
	
	static int GetAnimForShootPos(int iShootPos){
		
		// For example, shoot position 3 gives A_AIM1 + 3, while any out-of-range value, including
		// _NO_SHOOT_POS, falls back to A_AIM1.
		if(iShootPos >= 0 && iShootPos < _SHOOT_POS)
		{
			return AIAnimationsHuman.A_AIM1 + iShootPos;
		}
		
		return AIAnimationsHuman.A_AIM1;
	}
	
	static int GetShootPosForAnim(int iAnim){
		
		// Reverses GetAnimForShootPos over the A_AIM1..A_AIM8 block; any other animation maps to
		// _SHOOT_POS_1.
		if(iAnim >= AIAnimationsHuman.A_AIM1 && iAnim <= AIAnimationsHuman.A_AIM8)
		{
			return iAnim - AIAnimationsHuman.A_AIM1;
		}
		
		return _SHOOT_POS_1;
	}
	
	static int GetFireAnimAppropriateForAimAnim( int nAimAnimID )
	{
		// Adds the fixed offset between the fire and aim blocks, so aim animation A_AIM1 + k maps
		// to A_WEAPON_FIRE1 + k.
		return (nAimAnimID + (AIAnimationsHuman.A_WEAPON_FIRE1 - AIAnimationsHuman.A_AIM1));
	}
	
	void SetLastShootPos( int iShootPos )
	{
		//moving the shoot positions history
		
		for ( int i = m_aLastShootPos.length - 1; i > 0; --i )
			m_aLastShootPos[i] = m_aLastShootPos[i - 1];
		
		m_aLastShootPos[0] = iShootPos;
	}
	
	static void CheckIfIsBehindCover(AIController controller, FightNode fightNode, LawmanActor enemy)
	{
		//if AI leans no need for new check
		if ( controller.GetFightData().m_bLeaningInNode == true )
			return;
		
		if ( fightNode == null )
			return;
		
		if ( enemy == null )
			return;
		
		float fTime = controller.GetTime();
		
		// The trace starts at the mesh position raised 100 units and runs 300 units toward the
		// enemy. Only a hit refreshes m_fLastBehindCoverTime; a miss leaves the old time, so
		// IsBehindCover stays true until that time is 5 s old.
		if (fightNode.HasHideout() )
		{
			controller.GetMesh().GetPosition( sm_TraceStart );
			enemy.GetPosition( sm_TraceEnd );
			
			// The direction is taken from the unraised positions, and the length is scaled before
			// the start is lifted, so the end point is lifted by the same amount as the start.
			sm_TraceEnd.Sub( sm_TraceStart );
			sm_TraceEnd.Normalize();
			sm_TraceEnd.Mul( _TRACE_LEN );
			
			sm_TraceStart.fY += _Y_TRANSLATION;
			
			sm_TraceEnd.Add( sm_TraceStart );
			
			m_aExcludeList[0] = controller.GetMesh();
			
			Collision coll = controller.GetMesh().AITrace( sm_TraceStart, sm_TraceEnd, NewAI._AITRACE_IGNORE_GLASS, m_aExcludeList );
			
			if ( coll != null )
			{
				controller.GetFightData().m_fLastBehindCoverTime = fTime;
			}
		}
	}
	
	static boolean IsBehindCover( AIController controller )
	{
		float fTime = controller.GetTime();
		
		// For example, with cover last recorded at 10.0, a time of 15.5 gives 5.5 > 5, so this
		// returns false.
		if ( fTime - controller.GetFightData().m_fLastBehindCoverTime > _MAX_TIME_WITHOUT_COVER )
		{
			return false;
		}
		
		return true;
	}
	
	static void SetBehindCover( AIController controller )
	{
		controller.GetFightData().m_fLastBehindCoverTime = controller.GetTime();
	}
	
	//##########################################################################
	//#################        SG interface                ##################
	//##########################################################################
	
	void Load(FileChunk cFC)
	{
		// Fields are read in exactly the order Save writes them; any mismatch shifts every later
		// value.
		m_CurrFightNode = (FightNode) cFC.LoadObjectRef();
		m_vLastInNodePos = cFC.LoadVector();
		m_bJustLeftNode = cFC.LoadBool();
		m_LastFightNode = (FightNode) cFC.LoadObjectRef();
		
		m_fLastNodeReachTime = cFC.LoadFloat();
		m_fNodeLeaveTime = cFC.LoadFloat();
		
		m_bLeaningInNode = cFC.LoadBool();
		
		m_bCanMoveToNextNode = cFC.LoadBool();
		m_bCanJump = cFC.LoadBool();
		
		m_bNoClearShot = cFC.LoadBool();
		
		// Replaces the history array with the saved one instead of copying into the existing
		// array.
		m_aLastShootPos = cFC.LoadIntArray();
	
		//shot disturbing objects
		int iObjects = cFC.LoadInt();
		// The count comes from the stream, where Save writes the array length.
		for ( int i = 0; i < iObjects; ++i )
		{
			m_aShotDisturbingObjects[i] = (LawmanASP) cFC.LoadObjectRef();
		}
		
		m_vSideDestPos = cFC.LoadVector();
		m_iLastSide = cFC.LoadInt();
		
		m_fLastFightnodeValidity = cFC.LoadFloat();
		
		m_bLastMoveSuccessful = cFC.LoadBool();
		
		m_fLastMovingCheckTime = cFC.LoadFloat();
		// These two calls load into the existing final vectors instead of assigning new ones.
		cFC.LoadVector( m_vLastMovingPos );
		
		m_fLastTaskMovingCheckTime = cFC.LoadFloat();
		cFC.LoadVector( m_vLastTaskMovingPos );
		
		//dynamite
		m_fNextDynamiteThrow = cFC.LoadFloat();
		m_fLastThrowDynamiteCheck = cFC.LoadFloat();
		m_bLastDynamiteThrowPossible = cFC.LoadBool();
		
		//lamp search
		m_fNextLampSearchCheck = cFC.LoadFloat();
		
		//Behind cover
		m_fLastBehindCoverTime = cFC.LoadFloat();
		
		m_aLastMeleeDest = cFC.LoadVectorArray();
		m_iMeleeDestPutNdx = cFC.LoadInt();
		
		m_bCheckMeleeMove = cFC.LoadBool();
		m_vLastMeleeAIPos = cFC.LoadVector();
		m_fNextTimeMoveCheckMelee = cFC.LoadFloat();
		
		m_vDestMeleePos = cFC.LoadVector();
		
		bInitialAttack = cFC.LoadBool();
		
		m_bAlternativeFNFound = cFC.LoadBool();
		
		m_fCheckedForAlternativeFNTime = cFC.LoadFloat();
	}	
	
	/**
	 * Writes the fields in the same order Load reads them.
	 */
	void Save( FileChunk cFC )
	{
		cFC.SaveObjectRef(m_CurrFightNode);
		cFC.SaveVector( m_vLastInNodePos );
		
		cFC.SaveBool(m_bJustLeftNode);
		cFC.SaveObjectRef(m_LastFightNode);
		
		
		cFC.SaveFloat(m_fLastNodeReachTime);
		cFC.SaveFloat(m_fNodeLeaveTime);
		
		cFC.SaveBool(m_bLeaningInNode);
		
		cFC.SaveBool(m_bCanMoveToNextNode);
		cFC.SaveBool(m_bCanJump);
		
		cFC.SaveBool(m_bNoClearShot);
		
		cFC.SaveIntArray( m_aLastShootPos );
		
		//shot disturbing objects
		cFC.SaveInt(m_aShotDisturbingObjects.length);
		for ( int i = 0; i < m_aShotDisturbingObjects.length; ++i)
			cFC.SaveObjectRef(m_aShotDisturbingObjects[i]);
		
		cFC.SaveVector(m_vSideDestPos);
		cFC.SaveInt(m_iLastSide);
		
		cFC.SaveFloat( m_fLastFightnodeValidity );
		
		cFC.SaveBool(m_bLastMoveSuccessful);
		
		//moving checks
		
		cFC.SaveFloat( m_fLastMovingCheckTime );
		cFC.SaveVector( m_vLastMovingPos );
		cFC.SaveFloat( m_fLastTaskMovingCheckTime );
		cFC.SaveVector( m_vLastTaskMovingPos );
		
		//dynamite
		cFC.SaveFloat( m_fNextDynamiteThrow );
		cFC.SaveFloat( m_fLastThrowDynamiteCheck );
		cFC.SaveBool( m_bLastDynamiteThrowPossible );
		
		//lamp search
		
		cFC.SaveFloat( m_fNextLampSearchCheck );
		
		//Behind Cover
		cFC.SaveFloat( m_fLastBehindCoverTime );
		
		cFC.SaveVectorArray( m_aLastMeleeDest );
		cFC.SaveInt( m_iMeleeDestPutNdx );
		
		cFC.SaveBool( m_bCheckMeleeMove );
		cFC.SaveVector( m_vLastMeleeAIPos );
		cFC.SaveFloat( m_fNextTimeMoveCheckMelee );
		
		cFC.SaveVector( m_vDestMeleePos );
		
		cFC.SaveBool( bInitialAttack );
		
		cFC.SaveBool( m_bAlternativeFNFound );
		cFC.SaveFloat( m_fCheckedForAlternativeFNTime );
	}	
}
