/**
 * Shows one text strip inside a UIWindowInfo owner. With a null owner, Acquire only hides the
 * element. Otherwise it copies the owner's settings, anchors the element to its parent
 * horizontally with width taken from the parent, drops the normal texture and centres multiline
 * text. The mode then sets the id and vertical alignment: title, info stacked below the previous
 * element, or hint. SetText and SetAddSize both lead to FitSizeToText, which sets the height from
 * the measured text and then asks the owner to resize. The static scratch vectors are shared by
 * every instance.
 */
class UIWindowInfoElement extends UIStatic
{
   
	
	UIWindowInfo m_cOwner=null;
	
	static final int _MODE_UNKNOWN=0;
	static final int _MODE_TITLE=0;
	static final int _MODE_INFO=1;
	static final int _MODE_HINT=2;
	
	private int m_nMode=0;
	
	public void Acquire( UIWindowInfo cOwner, int nMode)
	{
		m_cOwner=cOwner;
		m_nMode=nMode;
		if (m_cOwner==null) {Hide(); return;}
		
		m_sId="";
		m_sClassName="UIWindowInfoElement";
		
		OnInit();
		Copy(this,m_cOwner);
		
		m_bParentPositioningX=true;
		m_bPreviousElemPositioningX=false;
		m_nParentAlignX=4;
		m_bParentPositioningY=true;
		m_bPreviousElemPositioningY=false;
		m_nParentAlignY=4;
		SetOtherElemAsParentForPositioningX("");
		SetOtherElemAsParentForPositioningY("");
		
		m_bParentSizingX=true;
		m_bParentSizingY=false;
		SetOtherElemAsParentForSizingX("");
		SetOtherElemAsParentForSizingY("");
		SetLogicSize(new Vector(0.9f,0.2f,0));
		
		MoveTop();
		
		SetNormalTexture(null);
		
		m_nTextPosFlags=ESpriteText.CENTER | ESpriteText.MULTILINE;
		
		switch (nMode)
		{
			case _MODE_TITLE:
				m_sId="ID_TITLE";
				m_bPreviousElemPositioningY=false;
				m_nParentAlignY=2;
				break;
			
			case _MODE_INFO:
				m_sId="ID_INFO";
				m_bPreviousElemPositioningY=true;
				m_nParentAlignY=8;
				break;
			
			case _MODE_HINT:
				m_sId="ID_HINT";
				m_bPreviousElemPositioningY=false;
				m_nParentAlignY=3;
				break;
		}
		
		Show();
	}
	
	public void SetAddSize(float fAddSize)
	{
		m_fAddSize=fAddSize;
		UpdateSize();
	}
	
	public void SetText(String sText)
	{
		super.SetText(sText);
		UpdateSize();
	}
	
	public void UpdateSize()
	{
		FitSizeToText(GetText(),m_fAddSize);
	}
	
	static Vector sm_vSize=new Vector();
	static Vector sm_vOneLineTextExtent=new Vector();
	static Vector sm_vTextExtent=new Vector();
	void FitSizeToText(String sText, float fAddSize)
	{
		GetRealSize(sm_vSize);
		
		if (sText!=null && sText.length()>0)
		{
			sm_vSize.fY=GetScreenHeight();
			SetSize(sm_vSize);
			
			GetTextExtent("i",sm_vOneLineTextExtent);
			GetTextExtent(sText,sm_vTextExtent);
			
			// The height is the text's extent plus fAddSize lines, each the height of "i". For
			// example, a text extent of 40, an "i" height of 20 and the default fAddSize of 1 give
			// 40+20*1 = 60. Null or empty text gives a height of 0.
			sm_vSize.fY=sm_vTextExtent.fY+sm_vOneLineTextExtent.fY*fAddSize;
		}
		else
		{
			sm_vSize.fY=0;
		}
		
		SetSize(sm_vSize);
		
		OnSizeAndPos();
		
		if (m_cOwner!=null)
		{
			m_cOwner.UpdateSize();
		}
	}
	
	
	private float m_fAddSize=1.0f;
	
}
