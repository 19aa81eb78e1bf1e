/**
 * The slow-motion of a level: while running, time flows at m_fSlomo and its own music plays.
 */
public class BulletTime
{
	public float m_fSlomo = 0.3f;
	protected boolean m_bRunning = false;
	protected Music m_cMusic = null;

	public boolean IsRunning() { return m_bRunning; }
	public void Start() { m_bRunning = true; }
	public void Stop() { m_bRunning = false; }
	public Music GetMusic() { return m_cMusic; }
	public void SetMusic(Music cMusic) { m_cMusic = cMusic; }
}
