/*
 * Stand-in for the engine's fire emitter (burning object part): whether it lights its
 * surroundings and how strongly it burns; its crackle sound is silent.
 */
public class FireEmitterCore extends ControlObject
{
	public boolean bDontUseForLightCreation = false;
	public boolean m_bLightEmitter = true;
	public float m_fBurningCoeff = 1;

	public FireEmitterCore() {}

	public void StartSound() {}
}
