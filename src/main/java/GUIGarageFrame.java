/**
 * A button frame that fades in when Show is called: alpha is elapsed time × 4 each frame, so 0.1 s
 * gives 0.4, and it is fully opaque at 0.25 s. In UI_HIDE mode it counts the time down to zero
 * instead and then deactivates. Show resets the fade, turns off mouse, keyboard and joystick
 * processing, and moves the frame on top.
 */
public class GUIGarageFrame extends UIButton
{

	private final static byte		UI_NONE	= 0;
	private final static byte		UI_HIDE 	= ( UI_NONE    + 1 );
	private final static byte		UI_SHOW 	= ( UI_HIDE    + 1 );
	private byte 		  		  		m_bMode = UI_NONE;

	private float					m_fShowHideTime;
	
	public void	OnFrame() {
		
		switch ( m_bMode )
		{
			case UI_HIDE :
				m_fShowHideTime -= GetTimeDelta();
				if ( m_fShowHideTime <= 0.f )
				{
					SetAlphaForAll(0.0f);
					SetTextAlphaForAll(0.0f);
					DeactivateOnModule();

					m_bMode = UI_NONE;
				}
				else
				{
					SetAlphaForAll( m_fShowHideTime*4 );
					SetTextAlphaForAll( m_fShowHideTime*4 );
				}
				break;

			case UI_SHOW :
				m_fShowHideTime += GetTimeDelta();
				if ( m_fShowHideTime >= 1.0f/4.f )
				{
					SetAlphaForAll(1.0f);
					SetTextAlphaForAll(1.0f);
					DeactivateOnModule();
					super.Show();
					m_bMode = UI_NONE;
				}
				else
				{
					SetAlphaForAll( m_fShowHideTime*4 );
					SetTextAlphaForAll( m_fShowHideTime*4 );
				}
				break;
		}
	}
		
	public void			Show()
	{
		super.Show();
		ProcessMouse(false);
		ProcessKb(false);
		ProcessJoy(false);
		ActivateOnModule();

		m_bMode = UI_SHOW;
		m_fShowHideTime = 0.f;
		SetAlphaForAll(0);
		SetTextAlphaForAll(0);
		MoveTop();
		OnTextureChange();
	}	
};
