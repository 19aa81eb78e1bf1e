/**
 * A post-race screen, loaded from a script file, with four rider-camera buttons keyed by
 * helmet-color index 0 to 3, a button that cycles cameras, and a button that ends or restarts the
 * race. m_nCamera holds the selected index, and OnInit, OnSelect and Refresh keep the checked
 * button and the race manager's camera in line with it. Show runs Refresh first to disable buttons
 * whose rider or motor is missing, then sets the results button by network role, then puts race
 * stats into results mode.
 */
public class RaceShowResults extends GUI{
static final String ID_CAMERA_RIDER_			="ID_CAMERA_";
static final String ID_CAMERA_CHANGE			="ID_CAMERA_CHANGE";
RaceShowResults(){
	m_sFileName			="data\\menu\\scr\\GUI_RaceShowResults.scr";
	}
public void				OnInit()																{
	super.OnInit();
	((UIButton)GetElem(ID_CAMERA_RIDER_+m_nCamera)).SetFocus(true);
	((UIButton)GetElem(ID_CAMERA_RIDER_+m_nCamera)).SetCheck(true);
	GameType.GetInstance().m_oRaceMgr.SetCameraOn(m_nCamera);
	}
void					OnUICommand(UIWindow oSender_,int nCommand_)							{
	super.OnUICommand(oSender_,nCommand_);
	// Only commands 0 and 1 are handled here; any other command reaches just the base class.
	if (nCommand_==0 || nCommand_==1) {
		if (oSender_.m_sId.equals(ID_CAMERA_CHANGE))										OnChangeCamera();
		else if (oSender_.m_sId.equals(ID_CAMERA_RIDER_+0))									OnSelect(0);
		else if (oSender_.m_sId.equals(ID_CAMERA_RIDER_+1))									OnSelect(1);
		else if (oSender_.m_sId.equals(ID_CAMERA_RIDER_+2))									OnSelect(2);
		else if (oSender_.m_sId.equals(ID_CAMERA_RIDER_+3))									OnSelect(3);
		else if (oSender_.m_sId.equals("ID_SHOW_RESULTS"))									CallOnFrameEnd("OnShowResults");
		}
	}
void					RefreshCameraName()														{
	}
void					OnChangeCamera()														{
	GameType.GetInstance().m_oRaceMgr.NextCamera();
	}
void					OnSelect(int nCamera_)													{
	// Picking the current camera again only re-applies its check, with no camera switch or
	// refresh.
	if (m_nCamera==nCamera_) {
		((UIButton)GetElem(ID_CAMERA_RIDER_+m_nCamera)).SetCheck(true);
		return;
		}
	((UIButton)GetElem(ID_CAMERA_RIDER_+m_nCamera)).SetCheck(false);
	// Callers pass only 0 to 3, so the narrowing cast keeps the value.
	m_nCamera=(byte)nCamera_;
	GameType.GetInstance().m_oRaceMgr.SetCameraOn(m_nCamera);
	CallOnFrameEnd("Refresh");
	}
void					OnShowResults()															{
	// A local game ends the race; in a net game the race restarts only when ms_Game is set, and
	// the screen hides either way.
	if (!IsNetGame())
		GameType.GetInstance().m_oRaceMgr.RaceEnd();
	else if (null!=GameType.ms_Game)
		GameType.ms_Game.RaceRestart();
	Hide();
	}
public void				Refresh()																{
	RaceManager oRaceMgr = GameType.GetInstance().m_oRaceMgr;
	for (int l=0;l<4;++l)
		((UIButton)GetElem(ID_CAMERA_RIDER_+l)).SetDisabled(!(oRaceMgr.m_oAllRiders.GetRiderByHelmetColor(l)!=null && oRaceMgr.m_oAllRiders.GetRiderByHelmetColor(l).m_Motor!=null));
	// For example, if m_nCamera is 2 and rider 2 has no motor while rider 0 has one, the selection
	// moves to 0; if all four are disabled, m_nCamera stays unchanged.
	if (((UIButton)GetElem(ID_CAMERA_RIDER_+m_nCamera)).m_bDisabled) {
		((UIButton)GetElem(ID_CAMERA_RIDER_+m_nCamera)).SetFocus(false);
		((UIButton)GetElem(ID_CAMERA_RIDER_+m_nCamera)).SetCheck(false);
		// switch to the first camera whose rider is still available
		for (byte l=0;l<4;++l)
			if (!((UIButton)GetElem(ID_CAMERA_RIDER_+l)).m_bDisabled) {
				m_nCamera=l;
				break;
				}
		}
	((UIButton)GetElem(ID_CAMERA_RIDER_+m_nCamera)).SetFocus(true);
	((UIButton)GetElem(ID_CAMERA_RIDER_+m_nCamera)).SetCheck(true);
	if (null!=oRaceMgr)
		oRaceMgr.SetCameraOn(m_nCamera);
	}
public void				Show()																	{
	Refresh();
	if (GameType.GetInstance().IsGameDedicated() || AmIClient())
		((UIButton)GetElem("ID_SHOW_RESULTS")).SetVisible(false);
	else {
		((UIButton)GetElem("ID_SHOW_RESULTS")).SetVisible(true);
		if (IsNetGame() && AmIServer())
			((UIButton)GetElem("ID_SHOW_RESULTS")).SetText("&NetServerBreakRace&");
		else
			((UIButton)GetElem("ID_SHOW_RESULTS")).SetText("&RaceShowResults&");
		}
	super.Show();
	GameType.GetInstance().m_oRaceMgr.m_oRaceStats.SetShowResultsMode();
	RefreshCameraName();
	}
/**
 * Defaults to 0, so OnInit first checks button 0.
 */
private byte			m_nCamera;
}
