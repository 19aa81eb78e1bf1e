/**
 * FPPCamera variant that runs Init and Destroy only in net games and never creates a HUD manager
 * or effect meshes.
 */
class FPPCameraViewNetPlayer extends FPPCamera
{
	public void Init()
	{
		if ( IsNetGame())
		{
			super.Init();
		}
	}
	
	public void Destroy()
	{
		if ( IsNetGame() )
		{
			super.Destroy();
		}
	}
	
	public void CreateHUDManager()
	{
	}
	
	protected void CreateEffectObjects()
	{
	}
	
	protected void SetBeingHUD(Being being, Being prev_being)
	{
	}

}
