/**
 * Collects debug text in one static string and flushes it to GameObject.CrashLogInfo. Each call
 * acts only when the global m_bDebug flag is set or the given pilot's _bDebugLog is on; a null
 * pilot counts as off.
 */
public class DebugUtils
{
static final int _MAX_OUTPUT_LEN = 2048;

static String m_OutputString = new String();
static boolean m_bDebug = false;

public static void AddLog(NewAI oPilot, String sStr)
{
	if (m_bDebug || (oPilot != null && oPilot._bDebugLog))
		m_OutputString = m_OutputString + sStr;
}

public static void ClearLog()
{
	m_OutputString = "";
}

public static void WriteOutLog(NewAI oPilot)
{
	if (m_bDebug || (oPilot != null && oPilot._bDebugLog))
	{
		while (true)
		{
			if (m_OutputString.length() <= 0)
				break;

			// Long buffers go out in 2048-character pieces, so 5000 characters become 2048, 2048
			// and 904.
			if (m_OutputString.length() > _MAX_OUTPUT_LEN)
			{
					GameObject.CrashLogInfo(m_OutputString.substring(0,_MAX_OUTPUT_LEN));
					m_OutputString = m_OutputString.substring(_MAX_OUTPUT_LEN);
			}
			else
			{
				GameObject.CrashLogInfo(m_OutputString);
				m_OutputString = "";
				break;
			}
		}
  }
}

public static void CrashLogInfo(NewAI oPilot, String sStr)
{
	if (m_bDebug || (oPilot != null && oPilot._bDebugLog))
	{
		GameObject.CrashLogInfo(sStr);
	}
}
}
