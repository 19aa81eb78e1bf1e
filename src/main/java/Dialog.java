/**
 * A spoken line of a level: its wave plays and its subtitle shows on the fade window (when the
 * game options keep subtitles on) until it ends or is stopped. Only one plays at a time
 * (cPlayingDialog).
 */
public class Dialog extends GameObject
{
	static Dialog cPlayingDialog = null;

	private int m_nWave = 0;

	void Play(String sWave, String sSubtitle, float fLength)
	{
		if (cPlayingDialog != null)
			cPlayingDialog.Stop();
		cPlayingDialog = this;
		m_nWave = PlayWave(sWave, false);
		if (GameWithMenu.sm_cFadeOutModule != null)
		{
			FadeOutWindow cWnd = GameWithMenu.sm_cFadeOutModule.m_cFadeOutWnd;
			cWnd.SetShowSubtitles(LawmanGame.GetSettings().bSubtitles);
			cWnd.OnShowSubtitle(Text.Get(sSubtitle));
		}
		CallMethodIn("Stop", fLength);
	}

	void Stop()
	{
		DisableCallMethod("Stop");
		if (m_nWave != 0)
		{
			StopWave(m_nWave);
			m_nWave = 0;
		}
		if (GameWithMenu.sm_cFadeOutModule != null)
			GameWithMenu.sm_cFadeOutModule.m_cFadeOutWnd.OnHideSubtitle();
		if (cPlayingDialog == this)
			cPlayingDialog = null;
	}
}
