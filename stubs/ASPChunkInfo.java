/*
 * Stand-in for the engine's record of one chunk of a physics prop (ActorSinglePhysics).
 */
public class ASPChunkInfo
{
	public String m_sName = "";

	public ASPChunkInfo() {}
}
