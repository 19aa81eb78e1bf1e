/*
 * Draws a slider as a row of segment buttons and shows only as many segments, counted from the
 * left, as the slider position covers. Load reads SliderCapacity, the segment count, before the
 * base class loads. OnInit sizes the ID_ELEM template to one share of the inner width and defers
 * Init to frame end; Init clones the template once per segment. SetSize resizes the template and
 * defers Refresh, which repositions the existing clones. Every change of slider position goes
 * through OnChangeLength, which shows and hides segments and stores the shown count in m_nValue.
 */
import java.util.ArrayList;

//------------------------------------------------------------------------------------------------------------------------------------------------

public class GUISlider extends UISlider
{
	/**
	 * Horizontal inset kept on each side of the segment row; it is subtracted twice from the width
	 * before the width is split into segments.
	 */
	float				m_fButtonMarginX = 3.0f;
	UIButton						m_oElem;
	/**
	 * Segment count, 10 by default or the SliderCapacity value; it also divides 100 in SetValue.
	 */
	int										m_nElems = 10;

	ArrayList										m_oElems = new ArrayList();
	
	//------------------------------------------------------------------------------------------------------

	boolean Load(ParseKeyword oKey_)
	{
		for(ParseKeyword paramKey = oKey_.GetChild(); paramKey != null; paramKey = paramKey.GetNext())
		{
			if (paramKey.Equals("SliderCapacity")) 
			{
				m_nElems = paramKey.GetIParam(0);
			}
		}
		return super.Load(oKey_);
	}
	

	//------------------------------------------------------------------------------------------------------

	public void OnInit()
	{
		super.OnInit();
		
		GetSize(m_oSize);
		m_oElem = (UIButton)GetElem("ID_ELEM");
		// Example: width 100, margin 3 and 10 segments give each segment (100-6)/10 = 9.4, and the
		// control width is set back to 9.4*10+6 = 100.
		m_vElemSize = new Vector((m_oSize.fX - 2*m_fButtonMarginX) / m_nElems, m_oSize.fY, 0);
		m_oElem.SetSize(m_vElemSize);
		m_oSize.fX = m_vElemSize.fX * m_nElems + 2*m_fButtonMarginX;
		SetSize(m_oSize);
		
		// Runs Init by name at frame end; until then m_oElems is empty, so OnChangeLength and
		// SetSize take their early paths.
		CallOnFrameEnd("Init");
	}
	
	//------------------------------------------------------------------------------------------------------

	private int m_nValue;
	Vector m_oSize = new Vector();
	Vector m_oPos = new Vector();
	Vector m_vElemSize;
	
	private void Init()
	{
		GetPos(m_oPos);
		m_oPos.fX += m_fButtonMarginX;
		for(int i = 0 ; i < m_nElems; i++)
		{
			UIButton win = (UIButton) CreateObject("UIButton");
			// Each clone takes the template's current properties, then is placed left to right
			// starting one margin past the control's x, spaced one segment width apart.
			m_oElem.Copy(win, m_oElem);
			win.SetPosition(m_oPos);
			m_oPos.fX += m_vElemSize.fX;
			win.m_bProcessNotify = true;
			win.SetVisible(true);
			// Clones start hidden; OnChangeLength at the end of Init shows the ones the current
			// slider position covers.
			win.Hide();
			win.MoveTop();
			AddElement(win);
			m_oElems.add(win);
		}
		
		OnChangeLength();
	}

	private void Refresh()
	{
		GetPos(m_oPos);
		m_oPos.fX += m_fButtonMarginX;
		for(int i = 0 ; i < m_nElems; i++)
		{
			UIButton win = (UIButton)m_oElems.get(i);
			// Re-copies the resized template into the existing clones and lays them out again; no
			// clones are created or removed here.
			m_oElem.Copy(win, m_oElem);
			win.SetPosition(m_oPos);
			m_oPos.fX += m_vElemSize.fX;
		}
		
		OnChangeLength();
	}

	//------------------------------------------------------------------------------------------------------

	private void OnChangeLength()
	{
		if (m_oElems.isEmpty())
			return;
		// Example: background 100 wide, margin 3, segment 9.4, slider at 50: 94*0.5/9.4 = 5, then
		// int(5+0.8-3/9.4) = int(5.48) = 5 segments; at 100 the result is 10.
		float width = m_wndBkg.GetSizeVolatile().fX - 2*m_fButtonMarginX;
		width *= GetSliderPos() / 100.0f;
		width /= m_vElemSize.fX;
		
		int max = (int)(width + 0.8f - m_fButtonMarginX/m_vElemSize.fX);
		max = max > m_oElems.size() ? m_oElems.size() : max;
		// Shown segments are unchecked, so textures marked by the three-argument SetValue are
		// cleared whenever the position changes.
		m_nValue = 0;
		while(m_nValue < max)
		{
			UIButton btn = (UIButton)m_oElems.get(m_nValue);
			if (btn.m_bChecked) 
				btn.SetCheck(false);
			btn.Show();
			m_nValue++;
		}
		
		for(int i = m_nValue ; i < m_nElems; i++)
		{
			((UIButton)m_oElems.get(i)).Hide();
		}
	}

	//------------------------------------------------------------------------------------------------------

	void SetSliderPos(float fPos_) { super.SetSliderPos(fPos_); OnChangeLength(); }
    public void SetSize(Vector vSize_) 
    { 
    	// Before Init has run there are no clones and no template size to keep in step, so the
    	// base resize is enough.
    	if (!m_oElems.isEmpty())
    	{
    		m_oSize.Set(vSize_);
    		m_vElemSize = new Vector((m_oSize.fX - 2*m_fButtonMarginX) / m_nElems, m_oSize.fY, 0);
    		m_oElem.SetSize(m_vElemSize);
    		m_oSize.fX = m_vElemSize.fX * m_nElems + 2*m_fButtonMarginX;
	    	super.SetSize(m_oSize); 
    		CallOnFrameEnd("Refresh");
    	}
    	else
    		super.SetSize(vSize_); 
    }

    /**
     * Each step moves the slider by 10 percent of its range.
     */
    void MoveSliderRel(int nDots_) { SetSliderPos(GetSliderPos()+10*nDots_); }

    public int GetValue() { return m_nValue; }
    /**
     * Integer division: 3 of 10 segments gives 30; 3 of 7 gives 42.
     */
    public void SetValue(int nValue_) { SetSliderPos(nValue_ * 100 / m_nElems); }
    public void SetValue(int nMin_, int nMax_, String sTex_) 
    { 
    	// The slider is moved first because that path unchecks every shown segment; marking
    	// afterwards keeps the checks. Indices from nMin up to nMax-1 that fall inside the clone
    	// list get the texture; a missing texture falls back to "red" and is logged.
    	SetSliderPos(nMax_ * 100 / m_nElems); 
    	for (int l = nMin_; l < nMax_; l++)
    	{
	    	UIButton btn;
    		if (l >= 0 && l < m_oElems.size())
    		{
    			btn = (UIButton)m_oElems.get(l);
				UITexture oTexture = Module.ms_TextureManager.GetTexture(sTex_);
				if (oTexture==null)
				{
					oTexture = Module.ms_TextureManager.GetTexture("red");				
					CrashLogError("Can't find texture [["+sTex_+"]]");  
				}
				btn.LoadTexture(oTexture);
				btn.m_cCheckedTex = oTexture;
    			btn.SetCheck(true);
    		}
    	}
    }
    
}

//------------------------------------------------------------------------------------------------------------------------------------------------
