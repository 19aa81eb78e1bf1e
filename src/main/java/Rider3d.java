/**
 * Builds the rider-selection 3D scene by loading the ChooseRider map, gathering the bike parts and
 * rider mesh by name under a hidden CENTER pivot, and putting a helmet on the rider's head. Rotate
 * spins the pivot so all attached parts turn together, and it also drives a one-time start
 * animation. SetSkin reskins the parts, and DestroyScene deletes the objects it lists.
 */
class Rider3d extends Menu3d
{
	/**
	 * Field initializers run after the Menu3d constructor, so this lookup happens once the map has
	 * been loaded.
	 */
	MeshObject 	m_oCenter 	= (MeshObject)GameObject.GetObjectByName( "CENTER" );
	
	MeshObject 	m_oMotor;
	MeshObject 	m_oWheelF;
	MeshObject 	m_oWheelR;
	MeshObject 	m_oSteer;
	MeshObject 	m_oSteerAd;

	MeshObject 	m_oRider;
	
	MeshObject 	m_oHelm;

	public Rider3d()
	{
		super( "Data\\Stadiums\\ChooseRider\\ChooseRider2.map" );

		// The pivot itself stays invisible; it only carries the attached parts.
		m_oCenter.EnableRendering( false );
		
        // A part missing from the map leaves its field null and is not attached.
        m_oMotor = (MeshObject)GameObject.GetObjectByName( "FRAME" );
        if( m_oMotor != null )
        	m_oCenter.AttachChild( m_oMotor );
        
        m_oWheelF = (MeshObject)GameObject.GetObjectByName( "WHEEL_F" );
        if( m_oWheelF != null )
        	m_oCenter.AttachChild( m_oWheelF );
        
        m_oWheelR = (MeshObject)GameObject.GetObjectByName( "WHEEL_R" );
        if( m_oWheelR != null )
        	m_oCenter.AttachChild( m_oWheelR );

        m_oSteer = (MeshObject)GameObject.GetObjectByName( "STEER" );
        if( m_oSteer != null )
        	m_oCenter.AttachChild( m_oSteer );
        
        m_oSteerAd = (MeshObject)GameObject.GetObjectByName( "STEER_AD" );
        if( m_oSteerAd != null )
        	m_oCenter.AttachChild( m_oSteerAd );

        m_oRider = (MeshObject)GameObject.GetObjectByName( "RIDER" );
        if( m_oRider != null)
        {
        	m_oCenter.AttachChild( m_oRider );
        	m_oRider.SetAnimMorphTime( 0.1f );
        }
        
        // The helmet is created apart from the map, initialised and activated, then attached to
        // the rider's "head" element so it follows that bone.
        m_oHelm = (MeshObject) m_oModule.CreateObjectNoInit("MeshObject");
		m_oHelm.LoadMesh( "helm.msh" );
		m_oHelm.InitObject();
		m_oHelm.SetPhysicsType( 0 );
		m_oHelm.SetFlag( 4194304 );
		m_oHelm.SetFlag( 256 );
		m_oHelm.EnableRenderingShadows( true );
		m_oHelm.SetDir( Vector.Forward );
		m_oHelm.ActivateOnModule();

		int	 boneID = m_oRider.GetElementID( "head" );
		m_oRider.AttachChild(m_oHelm, boneID);
		m_oHelm.SetDir( Vector.Forward );
		m_oHelm.SetFlag( 256 );
		m_oHelm.EnableRenderingShadows( true );

		m_oRider.SetScale( 1.5f, 1.5f, 1.5f );
	}
	
	
	public void Rotate( float fAngle_ )
	{
		m_oCenter.RotateLocal( Vector.Up, fAngle_ );

		
		// Stage 0 starts Start3 on both skeleton roots, and each call then counts up. Call 1 goes
		// 0 to 1 to 2, call 49 ends at 50, and call 50 pauses both animations and moves to 51,
		// after which nothing changes.
		if( m_iAnimPlayStage == 50)
		{
			m_iAnimPlayStage++;
			m_oRider.PauseAnim("dummy01", true, true);
			m_oRider.PauseAnim("bip01", true, true);
		}
		if( m_iAnimPlayStage == 0 )
		{
			m_iAnimPlayStage = 1;
			m_oRider.PlayAnim("dummy01", "Start3", 1, true, 150.0f );
			m_oRider.PlayAnim("bip01", "Start3", 1, true, 150.0f );
		}
		if( m_iAnimPlayStage < 50)
			m_iAnimPlayStage++;
	}
	
	public void SetSkin( String sSkin_ )
	{
		if( m_oMotor != null )
			m_oMotor.SetSkin( sSkin_ );

		if( m_oWheelF != null )
			m_oWheelF.SetSkin( sSkin_ );

		if( m_oWheelR != null )
			m_oWheelR.SetSkin( sSkin_ );

		if( m_oSteerAd != null )
			m_oSteerAd.SetSkin( sSkin_ );

		if( m_oSteer != null )
			m_oSteer.SetSkin( sSkin_ );
		
		if( m_oRider != null )
			m_oRider.SetSkin( sSkin_ );
	}
	
	
	public void DestroyScene()
	{
		if( m_oCenter != null )
		{
			m_oCenter.delete();
			m_oCenter = null;
		}

		if( m_oMotor != null )
		{
			m_oMotor.delete();	
			m_oMotor = null;
		}
		
		if( m_oRider != null )
		{
			m_oRider.delete();
			m_oRider = null;
		}
		
		if( m_oHelm != null)
		{
			m_oHelm.delete();
			m_oHelm = null;
		}
	}

}
