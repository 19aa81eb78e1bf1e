/**
 * Watches the game each physics step (the net game mode calls it); it keeps the time stepped.
 */
public class GameObserver extends GameObject
{
	protected float m_fLastTime = 0.0f;
	protected float m_fSteppedTime = 0.0f;

	public void OnODEUpdate(float fTime, float fStep)
	{
		m_fLastTime = fTime;
		m_fSteppedTime += fStep;
	}
}
