/**
 * Holds shared user-interface constants: an undefined marker, button states, double-click timing,
 * style and control type names, command and event codes, and edit and resize modes.
 */
public class EUIConst {

/**
 * -1 lies outside every code range below, since each range starts at 0.
 */
static final int NO_DEFINED = -1;
static final String sNO_DEFINED = "No defined";

/**
 * STATE_NORMAL and the BTN_STATE_ values form one range from 0 to 4.
 */
static final int STATE_NORMAL = 0;
static final int BTN_STATE_CHECKED = 1;
static final int BTN_STATE_PUSHED = 2;
static final int BTN_STATE_DISABLED = 3;
static final int BTN_STATE_HIGHLIGHTED = 4;

static final float DOUBLE_CLICK_TIME = 0.3f;

/**
 * strPATTERN_BTN and sBUTTON hold the same string.
 */
static final String strPATTERN_BTN = "Button";
static final String strREGULAR = "Regular";
static final String strSPECIFIC = "Specific";
static final String strPATTERN = "Pattern";

static final int CM_CLICK = 0;
static final int CM_DBCLICK = 1;
static final int CM_RETURN = 2;
static final int CM_EDIT_ENTER = 3;
static final int CM_EDIT_ESC = 4;
static final int CM_SEL = 5;
static final int CM_SEL_DBCLICK = 6;
static final int CM_SLIDER_CHANGEPOS = 7;
static final int CM_OPTIONS_SELECT_CHANGE = 8;
static final int CM_CLICK_RMB = 9;
static final int CM_PRESSED = 10;
static final int CM_RELEASED = 11;
static final int CM_MOUSE_ENTER = 12;
static final int CM_MOUSE_LEAVE = 13;
/**
 * Event codes restart at 0, so an EV_ value equals some CM_ value and the two families must be
 * told apart by context.
 */
static final int EV_FOCUS = 0;
static final int EV_FOCUSOFF = 1;
static final int EV_CHECK = 2;
static final int EV_LIST_SEL_CHANGE = 3;
static final int EV_EDIT_CHANGE = 4;
/**
 * EV_FOCUSON is 5, not next to EV_FOCUS and EV_FOCUSOFF.
 */
static final int EV_FOCUSON = 5;
static final int EV_EDIT_CLICKED = 6;

static final String sWINDOW = "Window";
static final String sDUMMY = "Dummy";
static final String sSTATIC = "Static";
static final String sCONTROL_OBJECT = "ControlObject";
static final String sBUTTON = "Button";
static final String sEDIT = "Edit";
static final String sMENUBUTTON = "MenuButton";
static final String sMENU = "Menu";
static final String sUSER_INTERFACE = "UserInterface";

static final int EDIT_NONE = 0;
static final int EDIT_RESIZE = 1;
static final int EDIT_MOVE = 2;

/**
 * Resize sides run from 0 to 3 and overlap the EDIT_ mode values.
 */
static final int RESIZE_LEFT = 0;
static final int RESIZE_RIGHT = 1;
static final int RESIZE_UP = 2;
static final int RESIZE_BOTTOM = 3;

}
