/**
 * Draws a horizontal stat bar over a background element: the main bar's width is the background
 * width times m_fFactor, and an optional good or bad band covers a start-to-end fraction of the
 * background. Each setter clamps its input, chooses which band is visible and calls Update. Update
 * looks up the four children again and recomputes sizes and positions from the background each
 * time; Show also reruns it. Through the setters only one band is visible at a time: SetGoodFactor
 * shows good and hides bad, SetBadFactor does the reverse, and SetFactor hides both.
 */
public class GUIStatsBar extends UIWindow
{
    UIWindow m_oStatBar = null;
    UIWindow m_oStatBarGood = null;
    UIWindow m_oStatBarBad = null;
	UIWindow m_oStatBack = null;
    final static String ID_STAT_BAR = "ID_STAT_BAR";
    final static String ID_STAT_BAR_GOOD = "ID_STAT_BAR_GOOD";
    final static String ID_STAT_BAR_BAD = "ID_STAT_BAR_BAD";
    final static String ID_STAT_BACK = "ID_STAT_BACK";

    /**
     * Fractions of the background width; the main bar starts at half.
     */
    float m_fFactor = 0.5f;
    float m_fGoodFactorStart = 0, m_fGoodFactorEnd = 0;
    float m_fBadFactorStart = 0, m_fBadFactorEnd = 0;

//----------------------------------------------------------------------------------------------------------

     public void OnInit()
     {
		super.OnInit();
		m_oStatBar = GetElem(ID_STAT_BAR);
		m_oStatBarGood = GetElem(ID_STAT_BAR_GOOD);
		m_oStatBarBad = GetElem(ID_STAT_BAR_BAD);
		m_oStatBack = GetElem(ID_STAT_BACK);
		// The bands stay hidden until SetGoodFactor or SetBadFactor is called.
		m_oStatBarGood.SetVisible(false);
		m_oStatBarBad.SetVisible(false);
		Update();
     }
//----------------------------------------------------------------------------------------------------------
    public void Show()
	{
		super.Show();
		Update();
	}

//----------------------------------------------------------------------------------------------------------
    void Update()
    {
		m_oStatBar = GetElem(ID_STAT_BAR);
		m_oStatBarGood = GetElem(ID_STAT_BAR_GOOD);
		m_oStatBarBad = GetElem(ID_STAT_BAR_BAD);
		m_oStatBack = GetElem(ID_STAT_BACK);
		Vector vTempSize = new Vector(), vTempPos = new Vector();
		float fSizeX = 0;
        m_oStatBack.GetSize(vTempSize);
    	m_oStatBack.GetPos(vTempPos);
        fSizeX = vTempSize.fX;
        // Example: background 200 wide and factor 0.25 give a main bar 50 wide; the main bar is
        // only resized, never moved.
        vTempSize.fX = fSizeX * m_fFactor;
		m_oStatBar.SetSize(vTempSize);

        vTempSize.fX = fSizeX * (m_fGoodFactorEnd - m_fGoodFactorStart);
        m_oStatBarGood.SetSize(vTempSize);
        // Example: good band from 0.2 to 0.5 on a 200-wide background is 60 wide and starts 40
        // right of the background's x.
        vTempPos.fX += fSizeX * m_fGoodFactorStart;
        m_oStatBarGood.SetPos(vTempPos);

		vTempSize.fX = fSizeX * (m_fBadFactorEnd - m_fBadFactorStart);
		m_oStatBarBad.SetSize(vTempSize);
        // The position is read from the background again because vTempPos was already shifted by
        // the good band's start.
        m_oStatBack.GetPos(vTempPos);
		vTempPos.fX += fSizeX * m_fBadFactorStart;
		m_oStatBarBad.SetPos(vTempPos);
    }

//----------------------------------------------------------------------------------------------------------
    void SetFactor(float fac)
	{
		// SetFactor keeps the factor within 0..1 and hides both bands.
		if (fac > 1) fac = 1;
		if (fac < 0) fac = 0;
        m_fFactor = fac;
        m_oStatBarBad.SetVisible(false);
        m_oStatBarGood.SetVisible(false);
		Update();
	}

	float GetFactor()
	{
		return m_fFactor;
	}
//----------------------------------------------------------------------------------------------------------
    void SetGoodFactor(float s, float e)
	{
		// Only the start is clamped from below and only the end from above; neither is checked
		// against the other.
		if (s < 0) s = 0;
		if (e > 1) e = 1;
		m_fGoodFactorStart = s;
		m_fGoodFactorEnd = e;
        m_oStatBarBad.SetVisible(false);
        m_oStatBarGood.SetVisible(true);
		Update();
	}
//----------------------------------------------------------------------------------------------------------
    void SetBadFactor(float s, float e)
	{
		if (s < 0) s = 0;
		if (e > 1) e = 1;
		m_fBadFactorStart = s;
		m_fBadFactorEnd = e;
        m_oStatBarBad.SetVisible(true);
        m_oStatBarGood.SetVisible(false);
		Update();
	}
//----------------------------------------------------------------------------------------------------------

}
