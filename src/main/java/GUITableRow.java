/**
 * Shows one rider's row in a standings table by writing text into named static child elements:
 * position, name, points for races 1 to 20, and round sums. SetRider recolors every label in the
 * row when the rider is human.
 */
public class GUITableRow extends UIWindow
{

    public void SetRider(Rider oRider_)
    {
        m_oRider = oRider_;
        // A null rider throws here, after the field has already been assigned.
        if(m_oRider.IsHuman())
            SetTextColor(GUI.COLORS[1]);
    }

    public void SetPosition(int nPos_)
    {
        GetStatic(("ID_PTS_POS")).SetText((new StringBuffer()).append(nPos_).toString());
    }

    public void SetRiderName(String sName_)
    {
        GetStatic("ID_NAME").SetText(sName_);
    }

    public void SetRacePoints(int nRaceNum_, String sPoints_)
    {
        // Race numbers outside 1 to 20 are ignored silently, since only labels ID_PTS_R1 to
        // ID_PTS_R20 are used.
        if(nRaceNum_ > 20 || nRaceNum_ < 1)
        {
            return;
        } else
        {
            GetStatic((new StringBuffer(("ID_PTS_R"))).append(nRaceNum_).toString()).SetText(sPoints_);
            return;
        }
    }

    public void SetRoundPoints(int nRoundNum_, int nPoints_)
    {
        if(nRoundNum_ > 5 || nRoundNum_ < 1)
        {
            return;
        } else
        {
            // rounds 1 and 2 share the first sum column
            GetStatic((new StringBuffer(("ID_PTS_S"))).append(nRoundNum_ - (nRoundNum_ != 1 ? 1 : 0)).toString()).SetText((new StringBuffer()).append(nPoints_).toString());
            return;
        }
    }

    public void SetTextColor(Vector oColor_)
    {
        GetStatic("ID_NAME").SetTextColorV(oColor_);
        GetStatic("ID_PTS_POS").SetTextColorV(oColor_);
        // These loops cover the same label ranges that the setters write.
        for(int l = 1; l <= 20; l++)
            GetStatic((new StringBuffer("ID_PTS_R")).append(l).toString()).SetTextColorV(oColor_);

        for(int l = 1; l <= 4; l++)
            GetStatic((new StringBuffer("ID_PTS_S")).append(l).toString()).SetTextColorV(oColor_);

    }

    private UIStatic GetStatic(String sName_)
    {
        // The cast throws if the named element is not a UIStatic.
        return(UIStatic)GetElem(sName_);
    }

    public GUITableRow()
    {
    }

    static final String ID_NAME = "ID_NAME";
    static final String ID_POS = "ID_PTS_POS";
    static final String ID_PTS = "ID_PTS_R";
    static final String ID_SUM = "ID_PTS_S";
    Rider m_oRider;
}
