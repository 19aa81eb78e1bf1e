/*
 * Stand-in for the engine's video window. No video is played: PlayAVI takes the name of the
 * method to call when the video ends and calls it on the module at once (a blank video of no
 * length); StopAVI ends it.
 */
public class IntroMovieWindow extends Sprite
{
	public String sCallBackMethod = null;
	boolean m_bPlaying = false;

	void PlayAVI(String sFile, int nMode, String sMethod, boolean bLoop, boolean bAudio)
	{
		sCallBackMethod = sMethod;
		m_bPlaying = true;
		if (GetModule() != null && sMethod != null) GetModule().CallMethodIn(sMethod, 0);
	}

	void StopAVI() { m_bPlaying = false; }
}
