/**
 * Shows a team flag and a coloured name on a screen loaded from its script file; OnInit must run
 * first, since it fetches the flag and name elements used by SetTeam, SetName and SetColor.
 */
public class RacePresentation extends GUI {

	private UIWindow m_oFlag;
	private UIStatic m_oName;
	private UITexture m_oTexture;

	RacePresentation() {
		super();
		m_sFileName = "data\\menu\\scr\\GUI_RacePresentation.scr";
	}

	public void OnInit() {
		super.OnInit();
		m_oFlag = GetElem("ID_FLAG");
		m_oName = (UIStatic) GetElem("ID_NAME");
	}

	public void SetTeam(String sTeam_) {
		if ((sTeam_ == null) || sTeam_.equals("")) {
			m_oFlag.SetVisible(false);
		}
		else {
			m_oTexture = Module.ms_TextureManager.GetTexture(sTeam_);
			// A team with no texture leaves the flag as it was, neither hidden nor changed.
			if (m_oTexture == null) {
				return;
			}
			m_oTexture = new UITexture(m_oTexture);
			m_oFlag.LoadTexture(m_oTexture);
			m_oFlag.SetTexture(m_oTexture);
			m_oFlag.SetVisible(true);
		}
	}

	public void SetName(String sName_) {
		m_oName.SetText(sName_);
	}

	public void SetColor(byte Color) {
		m_oName.SetTextColorV(COLORS[Color]);
	}
}
