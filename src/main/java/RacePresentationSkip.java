/**
 * Screen with a close control: command 0 from ID_CLOSE queues OnClose by name through
 * CallOnFrameEnd, and OnClose hides the screen.
 */
public class RacePresentationSkip extends GUI {

	RacePresentationSkip() {
		super();
		m_sFileName = "data\\menu\\scr\\GUI_RacePresentationSkip.scr";
	}

	void OnUICommand(UIWindow oSender_, int nCommand_) {
		super.OnUICommand(oSender_, nCommand_);

		if ((nCommand_ == 0) && oSender_.m_sId.equals("ID_CLOSE")) {
			CallOnFrameEnd("OnClose");
		}
	}

	void OnClose() {
		Hide();
	}

	public void Hide() {
		super.Hide();
	}

	public void Show() {
		super.Show();
	}
}
