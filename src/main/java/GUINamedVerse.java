/**
 * A static element that looks up four child fields, ID_FIELD_0 to ID_FIELD_3, on init and logs
 * NO_FIELD_i for each one that is missing. SetText sets only its own text.
 */
public class GUINamedVerse extends UIStatic
{
	UIStatic[] m_tFields  		=  new UIStatic[4];
		
	public void	OnInit( ) 
	{
		super.OnInit( );
		for ( int i = 0; i < 4 ; i++ )
		{
			m_tFields[i] = (UIStatic)GetElem(new StringBuffer().append("ID_FIELD_").append(i).toString());
			if (m_tFields[i] == null) {
				CrashLogError(new StringBuffer().append("NO_FIELD_").append(i).toString());
			}
		}
	}
	
	public void 	SetText(String text_)
	{
		super.SetText(text_);
	}
	
}
