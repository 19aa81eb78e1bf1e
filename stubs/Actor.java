/*
 * Stand-in for the engine's scene actor: a mesh object that the game treats as a living or
 * physical actor. It keeps its damage threshold; its body, which the object trace hits
 * (ControlObject.TraceObjectsExclude), is a plain sphere of GetTraceRadius around its position
 * (none by default); physics calls (in ControlObject) keep plain state only.
 */
public class Actor extends MeshObject
{
	public float fDamageThreshold = 0;

	public Actor() {}

	public float GetTraceRadius() { return 0; }

	public static int GetMyClassID() { return GetClassID("Actor"); }
	public void MakeNoiseOnPosition(Vector vPos, int nType, float fRange) {}
	public void MakeNoiseOnPosition(Vector vPos, float fRange, int nType) { MakeNoiseOnPosition(vPos, nType, fRange); }
	public void SetupPhysics() { m_bPhysicsEnabled = true; }
	public void SetupPhysics(boolean b) { m_bPhysicsEnabled = true; }
	public void EnableCollisions(boolean b) {}
}
