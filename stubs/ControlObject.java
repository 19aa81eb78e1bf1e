/*
 * Stand-in for the engine's positioned scene object. It keeps a position and an orthonormal
 * frame (left, up, forward; Forward x Left = Up), a parent it may be attached to, a scale and
 * flags. Sounds attached to it are silent (ids are handed out, nothing plays). TakeDamage calls
 * the object's OnTakeDamage as the engine does; the object trace hits the actors' bodies (the
 * scene has no terrain, trees or other geometry); nothing else is simulated.
 */
import java.util.ArrayList;

public class ControlObject extends GameObject
{
	Vector m_vPos = new Vector();
	Vector m_vLeft = new Vector(Vector.Left);
	Vector m_vUp = new Vector(Vector.Up);
	Vector m_vForward = new Vector(Vector.Forward);
	Vector m_vScale = new Vector(1, 1, 1);
	ControlObject m_cParent = null;
	ArrayList<ControlObject> m_aChildren = new ArrayList<>();
	int m_nFlags = 0;
	boolean m_bActiveOnModule = true;

	/** the being that carried this object last (set by the carrier) */
	public GameObject m_cLastCarrier = null;
	// level objects are saved with the game unless they say otherwise
	{ bSG = true; }

	// plain physics state: no body is simulated, velocities are what was set
	int m_nPhysicsType = 0;
	boolean m_bPhysicsEnabled = false;
	boolean m_bFreezed = false;
	Vector m_vLinearVel = new Vector();
	static final Vector sm_vGravity = new Vector(0, -981, 0);

	static int sm_nSoundIds = 0;

	public ControlObject() {}

	//------------------------------------------------------------ module
	public void ActivateOnModule() { m_bActiveOnModule = true; }
	public void DeactivateOnModule() { m_bActiveOnModule = false; }
	public void DeactivateOnModuleAlways() { m_bActiveOnModule = false; }
	public boolean IsActiveOnModule() { return m_bActiveOnModule; }

	//------------------------------------------------------------ position
	public Vector GetPositionVectorVolatile() { return m_vPos; }
	public void GetPosition(Vector v) { v.Set(m_vPos); }
	public Vector GetPositionVolatile() { return m_vPos; }
	public void SetPosition(Vector v) { m_vPos.Set(v); }
	public void SetPosition(float x, float y, float z) { m_vPos.Set(x, y, z); }

	public Vector GetForwardVectorVolatile() { return m_vForward; }
	public Vector GetUpVectorVolatile() { return m_vUp; }
	public Vector GetLeftVectorVolatile() { return m_vLeft; }
	public void GetForwardVector(Vector v) { v.Set(m_vForward); }
	public void GetUpVector(Vector v) { v.Set(m_vUp); }
	public void GetLeftVector(Vector v) { v.Set(m_vLeft); }

	/** Frame from up and forward (up kept, forward made square to it) and position. */
	public void FromUpForwardPos(Vector vUp, Vector vForward, Vector vPos)
	{
		Vector up = new Vector(vUp).Normalize();
		Vector left = new Vector(up).Cross(vForward).Normalize();
		if (left.IsZero()) return;
		Vector fwd = new Vector(left).Cross(up).Normalize();
		m_vUp.Set(up); m_vLeft.Set(left); m_vForward.Set(fwd);
		if (vPos != null) m_vPos.Set(vPos);
	}

	/** Frame from forward and up (forward kept, up made square to it) and position. */
	public void FromForwardUpPos(Vector vForward, Vector vUp, Vector vPos)
	{
		Vector fwd = new Vector(vForward).Normalize();
		Vector left = new Vector(vUp).Cross(fwd).Normalize();
		if (left.IsZero()) return;
		Vector up = new Vector(fwd).Cross(left).Normalize();
		m_vUp.Set(up); m_vLeft.Set(left); m_vForward.Set(fwd);
		if (vPos != null) m_vPos.Set(vPos);
	}

	public void SetDir(Vector vDir) { FromForwardUpPos(vDir, Vector.Up, null); }

	/** Turns the frame by fAngle degrees about vAxis (a world axis). */
	public void Rotate(Vector vAxis, float fAngle)
	{
		float a = (float) Math.toRadians(fAngle);
		RotateVec(m_vForward, vAxis, a);
		RotateVec(m_vUp, vAxis, a);
		RotateVec(m_vLeft, vAxis, a);
	}

	/** Turns the frame by fAngle degrees about vAxis given in the object's own frame. */
	public void RotateLocal(Vector vAxis, float fAngle)
	{
		Vector a = m_vLeft.MulStatic(vAxis.fX).Add(m_vUp.MulStatic(vAxis.fY)).Add(m_vForward.MulStatic(vAxis.fZ));
		Rotate(a, fAngle);
	}

	/** Rodrigues rotation of v by fAngle radians about the axis vAxis. */
	static void RotateVec(Vector v, Vector vAxis, float fAngle)
	{
		Vector k = new Vector(vAxis).Normalize();
		float c = (float) Math.cos(fAngle), s = (float) Math.sin(fAngle);
		Vector kxv = new Vector(k).Cross(v);
		float kv = k.Dot(v);
		v.Set(v.fX * c + kxv.fX * s + k.fX * kv * (1 - c),
			v.fY * c + kxv.fY * s + k.fY * kv * (1 - c),
			v.fZ * c + kxv.fZ * s + k.fZ * kv * (1 - c));
	}

	/** local point -> world */
	public void PointLocalToWorld(Vector vLocal, Vector vResult)
	{
		Vector r = m_vLeft.MulStatic(vLocal.fX).Add(m_vUp.MulStatic(vLocal.fY)).Add(m_vForward.MulStatic(vLocal.fZ)).Add(m_vPos);
		vResult.Set(r);
	}
	/** world point -> local */
	public void PointWorldToLocal(Vector vWorld, Vector vResult)
	{
		Vector d = new Vector(vWorld).Sub(m_vPos);
		vResult.Set(d.Dot(m_vLeft), d.Dot(m_vUp), d.Dot(m_vForward));
	}
	public void DirLocalToWorld(Vector vLocal, Vector vResult)
	{
		vResult.Set(m_vLeft.MulStatic(vLocal.fX).Add(m_vUp.MulStatic(vLocal.fY)).Add(m_vForward.MulStatic(vLocal.fZ)));
	}
	public void DirWorldToLocal(Vector vWorld, Vector vResult)
	{
		Vector d = new Vector(vWorld);
		vResult.Set(d.Dot(m_vLeft), d.Dot(m_vUp), d.Dot(m_vForward));
	}

	public float GetDistanceTo(Vector v) { return m_vPos.Distance(v); }
	public float GetDistance2To(Vector v) { return m_vPos.Distance2(v); }
	public float GetDistanceTo(ControlObject o) { return m_vPos.Distance(o.m_vPos); }
	public float GetDistance2To(ControlObject o) { return m_vPos.Distance2(o.m_vPos); }

	public void SetScale(Vector v) { m_vScale.Set(v); }
	public void SetScale(float x, float y, float z) { m_vScale.Set(x, y, z); }
	public void GetScale(Vector v) { v.Set(m_vScale); }

	//------------------------------------------------------------ hierarchy
	public void AttachChild(ControlObject c)
	{
		if (c == null) return;
		c.DetachFromParent();
		c.m_cParent = this;
		m_aChildren.add(c);
	}
	public void AttachChildAndKeepWorldPos(ControlObject c) { AttachChild(c); }
	public void AttachChildAndKeepWorldPos(ControlObject c, int iElement) { AttachChild(c); }
	public void AttachChild(ControlObject c, int iElement) { AttachChild(c); }
	public void DetachChild(ControlObject c) { if (c != null && m_aChildren.remove(c)) c.m_cParent = null; }
	public void DetachFromParent() { if (m_cParent != null) m_cParent.DetachChild(this); }
	public void DetachFromParentAndKeepWorldPos() { DetachFromParent(); }
	public ControlObject GetParent() { return m_cParent; }

	//------------------------------------------------------------ flags
	public void SetFlag(int n) { m_nFlags |= n; }
	public void ClearFlag(int n) { m_nFlags &= ~n; }
	public boolean IsSetFlag(int n) { return (m_nFlags & n) != 0; }

	//------------------------------------------------------------ damage
	public void TakeDamage(float fDamage, float fPhysicsEffectRatio, GameObject Assassin, Vector vHitLocation, Vector vDir, int iMeshElementID, int nDamageType)
	{
		OnTakeDamage(fDamage, fPhysicsEffectRatio, Assassin, vHitLocation, vDir, iMeshElementID, nDamageType);
	}
	public void OnTakeDamage(float fDamage, float fPhysicsEffectRatio, GameObject Assassin, Vector vHitLocation, Vector vDir, int iMeshElementID, int nDamageType) {}

	//------------------------------------------------------------ sounds (silent)
	public int AttachSound(String sName) { return ++sm_nSoundIds; }
	public int AttachSound(String sName, boolean bLoop) { return ++sm_nSoundIds; }
	public int AttachSound(String sName, float fMin) { return ++sm_nSoundIds; }
	// per-frame hook of level objects, and hiding an object in another (a pocket)
	public void OnFrame() {}
	public void Disappear(ControlObject cDestinationObj) { m_bActiveOnModule = false; }
	public void Appear(ControlObject cDestinationObj) { m_bActiveOnModule = true; }
	public void DetachSound(int nId) {}
	public void StartSound(int nId) {}
	public void StartSound(int nId, boolean bLoop) {}
	public void StopSound(int nId) {}
	// SetSoundVolume, SetSoundFrequency, IsSoundPlaying: static in GameObject (XFader calls GameObject.X)
	public int AttachOneShotSound(String sName) { return ++sm_nSoundIds; }
	public int AttachOneShotSound(String sName, float fVolume) { return ++sm_nSoundIds; }

	//------------------------------------------------------------ physics (plain state)
	public void SetPhysicsType(int n) { m_nPhysicsType = n; }
	public void SetPhysicsType(int n, String sScript, boolean b) { m_nPhysicsType = n; }
	public int GetWorkingPhysicsType() { return m_nPhysicsType; }
	public int GetSleepingPhysicsType() { return 0; }
	boolean IsODEWorking() { return m_bPhysicsEnabled; }
	public void ODE_EnablePhysics(boolean b) { m_bPhysicsEnabled = b; }
	public boolean ODE_IsPhysicsEnabled() { return m_bPhysicsEnabled; }
	/** 0 none, 1 enabled; the stand-in never reports the other engine states */
	public int ODE_GetPhysicsState() { return m_bPhysicsEnabled ? 1 : 0; }
	public void ODE_Freeze(boolean b) { m_bFreezed = b; }
	public boolean ODE_IsFreezed() { return m_bFreezed; }
	public int ODE_GetBodyNum() { return 0; }
	public int ODE_GetBody(int i) { return 0; }
	public int ODE_GetNearestBody(Vector vPos) { return 0; }
	public void ODE_BodyGetLinearVel(int iBody, Vector v) { v.Set(m_vLinearVel); }
	public void ODE_BodySetLinearVel(int iBody, Vector v) { m_vLinearVel.Set(v); }
	public void ODE_BodySetLinearVelAllConnected(int iBody, Vector v) { m_vLinearVel.Set(v); }
	public void ODE_BodyGetPosition(int iBody, Vector v) { v.Set(m_vPos); }
	public void ODE_BodyAddForce(int iBody, Vector v) {}
	public void ODE_BodyAddForceAtPos(int iBody, Vector vForce, Vector vPos) {}
	public void ODE_BodyAddTorque(int iBody, Vector v) {}
	public void ODE_BodyMassTranslate(int iBody, Vector v) {}
	public void ODE_SetAutoDisableVels(float a, float b, float c) {}
	public void ODE_SetMaxLinearVelocity(float f) {}
	public void ODE_SetMaxAngularVelocity(float f) {}
	public void ODE_EnableStaticCollisions(int n) {}
	public void ODE_EnableThresholdAwaking(boolean b) {}
	public void ODE_EnableWakeUp(boolean b) {}
	public void ODE_WakeupNeighbours() {}
	public void ODE_EnableNoCollisionsMode(boolean b) {}
	public void ODE_EnableNoCollisionsModeBlocker(boolean b) {}
	public void ODE_Clutch(Vector v) {}
	public String ODE_GetClutchInfo() { return ""; }
	public void ODE_RenderLine(Vector a, Vector b, Vector vColor, float f) {}
	float ODE_GetCurrentTime() { return GetTime(); }
	public static void ODE_GetWorldGravity(Vector v) { v.Set(sm_vGravity); }
	void GetFrameLinearVel(Vector v) { v.Set(m_vLinearVel); }
	float GetFrameLinearVel() { return m_vLinearVel.Len(); }
	public void SetPositionWorld(Vector v) { m_vPos.Set(v); }
	public void EnablePositionNativeReplication(boolean b) {}
	public void EnableReplicationInterpolation(boolean b, float f1, float f2) {}
	public void SetODECategoryBits(int n) {}
	public void SetODECollideBits(int n) {}
	public void SetCollType(int n) {}
	public void SetTraceCollType(int n) {}
	public void SetCollFlags(int n) {}
	public void ClearCollFlags(int n) {}
	public void SetCollAction(int n) {}
	public void SetExtents(Vector vMin, Vector vMax) {}
	public void SetUnImportanceFactor(float f) {}
	public void ActivateOnModuleGridIndependent() { m_bActiveOnModule = true; }
	public void DeactivateOnModuleGridIndependent() { m_bActiveOnModule = false; }
	public static float GetObjectMass(ControlObject o) { return 1; }

	/** Object by its engine id; the stand-in's scene reports no hits, so there is none. */
	public static GameObject GetJavaObject(int nId) { return null; }

	/** engine callback of a physics contact (the stand-in simulates none) */
	void OnODECollision(Vector vPos, Vector vNormal, float fSpeed, int iCollObject, int iElemID, int iMyGeom, int iSurfaceId, int iSurfaceFlags) {}

	//------------------------------------------------------------ carrying (the object's side)
	public boolean CheckIfCanBeCarried(ControlObject cWhoWantToCarryMe) { return true; }
	public boolean PrepareToBeCarried(ControlObject cCarrier) { m_cLastCarrier = cCarrier; return true; }
	public void StopCarrying(ControlObject cCarrier) {}

	//------------------------------------------------------------ scene queries (the scene is empty)
	public static float TerrainHeight(float x, float z) { return 0; }
	public Collision TraceTerrain(Vector vStart, Vector vEnd) { return null; }
	public Collision TraceTrees(Vector vStart, Vector vEnd) { return null; }
	/** The object trace: the nearest actor (not cExclude) whose body, a sphere of its trace radius around its position, the segment crosses. */
	public Collision TraceObjectsExclude(Vector vStart, Vector vEnd, ControlObject cExclude)
	{
		Collision cHit = null;
		Vector vNearest = new Vector();
		for (GameObject o : sm_aObjects)
		{
			if (!(o instanceof Actor) || o == cExclude || o.m_bDeleted || ((Actor) o).GetTraceRadius() <= 0) continue;
			Actor a = (Actor) o;
			Tools.findNearestPointOnSection(vStart, vEnd, a.m_vPos, vNearest);
			float fDist = vNearest.Distance(vStart);
			if (vNearest.Distance(a.m_vPos) > a.GetTraceRadius() || (cHit != null && fDist >= cHit.fDistance)) continue;
			cHit = new Collision();
			cHit.Obstacle = a;
			cHit.vPos.Set(vNearest);
			cHit.vNormal.Set(vNearest);
			cHit.vNormal.Sub(a.m_vPos);
			if (!cHit.vNormal.IsZero()) cHit.vNormal.Normalize();
			cHit.fDistance = fDist;
		}
		return cHit;
	}
	public boolean TraceObjectsWithFaceFlags(Collision c, Vector vStart, Vector vEnd, ControlObject cExclude, int iFlags, int iSkipFlags) { return false; }
	/** Engine class ids: a number for each class name asked for (0 = no such class). */
	static final ArrayList<String> sm_aClassIds = new ArrayList<>();
	public static int GetClassID(String sClass)
	{
		try { Class.forName(sClass); } catch (ClassNotFoundException e) { return 0; }
		if (!sm_aClassIds.contains(sClass)) sm_aClassIds.add(sClass);
		return sm_aClassIds.indexOf(sClass) + 1;
	}
	static boolean IsOfClass(GameObject o, String sClass)
	{
		try { return Class.forName(sClass).isInstance(o); } catch (ClassNotFoundException e) { return false; }
	}
	public static ControlObject[] GetObjectsInRadiusFromClass(Vector vPos, float fRadius, int nClassId)
	{
		ArrayList<ControlObject> l = new ArrayList<>();
		if (nClassId < 1 || nClassId > sm_aClassIds.size()) return new ControlObject[0];
		String sClass = sm_aClassIds.get(nClassId - 1);
		for (GameObject o : sm_aObjects)
			if (o instanceof ControlObject && IsOfClass(o, sClass) && ((ControlObject) o).m_vPos.Distance(vPos) <= fRadius) l.add((ControlObject) o);
		return l.toArray(new ControlObject[0]);
	}
	public static ControlObject[] GetObjectsInRadiusFromClass(Vector vPos, float fRadius, String sClass)
	{
		return GetObjectsInRadiusFromClass(vPos, fRadius, GetClassID(sClass));
	}
	public static ControlObject[] GetObjectsInExtentsFromClass(Vector vMin, Vector vMax, String sClass)
	{
		ArrayList<ControlObject> l = new ArrayList<>();
		for (GameObject o : sm_aObjects)
		{
			if (!(o instanceof ControlObject) || !IsOfClass(o, sClass)) continue;
			Vector p = ((ControlObject) o).m_vPos;
			if (p.fX >= vMin.fX && p.fX <= vMax.fX && p.fY >= vMin.fY && p.fY <= vMax.fY && p.fZ >= vMin.fZ && p.fZ <= vMax.fZ) l.add((ControlObject) o);
		}
		return l.toArray(new ControlObject[0]);
	}

	//------------------------------------------------------------ FX (nothing is drawn; ids are kept)
	static int sm_nFXIds = 0;
	static final java.util.HashMap<Integer, Boolean> sm_aFX = new java.util.HashMap<>();
	public static int FXLoadEmiterDef(String s) { return ++sm_nFXIds; }
	public static int FXLoadParticleDef(String s) { return ++sm_nFXIds; }
	public static void FXReleaseEmiterDef(int n) {}
	public static void FXReleaseParticleDef(int n) {}
	public static int FXCreateParticleEmiter(int nEmiter, int nParticle, Vector vDir, Vector vPos, ControlObject cParent, int iElement)
	{
		sm_aFX.put(++sm_nFXIds, false);
		return sm_nFXIds;
	}
	public static void FXEnable(int n, boolean b) { if (sm_aFX.containsKey(n)) sm_aFX.put(n, b); }
	public static boolean FXIsEnabled(int n) { return Boolean.TRUE.equals(sm_aFX.get(n)); }
	public static void FXEnableGeneration(int n, boolean b) {}
	public static void FXSetParticleRateMul(int n, float f) {}
	public static boolean FXExist(int n) { return sm_aFX.containsKey(n); }
	public static void FXDelete(int n) { sm_aFX.remove(n); }

	public int AttachSound(String sName, Vector vTrans, float fMin) { return ++sm_nSoundIds; }
	public int AttachOneShotSoundMinMax(String sName, float fMin) { return ++sm_nSoundIds; }
	public int AttachOneShotSoundMinMaxVol(String sName, float fMin, float fVol) { return ++sm_nSoundIds; }
	public int AttachOneShotSoundTransMinMaxVol(String sName, Vector vTrans, float fMin, float fVol) { return ++sm_nSoundIds; }

	public void delete()
	{
		bDeletedInEngine = true;
		DetachFromParent();
		for (ControlObject c : new ArrayList<>(m_aChildren)) c.m_cParent = null;
		m_aChildren.clear();
		super.delete();
	}
}
