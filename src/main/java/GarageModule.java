import java.util.ArrayList;

//--------------------------------------
//		Speedway Garage
//--------------------------------------
//
//	Tasks:
//			- camera management with GUI
//			- some interesting things & messages to present to player
//			- managing gui display-systems and windows
//
//--------------------------------------

public class GarageModule extends GUIModule
{
	static final int					EVENT_CUP_STAGE_1 = 1;
	static final int					EVENT_CUP_STAGE_4 = 2;
	static final int					EVENT_CUP_STAGE_END = 3;

	int									m_iLastEventNotification = 0;






	// camera
	SpeedwayCamera						m_Camera = null;
	float								m_fCamSpeed = 2.0f;		// camera movement speed
	float								m_fCamSpeedMax = 2000.0f;
	float								m_fSpeedDelayTimer = 0.0f; // delay timer for gradual camera movement
	float								m_fSpeedDelayTimerMax = 0.0f;
	float								m_fCamSpeedDelay = 1.5f;

	float								m_fCamArriveRange = 30.0f;

	float								m_fCamFOV = 100.0f; // camera field of view
	float								m_fBaseFOV = 100.0f; // camera field of view when rotating
	float								m_fLimitLookAt = 300.0f;

	static float						m_fShopFOV = 4.2f;
	Vector								m_vLookAtFineTune = new Vector();
	float								m_fShopLookAtY = -0.5f;
	boolean								m_bShopUIShown = false;

	boolean								m_bRotating = false; // rotating view
	Vector								m_vTarget = new Vector();
	Vector								m_vTempRel = new Vector();
	Vector								m_vTempPerp = new Vector();

	GarageCameraSet						m_TargetCS = null;

	static float						m_fCupFOV = 25.0f;

	GUIModule							m_ParentModule = null;
	LeagueGarage						m_oGUI = null;

	MeshObject							m_LCD = null; // lcd on TV Screen in Shop that turns on when camera gets closer


	// list of camera sets
	ArrayList							m_lCameraSets = new ArrayList();



	/**
	 * The three arrays are index-aligned, and a new set needs an entry in each. m_fShopFOV and
	 * m_fCupFOV must stay declared above these arrays: static fields initialise in text order, so
	 * declared below they would still read 0 here.
	 */
	static final String[]				m_CamSetsNames = { "ID_START", "ID_TEST_BENCH", "ID_TUNING", "ID_TEST_RIDE", "ID_SETTINGS", "ID_TOURNAMENT", "ID_SHOP", "ID_CUP" };
	static final float[]				m_fCamFOVs = { 70.0f, 20.0f, 45.0f, 30.0f, 20.0f, 75.0f, m_fShopFOV, m_fCupFOV };
	static final float[]				m_fCamDOFs = { 200.0f, 1800.0f, 300.0f, 180.0f, 1800.0f, 150.0f, 800.0f, 800.0f };

	/**
	 * Each CS_ constant is the array's own string, so it always matches the set name.
	 */
	static final String					CS_START = m_CamSetsNames[ 0 ];
	static final String					CS_TEST_BENCH = m_CamSetsNames[ 1 ];
	static final String					CS_TUNING = m_CamSetsNames[ 2 ];
	static final String					CS_TEST_RIDE = m_CamSetsNames[ 3 ];
	static final String					CS_SETTINGS = m_CamSetsNames[ 4 ];
	static final String					CS_TOURNAMENT = m_CamSetsNames[ 5 ];
	static final String					CS_SHOP = m_CamSetsNames[ 6 ];
	static final String					CS_CUP = m_CamSetsNames[ 7 ];

	Vector								m_vShopPartPoint = new Vector();
	float								m_fShopPartScale = 0.25f;
	boolean								m_bShopTransition = false; // shop transition in progress

	boolean								m_bIsActive = false;


    public void Activate()
    {
    	LogR( "\n\n******* GarageModule - ACTIVATE ******* \n\n\n" );
    	m_bIsActive = true;
    	super.Activate();
    }

    public void Deactivate()
    {
    	LogR( "\n\n******* GarageModule - DEACTIVATE ******* \n\n\n" );
    	m_bIsActive = false;
        super.Deactivate();
    }


    //------------------------------------------------------
	//		Events
    //------------------------------------------------------

    public void OnPostCreate()
    {
    	// preload common meshes
		Items.ms_oItems.PreloadMeshes( this );

		// call super()
		super.OnPostCreate();

		// register keys
		RegisterKeyRequest();


		HideAllGUIs();


		// creates speedway camera
		m_Camera = SpeedwayCamera.New( this );
		// The camera takes no key or mouse input; it moves only through the target calls in this
		// module.
		m_Camera.UnregisterKeyRequest();
		m_Camera.UnregisterMouseButtonRequest();
		m_Camera.UnregisterMouseAxisRequest();




		// creates a new view with camera
		// view is for DOF effect

		int nTPPViewId = AddView( "TPPView", m_Camera, 0.70f, 0.70f, 0.30f, 0.30f );
		ForceClearView( nTPPViewId, true );
		SetViewCamera( nTPPViewId, m_Camera );
		ActivateView( nTPPViewId );
		MoveViewToTop( nTPPViewId );
		ListenerOnViewActive( nTPPViewId, true );



		// create a free camera
		m_FreeCamera = (FreeCamera)CreateObject( "FreeCamera" );
		// The free camera starts at the speedway camera's pose.
		m_FreeCamera.FromForwardUpPos( m_Camera.GetForwardVectorVolatile(), m_Camera.GetUpVectorVolatile(), m_Camera.GetPositionVolatile() );
		m_bFreeView = false;

    	// init camera-sets
    	InitCameraSets();

    	// camera move/rotation speed gradual-delay
    	SetSpeedDelay( m_fCamSpeedDelay );

    	// camera rotation speed
    	m_Camera.m_fDirectionDelayMul = 3.0f;
    	m_Camera.m_fFOVSpeedMul = 2.0f;








    	// SHOP_LCD must exist because it is used without a null check. The skin ends on OFF, and
    	// UpdateCamera turns it ON only as the shop camera zooms in.
    	m_LCD = (MeshObject)GetObjectByName( "SHOP_LCD" );
    	m_LCD.SetSkin( "ON" );
    	m_LCD.SetSkin( "OFF" );

		LightObject	l = (LightObject)GetObjectByName( "SHOP_LIGHT" );
		if (l != null)
			l.Disable();


		// update objects with team data
        UpdateTeamObjects();

        UpdateWallboard();

		// recreate grease monkeys
		RecreateGreaseMonkeys();


		// auto repair all player riders parts
		AutoRepairAllParts();

		// reposition camera to start position
		MoveCameraTo( CS_START );
		LookAt( CS_START );
		m_Camera.Actualize(true);



	    RemoveGUI( GUI_BACKGROUND );

	    // show notification or menu
	    if ( League.m_bAfterPhaseNotification )
	    {
	    	ShowGUI( GUI_AFTER_PHASE );
	    }
	    else if ( League.m_bMoneyNotification )
	    {
	    	ShowGUI( GUI_MONEY_INFO );
	    }
	    else
	    {
	    	ShowGUI( GUI_LEAGUE_GARAGE );
			m_oGUI = (LeagueGarage)GetGUI( GUI_LEAGUE_GARAGE );
        }

        // Called by name, so the method must stay public with this exact name.
        CallOnFrameEnd( "NextRandomTrack" );
    }




    public void OnPostUpdate()
	{
		super.OnPostUpdate();

		// update timer
		float fTime = GetTimeDelta();

		// update camera
		UpdateCamera( fTime );


    	// update grease monkeys
    	UpdateGreaseMonkeys( fTime );
	}






	public static boolean				m_bHideAllGUIs = false;







	boolean								m_bFreeView = false;
	FreeCamera							m_FreeCamera = null;

    public void OnInputKey( int nKeyCode, boolean bKeyState, char nKeyAscii )
    {
    }


    public void OnEscape()
    {
    	// An open dialog takes escape before the current GUI.
    	if ( m_oDialog != null )
    	{
    		m_oDialog.OnEscape();
    	}
    	else
    	{
    		GetGUI( m_nCurGUI ).OnEscape();
    	}
    }



    public void OnDestroy()
    {
    	super.OnDestroy();
    }



    //------------------------------------------------------
	//		Camera
    //------------------------------------------------------


    void InitCameraSets()
    {
    	// references to objects on map with position and lookat points for cameras

    	// iterate and get all camera-lookat points, than store them on a list of camera-sets

    	// variables to use
    	MeshObject o = null;

    	// A missing marker leaves these vectors holding the previous set's value. Every name still
    	// gets a set, so GetCameraSet finds any name from m_CamSetsNames.
    	Vector vTempPos = new Vector();
    	Vector vTempLookAt = new Vector();

    	// get all camera positions (pos/lookat)
    	for ( int i = 0; i < m_CamSetsNames.length; i++ )
    	{
    		// 1. get position
    		o = (MeshObject)GameObject.GetObjectByName( m_CamSetsNames[ i ] );

    		if ( o != null )
    		{
    			o.GetPosition( vTempPos );
    			// Markers are reference points only and are hidden.
    			o.EnableRendering( false );
    		}

    		// 2. get look-at point
    		o = (MeshObject)GameObject.GetObjectByName( m_CamSetsNames[ i ] + "_T" );

    		if ( o != null )
    		{
    			o.GetPosition( vTempLookAt );
    			o.EnableRendering( false );
    		}


    		// create camera set
    		GarageCameraSet cs = new GarageCameraSet( m_CamSetsNames[ i ], vTempPos, vTempLookAt );

    		// add to list
    		m_lCameraSets.add( cs );
    	}

    	// get shop part position
    	o = (MeshObject)GameObject.GetObjectByName( "SHOP_PART" );

    	if ( o != null )
    	{
			o.GetPosition( m_vShopPartPoint );
			o.EnableRendering( false );
    	}
    }

	public void LookAt( String sSetName )
	{
		GarageCameraSet cs_target = GetCameraSet( sSetName );


		if ( cs_target == null )
		{
			LogR( "GarageModule - trying to set not existing cam set: " + sSetName + "\n" );
			return;
		}

		// nothing to do if this set is already the target
		if ( cs_target == m_TargetCS )
		{
			return;
		}


		// determine field of view and DOF for this camera set
		float fTargetFOV = 100.0f;
		float fTargetDOF = 100.0f;

		for ( int i = 0; i < m_CamSetsNames.length; i++ )
		{
			if ( m_CamSetsNames[ i ].equals( sSetName ) )
			{
				fTargetFOV = m_fCamFOVs[ i ];
				fTargetDOF = m_fCamDOFs[ i ];
				break;
			}
		}



		// if sSetName == Shop, special FOV is needed
		if ( sSetName.equals( CS_SHOP ) )
		{
			fTargetFOV = m_fShopFOV;

			// turn off shop LCD
			m_LCD.SetSkin( "OFF" );
			// The LCD stays off during the zoom and is switched on near its end in UpdateCamera.
			m_bShopTransition = true;
		}
		else
		{
			m_bShopTransition = false;
		}







		// setup new attributes for target rotation
		SetSpeedDelay( m_fCamSpeedDelay );

		// start rotation
		m_vTarget.Set( cs_target.GetLookAt() );
		m_bRotating = true;



		if ( sSetName.equals( CS_SHOP ) )
		{
			// The shop aims m_fShopLookAtY (0.5) below the marker.
			m_Camera.SetTargetLookAt( cs_target.GetLookAt().AddStatic( Vector.GiveTemp( 0.0f, m_fShopLookAtY, 0.0f ) ) );
		}
		else
		{
			m_Camera.SetTargetLookAt( cs_target.GetLookAt() );
		}

    	// set target camera field of view and DOF
		m_fCamFOV = fTargetFOV;
		m_TargetCS = cs_target;
		m_Camera.SetTargetDOFDistance( fTargetDOF );
		m_Camera.SetTargetDOFPower( 1.0f );
	}

	public void MoveCameraTo( String sSetName )
	{
		GarageCameraSet cs_target = GetCameraSet( sSetName );


		if ( cs_target == null )
		{
			LogR( "GarageModule - trying to set not existing cam set: " + sSetName + "\n" );
			return;
		}

		// set new camera position
		m_Camera.SetTargetPos( cs_target.GetPos() );
	}


	GarageCameraSet GetCameraSet( String sName )
	{
    	for ( int i = 0; i < m_lCameraSets.size(); i++ )
    	{
    		GarageCameraSet cs = (GarageCameraSet)m_lCameraSets.get( i );

    		if ( cs.GetName().equals( sName ) )
    		{
    			return cs;
    		}
    	}

    	return null;
	}




	public void SetSpeedDelay( float fTimeToReachFullSpeed )
	{
		m_fSpeedDelayTimer = 0.0f;
		m_fSpeedDelayTimerMax = fTimeToReachFullSpeed;
	}

	float GetSpeedDelay()
	{
		// Ramp from 0 to 1. With the max at 1.5 s, after 0.75 s it gives 0.5. A zero max means no
		// ramp. The last frame can overshoot the max slightly, pushing the ratio just above 1.
		if ( m_fSpeedDelayTimerMax > 0.0f )
		{
			return (m_fSpeedDelayTimer / m_fSpeedDelayTimerMax);
		}
		else
		{
			return 1.0f;
		}
	}






	void UpdateCamera( float fTime )
	{
		// update timers
		if ( m_fSpeedDelayTimer < m_fSpeedDelayTimerMax )
			m_fSpeedDelayTimer += fTime;

		// rotate if needed
		if ( m_bRotating )
		{
			// check if camera forward vector is aligned with a-b vector
			m_vTempRel.Set( m_Camera.GetPositionVolatile() );
			m_vTempRel.Sub( m_vTarget );
			m_vTempRel.Normalize();

			m_vTempPerp.Set( m_Camera.GetForwardVectorVolatile() );

			float fDot = m_vTempPerp.Dot( m_vTempRel );

			// The rotation ends when the dot passes 0.95, about 18 degrees for unit vectors.
			if ( fDot > 0.95f )
			{
				m_bRotating = false;
			}
			else
			{
				// rotate to target
				m_Camera.ForceHorizontal( true );

				// set field of view
				m_Camera.SetTargetFOV( m_fBaseFOV );
			}
		}
		else
		{
			m_Camera.ForceHorizontal( false );

			// set field of view
			m_Camera.SetTargetFOV( m_fCamFOV );
		}


		// update movement
		m_Camera.SetSpeed( m_fCamSpeed * GetSpeedDelay() );



		// update camera
		m_Camera.UpdateMe();








		// check if shop camera is close to lcd
		if ( m_TargetCS != null && m_TargetCS.GetName().equals( CS_SHOP ) )
		{
				// The LCD turns on once the FOV is within 3 of the shop FOV (below 7.2). GUI 27
				// opens within 0.01 (below 4.21). m_bShopUIShown makes it open only once.
				if ( !m_bShopUIShown && m_Camera.m_fFOV < m_fShopFOV + 3.0f )
				{
					m_LCD.SetSkin( "ON" );
				}

				if ( !m_bShopUIShown && m_Camera.m_fFOV < m_fShopFOV + 0.01f )
				{
					m_bShopUIShown = true;
					m_bShopTransition = false;
					ShowGUI( GUI_GP_SHOP );
				}
		}
	}







	//------------------------------------------------------
	//		Team Objects
    //------------------------------------------------------

	void UpdateTeamObjects()
	{
		if ( SpeedwayGame.ms_oPlayerProfile == null )
			return;
		if ( SpeedwayGame.ms_oPlayerProfile.m_oProfile == null )
			return;

		// TEAM POSTER
		MeshObject m = (MeshObject)GetObjectByName( "POSTER_1" );
		int k = 1;

		// Names must be numbered from 1 without gaps, because the loop stops at the first missing
		// one.
		while ( m != null )
		{
			m.SetSkin( SpeedwayGame.ms_oPlayerProfile.m_oProfile.m_TeamProfile.m_sSkin );

			m = (MeshObject)GetObjectByName( "POSTER_" + ( ++k ) );
		}

		// TEAM MOTOR
		m = (MeshObject)GetObjectByName( "MOTOR_1" );
		k = 1;

		while ( m != null )
		{
			m.SetSkin( SpeedwayGame.ms_oPlayerProfile.m_oProfile.m_TeamProfile.m_sSkin );

			m = (MeshObject)GetObjectByName( "MOTOR_" + ( ++k ) );
		}

		// TEAM JUGS
		m = (MeshObject)GetObjectByName( "JUG_1" );
		k = 1;

		while ( m != null )
		{
			m.SetSkin( SpeedwayGame.ms_oPlayerProfile.m_oProfile.m_TeamProfile.m_sSkin );

			m = (MeshObject)GetObjectByName( "JUG_" + ( ++k ) );
		}


		League league = League.GetInstance();


		for ( int i = 0; i < 3; i++ )
		{
			// CUP SHELF
			m = (MeshObject)GetObjectByName( "CUP_SHELF_"+i );

			// Shelf i holds cups 2i and 2i+1 and shows if either was won; the cups run 0 to 5.
			if ( m != null )
				m.EnableRendering( league.WasCupWonByPlayer( i * 2 ) || league.WasCupWonByPlayer( i * 2 + 1 ) );


			for ( int j = 0; j < 2; j++ )
			{
				// CUP
				m = (MeshObject)GetObjectByName( "CUP_"+i+"_"+j );

				if ( m != null )
					m.EnableRendering( league.WasCupWonByPlayer( i * 2 + j ) );
			}
		}


		// check player start league and set skin for all meshes

    	String strSkin = "C";

    	// Start league 0 gives A, 1 gives B, anything else gives C.
    	if ( league.GetPlayerRider().m_Team.m_Profile.m_iStartLeague == 1 )
     		strSkin = "B";
    	else if ( league.GetPlayerRider().m_Team.m_Profile.m_iStartLeague == 0 )
    		strSkin = "A";

    	GameObject[] meshes = GetObjectsOfClass( "MeshObject" );

    	for ( int i = 0; i < meshes.length; i++ )
    	{
    		((MeshObject)meshes[ i ]).SetSkin( strSkin );
    	}
	}


    //------------------------------------------------------
	//		Grease Monkeys
    //------------------------------------------------------

	ArrayList							m_GreaseMonkeys = new ArrayList();

	MeshObject							m_Pencil;
	MeshObject							m_Notepad;

	AnimableObject						m_GreaseMonkeyBike = null;

	float								m_fGreaseMonkeyTimer = 0.0f;
	float								m_fGreaseMonkeyAnimInterval = 3.3f;




	void UpdateWallboard()
	{
    	League league = League.GetInstance();
    	int iLeagueID = league.m_PlayerTeam.GetLeagueID();



		// check first if it's cup stage
		if ( !League.GetInstance().IsCupStage() )
		{
			// league stage, we display team table

			MeshObject m = null;


			// order team table using SortTables() method
			league.SortTables();


			// table team names
	        for ( int i = 0; i < league.GetTeamNum( iLeagueID ); i++ )
	        {
	        	Team team = (Team)league.m_TableLists[ iLeagueID ].get( i );

	        	// apply correct skin
	        	m = (MeshObject)GetObjectByName( "TABLE_TEAM_" + i );
				// TABLE_TEAM_0 to TABLE_TEAM_n-1 must exist for the league's team count, and in
				// cup stage 0 to 7 must exist; neither loop checks for null.
				m.EnableRendering( true );
				m.SetSkin( team.GetSkinName() );
            }
		}
		else
		{
			MeshObject m = null;

			// cup stage, just disable rendering

	        for ( int i = 0; i < 8; i++ )
	        {
	        	m = (MeshObject)GetObjectByName( "TABLE_TEAM_" + i );
				m.EnableRendering( false );
            }
		}


		//	match events
		int iCur = league.m_iCurrentEvent;

		// correct index
		if ( iCur + 3 >= league.GetEventNum( iLeagueID ) )
		{
			iCur = iCur - ( ( iCur + 4 ) - league.GetEventNum( iLeagueID ) );
		}


		for ( int i = 0; i < 4; i++ )
		{
			LeagueEvent ev = league.GetEventByID( iLeagueID, iCur + i );

			// Slots with no event have both meshes hidden.
			if ( ev != null )
			{
				MeshObject m = (MeshObject)GetObjectByName( "MATCH_HOME_" + i );
				m.SetSkin( ev.GetHomeTeam().GetSkinName() );
				m.EnableRendering( true );

				m = (MeshObject)GetObjectByName( "MATCH_AWAY_" + i );
				m.SetSkin( ev.GetVisitorTeam().GetSkinName() );
				m.EnableRendering( true );
			}
			else
			{
				MeshObject m = (MeshObject)GetObjectByName( "MATCH_HOME_" + i );
				m.EnableRendering( false );


				m = (MeshObject)GetObjectByName( "MATCH_AWAY_" + i );
				m.EnableRendering( false );
			}
		}
	}


	//======================================
	// DestroyGreaseMonkeys ()
	//======================================
	void DestroyGreaseMonkeys()
	{
		for ( int i = 0; i < m_GreaseMonkeys.size(); i++ )
		{
			AnimableObject amb = (AnimableObject)m_GreaseMonkeys.get( i );
			amb.delete();
		}

		m_GreaseMonkeys.clear();

		// The pencil and notepad are not in m_GreaseMonkeys, so they are deleted separately.
		if ( m_Pencil != null )
			m_Pencil.delete();

		if ( m_Notepad != null )
			m_Notepad.delete();
	}

	//======================================
	// RecreateGreaseMonkeys ()
	//======================================
	void RecreateGreaseMonkeys()
	{
		// reset monkey animation
		m_fGreaseMonkeyTimer = 0.0f;


		// destroy previous instances
		DestroyGreaseMonkeys();


		// create monkeys
		int iOff = RandomInt( 5 );

		Vector vPos = new Vector();
		Vector vDir = new Vector();

		// create monkey talk-a
		MeshObject m = (MeshObject)GetObjectByName( "ID_MECH_TALK_A_" + iOff );

		if ( m != null )
		{
			m.GetPosition( vPos );
			m.GetForwardVector( vDir );

			AnimableObject mech = CreateGreaseMonkey( vPos, vDir );
			m_GreaseMonkeys.add( mech );
			mech.PlayAnim( "dummy01", "talk_A", -1 );
			mech.SetScale( 1.20f, 1.20f, 1.20f );
		}


		// create monkey with pencil and notepad
		m = (MeshObject)GetObjectByName( "ID_MECH_TALK_B_" + iOff );

		if ( m != null )
		{
			m.GetPosition( vPos );
			m.GetForwardVector( vDir );

			AnimableObject mech = CreateGreaseMonkey( vPos, vDir );
			m_GreaseMonkeys.add( mech );
			mech.SetScale( 1.20f, 1.20f, 1.20f );

			// create pencil
			m_Pencil = (MeshObject)CreateObjectNoInit( "MeshObject" );
			// The mesh loads between CreateObjectNoInit and InitObject.
			m_Pencil.LoadMesh( "olowek.MSH" );
			m_Pencil.InitObject();
			m_Pencil.SetPhysicsType( 0 );
			m_Pencil.SetFlag( 256 );
			m_Pencil.ActivateOnModule();
			m_Pencil.SetScale( 0.85f, 0.85f, 0.85f );
			m_Pencil.SetPosition( 8.0f, 5.0f, -2.0f );

				// attach pencil to right hand
				int iElemID = mech.GetElementID( "r hand" );
				mech.AttachChild( m_Pencil, iElemID );


			// create notepad
			m_Notepad = (MeshObject)CreateObjectNoInit( "MeshObject" );
			m_Notepad.LoadMesh( "notatnik.MSH" );
			m_Notepad.InitObject();
			m_Notepad.SetPhysicsType( 0 );
			m_Notepad.SetFlag( 256 );
			m_Notepad.ActivateOnModule();
			m_Notepad.SetPosition( 7.0f, 0.0f, -3.5f );

				// attach notepad to left hand
				iElemID = mech.GetElementID( "l hand" );
				mech.AttachChild( m_Notepad, iElemID );
				m_Notepad.RotateLocal( Vector.Forward, 90.0f );


			mech.PlayAnim( "dummy01", "talk_B", -1 );
		}


		// create monkey fixing bike
		iOff = 0;

		m = (MeshObject)GetObjectByName( "ID_MECH_BIKE_" + iOff );

		if ( m != null )
		{
			m.GetPosition( vPos );
			m.GetForwardVector( vDir );

			AnimableObject mech = CreateGreaseMonkey( vPos, vDir );
			m_GreaseMonkeys.add( mech );

			int id = 1 + RandomInt( 4 );

			// start with proper animation
			mech.PlayAnim( "dummy01", "part_" + id, 1 );


			mech.SetScale( 1.20f, 1.20f, 1.20f );
			// UpdateGreaseMonkeys uses this without a null check, so ID_MECH_BIKE_0 must exist.
			m_GreaseMonkeyBike = mech;
		}



		// disable rendering for all monkey objects
		for ( int i = 0; i < 10; i++ )
		{
			m = (MeshObject)GetObjectByName( "ID_MECH_TALK_A_" + i );

			if ( m != null )
				m.EnableRendering( false );

			m = (MeshObject)GetObjectByName( "ID_MECH_TALK_B_" + i );

			if ( m != null )
				m.EnableRendering( false );

			m = (MeshObject)GetObjectByName( "ID_MECH_BIKE_" + i );

			if ( m != null )
				m.EnableRendering( false );
		}
	}

	AnimableObject CreateGreaseMonkey( Vector vPos, Vector vDir )
	{
		AnimableObject mech = (AnimableObject)CreateObjectNoInit( "AnimableObject" );
		mech.LoadMesh( "starterman.MSH" );
		mech.InitObject();
		mech.SetPhysicsType( 0 );
		mech.SetFlag( 256 );
		mech.EnableRenderingShadows( true );
		mech.ClearFlag( 4 );
		mech.ActivateOnModule();
		mech.SetSkin( "Mechanic" );

		mech.FromUpForwardPos( Vector.Up, vDir, vPos );

		return mech;
	}

	//======================================
	// UpdateGreaseMonkeys ()
	//======================================
	void UpdateGreaseMonkeys( float fTime )
	{
		m_fGreaseMonkeyTimer += fTime;

		if ( m_fGreaseMonkeyTimer >= m_fGreaseMonkeyAnimInterval )
		{
			// Resetting to 0 drops any overshoot.
			m_fGreaseMonkeyTimer = 0.0f;

			int id = 1 + RandomInt( 4 );

			// part_3 is remapped to part_4, so part_3 plays only as the starting animation from
			// RecreateGreaseMonkeys.
			if ( id == 3 )
				id = 4;

			m_GreaseMonkeyBike.PlayAnim( "dummy01", "part_" + id, 1 );
		}
	}


	void NotifyPlayer( int EventID )
	{
		// The same event twice in a row is ignored.
		if ( m_iLastEventNotification == EventID )
			return;

		// Set before GUI 48 is shown, which tells this event.
		m_iLastEventNotification = EventID;

		// The garage GUI is hidden even for an unknown event id.
		if ( m_oGUI != null )
			m_oGUI.Hide();

		switch( EventID )
		{
			case EVENT_CUP_STAGE_1:
			{
				// The flag makes OnPostCreate show GUI 48 on the next activation if the module is
				// inactive now.
				League.m_bAfterPhaseNotification = true;

				if ( m_bIsActive )
					ShowGUI( GUI_AFTER_PHASE );
			} break;

			case EVENT_CUP_STAGE_4:
			{
				League.m_bAfterPhaseNotification = true;

				if ( m_bIsActive )
					ShowGUI( GUI_AFTER_PHASE );
			} break;

			case EVENT_CUP_STAGE_END:
			{
				League.m_bAfterPhaseNotification = true;

				if ( m_bIsActive )
					ShowGUI( GUI_AFTER_PHASE );
			} break;

			default: break;
		}
	}




	void UpdateUI()
	{
		if ( m_oGUI != null )
			m_oGUI.Update();
	}

	void AutoRepairAllParts()
	{
		// repair all rider parts
        Parts oPlayerParts = League.GetInstance().GetPlayerRider().m_oParts;

        // Part categories 0 to 7.
        for ( int k = 0; k < 8; k++ )
        {
            ArrayList models = oPlayerParts.GetParts( k );

            for ( int i = 0; i < models.size(); i++ )
            {
                Part part = (Part)models.get( i );
                part.Repair();
            }
        }

	}






    public void NextRandomTrack()
    {
    	RandomTrackPlayer.GetSingleton().NextRandomTrack( this );
    }
}
