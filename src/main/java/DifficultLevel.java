/**
 * A difficulty picker. Each button id maps to a level from 0 to 3, which is stored in
 * SpeedwayGame.m_nDifficulty before the caller in m_cData (GameSelect or CareerMode) is accepted
 * and the picker hides. Show offers the very-hard button only when the player profile has
 * m_bUltraHard.
 */
public class DifficultLevel extends GUI 
{

	static final String ID_EASY			= "ID_EASY"; 
	static final String ID_MEDIUM		= "ID_MEDIUM"; 
	static final String ID_HARD			= "ID_HARD"; 
	static final String ID_VERY_HARD	= "ID_VERY_HARD"; 
	static final String ID_CANCEL		= "ID_CANCEL"; 
	
	DifficultLevel()
	{
		m_sFileName = "data\\menu\\scr\\GUI_DifficultLevel.scr";	
	};
	
	void OnUICommand( UIWindow oSender_, int nCommand_ )
	{
		if ( nCommand_ == 0 )
		{
			if ( oSender_.m_sId.equals( ID_EASY ) )
			{
				OnSelect(0);
			}
			else if ( oSender_.m_sId.equals( ID_MEDIUM ) )
			{
				OnSelect(1);
			}
			else if ( oSender_.m_sId.equals( ID_HARD ) )
			{
				OnSelect(2);
			}
			else if ( oSender_.m_sId.equals( ID_VERY_HARD ) )
			{
				OnSelect(3);
			}
			else if ( oSender_.m_sId.equals( ID_CANCEL ) )
			{
				OnCancel();
			}
		}
		
	}
	
	void OnSelect(int nDiffLevel_)
	{
		// Stored before OnAccept, so the caller already sees the new level.
		SpeedwayGame.m_nDifficulty = nDiffLevel_;
		
		if(m_cData instanceof GameSelect)
		{
			((GameSelect)m_cData).OnAccept();
		} else
		if(m_cData instanceof CareerMode)
		{
			((CareerMode)m_cData).OnAccept();
		}
		Hide();
	}
	
	void OnCancel()
	{
		// Cancel forwards escape to the caller but doesn't hide this screen; if m_cData is neither
		// type, nothing happens.
		if(m_cData instanceof GameSelect)
		{
			((GameSelect)m_cData).OnEscape();
		} else
		if(m_cData instanceof CareerMode)
		{
			((CareerMode)m_cData).OnEscape();
		}
	}
	public void Show()
	{
		if (!SpeedwayGame.ms_oPlayerProfile.m_bUltraHard)
		{
			((UIButton)GetElem("ID_VERY_HARD")).Hide();
		}
		else
		{
			((UIButton)GetElem("ID_VERY_HARD")).Show();
			((UIButton)GetElem("ID_VERY_HARD")).SetDisabled(false);
		}
		super.Show();
	}
}
