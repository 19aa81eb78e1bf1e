/*
 * Stand-in for the engine's scene actor: a mesh object that the game treats as a living or
 * physical actor. It keeps its damage threshold and the radius of its body, a plain sphere around
 * its position that the object trace hits (ControlObject.TraceObjectsExclude; 0: none); physics
 * calls (in ControlObject) keep plain state only.
 */
public class Actor extends MeshObject
{
	public float fDamageThreshold = 0;
	public float fTraceRadius = 0;

	public Actor() {}

	public static int GetMyClassID() { return GetClassID("Actor"); }
	public void MakeNoiseOnPosition(Vector vPos, int nType, float fRange) {}
	public void MakeNoiseOnPosition(Vector vPos, float fRange, int nType) { MakeNoiseOnPosition(vPos, nType, fRange); }
	public void SetupPhysics() { m_bPhysicsEnabled = true; }
	public void SetupPhysics(boolean b) { m_bPhysicsEnabled = true; }
	public void EnableCollisions(boolean b) {}
}
