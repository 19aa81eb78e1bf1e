/*
 * Stand-in for the engine's single-body physics actor: position, velocity and orientation are
 * plain state (ControlObject); no physics is simulated (the bike kinematics live in the project's
 * MotorObject/MotorBase). The chunk hooks (CreateChunkInfo, ParseKey, ApplyChunkInfo) are the
 * engine's for physics props broken into chunks; the stand-in has none to apply.
 */
public class ActorSinglePhysics extends TriggerObject
{
	/** keywords of a prop chunk script, extended by subclasses */
	static final String ms_sChunkInfoParseDef = "!Chunk(s) \r\n";
	java.util.Vector m_vChunks = new java.util.Vector();
	/** the physics script of the prop and whether its body may wake up */
	public String m_sPhysicsScript = "";
	public boolean m_bWakeUpEnabled = true;
	public EASPJointType m_eJointType = new EASPJointType(EASPJointType.NONE);
	public EASPVolumeType m_eVolumeType = new EASPVolumeType(EASPVolumeType.BOX);
	float m_fCollDamageHorizMul = 1, m_fCollDamageVertMul = 1;
	float m_fCollDamageHorizSpeed = 0, m_fCollDamageVertSpeed = 0;

	public ActorSinglePhysics() {}

	public int ODE_GetBody(int i) { return 0; }

	public void OnCarryObject(ControlObject cCarrier) { m_cLastCarrier = cCarrier; }
	public void OnThrowObject(ControlObject cCarrier) {}

	public float GetODECollisionHorizDamageToMeMul() { return m_fCollDamageHorizMul; }
	public float GetODECollisionVertDamageToMeMul() { return m_fCollDamageVertMul; }
	public float GetODECollisionHorizDamageToMeSpeedThreshold() { return m_fCollDamageHorizSpeed; }
	public float GetODECollisionVertDamageToMeSpeedThreshold() { return m_fCollDamageVertSpeed; }
	public void SetODECollisionDamageToMeMul(float fHoriz, float fVert) { m_fCollDamageHorizMul = fHoriz; m_fCollDamageVertMul = fVert; }
	public void SetODECollisionDamageToMeSpeedThreshold(float fHoriz, float fVert) { m_fCollDamageHorizSpeed = fHoriz; m_fCollDamageVertSpeed = fVert; }

	ASPChunkInfo CreateChunkInfo() { return new ASPChunkInfo(); }
	void ParseKey(ParseKeyword key, ASPChunkInfo cChunkInfo) {}
	void ParseKey(ParseKeyword key, java.util.Vector vChunks) {}
	void ApplyChunkInfo(ASPChunkInfo cChunkInfo, ActorSinglePhysics cParent) {}
}
