/**
 * Module holding the one full-screen FadeOutWindow used for every fade of the menus and levels.
 * It is active only while a fade runs or the screen stays black; the window tells it when it has
 * faded away (OnWindowHide).
 */
public class FadeOutModule extends Module
{
	FadeOutWindow m_cFadeOutWnd = null;

	public void OnCreate()
	{
		super.OnCreate();
		// the window belongs to this module from its OnCreate on
		m_cFadeOutWnd = (FadeOutWindow)CreateObjectNoInit("FadeOutWindow");
		m_cFadeOutWnd.SetModule(this);
		m_cFadeOutWnd.InitObject();
	}

	/** the window became fully transparent and hid itself */
	void OnWindowHide()
	{
		Deactivate();
	}

	void OnFadeOutWindowMoveTop(FadeOutWindow cWnd) {}

	public void OnDestroy()
	{
		if (m_cFadeOutWnd != null)
		{
			m_cFadeOutWnd.delete();
			m_cFadeOutWnd = null;
		}
		super.OnDestroy();
	}
}
