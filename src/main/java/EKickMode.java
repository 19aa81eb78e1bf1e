/**
 * Why a player was kicked; mode -1 carries a typed reason instead.
 */
public class EKickMode
{
	static final int _BAN = 0;
	static final int _ADMIN = 1;
	static final int _AFK = 2;
	static final int _TEAM_KILLS = 3;
	static final int _CHEATING = 4;
	static final int _WRONG_FILES = 5;
	static final int _SERVER_FULL = 6;

	static final String[] sm_aTexts =
	{
		"&KickReason_Ban&", "&KickReason_Admin&", "&KickReason_AFK&", "&KickReason_TeamKills&",
		"&KickReason_Cheating&", "&KickReason_WrongFiles&", "&KickReason_ServerFull&"
	};

	static String GetKickReasonText(int nMode)
	{
		if (nMode < 0 || nMode >= sm_aTexts.length)
			return Text.Get("&KickReason_Unknown&");
		return Text.Get(sm_aTexts[nMode]);
	}
}
