/**
 * Holds a track's band, title and file name, with placeholder defaults, and formats them as "band
 * - title ( file )" for debug output.
 */
public class Track 
{
	String m_sBand		=	"UNNAMED";
	String m_sTitle		=	"UNTITLED";
	String m_sFilename	=	"";
	
	Track(String sBand, String sTitle, String sFilename)
	{
		m_sBand		= sBand;
		m_sTitle	= sTitle;
		m_sFilename = sFilename;
	}
	
	String GetDebugInfo()
	{
		return new StringBuffer( String.valueOf( m_sBand ) ).append(" - ").append(m_sTitle).append(" ( ").append(m_sFilename).append(" )").toString();
	}
};
