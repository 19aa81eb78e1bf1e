/**
 * A level behaviour of an AI (bhv_*): the editor scenarios it is valid for, and its start/stop.
 */
public class LawmanBehavior extends GameObject
{
	public BitVector m_ValidScenarios = new BitVector();

	public void StartActivity(AIController ai) { }
	public void StopActivity(AIController ai) { }
}
