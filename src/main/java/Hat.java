/**
 * A physics hat that rides on an owner's CapHolder mesh element until it is shot loose. Attach
 * links it to the owner and turns physics off, while Separate detaches it in place, clears the
 * owner's back-reference and rebuilds the physics body. TakeDamage passes a hit on to the owner
 * when a short trace reaches it, then usually separates the hat and pushes it with a force and a
 * randomly directed torque. The owner reference is saved and loaded with the rest of the object
 * state.
 */
public class Hat extends LawmanASP
{
	LawmanActor m_cOwner;
	public float m_fHatShotForceMod;
	
	Hat()
	{
		m_sMeshName="data/characters/man/cowboys/caps/Cowboy_Cap_M3.3DA";
		m_cOwner = null;
		m_fHatShotForceMod=3000.0f;
	}

	public void OnCreate()
	{
		m_sPhysicsScript="Data/Physics/Single/Hat.scr";
		m_eJointType=new EASPJointType(EASPJointType.NONE);
		m_eVolumeType=new EASPVolumeType(EASPVolumeType.HAT);
		m_fMass=0.5f;
		SetTraceCollType(5);
		SetFlag(1048576);
		super.OnCreate();
	}

	void AddRandomForce()
	{
		// The body exists only once physics is set up, so it is created first when missing; each
		// force component lies between 1e3 and 1e5 and is always positive.
		int iBody=ODE_GetBody(0);
		if(iBody==0)
		{
			SetPhysicsType(4, m_sPhysicsScript, true);
		}
		iBody=ODE_GetBody(0);
		if(iBody!=0)
		{
			ODE_BodyAddForce(iBody,Vector.GiveTemp(GameObject.RandomFloat(1e3f,1e5f),GameObject.RandomFloat(1e3f,1e5f),GameObject.RandomFloat(1e3f,1e5f)));
		}
	}
	
	private static final Vector sm_vDirRand = new Vector();
	/**
	 * Keeps the length of vDir but gives it a random direction: for length 10 and a random vector
	 * (0.5, 0, 0) the scale is 20, giving (10, 0, 0); a random vector shorter than 0.001 leaves
	 * vDir unchanged.
	 */
	void RandomizeTorque(Vector vDir)
	{
		if (vDir == null) return;
		
		float oldLen=vDir.Len();
		sm_vDirRand.Set(GameObject.RandomFloat(-1.0f,1.0f),
					GameObject.RandomFloat(-1.0f,1.0f),
					GameObject.RandomFloat(-1.0f,1.0f));
		float newLen=sm_vDirRand.Len();
		if (newLen<0.001f) return;
		vDir.Set(sm_vDirRand);
		vDir.Mul(oldLen/newLen);
	}
	
	void ApplyForce(Vector vForce)
	{
		int iBody=ODE_GetBody(0);
		if(iBody!=0)
		{
			ODE_BodyAddForce(iBody, vForce);
		}
	}
	void ApplyTorque(Vector vTorque)
	{
		int iBody=ODE_GetBody(0);
		if(iBody!=0)
		{
			ODE_BodyAddTorque(iBody, vTorque);
		}
	}
	
	void Separate()
	{
		if (IsSeparate()) return;
		DetachFromParentAndKeepWorldPos();
		if ((m_cOwner != null) && (m_cOwner instanceof NewAIHuman))
				((NewAIHuman)m_cOwner).m_cHat = null;
		m_cOwner = null;
		m_bWakeUpEnabled = true;
		ODE_EnableWakeUp(m_bWakeUpEnabled);
		// Threshold awaking is switched off only while the physics body is rebuilt.
		ODE_EnableThresholdAwaking(false);
		SetPhysicsType(4, m_sPhysicsScript, true);
		ODE_EnableThresholdAwaking(true);
		ODE_EnableStaticCollisions(1);
	}
	
	void Attach(LawmanActor cOwner)
	{
		if (cOwner != null)
		{
			m_cOwner = cOwner; 
			int iElem = m_cOwner.GetElementID("CapHolder");
			if (iElem != -1) 
			{
				m_cOwner.AttachChild(this, iElem);
				SetPhysicsType(0);
				m_bWakeUpEnabled = false;
				ODE_EnableWakeUp(m_bWakeUpEnabled);
			}
		}
	}

	boolean IsSeparate()
	{
		if (m_cOwner == null) return true;
		else return false;
	}
	
	private static final Vector sm_vrEnd = new Vector();
	public void TakeDamage(float fDamage, float fPhysicsEffectRatio, GameObject Assassin, Vector vHitLocation, Vector vDir, int iMeshElementID, int nDamageType)
	{
		super.TakeDamage(fDamage, fPhysicsEffectRatio, Assassin, vHitLocation, vDir, iMeshElementID, nDamageType);
		if (!IsSeparate())
		{
			// The end point lies 100 units from the hit along the shot direction, and the trace
			// skips the hat itself.
			sm_vrEnd.Set(vDir);
			sm_vrEnd.Normalize();
			sm_vrEnd.Mul(100.f);
			sm_vrEnd.Add(vHitLocation);
			boolean bOwnerHit = false;
			Collision cCollision = null;
			cCollision = TraceObjectsExclude(vHitLocation, sm_vrEnd, this);
			if ((cCollision != null) && (cCollision.Obstacle == m_cOwner))
			{
				m_cOwner.TakeDamage(fDamage, fPhysicsEffectRatio, Assassin, sm_vrEnd, vDir, cCollision.ObstacleElement, nDamageType);
				bOwnerHit = true;
			}
		
			// The hat stays on only when the owner was hit and the damage type is 15.
			if (!bOwnerHit || nDamageType != 15)
			{
				Separate();
				// This alters the caller's vDir: for (0, 0, 1) with damage 1 and ratio 1, fY
				// becomes 0.2 and the force is about (0, 588, 2942).
				vDir.fY=Math.abs(vDir.fZ*0.2f);
				if (!vDir.IsZero()) vDir.Normalize();
				vDir.Mul(fDamage*fPhysicsEffectRatio*m_fHatShotForceMod);
				ApplyForce(vDir);
				RandomizeTorque(vDir);
				ApplyTorque(vDir);
			}
		}
	}
	
	public boolean CheckIfCanBeCarried(ControlObject cWhoWantToCarryMe)
	{
		if (!IsSeparate()) return false; 
		return super.CheckIfCanBeCarried(cWhoWantToCarryMe);
	}
	
	void UpdatePushSound() {}
	public void SGLoadChunk(FileChunk cParentFC)
	{
		// Fields are read only when the chunk carries id 1104, in the same order SGSaveChunk
		// writes them.
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		if (cFC.GetID() == 1104)
		{
			super.SGLoadChunk(cFC);
			m_cOwner = (LawmanActor)cFC.LoadObjectRef();
			
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk cFC = NewChunk(1104, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveObjectRef(m_cOwner);
		cFC.delete();
	}

	public void SGUpdate()
	{
		super.SGUpdate();
	}
}
