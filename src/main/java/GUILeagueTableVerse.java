/**
 * One row of a league table. OnInit fetches five UIStatic children, ID_FIELD_0 to ID_FIELD_4, into
 * m_tFields, and the ER_ constants index them. SetText fills them in order, and SetTextColor
 * applies one GUI.COLORS entry to all five.
 */
public class GUILeagueTableVerse extends UIWindow
{
	// Fields Id
	public static final byte			ER_POS 		  	= 0;
	public static final byte			ER_NAME 		= 1;
	public static final byte			ER_MATCHES 		= 2;
	public static final byte			ER_POINTS		= 3;
	public static final byte			ER_MATCHPOINTS 	= 4;

	protected UIStatic[] m_tFields 		=  new UIStatic[5];
		
	public void	OnInit( ) 
	{
		super.OnInit( );
		for ( int i = 0; i < 5; i++ )
		{
			m_tFields[i] = (UIStatic)GetElem(new StringBuffer().append("ID_FIELD_").append(i).toString());
		}
	}
	
	public void SetTextColor(byte type_)
	{
		// An out-of-range color index is ignored rather than indexing past GUI.COLORS.
		if ( type_ >= GUI.COLORS.length || type_ < 0 )
		{           
		    return;
		}
		for ( int i = 0; i < 5; i++ )
		{
			m_tFields[i].SetTextColorV(GUI.COLORS[type_]);
		}
	}
			
	public void SetText( String sPos, String sTeamName, String sMatches, String sPoints, String sMatchPoints)
	{
		m_tFields[ER_POS].SetText(sPos);
		m_tFields[ER_NAME].SetText(sTeamName);
		m_tFields[ER_MATCHES].SetText(sMatches);
		m_tFields[ER_POINTS].SetText(sPoints);
		m_tFields[ER_MATCHPOINTS].SetText(sMatchPoints);
	}

};
