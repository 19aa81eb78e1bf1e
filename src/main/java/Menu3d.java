/**
 * Shows a 3D scene inside a menu. The constructor loads a speedway module for the given map,
 * places a camera and adds one activated view using it. Activate swaps the scene in, Deactivate
 * turns it off, and Destroy releases the module.
 */
public class Menu3d
{
	SpeedwayModule m_oModule;
	Camera m_oCamera;
	int m_nView;
	int m_iAnimPlayStage = 0;
	
	protected Menu3d(String sMap_)
	{
		m_oModule = SpeedwayGame.LoadSpeedwayModule(sMap_);
		
		m_oCamera = (Camera)m_oModule.CreateObject("Camera");
		m_oCamera.FromForwardUpPos(new Vector(0.9f,0.1f,0.4f), Vector.Up, new Vector(250.0f,150.0f,250.0f));

		m_nView = m_oModule.AddView("VIEW",m_oCamera,0.5f, 0.5f,0.5f,0.5f);
		m_oModule.ForceClearViewIndependent(m_nView,false,true);
		m_oModule.SetViewCamera(m_nView,m_oCamera);
		m_oModule.ActivateView(m_nView);	
	}

	public void Activate()
	{
		// de-activate menu super module
		ISuperModule m = (ISuperModule) SpeedwayGame.GetActiveModule();
		if (m != null) 
			m.SuperDeactivate();

		m_oModule.SuperActivate();
		
		// activate menu super module
		if (m != null) 
			m.SuperActivate();
	}

	public void Deactivate()
	{
		m_oModule.SuperDeactivate();
	}
	
	public void Destroy()
	{
		// The null check turns any later Destroy call into a no-op.
		if(m_oModule!=null){
			m_oModule.delete();
			m_oModule = null;
		}
	}
}
