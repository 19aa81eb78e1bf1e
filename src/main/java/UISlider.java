/**
 * A horizontal slider that maps a value between m_fRangeMin and m_fRangeMax to the x position of a
 * thumb button across the control's width. OnLBDown issues command 7 and moves the thumb to the
 * pointer. In LBDownState the mouse is captured, and every move inside or outside the control does
 * the same until the button is released; IdleState then drops the capture. SetSliderPos clamps the
 * value, stores it, and centres the thumb on the matching x while keeping the thumb inside the
 * track.
 */
public class UISlider extends UIControlObject
{
	float m_fRangeMin = 0.0f;
	float m_fRangeMax = 100.0f;
	float m_fRange = 100.0f;

	float m_fPos = 0.0f;

	UIButton m_btnThumb = null;
	UIWindow m_wndBkg = null;

	public void OnInit()
	{
		super.OnInit();
		m_btnThumb = (UIButton)GetElem("ID_THUMB");
		m_btnThumb.OnSizeAndPos();

		m_wndBkg = GetElem("ID_BKG");

		SetRange(0.0f, 100.0f);
	}

	/**
	 * Holds the last applied size. Calls with an equal size return early, and calls made before
	 * init are ignored.
	 */
	Vector vPrevSize = null;
	public void SetSize(Vector vSize)
	{
		if(!m_bInited)
			return;

		if (vPrevSize != null)
		{
			if(vPrevSize.IsEqual(vSize))
				return;
		}
		else
		{
			vPrevSize = new Vector();
		}

		vPrevSize.Set(vSize);

		super.SetSize(vSize);

		if(m_wndBkg != null)
		{
			m_wndBkg.SetSize(vSize);
			m_wndBkg.SetRelativePos(Vector.Zero);
			m_wndBkg.UpdateLogicSizeAndPos(vSize, m_wndBkg.GetPosVolatile());
		}
	}
	void SetRange(float fRangeMin, float fRangeMax)
	{
		m_fRangeMin = fRangeMin;
		m_fRangeMax = fRangeMax;
		// The cached span is used by both pixel conversions, SetSliderPos and PosXScreenToSlider.
		m_fRange = m_fRangeMax - m_fRangeMin;
	}

	private static final Vector sm_vrPos = new Vector();
	private static final Vector sm_vrSize = new Vector();
	private static final Vector sm_vrThumbPos = new Vector();
	private static final Vector sm_vrThumbSize = new Vector();
	void SetSliderPos(float fPos)
	{
		if(fPos < m_fRangeMin)
			fPos = m_fRangeMin;
		if(fPos > m_fRangeMax)
			fPos = m_fRangeMax;

		m_fPos = fPos;


		GetSize(sm_vrSize);
		m_btnThumb.GetPos(sm_vrThumbPos);
		// E.g. range 0..100, width 200, thumb 20 wide, value 50: the centre is x0+100 and the left
		// edge x0+90. At value 0 the edge would be x0-10 and is clamped to x0.
		sm_vrThumbPos.fX = GetPosVolatile().fX + (fPos - m_fRangeMin) * (sm_vrSize.fX / m_fRange);

		m_btnThumb.GetSize(sm_vrThumbSize);

		sm_vrThumbPos.fX -= sm_vrThumbSize.fX*0.5f;

		if(sm_vrThumbPos.fX < GetPosVolatile().fX)
			sm_vrThumbPos.fX = GetPosVolatile().fX;
		else if(sm_vrThumbPos.fX > GetPosVolatile().fX + sm_vrSize.fX - sm_vrThumbSize.fX)
			sm_vrThumbPos.fX = GetPosVolatile().fX + sm_vrSize.fX - sm_vrThumbSize.fX;

		m_btnThumb.SetPos(sm_vrThumbPos);
		m_btnThumb.UpdateLogicSizeAndPos(sm_vrThumbSize, m_btnThumb.GetPosVolatile());
	}
	float GetSliderPos()
	{
		return m_fPos;
	}

	public void OnLBDown(float fX, float fY)
	{
		Command(this, 7);
		SetSliderPos(PosXScreenToSlider(fX));
	}

	public class IdleState extends State
	{
		public void OnEnter()
		{
			UISlider.this.ClearCaptureMouse();
		}
	}

	public class LBDownState extends State
	{
		public void OnEnter()
		{
			UISlider.this.CaptureMouse();
		}

		public void OnMouseMove(float fX, float fY, int nButtons)
		{
			UISlider.this.Command(UISlider.this, 7);

			UISlider.this.SetSliderPos(UISlider.this.PosXScreenToSlider(fX));
		}

		public void OnMouseMoveOut(float fX, float fY, int nButtons)
		{
			UISlider.this.Command(UISlider.this, 7);

			UISlider.this.SetSliderPos(UISlider.this.PosXScreenToSlider(fX));
		}

		void OnLBUpOut(float fX, float fY)
		{
			UISlider.this.SetState("IdleState");
		}

		void OnMouseLeave(float fX, float fY)
		{

		}
	}

	void OnLBUp(float fMouseX, float fMouseY)
	{
		SetState("IdleState");
	}

	float PosXScreenToSlider(float fX)
	{
		GetSize(sm_vrSize);
		GetPos(sm_vrPos);

		float fPos = fX - sm_vrPos.fX;

		if(fPos < 0.0f)
			fPos = 0.0f;
		if(fPos > sm_vrPos.fX + sm_vrSize.fX)
			fPos = sm_vrPos.fX + sm_vrSize.fX;

		// Maps the pixel offset back to the range, e.g. an offset of 50 on a 200-wide slider with
		// range 0..100 gives 25.
		return m_fRangeMin + fPos * ( m_fRange / sm_vrSize.fX);
	}

};
