/*
 * Base for menu windows: it fades windows in and out each frame, turns joystick stick, hat and
 * button input into synthetic key presses, moves keyboard focus between the UIMenu children it
 * gathers at init, and opens modal dialogs. Show and the hide methods set a mode that OnFrame
 * advances each frame, changing alpha for every element until the fade ends. The dialog helpers
 * turn this window's input off and register the dialog as the module's current one. The OnOkDlg,
 * OnNoDlg and OnYesDlg callbacks turn mouse, keyboard and joystick back on. Each Load overload
 * stores the module first, then calls the empty OnPostLoad hook whatever super.Load returned.
 */
import java.util.ArrayList;

public class GUI extends UserInterface {
    /**
     * Dialog IDs passed to the dialog helpers and handed back to OnYesDlg, OnNoDlg and OnOkDlg;
     * here only DLG_QUIT and DIALOG_NEW_PROFILE_NAME change behaviour.
     */
    static final int DLG_QUIT = -1;
    static final int DLG_CONFIRM_SETTINGS = 1;
    static final int DLG_REJOINING = 2;
    static final int DLG_ENTER_TOURNAMENT = 3;
    static final int DIALOG_NEW_PROFILE_NAME = 4;
    static final int DIALOG_BAD_PROFILE_NAME = 5;
    static final int DLG_EXIT_LEAGUE = 6;
    static final int DLG_NOT_ALL_PARTS_MOUNTED = 7;
    static final int DLG_NOT_READY_FOR_RUN = 8;
    static final int DLG_INJURED = 9;
    static final int DLG_QUIT_2 = 10;
    /**
     * OnFrame uses these values as literals: the timer moves at twice the frame delta, so a full
     * fade takes about 0.125 s, and alpha is timer times 4, reaching 4 × 0.25 = 1.
     */
    static final float GUI_SHOW_HIDE_TIME = 0.25F;
    static final float GUI_SHOW_HIDE_FREQ = 4.0F;
    public static final byte COLOR_WHITE = 0;
    public static final byte COLOR_YELLOW = 1;
    public static final byte COLOR_BLACK = 2;
    public static final byte COLOR_NORMAL = 3;
    public static final byte COLOR_BRIGHTER = 4;
    public static final byte COLOR_ENEMY = 5;
    /**
     * Text colours indexed by the COLOR_ constants above, as RGB components in 0..1;
     * GUIClassWindow picks index 0 or 1.
     */
    public static final Vector COLORS[] = {new Vector(1.0F, 1.0F, 1.0F), new Vector(1.0F, 1.0F, 0.0F), new Vector(0.0F, 0.0F, 0.0F), new Vector(0.75686276F, 0.654902F, 0.43529412F), new Vector(0.98039216F, 0.8784314F, 0.65882355F), new Vector(1.0F, 0.78431374F, 0.78431374F)};
    /**
     * Values of m_bMode; OnFrame and the show and hide methods use the literals 0, 1 and 2
     * instead.
     */
    private static final byte UI_NONE = 0;
    private static final byte UI_HIDE = 1;
    private static final byte UI_SHOW = 2;
    GUIModule m_oGUIModule;
    int m_nParent;
    int m_nID;
    private byte m_bMode;
    private float m_fShowHideTime;
    /**
     * Set only by the public ActivateOnModule override. When it is false, a finished fade-out also
     * deactivates the window on the module. Show activates through super, so it leaves this flag
     * unchanged.
     */
    private boolean m_bActivateOnModuleAlways;
    int m_nFocusSelectorLeft = 203;
    int m_nFocusSelectorRight = 205;
    /**
     * UIMenu children in GetAllChildren order. m_nActiveMenu indexes this list, and Show and
     * ForceShow reset it to 0.
     */
    ArrayList m_cMenus;
    int m_nActiveMenu;
    /**
     * Copy of the last ProcessJoy value, checked by the joystick handlers.
     */
    private boolean m_bProcessJoy;
    /**
     * Time of the last synthetic key sent for each stick axis, used for the 0.2 s repeat limit;
     * cleared when the axis returns near centre.
     */
    float m_fLastAxisActionX;
    float m_fLastAxisActionY;

    public GUI() {
        m_cMenus = new ArrayList();
    }

    /**
     * Stores the module before loading and calls OnPostLoad even when super.Load fails; the other
     * overloads do the same.
     */
    public boolean Load(GUIModule module_) {
        m_oGUIModule = module_;
        boolean result = super.Load(module_, m_sFileName, false);
        OnPostLoad();
        return result;
    }

    public boolean Load(GUIModule module_, String name_) {
        m_oGUIModule = module_;
        boolean result = super.Load(module_, name_, false);
        OnPostLoad();
        return result;
    }

    public boolean Load(GUIModule module_, String name_, boolean show_) {
        m_oGUIModule = module_;
        boolean result = super.Load(module_, name_, show_);
        OnPostLoad();
        return result;
    }

    /**
     * Collects the menus after base init so the children exist. The first menu keeps focus and
     * every other one loses it, matching m_nActiveMenu = 0.
     */
    public void OnInit() {
        super.OnInit();
        java.util.Vector childs = GetAllChildren();
        for (int l = 0; l < childs.size(); l++) {
            if (childs.get(l) instanceof UIMenu)
                m_cMenus.add(childs.get(l));
        }

        for (int l = 1; l < m_cMenus.size(); l++)
            ((UIMenu) m_cMenus.get(l)).SetFocus(false);

        RegisterJoyAxisRequest();
    }

    void OnPostLoad() {
    }

    public void OnFrame() {
        // Mode 1 counts the timer down to 0 and mode 2 counts it up to 0.25, with alpha = 4 ×
        // timer. After 0.05 s of showing, the timer is 0.1 and alpha is 0.4. At the end, alpha
        // returns to 1 and the mode to 0.
        switch (m_bMode) {
            case 1:
                m_fShowHideTime -= GetTimeDelta() * 2.0F;
                if (m_fShowHideTime <= 0.0F) {
                    SetAlphaForAll(1.0F);
                    SetTextAlphaForAll(1.0F);
                    // The hide fade ends with the real hide. Deactivation on the module is skipped
                    // if ActivateOnModule was called on this object.
                    super.Hide();
                    if (!m_bActivateOnModuleAlways)
                        super.DeactivateOnModule();
                    m_bMode = 0;
                } else {
                    SetAlphaForAll(4.0F * m_fShowHideTime);
                    SetTextAlphaForAll(4.0F * m_fShowHideTime);
                }
                break;

            case 2:
                m_fShowHideTime += GetTimeDelta() * 2.0F;
                if (m_fShowHideTime >= 0.25F) {
                    SetAlphaForAll(1.0F);
                    SetTextAlphaForAll(1.0F);
                    super.Show();
                    // OnShown runs only when a fade-in completes, never from ForceShow.
                    OnShown();
                    m_bMode = 0;
                } else {
                    SetAlphaForAll(4.0F * m_fShowHideTime);
                    SetTextAlphaForAll(4.0F * m_fShowHideTime);
                }
                break;
        }
    }

    public void OnInputJoyAxis(int nJoy_, int nAxis_, float fValue_) {
        // Stick input counts only while the window is actually visible and joystick processing is
        // on.
        if (IsActuallyVisible() && m_bProcessJoy) {
            // Values under 0.5 in size send nothing. Values under 0.1 also clear that axis's
            // timestamp, so the next push acts at once.
            if (Math.abs(fValue_) < 0.5F) {
                if (Math.abs(fValue_) < 0.1F)
                    switch (nAxis_) {
                        case 0:
                            m_fLastAxisActionX = 0.0F;
                            break;

                        case 1:
                            m_fLastAxisActionY = 0.0F;
                            break;
                    }
                return;
            }
            float time = GetTime();
            switch (nAxis_) {
                case 0:
                    // Repeat limit: with the stick held from time 1.0, a key fires at 1.0, then at
                    // the first frame at or after 1.2.
                    if (m_fLastAxisActionX + 0.2F > time)
                        return;
                    m_fLastAxisActionX = time;
                    // Each step sends a press and then a release of one key code. Axis 0 sends 203
                    // when negative and 205 when positive, the values of m_nFocusSelectorLeft and
                    // m_nFocusSelectorRight; axis 1 sends 200 and 208.
                    if (fValue_ < 0.0F) {
                        CallOnInputKeyGlobal(203, true, 0);
                        CallOnInputKeyGlobal(203, false, 0);
                    } else {
                        CallOnInputKeyGlobal(205, true, 0);
                        CallOnInputKeyGlobal(205, false, 0);
                    }
                    break;

                case 1:
                    if (m_fLastAxisActionY + 0.2F > time)
                        return;
                    m_fLastAxisActionY = time;
                    if (fValue_ < 0.0F) {
                        CallOnInputKeyGlobal(200, true, 0);
                        CallOnInputKeyGlobal(200, false, 0);
                    } else {
                        CallOnInputKeyGlobal(208, true, 0);
                        CallOnInputKeyGlobal(208, false, 0);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    void OnInputJoyButton(int nJoy_, int nButton_, boolean bState_) {
        if (IsActuallyVisible() && m_bProcessJoy) {
            // Button state is passed through, so press and release arrive separately. Button 3840
            // maps to key code 28 and 3841 to 15, the code OnKeyPressed treats as next menu.
            switch (nButton_) {
                case 3840:
                    CallOnInputKeyGlobal(28, bState_, 0);
                    break;

                case 3841:
                    CallOnInputKeyGlobal(15, bState_, 0);
                    break;
            }
        }
    }

    void OnInputJoyPOV(int nJoy_, int nAxis_, int nValue_) {
        if (IsActuallyVisible() && m_bProcessJoy)
            switch (nValue_) {
                case 0:
                    CallOnInputKeyGlobal(200, true, 0);
                    CallOnInputKeyGlobal(200, false, 0);
                    break;

                case 90:
                    CallOnInputKeyGlobal(205, true, 0);
                    CallOnInputKeyGlobal(205, false, 0);
                    break;

                case 180:
                    CallOnInputKeyGlobal(208, true, 0);
                    CallOnInputKeyGlobal(208, false, 0);
                    break;

                case 270:
                    CallOnInputKeyGlobal(203, true, 0);
                    CallOnInputKeyGlobal(203, false, 0);
                    break;
            }
    }

    void OnKeyPressed(int nKey_, char nASCII_) {
        // With nothing focused, any key only schedules OnFocusSelector by name with no delay and
        // is consumed. Otherwise, key code 15 cycles menus without reaching the base handler.
        if (FindFocus() == -1) {
            CallMethodIn("OnFocusSelector", 0.0F);
        } else
        if (nKey_ == 15)
            OnNextMenu();
        else
            super.OnKeyPressed(nKey_, nASCII_);
    }

    /**
     * Gives subclasses that override OnKeyPressed the base handling without the focus and menu
     * logic above.
     */
    void SuperOnKeyPressed(int nKey_, char nASCII_) {
        super.OnKeyPressed(nKey_, nASCII_);
    }

    /**
     * Recording the activation keeps a later fade-out from undoing an explicit activation.
     */
    public void ActivateOnModule() {
        super.ActivateOnModule();
        m_bActivateOnModuleAlways = true;
    }

    public void DeactivateOnModule() {
        super.DeactivateOnModule();
        m_bActivateOnModuleAlways = false;
    }

    /**
     * Hides at once through the base class and also enters mode 1. When that mode ends in OnFrame,
     * it resets alpha, hides again and may deactivate. The timer is not reset here.
     */
    public void Hide() {
        super.Hide();
        m_bMode = 1;
    }

    /**
     * Starts a fade-out without hiding now. The clamp makes it begin from full opacity, while a
     * fade-in in progress at 0.1 reverses from alpha 0.4.
     */
    public void FadeHide() {
        m_bMode = 1;
        if (m_fShowHideTime >= 0.25F)
            m_fShowHideTime = 0.25F;
    }

    /**
     * Hides at once and cancels any fade, without touching module activation.
     */
    public void ForceHide() {
        super.Hide();
        m_bMode = 0;
    }

    /**
     * Starts a fade-in from alpha 0 with mouse, keyboard and joystick input off. The cursor jumps
     * to the global cursor position and the first menu becomes active.
     */
    public void Show() {
        if (m_currCursor != null) {
            m_currCursor.SetPos(m_oGUIModule.GetGlobalCursor().GetPosVolatile());
            m_currCursor.MoveTop();
        }
        m_nActiveMenu = 0;
        super.Show();
        ProcessMouse(false);
        ProcessKb(false);
        ProcessJoy(false);
        super.ActivateOnModule();
        m_bMode = 2;
        m_fShowHideTime = 0.0F;
        SetAlphaForAll(0.0F);
        SetTextAlphaForAll(0.0F);
        MoveTop();
        SetFocus(false);
    }

    /**
     * The data is stored before Show so that show logic can read m_cData.
     */
    public void Show(Object oData_) {
        m_cData = oData_;
        Show();
    }

    /**
     * Shows at full alpha with no fade and sets mode 0; input flags and module activation stay as
     * they were.
     */
    public void ForceShow() {
        SetAlphaForAll(1.0F);
        SetTextAlphaForAll(1.0F);
        MoveTop();
        if (m_currCursor != null) {
            m_currCursor.SetPos(m_oGUIModule.GetGlobalCursor().GetPosVolatile());
            m_currCursor.MoveTop();
        }
        m_nActiveMenu = 0;
        super.Show();
        m_bMode = 0;
    }

    public void ForceShow(Object oData_) {
        m_cData = oData_;
        ForceShow();
    }

    public int GetParentID() {
        return m_nParent;
    }

    public void ProcessJoy(boolean bProcess_) {
        super.ProcessJoy(bProcess_);
        m_bProcessJoy = bProcess_;
    }

    /**
     * Uses the module's shared yes/no dialog, with this window as the callback target, and shows
     * it without a fade. It then blocks this window's input and registers the dialog as the
     * module's current one.
     */
    void YesNoDialog(int nID_, String sQuestion_) {
        DialogueYesNo oDlgYesNo = (DialogueYesNo) m_oGUIModule.GetGUI(GUIModule.GUI_DIALOGUE_YES_NO);
        oDlgYesNo.Init(nID_, sQuestion_, this);
        oDlgYesNo.ForceShow();
        ProcessMouse(false);
        ProcessKb(false);
        ProcessJoy(false);
        m_oGUIModule.m_oDialog = oDlgYesNo;
    }

    /**
     * This overload never reads bHeight_. It creates and loads a new DialogueYesNoHeight on each
     * call instead of using the shared dialog.
     */
    void YesNoDialog(int nID_, String sQuestion_, boolean bHeight_) {
        DialogueYesNo oDlgYesNo = (DialogueYesNoHeight) m_oGUIModule.CreateObject("DialogueYesNoHeight");
        oDlgYesNo.Load(m_oGUIModule);
        oDlgYesNo.Init(nID_, sQuestion_, this);
        oDlgYesNo.ForceShow();
        ProcessMouse(false);
        ProcessKb(false);
        ProcessJoy(false);
        m_oGUIModule.m_oDialog = oDlgYesNo;
    }

    /**
     * Unlike the yes/no helpers, the OK, edit, info and hint dialogs turn off only mouse and
     * keyboard; joystick processing keeps its state.
     */
    void OkDialog(int nID_, String sDialogue_) {
        DialogueOK oDlgOK = (DialogueOK) m_oGUIModule.GetGUI(GUIModule.GUI_DIALOGUE_OK);
        oDlgOK.Init(nID_, sDialogue_, this);
        oDlgOK.ForceShow();
        ProcessMouse(false);
        ProcessKb(false);
        m_oGUIModule.m_oDialog = oDlgOK;
    }

    /**
     * Opens the OK dialog in mode 1 with a 15-character limit. Focus is dropped, the text cleared
     * and the cursor updated before focus returns. For a new profile name, OK starts disabled.
     */
    void EditDialog(int nID_, String sDialogue_, int iRestrictionMode) {
        DialogueOK oDlgOK = (DialogueOK) m_oGUIModule.GetGUI(GUIModule.GUI_DIALOGUE_OK);
        oDlgOK.Init(nID_, sDialogue_, this, 1, iRestrictionMode);
        oDlgOK.ForceShow();
        oDlgOK.m_oEdit.SetMaxChar(15);
        oDlgOK.m_oEdit.SetFocus(false);
        oDlgOK.m_oEdit.ClearTexts();
        oDlgOK.m_oEdit.UpdateTextCursorPos();
        oDlgOK.m_oEdit.SetFocus(true);
        if (nID_ == DIALOG_NEW_PROFILE_NAME)
            oDlgOK.ForceDisableOK(true);
        ProcessMouse(false);
        ProcessKb(false);
        m_oGUIModule.m_oDialog = oDlgOK;
    }

    void InfoDialog(int nID_, String sDialogue_) {
        DialogueOK oDlgOK = (DialogueOK) m_oGUIModule.GetGUI(GUIModule.GUI_DIALOGUE_OK);
        // Uses mode 2 and a plain Show, so the info dialog fades in through OnFrame instead of
        // appearing at once.
        oDlgOK.Init(nID_, sDialogue_, this, 2, 0);
        oDlgOK.Show();
        ProcessMouse(false);
        ProcessKb(false);
        m_oGUIModule.m_oDialog = oDlgOK;
    }

    void HintDialog(int nID_, String sDialogue_) {
        DialogueHint oDlgHint = (DialogueHint) m_oGUIModule.GetGUI(GUIModule.GUI_DIALOGUE_HINT);
        oDlgHint.Init(nID_, sDialogue_, this);
        oDlgHint.ForceShow();
        ProcessMouse(false);
        ProcessKb(false);
        m_oGUIModule.m_oDialog = oDlgHint;
    }

    /**
     * Each callback re-enables all three input kinds. Only a yes on DLG_QUIT does more, calling
     * ExitGame.
     */
    void OnOkDlg(int nID_) {
        ProcessMouse(true);
        ProcessKb(true);
        ProcessJoy(true);
    }

    void OnNoDlg(int nID_) {
        ProcessMouse(true);
        ProcessKb(true);
        ProcessJoy(true);
    }

    void OnYesDlg(int nID_) {
        ProcessMouse(true);
        ProcessKb(true);
        ProcessJoy(true);
        if (nID_ == DLG_QUIT)
            ExitGame();
    }

    /**
     * Shows the previous GUI before starting this window's hide.
     */
    void OnEscape() {
        m_oGUIModule.ShowPrevGUI();
        Hide();
    }

    void OnQuit() {
        YesNoDialog(DLG_QUIT, Text.Get("&Dialog_Quit&"));
    }

    void OnShown() {
    }

    void OnUICommand(UIWindow oSender_, int nCommand_) {
        super.OnUICommand(oSender_, nCommand_);
        // Command 12 from a control inside a different UIMenu makes that menu active, looked up by
        // its id.
        if (nCommand_ == 12 && (oSender_.m_cSupervisor instanceof UIMenu) && oSender_.m_cSupervisor != GetActiveMenu())
            SetActiveMenu(oSender_.m_cSupervisor.m_sId);
    }

    /**
     * Does nothing without menus. Otherwise it gives keyboard focus, with its focus sound, to the
     * control returned by GetPrev(1) on the active menu, if there is one.
     */
    void OnFocusSelector() {
        if (!m_cMenus.isEmpty()) {
            UIMenu menu = (UIMenu) m_cMenus.get(m_nActiveMenu);
            UIControlObject cCtlToFocus = menu.GetPrev(1);
            if (cCtlToFocus != null) {
                cCtlToFocus.m_bPlayFocusSound = true;
                cCtlToFocus.SetFocusByKB(true);
            }
        }
    }

    void OnNextMenu() {
        // Cycles forward with wraparound and skips menus that are not actually visible. With three
        // menus, menu 2 active and menu 0 hidden, focus moves to menu 1.
        if (m_cMenus.size() > 1) {
            ((UIMenu) m_cMenus.get(m_nActiveMenu)).SetFocus(false);
            m_nActiveMenu++;
            if (m_nActiveMenu >= m_cMenus.size())
                m_nActiveMenu = 0;
            while (!((UIMenu) m_cMenus.get(m_nActiveMenu)).IsActuallyVisible()) {
                m_nActiveMenu++;
                if (m_nActiveMenu >= m_cMenus.size())
                    m_nActiveMenu = 0;
            }
            ((UIMenu) m_cMenus.get(m_nActiveMenu)).SetFocus(true);
        }
    }

    UIMenu GetActiveMenu() {
        return !m_cMenus.isEmpty() ? (UIMenu) m_cMenus.get(m_nActiveMenu) : null;
    }

    /**
     * Linear search by id. Selecting the menu that is already active does nothing, and an unknown
     * id is only logged.
     */
    void SetActiveMenu(String sID_) {
        for (int l = 0; l < m_cMenus.size(); l++) {
            UIMenu menu = (UIMenu) m_cMenus.get(l);
            if (menu.m_sId.equals(sID_)) {
                if (m_nActiveMenu == l)
                    return;
                ((UIMenu) m_cMenus.get(m_nActiveMenu)).SetFocus(false);
                m_nActiveMenu = l;
                menu.SetFocus(true);
                return;
            }
        }

        LogR((new StringBuffer()).append("[GUI] No UIMenu: ").append(sID_).toString());
    }

    void UpdateOptionSelectsIn(float time) {
        CallMethodIn("UpdateOptionSelects", time);
    }

    public void UpdateOptionSelects() {
        // Refreshes every GUIOptionsControlSelect in the module, not only those in this window.
        GameObject o[] = GetModule().GetObjectsOfClass("GUIOptionsControlSelect");
        for (int i = 0; i < o.length; i++)
            ((GUIOptionsControlSelect) o[i]).UpdateButtons();

    }

    /**
     * Logs, then turns off mouse, keyboard and joystick; the dialog callbacks turn them back on.
     */
    void BlockThisDamnedInput() {
        LogR("BlockThisDamnedInput\n");
        ProcessMouse(false);
        ProcessKb(false);
        ProcessJoy(false);
    }
}
