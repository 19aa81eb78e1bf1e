/**
 * Standings row showing position, position change, names, nation flag and twelve point fields.
 * Field 0 holds the overall total and fields 1 to 11 hold points per tour. Text colour switches
 * between COLORS entries 0 and 1 for the player's row.
 */
public class GUIClassWindow extends UIWindow {
    UIStatic m_oPos;
    UIStatic m_oPosProg;
    UIStatic m_oName;
    UIWindow m_oFlag;
    UIStatic m_tPts[];
    UITexture m_oTexture;
    private byte m_nColor;

    public GUIClassWindow() {
        m_tPts = new UIStatic[12];
        m_nColor = 0;
    }

    public void OnInit() {
        super.OnInit();
        m_oPos = (UIStatic) GetElem("ID_POS");
        m_oPosProg = (UIStatic) GetElem("ID_POS_PROG");
        m_oName = (UIStatic) GetElem("ID_NAME");
        m_oFlag = GetElem("ID_FLAG");
        for (int i = 0; i < m_tPts.length; i++)
            m_tPts[i] = (UIStatic) GetElem((new StringBuffer()).append("ID_FIELD_").append(i).toString());

    }

    /**
     * Returns early when the colour index is unchanged. m_nColor starts at 0, so SetPlayer(false)
     * on a new row changes nothing.
     */
    public void SetPlayer(boolean bPlayer_) {
        byte color = !bPlayer_ ? (byte) 0 : (byte) 1;
        if (m_nColor == color)
            return;
        m_nColor = color;
        m_oPos.SetTextColorV(GUI.COLORS[color]);
        m_oPosProg.SetTextColorV(GUI.COLORS[color]);
        m_oName.SetTextColorV(GUI.COLORS[color]);
        for (int i = 0; i < m_tPts.length; i++)
            m_tPts[i].SetTextColorV(GUI.COLORS[color]);

    }

    public void SetFieldOnly() {
        m_oFlag.Hide();
        m_oName.Hide();
        m_tPts[0].Hide();
        m_oPos.Hide();
        m_oPosProg.Hide();
    }

    public void SetFlag(String sNation_) {
        // If no Flag_ texture exists for the nation, the previous flag stays.
        m_oTexture = Module.ms_TextureManager.GetTexture((new StringBuffer()).append("Flag_").append(sNation_).toString());
        if (m_oTexture == null)
            return;
        m_oTexture = new UITexture(m_oTexture);
        m_oFlag.LoadTexture(m_oTexture);
        m_oFlag.SetTexture(m_oTexture);
    }

    public void SetNames(String sNames_) {
        m_oName.SetText(sNames_);
    }

    public void SetPointsGP(int nPts_) {
        m_tPts[0].SetText((new StringBuffer()).append(nPts_).toString());
    }

    public void SetPointsTour(int nPts_, int nTour_) {
        // Tour n fills field n + 1, so tours 0 to 10 fit; a negative score shows "-".
        m_tPts[nTour_ + 1].SetText(nPts_ >= 0 ? (new StringBuffer()).append(nPts_).toString() : "-");
    }

    public void SetPos(int nPos_) {
        m_oPos.SetText((new StringBuffer(String.valueOf(nPos_))).append(".").toString());
    }

    public void SetPosProg(int nPosProg_) {
        // 3 gives "( +3 )", -2 gives "( -2 )" and 0 gives "( 0 )".
        m_oPosProg.SetText((new StringBuffer("( ")).append(nPosProg_ <= 0 ? "" : "+").append(nPosProg_).append(" )").toString());
    }
}
