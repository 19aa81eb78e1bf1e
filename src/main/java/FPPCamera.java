/**
 * Drives a first-person camera from a being's eye and carries the overlays drawn near the eye: a
 * scope mesh, an optional helmet mesh, a row of screen-effect meshes and a HUD manager. OnCreate
 * runs Init, which builds the scope, the effects, the movie reference and a hidden HUD. SetBeing
 * adds the helmet and shows the HUD, and Destroy tears all of these down before the base class is
 * destroyed. OnPostBeingsUpdate sets the camera pose from the eye first and then repositions each
 * overlay from that pose. OnActivate and OnDeactivate show and hide the overlays, keeping the
 * HUD's visibility across the gap.
 */
public class FPPCamera extends BeingCamera
{
	protected HUDManager m_HUDManager = null;
	
	protected MeshObject m_ScopeObject = null;
	protected MeshObject m_HelmetObject = null;
	/**
	 * Parallel by index to m_aEffectMeshFileNames and m_aEffectVariables: the renderer variable at
	 * index i decides whether object i is shown.
	 */
	protected MeshObject[] m_aEffectObjects = null;

	/**
	 * Renderer variable names, one per effect mesh. The damage variable appears at indices 1 and
	 * 2, so the hitborder and hitblur meshes switch on and off together.
	 */
	protected String[] m_aEffectVariables = {
		"fPlayerUnderwater",
		"fPlayerDamage",
		"fPlayerDamage",
		"fPlayerBurning"		
	};
	/**
	 * Mesh files are loaded in this order into m_aEffectObjects, whose objects are named Effect00
	 * to Effect03.
	 */
	protected String[] m_aEffectMeshFileNames = {
		"underwater.msh",
		"hitborder.msh",
		"hitblur.msh",	
		"burning.msh"
	};
	// effect objects must be very close to the eye
	protected final Vector m_vEffectPosition = new Vector(0.0f, 0.0f, 10.0f);
	
	protected float m_fScopeFOV = 80.0f;
	/**
	 * Distance along the view direction at which the scope is placed; with 10 the scope sits at
	 * eye + 10 * view.
	 */
	protected float m_fScopeForward = 10.0f;
	/**
	 * Uniform scale applied to all three scope axes.
	 */
	protected float m_fScopeScale = 1.05f;

	/**
	 * Only the default field of view is set here: 90 in net games, 80 otherwise.
	 */
	public FPPCamera()
	{
		if (IsNetGame())
		{
			fDefaultFOV = 90.0f;
		}
		else
		{
			fDefaultFOV = 80.0f;
		}
	}

	public void OnCreate()
	{
		super.OnCreate();
		// Init runs only after the base setup has finished.
		Init();
	}

  /**
   * The HUD is created hidden here, and SetBeingHUD shows it once a being is set. The helmet is
   * not built here but in SetBeing.
   */
  public void Init()
	{
		CreateScopeObject();
		CreateEffectObjects();
		SetCameraInMovie();
		CreateHUDManager();		
	}	

  public void SetCameraInMovie()
	{
		MovieSetRefCamera(this);		
	}

	public void ClearCameraInMovie()
	{
		MovieSetRefCamera(null);		
	}

	public void OnDestroy()
	{
   	// Overlays are deleted while the base camera is still alive.
   	Destroy();

	 	super.OnDestroy();
	}

	/**
	 * Also removes the helmet and the movie reference, so it undoes both Init and SetBeing.
	 */
	public void Destroy()
	{
		DestroyScopeObject();
		DestroyHelmetObject();
		DestroyEffectObjects();
		ClearCameraInMovie();
		DestroyHUDManager();
	}

 	void OnForceSpectatorCameraView()
 	{
 		HideScopeObject();
 	}

  public void SetBeing(Being being)
	{
		// Read before super.SetBeing replaces it, so SetBeingHUD can tell whether the being
		// changed.
		Being prev_being = GetBeing();

		super.SetBeing(being);

		SetBeingHUD(being, prev_being);

		// helmet
		if (GetBeing() instanceof PlayerBeing)
		{
			PlayerBeing cPlayer = (PlayerBeing)GetBeing();
			// The helmet is rebuilt on every call with a PlayerBeing, since CreateHelmetObject
			// deletes any existing helmet first.
			CreateHelmetObject(cPlayer.GetHelmetMeshFileName());
		}
		else
		{
			DestroyHelmetObject();
		}
	}

	/**
	 * A null being clears and hides the HUD but keeps the object. Otherwise a missing HUD is
	 * created from the being's module. It is re-initialised and shown only when the being differs
	 * from the previous one, so setting the same being again leaves it untouched.
	 */
	protected void SetBeingHUD(Being being, Being prev_being)
	{
		if (being == null)
		{
			if (m_HUDManager != null)
			{
				m_HUDManager.InitInGame(null, null, null);
				m_HUDManager.Hide();
			}
			return;
		}

		if (m_HUDManager == null)
		{
	  	m_HUDManager = (HUDManager)being.m_Module.CreateObject("HUDManager");
		}

		if (being != prev_being)
		{
	  	m_HUDManager.InitInGame(being, being.m_Module.cGameInitInfo, this);
	  	m_HUDManager.Show();
	  }
	}

	// can not create Vectors every frame !
	private static final Vector sm_vrOPBUPos = new Vector();
	/**
	 * These statics are shared by every instance and hold meaningful data only within one
	 * OnPostBeingsUpdate call.
	 */
	private static final Vector sm_vrOPBUDir = new Vector();
	private static final Vector sm_vrOPBUUp = new Vector();

	public void OnPostBeingsUpdate()
	{
			// With no being, nothing is updated, not even the base class.
			if (GetBeing() == null) return;
			
			if (GetBeing() instanceof PlayerBeing)
			{
				((PlayerBeing)GetBeing()).UpdateLookAtTarget();
			}
			
			GetBeingEyePos(sm_vrOPBUPos);
			GetBeingEyeDir(sm_vrOPBUDir);
			GetBeingEyeUp(sm_vrOPBUUp);
	
			// The camera's own forward axis points against the view direction; the Update methods
			// undo this by negating GetForwardVector.
			sm_vrOPBUDir.Negate();
			FromForwardUpPos(sm_vrOPBUDir, sm_vrOPBUUp, sm_vrOPBUPos);
	
			if (m_HUDManager != null)
			{
					m_HUDManager.OnPostBeingsUpdate();
			}
	
			// These read the camera pose just set above, so they must follow FromForwardUpPos.
			UpdateScopeObject();
			UpdateHelmetObject();
			UpdateEffectObjects();
	
			super.OnPostBeingsUpdate();
	}

	void OnShowInGameBreakMenu()
	{
		super.OnShowInGameBreakMenu();

		if (m_HUDManager != null)
			m_HUDManager.OnShowInGameBreakMenu();
	}

	void OnHideInGameBreakMenu()
	{
		super.OnHideInGameBreakMenu();

		if (m_HUDManager != null)
			m_HUDManager.OnHideInGameBreakMenu();
	}

	public void OnSGUpdate()
	{
		super.OnSGUpdate();

		if (m_HUDManager != null)
		{
			m_HUDManager.OnSGUpdate();
		}
	}

	public void OnActivate()
	{
		super.OnActivate();
		// Overlays are re-placed at once instead of waiting for the next OnPostBeingsUpdate. The
		// helmet is shown whatever the being, while the scope and the effects appear only as their
		// own checks allow.
		RestoreHUDOnActivate();
		UpdateScopeObject();
		ShowHelmetObject();
		UpdateHelmetObject();
		UpdateEffectObjects();
	}


	public void OnDeactivate()
	{
		super.OnDeactivate();
		// Records HUD visibility before hiding, so RestoreHUDOnActivate can bring it back.
		HideHUDOnDeactivate();
		HideScopeObject();
		HideHelmetObject();
		HideEffectObjects();
	}	
	
	public void CreateHUDManager()
	{
  	m_HUDManager = (HUDManager) GetModule().CreateObject("HUDManager");
   	m_HUDManager.Hide();
	}

	public void DestroyHUDManager()
	{
		if(m_HUDManager != null)
		{
   		m_HUDManager.delete();
   		m_HUDManager = null;
   	}
	}

	public void AddHUDConsoleText(String sText)
	{
		if(m_HUDManager != null)
   	{
   		m_HUDManager.AddConsText(sText);
   	}
	}

	public void AddHUDIndicatedDamage(float fDamageAngle)
	{
		if(m_HUDManager != null)
   	{
   		m_HUDManager.IndicatedDamage(fDamageAngle);
   	}
	}

	public void AddHUDIndicatedDirection(float fAngle)
	{
		if (m_HUDManager != null)
		{
			m_HUDManager.IndicatedDirection(fAngle);
		}
	}

  /**
   * Starts true, so the first OnActivate shows the HUD even if no deactivation has happened yet.
   */
  boolean m_bShowOnRestore = true;
	
	void HideHUDOnDeactivate() 
	{
		// Must be read before HideHUD, or it would capture the hidden state and the HUD would
		// never come back.
		m_bShowOnRestore = IsHUDVisible();
		HideHUD();	
	}

	void RestoreHUDOnActivate()
	{
		if ( m_bShowOnRestore )
		{
			ShowHUD();
		}
	}
	
	public void ShowHUD()
	{
		if(m_HUDManager != null)
			m_HUDManager.Show();
	}

	public void HideHUD()
	{
		if(m_HUDManager != null)
			m_HUDManager.Hide();
	}

	boolean IsHUDVisible()
	{
		if(m_HUDManager != null)
		{
			return m_HUDManager.IsVisible();
		}
		else
		{
			return false;
		}
	}

	/**
	 * Deletes any current helmet first, and a null or empty file name leaves the camera with no
	 * helmet. A new helmet is shown only if this camera is active on its module, so a helmet built
	 * while inactive stays hidden until OnActivate.
	 */
	protected void CreateHelmetObject(String sHelmetMeshFileName)
	{
		DestroyHelmetObject();
		if (sHelmetMeshFileName == null) return;
		if (sHelmetMeshFileName.length() == 0) return;

		CrashLogInfo("Create Helmet obj" + "\n");
	
		m_HelmetObject = (MeshObject)CreateObject("MeshObject");
		if (m_HelmetObject != null)
		{
			m_HelmetObject.SetName("Helmet");
			m_HelmetObject.LoadMesh(sHelmetMeshFileName);
			// The same four flags are cleared on the helmet, the scope and every effect mesh.
			m_HelmetObject.ClearFlag(1);
			m_HelmetObject.ClearFlag(8);
			m_HelmetObject.ClearFlag(1073741824);
			m_HelmetObject.ClearFlag(32);
	  }

		if (IsActiveOnModule())
		{
			ShowHelmetObject();
		}
		else
		{
			HideHelmetObject();
		}
	}

	protected void DestroyHelmetObject()
	{
		if (m_HelmetObject != null)
		{
			CrashLogInfo("Destroy Helmet obj" + "\n");

			m_HelmetObject.delete();
			m_HelmetObject = null;
		}
	}

	public MeshObject GetHelmetObject()
	{
		return m_HelmetObject;
	}

	// can not create Vectors every frame !
	private static final Vector sm_vrHelmetPosition = new Vector();
	private static final Vector sm_vrHelmetScale = new Vector();

	/**
	 * Places the helmet in the camera's eye frame using the player's helmet offset: fZ along the
	 * view direction, fY along up and fX along the negated left vector. For an offset of (0.1,
	 * -0.2, 0.5) the helmet sits at eye + 0.5*view - 0.2*up + 0.1*(-left). If either getter
	 * returns false, the helmet keeps its last pose.
	 */
	protected void UpdateHelmetObject()
	{
		if (!(GetBeing() instanceof PlayerBeing)) return;
		if (m_HelmetObject == null) return;

		PlayerBeing cPlayer = (PlayerBeing)GetBeing();

		if (!cPlayer.GetHelmetPosition(sm_vrHelmetPosition)) return;
		if (!cPlayer.GetHelmetScale(sm_vrHelmetScale)) return;

		// Uses the camera pose set in OnPostBeingsUpdate, not the being's eye directly.
		GetPosition(ms_vEyePos);

		GetForwardVector(ms_vEyeDir);
		GetUpVector(ms_vEyeUp);
		GetLeftVector(ms_vEyeLeft);

		ms_vEyeDir.Negate();
		ms_vEyeLeft.Negate();

		ms_vEyePos.Add(ms_vEyeDir.MulStatic(sm_vrHelmetPosition.fZ));
		ms_vEyePos.Add(ms_vEyeUp.MulStatic(sm_vrHelmetPosition.fY));
		ms_vEyePos.Add(ms_vEyeLeft.MulStatic(sm_vrHelmetPosition.fX));

		m_HelmetObject.FromUpForwardPos(ms_vEyeUp, ms_vEyeDir, ms_vEyePos);
		m_HelmetObject.SetScale(sm_vrHelmetScale.fX,
														sm_vrHelmetScale.fY,
														sm_vrHelmetScale.fZ
														);
	}

	/**
	 * The return value tells callers whether there is a helmet to place.
	 */
	protected boolean ShowHelmetObject()
	{
		if (m_HelmetObject != null)
		{
			m_HelmetObject.EnableRendering(true);
			m_HelmetObject.ActivateOnModule();
			return true;
		}

		return false;
	}

	protected void HideHelmetObject()
	{
		if (m_HelmetObject != null)
		{
			m_HelmetObject.EnableRendering(false);
			m_HelmetObject.DeactivateOnModuleAlways();
		}
	}

	protected boolean ShowScopeObject()
	{
		if (m_ScopeObject != null)
		{
			m_ScopeObject.EnableRendering(true);
			m_ScopeObject.ActivateOnModule();
			return true;
		}

		return false;
	}

	protected void HideScopeObject()
	{
		if (m_ScopeObject != null)
		{
			m_ScopeObject.EnableRendering(false);
			m_ScopeObject.DeactivateOnModuleAlways();
		}
	}

	/**
	 * The scope starts hidden; UpdateScopeObject alone decides when it shows.
	 */
	protected void CreateScopeObject()
	{
		DestroyScopeObject();

		CrashLogInfo("Create Scope obj" + "\n");

		m_ScopeObject = (MeshObject)CreateObject("MeshObject");
		if (m_ScopeObject != null)
		{
			m_ScopeObject.SetName("Scope");
			m_ScopeObject.LoadMesh("Data/Player/Equipment/Scope/Scope.msh");
			m_ScopeObject.ClearFlag(1);
			m_ScopeObject.ClearFlag(8);
			m_ScopeObject.ClearFlag(1073741824);
			m_ScopeObject.ClearFlag(32);
	  }

		HideScopeObject();
	}

	protected void DestroyScopeObject()
	{
		if (m_ScopeObject != null)
		{
			CrashLogInfo("Destroy Scope obj" + "\n");

			m_ScopeObject.delete();
			m_ScopeObject = null;
		}
	}

	public MeshObject GetScopeObject()
	{
		return m_ScopeObject;
	}

	/**
	 * No being means no scope. When shown, the scope is placed m_fScopeForward units ahead along
	 * the view direction, for example at eye + 10 * view. It faces the view, uses the camera's up
	 * vector and is scaled by 1.05.
	 */
	protected void UpdateScopeObject()
	{
		boolean bScopeVisible = false;
		if (GetBeing() != null)
		{
			bScopeVisible = GetBeing().IsScopeVisible();
		}

		if (bScopeVisible)
		{
			if (ShowScopeObject())
			{
				GetPosition(ms_vEyePos);
				GetForwardVector(ms_vEyeDir);
				ms_vEyeDir.Negate();

				// ms_vEyeUp is borrowed as scratch for the offset and only afterwards reloaded
				// with the up vector, so the order of these lines matters.
				ms_vEyeUp.Set(ms_vEyeDir);
				ms_vEyeUp.Mul(m_fScopeForward);

				ms_vEyePos.Add(ms_vEyeUp);
				GetUpVector(ms_vEyeUp);
				m_ScopeObject.FromUpForwardPos(ms_vEyeUp, ms_vEyeDir, ms_vEyePos);
				m_ScopeObject.SetScale(m_fScopeScale, m_fScopeScale, m_fScopeScale);
			}
		}
		else
		{
			HideScopeObject();
		}
	}

	/**
	 * Builds one mesh per file name and names each one Effect followed by a two-digit index. It
	 * then runs UpdateEffectObjects to set their initial visibility and pose.
	 */
	protected void CreateEffectObjects()
	{
		DestroyEffectObjects();
	
		if (m_aEffectMeshFileNames == null) return;
		if (m_aEffectMeshFileNames.length == 0) return;
	
		CrashLogInfo("Create Effect objs" + "\n");
	
		m_aEffectObjects = new MeshObject[m_aEffectMeshFileNames.length];
		for (int i = 0; i < m_aEffectMeshFileNames.length; i++)
		{
			m_aEffectObjects[i] = (MeshObject)CreateObject("MeshObject");
			if (m_aEffectObjects[i] != null)
			{
				String sEffectName = "Effect";
				// Pads single digits: index 3 gives Effect03, while index 12 gives Effect12.
				if (i < 10) sEffectName = sEffectName + "0";
				sEffectName = sEffectName + i;
				m_aEffectObjects[i].SetName(sEffectName);
				m_aEffectObjects[i].LoadMesh(m_aEffectMeshFileNames[i]);
				m_aEffectObjects[i].ClearFlag(1);
				m_aEffectObjects[i].ClearFlag(8);
				m_aEffectObjects[i].ClearFlag(1073741824);
				m_aEffectObjects[i].ClearFlag(32);
		  }
		}
		
		UpdateEffectObjects();
	}
	
	protected void DestroyEffectObjects()
	{
		if (m_aEffectObjects != null)
		{
			CrashLogInfo("Destroy Helmet obj" + "\n");
	
			for (int i = 0; i < m_aEffectObjects.length; i++)
			{
				m_aEffectObjects[i].delete();
				m_aEffectObjects[i] = null;
			}
			
			m_aEffectObjects = null;
		}
	}
	
	public MeshObject[] GetEffectObjects()
	{
		return m_aEffectObjects;
	}
	
	/**
	 * Returns null when there is no array or the index lies outside 0..length-1, which makes
	 * ShowEffectObject and HideEffectObject do nothing for such indices.
	 */
	public MeshObject GetEffectObject(int iEffect)
	{
		if (m_aEffectObjects == null) 
		{
			return null;
		}
		
		if ((iEffect < 0) || (iEffect >= m_aEffectObjects.length)) 
		{
			return null;
		}
		
		return (m_aEffectObjects[iEffect]);
	}
	
	/**
	 * All effect meshes share one pose: the eye moved by m_vEffectPosition in the eye frame, here
	 * 10 units along the view direction. Each renderer variable above zero shows and places its
	 * mesh, and zero or below hides it.
	 */
	protected void UpdateEffectObjects()
	{
		if (m_aEffectObjects == null) return;
	
		GetPosition(ms_vEyePos);
	
		GetForwardVector(ms_vEyeDir);
		GetUpVector(ms_vEyeUp);
		GetLeftVector(ms_vEyeLeft);
	
		ms_vEyeDir.Negate();
		ms_vEyeLeft.Negate();
	
		ms_vEyePos.Add(ms_vEyeDir.MulStatic(m_vEffectPosition.fZ));
		ms_vEyePos.Add(ms_vEyeUp.MulStatic(m_vEffectPosition.fY));
		ms_vEyePos.Add(ms_vEyeLeft.MulStatic(m_vEffectPosition.fX));
	
		for (int i = 0; i < m_aEffectVariables.length; i++)
		{
	 		float fValue = Renderer.GetVarFloat(m_aEffectVariables[i]);
	 		if (fValue > 0.0f)
	 		{
				if (ShowEffectObject(i))
				{
					// Direct indexing is in range here because ShowEffectObject returns true only
					// for an existing object at index i.
					m_aEffectObjects[i].FromUpForwardPos(ms_vEyeUp, ms_vEyeDir, ms_vEyePos);
				}
	 		}
			else
			{
				HideEffectObject(i);
			}
		}
	}
	
	protected boolean ShowEffectObject(int iEffect)
	{
		MeshObject cEffect = GetEffectObject(iEffect);
		if (cEffect != null)
		{
			cEffect.EnableRendering(true);
			cEffect.ActivateOnModule();
			return true;
		}
	
		return false;
	}
	
	protected void HideEffectObject(int iEffect)
	{
		MeshObject cEffect = GetEffectObject(iEffect);
		if (cEffect != null)
		{
			cEffect.EnableRendering(false);
			cEffect.DeactivateOnModuleAlways();
		}
	}

	protected void HideEffectObjects()
	{
		if (m_aEffectObjects == null) return;	
	
		for (int i = 0; i < m_aEffectObjects.length; i++)
		{
			HideEffectObject(i);
		}
	}
}
