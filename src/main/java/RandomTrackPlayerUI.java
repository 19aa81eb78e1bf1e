/**
 * A dialog showing the band and title of the current track, loaded from GUI_RandomTrackPlayer.scr,
 * whose ID_ALL panel slides vertically by a fade value. OnInit records the panel's start position
 * and height. OnFadeIn and OnFadeOut step m_fFade toward 1 or 0 by the given amount, clamp it, and
 * place the panel at start Y plus (1 − fade) × (height + 100). At fade 1 the panel sits at the
 * recorded spot. With height 60, the offset is 160 at fade 0 and 80 at fade 0.5. Setup fills
 * ID_BAND and ID_TITLE when they exist. Command and escape input change nothing, and closing hides
 * the dialog.
 */
public class RandomTrackPlayerUI extends GUI 
{
	UIStatic m_oAll = null;
	
	Vector m_vTemp = new Vector();
	Vector m_vInitPos = new Vector();
	float m_fHeight = 0;
	
	float m_fFade = 0.0f;
	
	//-----------------------------------------------------------
	//-----------------------------------------------------------
	RandomTrackPlayerUI()
	{
		m_sFileName = "data\\menu\\scr\\GUI_RandomTrackPlayer.scr";
	}

	public void OnInit() 
	{
		super.OnInit();
		
		m_oAll = (UIStatic)GetElem("ID_ALL");
		m_oAll.GetPos(m_vInitPos);
		m_oAll.GetSize(m_vTemp);
		m_fHeight = m_vTemp.fY;
	}
	//-----------------------------------------------------------
	//-----------------------------------------------------------
	void Setup(String sBand, String sTitle)
	{
		UIStatic ui = (UIStatic)GetElem("ID_BAND");
		if (ui!=null)
		{
			ui.SetText(sBand);
		}
		ui = (UIStatic)GetElem("ID_TITLE");
		if (ui!=null)
		{
			ui.SetText(sTitle);
		}
	}
	//-----------------------------------------------------------
	//-----------------------------------------------------------
	void OnFadeIn(float fade)
	{
		m_fFade+=fade;
		if (m_fFade>1.0f) m_fFade=1.0f;
		m_vTemp.Set(m_vInitPos);
		m_vTemp.fY=m_vInitPos.fY+(1.0f-m_fFade)*(m_fHeight+100);
		m_oAll.SetPos(m_vTemp);
	}
	//-----------------------------------------------------------
	//-----------------------------------------------------------
	void OnFadeOut(float fade)
	{
		m_fFade-=fade;
		if (m_fFade<0.0f) m_fFade=0.0f;
		m_vTemp.Set(m_vInitPos);
		m_vTemp.fY=m_vInitPos.fY+(1.0f-m_fFade)*(m_fHeight+100);
		m_oAll.SetPos(m_vTemp);
	}
	//-----------------------------------------------------------
	//-----------------------------------------------------------
	void OnUICommand(UIWindow oSender_, int nCommand_)
	{
		int x = 0;
	}	
	//-----------------------------------------------------------
	//-----------------------------------------------------------
	void OnEscape()
	{
		int x = 0;
	}	
	//-----------------------------------------------------------
	//-----------------------------------------------------------
	void OnClose()
	{
		Hide();
	}
	//-----------------------------------------------------------
	//-----------------------------------------------------------
	public void Hide() 
	{
		super.Hide();
	}	
	//-----------------------------------------------------------
	//-----------------------------------------------------------
	public void Show() 
	{
		super.Show();
	}
}
