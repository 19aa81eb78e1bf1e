import java.util.ArrayList;

/**
 * Owns the player cameras. m_iCurrentCamera indexes m_Cameras, or is ECamera._NO_CAMERA when none
 * is active.
 */
class CamerasManager extends GameObject
{
	protected ArrayList m_Cameras = new ArrayList();
	protected int		m_iCurrentCamera = ECamera._NO_CAMERA;
	protected Being		m_cCurrentBeing = null;
		
	CamerasManager()
	{
		bSG=true;
	}
	
	public void OnCreate()
	{
		super.OnCreate();

		GameObject.CrashLogInfo( "[CamerasManager.OnCreate()]\n" );
		
		LawmanModule cModule = (LawmanModule)GetModule();
		
		
		//create available cameras
		BeingCamera camera = null;
		//First person camera
		camera = (BeingCamera)CreateObject( "FPPCamera" );
		// Cameras start inactive, and only SetCamera activates one. The add order fixes the
		// indices 0 to 3 used by SetCamera and saved games: first person, third person, third
		// person dead, first person of a net player.
		camera.DeactivateOnModule();
		m_Cameras.add( camera );
		camera.SetClipFar( cModule.fDefaultClipFar );
		//Third person camera		
		camera = (BeingCamera)CreateObject( "TPPCamera" );
		camera.DeactivateOnModule();
		m_Cameras.add( camera );
		//Third person camera on dead controller		
		camera = (BeingCamera)CreateObject( "TPPDeadCamera" );
		camera.DeactivateOnModule();
		m_Cameras.add( camera );
		//First person view of other controller
		camera = (BeingCamera)CreateObject( "FPPCameraViewNetPlayer" );
		camera.DeactivateOnModule();
		m_Cameras.add( camera );
		camera.SetClipFar( cModule.fDefaultClipFar );
	}
	
	public void BeingRemoved( Being being )
	{		
		LawmanModule cModule = (LawmanModule)GetModule();		
		// Only removal of the followed being matters, and it drops the view back to spectator.
		if ( GetCurrentBeing() == being )
		{			
			DeactivateCurrentCamera();
		}
	}
	
	/**
	 * Does nothing when no camera is active. Otherwise the index and being are cleared before the
	 * spectator view is switched on.
	 */
	void DeactivateCurrentCamera()
	{
		LawmanModule cModule = (LawmanModule)GetModule();
		if ( m_iCurrentCamera != ECamera._NO_CAMERA )
		{
			BeingCamera camera = (BeingCamera)m_Cameras.get( m_iCurrentCamera );
			camera.SetBeing( null );
			camera.DeactivateOnModule();
			m_iCurrentCamera = ECamera._NO_CAMERA;
			m_cCurrentBeing = null;
			cModule.ActivateSpectatorView();		
		}
	}
	
	public void AddHUDConsoleText( String sText )
	{
		BeingCamera cCamera = GetCurrentCamera();
		if ( cCamera != null )
		{
			cCamera.AddHUDConsoleText( sText );
		}
	}
	
	public void AddHUDIndicatedDamage( float fDamageAngle )
	{
		BeingCamera cCamera = GetCurrentCamera();
		if ( cCamera != null )
		{
			cCamera.AddHUDIndicatedDamage( fDamageAngle );
		}
	}
	
	public void AddHUDIndicatedDirection( float fAngle )
	{
		BeingCamera cCamera = GetCurrentCamera();
		if ( cCamera != null )
		{
			cCamera.AddHUDIndicatedDirection( fAngle );
		}
	}
	
	public void ShowHUD()
	{
		BeingCamera cCamera = GetCurrentCamera();
		if ( cCamera != null )
		{
			cCamera.ShowHUD();
		}
	}
	
	public void HideHUD()
	{
		BeingCamera cCamera = GetCurrentCamera();
		if ( cCamera != null )
		{
			cCamera.HideHUD();
		}
	}
	
	int GetCurrentCameraNum()
	{
		return m_iCurrentCamera;
	}
	
	Being GetCurrentBeing()
	{
		return m_cCurrentBeing;
	}
	
	BeingCamera GetCurrentCamera()
	{
		// Returns null for any index outside the list.
		if ( ( m_iCurrentCamera >= 0 ) && ( m_iCurrentCamera < m_Cameras.size() ) )
		{
			return (BeingCamera)m_Cameras.get( m_iCurrentCamera );
		}
		return null;
	}
	
	void RemoveAll()
	{
		// Deactivates first, so the module is back in spectator view before the cameras are
		// deleted.
		DeactivateCurrentCamera();
		
		while ( m_Cameras.size() > 0 )
		{
			BeingCamera camera = (BeingCamera)m_Cameras.remove( 0 );
			camera.delete();
			camera = null;
		}
	}
	
	void SetCamera( int iCameraType, Being being )
	{
		SetCamera( iCameraType, being, true );
	}
	
	void SetCamera( int iCameraType, Being being, boolean bForceSpectatorCameraView )
	{
		//only players
		if ( being instanceof PlayerBeing == false )
		{
			return;
		}
		
		if ( ( iCameraType < 0 ) || ( iCameraType >= m_Cameras.size() ) || ( being == null ) )
		{
			GameObject.CrashLogError( "Unknown camera type !!!\n" );
			return;
		}
		
		//deactivate current camera if any
		DeactivateCurrentCamera();
		
		LawmanModule cModule = (LawmanModule)GetModule();
		
		//activate new camera
		BeingCamera camera = (BeingCamera)m_Cameras.get( iCameraType );
		m_iCurrentCamera = iCameraType;
		m_cCurrentBeing = being;
		cModule.DeactivateSpectatorView();
		camera.SetBeing( being );
		camera.ActivateOnModule();
		cModule.SetViewFullscreen( camera );
		
		// Copies the spectator camera's forward, up and position into the new camera.
		if ( bForceSpectatorCameraView )
		{
			camera.FromForwardUpPos( cModule.GetSpectatorCameraForward(), cModule.GetSpectatorCameraUp(), cModule.GetSpectatorCameraPos() );
			camera.OnForceSpectatorCameraView();
		}
	}
	
	void SetCamera( int iCameraType )
	{
		// Reuses the followed being. With none, SetCamera returns early.
		SetCamera( iCameraType, m_cCurrentBeing );
	}
	
	void SetNextCamera()
	{
		// Wraps to index 0 past the last camera and keeps the followed being.
		int iNextCamera = m_iCurrentCamera + 1;
		if ( iNextCamera >= m_Cameras.size() )
		{
			iNextCamera = 0;
		}
		SetCamera( iNextCamera, m_cCurrentBeing );
	}
	
	void OnDestroy()
	{
		RemoveAll();
	}
	
	int GetCamerasCount()
	{
		return m_Cameras.size();
	}
	
	BeingCamera GetCamera( int iCamera )
	{
		if ( ( iCamera >= 0 ) && ( iCamera < m_Cameras.size() ) )
		{
			return (BeingCamera)m_Cameras.get( iCamera );
		}
		return null;
	}
	
	public void OnPostBeingsUpdate()
	{
		BeingCamera camera = GetCurrentCamera();
		if ( ( camera != null ) && ( camera.bActive == true ) )
		{
			camera.OnPostBeingsUpdate();
		}
	}
	
	public void OnShowInGameBreakMenu()
	{
		BeingCamera camera = GetCurrentCamera();
		if ( camera != null )
		{
			camera.OnShowInGameBreakMenu();
		}
	}
	
	public void OnHideInGameBreakMenu()
	{
		BeingCamera camera = GetCurrentCamera();
		if ( camera != null )
		{
			camera.OnHideInGameBreakMenu();
		}
	}
	
	//save game
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log( "[CamerasManager.SGSaveChunk]\n" );

		// Chunk id 1702 must match SGLoadChunk. The camera index and the being are loaded in the
		// order they are saved.
		FileChunk cFC = NewChunk(1702, cFCParent);
			super.SGSaveChunk(cFC);
			
			cFC.SaveInt( m_iCurrentCamera );
			cFC.SaveObjectRef( m_cCurrentBeing );
			
		cFC.delete();		
	}
	
	//load game
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log( "[CamerasManager.SGLoadChunk]\n" );

		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// A chunk with another id restores nothing. Restoring goes through SetCamera, so a saved
		// non-player being or a bad index is dropped.
		if (cFC.GetID() == 1702)
		{
			super.SGLoadChunk(cFC);
			
			int iLoadedCamera = cFC.LoadInt();
			Being cLoadedBeing = (Being)cFC.LoadObjectRef();
			
			SetCamera( iLoadedCamera, cLoadedBeing );

		}
		cFC.delete();
	}
	
	//load game
	public void SGUpdate()
	{
		FileChunk.Log( "[CamerasManager.SGUpdate]\n" );

		super.SGUpdate();
		
		OnSGUpdate();
	}
	
	public void OnSGUpdate()
	{
		// Every camera is updated, active or not.
		for ( int i = 0; i < m_Cameras.size(); ++i )
		{
			BeingCamera camera = (BeingCamera)m_Cameras.get( i );
			if ( camera != null )
			{
				camera.OnSGUpdate();
			}
		}
	}
}
