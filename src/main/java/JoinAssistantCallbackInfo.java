/**
 * Texts the join assistant shows: a state line, or a title and a reason.
 */
public class JoinAssistantCallbackInfo
{
	String m_sText1 = null;
	String m_sText2 = null;

	JoinAssistantCallbackInfo(String sText1) { m_sText1 = Text.Get(sText1); }
	JoinAssistantCallbackInfo(String sText1, String sText2) { m_sText1 = sText1; m_sText2 = sText2; }
}
