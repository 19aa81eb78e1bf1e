//-------------------------------------------------------------------------------------------------


public class GUISideSelectorBig extends GUISideSelector
{

    //---------------------------------------------------------------------------------------------------------------------------------------------

      private static final Vector sm_vrSize = new Vector();
 
     void UpdateElements()
     {
		if (m_cBtnRight == null || m_cBtnLeft == null)
		{
	 		return;
		}

		float fButtonSizeY = 1.0f;
		// Buttons are gonna be with fixed height and positioned with space between
		m_cBtnLeft.GetRealSize(sm_vrSize);
		fButtonSizeY = sm_vrSize.fY;

		GetRealSize(sm_vrSize);
		float fSeparator = sm_vrSize.fY / 8.0f;

		// Button sizes
		m_cBtnLeft.SetRealSize(Vector.GiveTemp(
			sm_vrSize.fY, fButtonSizeY, m_cBtnLeft.GetSizeVolatile().fZ));
		m_cBtnRight.SetRealSize(Vector.GiveTemp(
			sm_vrSize.fY, fButtonSizeY, m_cBtnRight.GetSizeVolatile().fZ));

		// Button Positioning, one on left the other on right
		float fButtonPosY = m_cBtnLeft.GetPosVolatile().fY;
		// Buttons keep their current height and y; the left one sits at the left edge of the
		// control.
		m_cBtnLeft.SetRealPos(Vector.GiveTemp(GetPosVolatile().fX, fButtonPosY, 0));
		m_cBtnRight.SetRealPos(Vector.GiveTemp(
			GetPosVolatile().fX + GetSizeVolatile().fX - sm_vrSize.fY, fButtonPosY, 0));

		// Option positioning, between
		float fDifferenceY = GetPosVolatile().fY - fButtonPosY;
		m_cOption.SetRealPos(Vector.GiveTemp(m_cBtnLeft.GetPosVolatile().fX + fSeparator + sm_vrSize.fY,
			m_cBtnLeft.GetPosVolatile().fY + fDifferenceY, 0.0f));
		// Example: height 16 gives separator 2, so the option starts at control x+18 and is 36
		// units narrower than the control.
		m_cOption.SetRealSize(Vector.GiveTemp(sm_vrSize.fX - 2.0f * fSeparator - 2.0f * sm_vrSize.fY,
	                                          sm_vrSize.fY, 0));


		UpdateButtons();

		// Label positioning - above option
		m_cLabel.SetRealSize(Vector.GiveTemp(
	        m_cLabel.GetSizeVolatile().fX, sm_vrSize.fY, m_cLabel.GetSizeVolatile().fZ));

		m_cLabel.SetRealPos(Vector.GiveTemp(m_cBtnLeft.GetPosVolatile().fX,
		                       m_cBtnLeft.GetPosVolatile().fY - sm_vrSize.fY - fSeparator, m_cLabel.GetPosVolatile().fZ));
		if (m_cLabel2 != null)
			m_cLabel2.OnSizeAndPos();

		SetLabel(m_sLabel);
	}

    //---------------------------------------------------------------------------------------------------------------------------------------------

}
