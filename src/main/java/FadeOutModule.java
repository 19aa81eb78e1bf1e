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

	/**
	 * The fade is an overlay over the running modules, not a module objects are made for: it
	 * stays behind them in the active list, whose last module gets the objects made without one.
	 */
	void Activate()
	{
		super.Activate();
		sm_aActive.remove(this);
		sm_aActive.add(0, this);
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
