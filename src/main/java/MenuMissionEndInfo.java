/** What the mission end screen (MenuMissionEnd, UI 38) shows: a title and a comment. */
public class MenuMissionEndInfo
{
	String m_sTitle;
	String m_sComment;

	MenuMissionEndInfo(String sTitle, String sComment)
	{
		m_sTitle = sTitle;
		m_sComment = sComment;
	}
}
