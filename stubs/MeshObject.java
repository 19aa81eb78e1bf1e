/*
 * Stand-in for the engine's mesh object: a ControlObject with a mesh name, skin and named
 * elements (bones, parts). Nothing is loaded or drawn: LoadMesh only records the name, element ids
 * are handed out per element name and element frames are the object's own. Animations are not
 * shown, but their clock runs: an animation id stands for (element, sequence); PlayAnim notes its
 * start time, and GetAnimFrame gives the frames passed since then (sequences last 1 s at 30 fps
 * unless SetAnimFreq changes the rate), so callers that wait for an animation to end go on.
 */
import java.util.ArrayList;
import java.util.HashMap;

public class MeshObject extends ControlObject
{
	static final float DEFAULT_ANIM_LENGTH = 1.0f;
	static final float DEFAULT_ANIM_FREQ = 30.0f;
	/** element slots of a blank mesh: ids handed out by name stay below it, arrays sized by it fit */
	static final int ELEMENT_SLOTS = 64;

	String m_sMeshName = "";
	String m_sSkin = "";
	boolean m_bRendering = true;
	boolean m_bShadows = true;
	float m_fAnimMorphTime = 0;
	ArrayList<String> m_aElements = new ArrayList<>();
	/** animation ids: "element|sequence" */
	static final ArrayList<String> sm_aAnims = new ArrayList<>();
	HashMap<Integer, Float> m_aAnimStart = new HashMap<>();
	HashMap<String, Float> m_aAnimFreq = new HashMap<>();

	public MeshObject() {}

	public boolean LoadMesh(String sMesh) { m_sMeshName = sMesh == null ? "" : sMesh; return true; }
	public boolean LoadMesh() { return true; }
	public void SetMeshName(String sMesh) { LoadMesh(sMesh); }
	public String GetMeshName() { return m_sMeshName; }
	public void SetSkin(String sSkin) { m_sSkin = sSkin; }
	public String GetSkinName() { return m_sSkin; }
	public void SetSkinName(String sSkin) { m_sSkin = sSkin; }
	/** applies the skin set by SetSkinName */
	public void SetSkin() {}

	public void EnableRendering(boolean b) { m_bRendering = b; }
	public void EnableRenderingShadows(boolean b) { m_bShadows = b; }
	public boolean IsRenderable() { return m_bRendering; }
	public int GetLastVisibleFrame() { return -1; }

	//------------------------------------------------------------ elements
	/** Id of a named element; elements are numbered in the order they are first asked for
	 *  (-1 once the slots are used up, as for an element the mesh does not have). */
	public int GetElementID(String sName)
	{
		int i = m_aElements.indexOf(sName);
		if (i >= 0) return i;
		if (m_aElements.size() >= ELEMENT_SLOTS) return -1;
		m_aElements.add(sName);
		return m_aElements.size() - 1;
	}
	public int GetElementsNumber() { return ELEMENT_SLOTS; }
	public String GetElementName(int i) { return i >= 0 && i < m_aElements.size() ? m_aElements.get(i) : ""; }
	public java.util.Vector GetElementsWithMask(String sMask)
	{
		java.util.Vector v = new java.util.Vector();
		for (String s : m_aElements) if (s.startsWith(sMask)) v.add(s);
		return v;
	}
	public void GetElementPos(int iElement, Vector v) { v.Set(m_vPos); }
	public void GetElementLocalPos(int iElement, Vector v) { v.Set(0, 0, 0); }
	public void SetElementLocalPos(int iElement, Vector v) {}
	public void GetElementForwardVector(int iElement, Vector v) { v.Set(m_vForward); }
	public void GetElementUpVector(int iElement, Vector v) { v.Set(m_vUp); }
	public void GetElementLeftVector(int iElement, Vector v) { v.Set(m_vLeft); }
	public void GetElementLocalForwardVector(int iElement, Vector v) { v.Set(Vector.Forward); }
	public void GetElementLocalLeftVector(int iElement, Vector v) { v.Set(Vector.Left); }
	public void GetElementLocalUpVector(int iElement, Vector v) { v.Set(Vector.Up); }
	public void SetElementLocalForwardVector(int iElement, Vector v) {}
	public void SetElementLocalLeftVector(int iElement, Vector v) {}
	public void SetElementLocalUpVector(int iElement, Vector v) {}
	public void GetElementLocalScale(int iElement, Vector v) { v.Set(1, 1, 1); }
	public void SetElementLocalScale(int iElement, Vector v) {}
	public void GetElementExtentsLocal(Vector vMin, Vector vMax, int iElement) { vMin.Set(0, 0, 0); vMax.Set(0, 0, 0); }
	public void SetElementExtentsLocal(Vector vMin, Vector vMax, int iElement) {}
	public void FromUpForwardPosElementWorld(int iElement, Vector vUp, Vector vForward, Vector vPos) {}
	public void RotateElement(int iElement, Vector vAxis, float fAngle) {}
	public void RotateElement(int iElement, Vector vAxis, float fAngle, boolean bLocal) {}
	public void DirLocalToElement(Vector vDir, int iElement, Vector vResult) { DirLocalToWorld(vDir, vResult); }
	public void VectorWorldToLocal(Vector vWorld, Vector vResult) { DirWorldToLocal(vWorld, vResult); }
	public void VectorWorldToLocal(int iElement, Vector vWorld, Vector vResult) { DirWorldToLocal(vWorld, vResult); }
	public void GetMeshExtentsLocal(Vector vMin, Vector vMax) { vMin.Set(0, 0, 0); vMax.Set(0, 0, 0); }
	public void AdjustExtentsToAllElements(boolean a, boolean b) {}
	public void AdjustExtentsToAllElements() {}
	/** element states (for replays/net); the stand-in's elements have none */
	public void GetMeshElementsState(Object o) {}
	public void SetMeshElementsState(Object o) {}
	public int FindMeshPartCloth(String sName) { return -1; }
	public void MPC_FixNodePos(int iCloth, int iNode, int iElement, Vector vPos) {}
	public void MPC_SetRuntimeStretch(int iCloth, float f) {}

	//------------------------------------------------------------ animations
	public int GetAnimID(int iElement, String sSeq)
	{
		String k = iElement + "|" + sSeq;
		int i = sm_aAnims.indexOf(k);
		if (i >= 0) return i;
		sm_aAnims.add(k);
		return sm_aAnims.size() - 1;
	}
	public int GetAnimID(String sElement, String sSeq) { return GetAnimID(GetElementID(sElement), sSeq); }
	static String AnimSeq(int iAnim)
	{
		if (iAnim < 0 || iAnim >= sm_aAnims.size()) return "";
		String k = sm_aAnims.get(iAnim);
		return k.substring(k.indexOf('|') + 1);
	}

	public int PlayAnim(int iAnim, int iCount) { m_aAnimStart.put(iAnim, GetTime()); return iAnim; }
	public int PlayAnim(String sSeq, int iCount) { return PlayAnim(GetAnimID(0, sSeq), iCount); }
	public int PlayAnim(String sElement, String sSeq, int iCount) { return PlayAnim(GetAnimID(sElement, sSeq), iCount); }
	public int PlayAnim(String sElement, String sSeq, int iCount, boolean bBackToLoop, float fFrameOffset)
	{
		int id = GetAnimID(sElement, sSeq);
		m_aAnimStart.put(id, GetTime() - fFrameOffset / GetAnimFreq(sSeq));
		return id;
	}
	public int PlayAnimAtTime(String sElement, String sSeq, float fTime, int iCount, boolean b)
	{
		int id = GetAnimID(sElement, sSeq);
		m_aAnimStart.put(id, GetTime() + fTime);
		return id;
	}
	public void StopAnim(String sSeq) { m_aAnimStart.remove(GetAnimID(0, sSeq)); }
	public void StopAnimSeq(String sElement, int iAnim, boolean b) { m_aAnimStart.remove(iAnim); }
	public void PauseAnim(String sElement, boolean b1, boolean b2) {}
	public void SetFrame(int iAnim, float fFrame, int iElement) { m_aAnimStart.put(iAnim, GetTime() - fFrame / GetAnimFreq(AnimSeq(iAnim))); }
	/** frames played since the animation started (0 if it is not playing) */
	public float GetAnimFrame(int iAnim)
	{
		Float f = m_aAnimStart.get(iAnim);
		if (f == null) return 0;
		return Math.max(0, GetTime() - f) * GetAnimFreq(AnimSeq(iAnim));
	}
	public float GetAnimLength(String sSeq) { return DEFAULT_ANIM_LENGTH; }
	public float GetAnimLength(int iAnim) { return DEFAULT_ANIM_LENGTH; }
	public float GetAnimFreq(String sSeq) { Float f = m_aAnimFreq.get(sSeq); return f == null ? DEFAULT_ANIM_FREQ : f; }
	public float GetAnimFreq(int iAnim) { return GetAnimFreq(AnimSeq(iAnim)); }
	public void SetAnimFreq(String sSeq, float f) { m_aAnimFreq.put(sSeq, f); }
	public void SetAnimMorphTime(float f) { m_fAnimMorphTime = f; }
	public void SetAnimMorphTime(String sElement, float f, boolean b) { m_fAnimMorphTime = f; }
	public void SetAnimMorphTime(int iElement, float f, boolean b) { m_fAnimMorphTime = f; }
	public float GetNumFrames() { return DEFAULT_ANIM_LENGTH * DEFAULT_ANIM_FREQ; }
	public void InitAnimSeq(String sSeq, int iFrom, int iTo) {}
	public void InitAnimSeqFile(String sFile) {}
	public void UpdateAnimations() {}

	// walking body of beings (plain state: the wanted speed is kept, nothing walks by itself)
	Vector m_vWalkWantedLocalSpeed = new Vector();
	Vector m_vWalkWantedForward = new Vector(Vector.Forward);
	boolean m_bWalkCarrying = false;
	public int ODEWalk_GetBody() { return 0; }
	public int ODEWalk_GetGeom() { return 0; }
	public float ODEWalk_GetMass() { return 80; }
	public float ODEWalk_GetRadiusY() { return 0; }
	public float ODEWalk_GetMaxGroundDEGToWalk() { return 45; }
	public float ODEWalk_GetWalkDeceleration() { return 0; }
	public void ODEWalk_ForceNoGravity(boolean b) {}
	public void ODEWalk_SetTurnSpeed(float f) {}
	public void ODEWalk_AddAdditionalLinVel(Vector v) {}
	public void ODEWalk_SetWantedLocalSpeed(Vector v) { m_vWalkWantedLocalSpeed.Set(v); }
	public void ODEWalk_GetWantedLocalSpeed(Vector v) { v.Set(m_vWalkWantedLocalSpeed); }
	public void ODEWalk_SetWantedForwardVector(Vector v) { m_vWalkWantedForward.Set(v); }
	public boolean ODEWalk_IsCarrying() { return m_bWalkCarrying; }
	public void ODEWalk_CarryObject(ControlObject c, Vector vPos, Vector vFwd, Vector vUp, Vector vLeft) { m_bWalkCarrying = c != null; }
	public void ODEWalk_SynchroCarriedObject(Vector vAim, Vector vPos, Vector vFwd, Vector vUp, Vector vLeft) {}
}
