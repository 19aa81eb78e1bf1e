/**
 * An objective text is shown without cursor, background or music. Show tells the active game
 * module that a modal window is open, sets the text and, after 0.5 s, registers key and mouse
 * requests, captures the mouse and reveals the key prompt. Any key press or nonzero mouse button
 * state then asks the module to run HideObjectives at frame end. Hide sends the modal-close notice
 * and releases the input again.
 */
public class MenuObjective extends GameUserInterface
{
	// controls
	UIStatic	m_cObjective = null;
	UIStatic	m_cKey = null;

	MenuObjective()
	{
		m_sFileName = "data/menu/scr/Objective.scr";
		m_bShowCursor = false;
		m_bShowBackground = false;
		m_bShowBackgroundMovie = false;
		m_bPlayBackgroundMusic = false;
	}

	public void OnInit()
    {
        super.OnInit();

		m_cObjective = (UIStatic)GetElem("ID_OBJECTIVE");
		m_cKey		 = (UIStatic)GetElem("ID_KEY");
	}

	public void Show(Object cObj)
	{
        // Only a String sets the text and the delayed prompt; super.Show runs for any argument.
        if (cObj instanceof String)
        {
            LawmanModule mod = LawmanGame.GetActiveGameModule();
            if (mod != null)
                mod.OnModalWindowShow();
            m_cObjective.SetText((String)cObj);
            ShowKeyIn(0.5f);
        }

		super.Show(cObj);
	}

	public void Hide()
	{
		super.Hide();
		
        LawmanModule mod = LawmanGame.GetActiveGameModule();
        if (mod != null)
            mod.OnModalWindowHide();

        HideKey();
    }

    void ShowKeyIn(float fTime)
    {
        // A pending ShowKey is cancelled first, so repeated calls restart the delay instead of
        // stacking; a time of zero or less shows the prompt at once.
        DisableCallMethod("ShowKey");
        if (fTime > 0)
        {
            HideKey();
            CallMethodIn("ShowKey", fTime);
        }
        else
            ShowKey();
    }
    void ShowKey()
    {
        RegisterKeyRequest();
        RegisterMouseButtonRequest();
        CaptureMouse();
        m_cKey.Show();
    }
    void HideKey()
    {
        // A ShowKey still pending from Show is cancelled here, so it cannot re-register input
        // after Hide.
        DisableCallMethod("ShowKey");
        UnregisterKeyRequest();
        UnregisterMouseButtonRequest();
        ClearCaptureMouse();
        if (m_cKey != null)
            m_cKey.Hide();
    }

    void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
    {
        // Only presses react; key releases (bKeyState false) are ignored.
        if (bKeyState)
            LawmanGame.GetActiveGameModule().CallOnFrameEnd("HideObjectives");
    }
    public void OnInputMouseButton(int nButton, int nState)
    {
        if (nState != 0)
            LawmanGame.GetActiveGameModule().CallOnFrameEnd("HideObjectives");
    }
}
