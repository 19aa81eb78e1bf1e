/**
 * Row for one betting match: home and away names, three result buttons and their multipliers.
 * Clicking a result unchecks the other two.
 */
public class GUIBettingLine extends UIWindow {
    UIStatic m_oTeamHome;
    UIStatic m_oTeamAway;
    UIButton m_oResults[];
    UIStatic m_oMuls[];

    public GUIBettingLine() {
        m_oResults = new UIButton[3];
        m_oMuls = new UIStatic[3];
    }

    public void OnInit() {
        super.OnInit();
        m_oTeamHome = (UIStatic)GetElem("ID_HOME");
        m_oTeamAway = (UIStatic)GetElem("ID_AWAY");
        for(int i=0;i<3;i++){
            m_oResults[i] = (UIButton)GetElem("ID_RESULT_"+i);
            // Each result button carries this row as its data.
            m_oResults[i].SetData(this);
            m_oMuls[i] = (UIStatic)GetElem("ID_MUL_"+i);
        }
    }

    public void SetHomeName(String name){
        m_oTeamHome.SetText(name);
    }
    public void SetAwayName(String name){
        m_oTeamAway.SetText(name);
    }
    /**
     * Appends "000" and keeps four characters, truncating rather than rounding: 1.5 gives "1.5000"
     * and then "1.50", while 12.25 gives "12.2".
     */
    public void SetMul(int id, float mul){
        String strTemp = mul+"000";
        String strFinal = strTemp.substring(0,4);
        m_oMuls[id].SetText(strFinal);
    }
    public void SetResult(int id, boolean result){
        m_oResults[id].SetCheck(result);
    }
    public void ClearChecks(){
        for(int i=0;i<3;i++){
            m_oResults[i].SetCheck(false);
        }
    }
    public void ClearChecksExcept(int id){
        for(int i=0;i<3;i++){
            if(i!=id)m_oResults[i].SetCheck(false);
        }
    }
    public void OnClickResult(int id){
        ClearChecksExcept(id);
    }
    /**
     * Returns the first checked index, or -1 when none is checked.
     */
    int GetCheckedResult(){
        for(int i=0;i<3;i++){
            if(m_oResults[i].m_bChecked)return i;
        }
        return -1;
    }
}
