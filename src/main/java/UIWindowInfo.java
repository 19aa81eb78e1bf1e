/**
 * An info box with three stacked text elements: title, info and hint. OnInit either creates them
 * as children, acquired with indices 0, 1 and 2, or, when _CREATE_ELEMENTS is false, looks up
 * ID_TITLE, ID_INFO and ID_HINT. Text set on the window itself is passed to the info element and
 * cleared on the window. UpdateSize sets the height to the sum of the heights of the non-empty
 * elements plus the centre margin, then lays out the window and each element.
 */
public class UIWindowInfo extends UIStatic
{
	/**
	 * Static switch shared by all instances, read in each OnInit.
	 */
	static boolean			_CREATE_ELEMENTS	= true;

	protected UIWindowInfoElement m_cTitle		= null;
	protected UIWindowInfoElement m_cInfo		= null;
	protected UIWindowInfoElement m_cHint		= null;
	private float m_fMarginCenter = 0.0f; // this can be used to add extra space bettween title and info elements

	public UIWindowInfoElement GetTitle()
	{
		return m_cTitle;
	}

	public UIWindowInfoElement GetInfo()
	{
		return m_cInfo;
	}

	UIWindowInfoElement GetHint()
	{
		return m_cHint;
	}

	UIWindowInfo()
	{

	}
	
	public void OnCreate()
	{
		super.OnCreate();
	}

	public void OnInit()
	{
		super.OnInit();

		if(_CREATE_ELEMENTS)
		{

			m_cTitle = (UIWindowInfoElement) CreateObject("UIWindowInfoElement");
			m_cInfo = (UIWindowInfoElement) CreateObject("UIWindowInfoElement");
			m_cHint = (UIWindowInfoElement) CreateObject("UIWindowInfoElement");

			if(m_cTitle != null)
				m_cTitle.Acquire(this, 0);
			if(m_cInfo != null)
				m_cInfo.Acquire(this, 1);
			if(m_cHint != null)
				m_cHint.Acquire(this, 2);

			if(m_cTitle != null)
				AddChild(m_cTitle);
			if(m_cInfo != null)
				AddChild(m_cInfo);
			if(m_cHint != null)
				AddChild(m_cHint);
		}
		else
		{
			m_cTitle = (UIWindowInfoElement)GetElem("ID_TITLE");
			m_cInfo = (UIWindowInfoElement)GetElem("ID_INFO");
			m_cHint = (UIWindowInfoElement)GetElem("ID_HINT");
		}

		// Moves any text the window held before init into the info element, and empties the title
		// and hint.
		SetText(GetText()); // info is passed as text by default
		SetTitle("");
		SetHint("");
	}

	public void SetText(String sText)
	{
		super.SetText(sText);
		if(m_cInfo != null)
		{
			// the text is shown by the info element instead
			SetInfo(sText);
			// Only when an info element exists; otherwise the text stays on the window.
			super.SetText("");
		}
	}
	

	public void SetTitle(String sText)
	{
	    if(m_cTitle == null)
			return;

		m_cTitle.SetText(sText);
	}
	public void SetInfo(String sText)
	{
	    if(m_cInfo == null)
			return;

		m_cInfo.SetText(sText);
	}
	void SetHint(String sText)
	{
	    if(m_cHint == null)
			return;
		m_cHint.SetText(sText);
	}
	


	static Vector sm_vSize = new Vector(0,0,0);
	void UpdateSize()
	{
		float fHeight = 0.0f;

		// Elements with null or empty text add no height. E.g. title 30, empty info, hint 15 and
		// margin 5 give 50.
		if(m_cTitle != null && m_cTitle.GetText() != null && m_cTitle.GetText().length() > 0)
		{
			m_cTitle.GetRealSize(sm_vSize);
			fHeight += sm_vSize.fY;
		}

		if(m_cInfo != null && m_cInfo.GetText() != null && m_cInfo.GetText().length() > 0)
		{

			m_cInfo.GetRealSize(sm_vSize);
			fHeight += sm_vSize.fY;
		}

		if(m_cHint != null && m_cHint.GetText() != null && m_cHint.GetText().length() > 0)
		{
			m_cHint.GetRealSize(sm_vSize);
			fHeight += sm_vSize.fY;
		}

		fHeight += m_fMarginCenter;

		// set nonzero height so positioning will work
		if(fHeight == 0)
			fHeight = 20;

		// Keeps the current width and replaces only the height, then lays out the window before
		// each element.
		GetRealSize(sm_vSize);
		sm_vSize.fY = fHeight;
		SetSize(sm_vSize);

		OnSizeAndPos();

		if(m_cTitle != null)
			m_cTitle.OnSizeAndPos();
		if(m_cInfo != null)
			m_cInfo.OnSizeAndPos();
		if(m_cHint != null)
			m_cHint.OnSizeAndPos();
	}

	void SetTitleAddSize(float fAddSize)
	{
		if(m_cTitle != null)
			m_cTitle.SetAddSize(fAddSize);
	}

	void SetInfoAddSize(float fAddSize)
	{
		if(m_cInfo != null)
			m_cInfo.SetAddSize(fAddSize);
	}

	void SetHintAddSize(float fAddSize)
	{
		if(m_cHint != null)
			m_cHint.SetAddSize(fAddSize);
	}

	void SetTitleAlpha(float fAlpha)
	{
		if(m_cTitle != null)
			m_cTitle.SetTextAllAlpha(fAlpha);
	}

	void SetInfoAlpha(float fAlpha)
	{
		if(m_cInfo != null)
			m_cInfo.SetTextAllAlpha(fAlpha);
	}

	void SetHintAlpha(float fAlpha)
	{
		if(m_cHint != null)
			m_cHint.SetTextAllAlpha(fAlpha);
	}


	void SetMarginCenter(float fMargin)
	{
		// Changing the margin resizes the window at once.
		m_fMarginCenter = fMargin;

		UpdateSize();
	}


}
