/*
 * Stand-in for the engine's map sound emitter (a placed, named object that loops a sound).
 * Silent: it keeps its enabled flag, its volume and the id of the sound it plays.
 */
public class SoundEmitterSimple extends ControlObject
{
	public float fVolume = 1.0f;
	public int nPlayedSound = 0;
	boolean m_bEnabled = true;

	public SoundEmitterSimple() {}

	public void Enable() { m_bEnabled = true; }
	public void Disable() { m_bEnabled = false; }
	public boolean IsEnabled() { return m_bEnabled; }
	/** Applies fVolume to the playing sound. */
	public void ReinitializeSound() { GameObject.SetSoundVolume(nPlayedSound, fVolume); }
}
