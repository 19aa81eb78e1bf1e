/**
 * A net message with its wire form: the id says which message it is, and every kind builds its
 * text from the same packed fields, so a received plain NetMessage shows the same text as the
 * subclass that was sent.
 */
public class NetMessage extends NetMessageBase
{
	static final Vector _COLOR_DEFAULT = new Vector( 1.0f, 1.0f, 1.0f );

	static final int _SIMPLE = 0, _SIMPLE_GAME = 1, _FROM_SERVER = 2, _CHAT = 3, _PLAYER_JOINED = 4, _PLAYER_LEFT = 5,
		_PLAYER_DIED = 6, _PLAYER_DIED_TEAMKILL = 7, _PLAYER_CHANGED_NICK = 8, _PLAYER_KICKED_REASON = 9,
		_PLAYER_KICKED_MODE = 10, _PLAYER_ASSIGNED_TEAM = 11, _PLAYER_CHANGED_TEAM = 12, _GAME_STARTED = 13,
		_GAME_OVER = 14, _GAME_FINISHED = 15, _NEXT_LEVEL = 16, _PLAYER_HIT = 17, _ROUND_STARTED = 18,
		_ROUND_FINISHED = 19, _ROUND_END_ROBBERY = 20, _VIEWING_FROM = 21, _VOICE = 22;

	NetMessage() {}

	NetMessage(int nId, int nNetPlayerId1, int nNetPlayerId2, int nNetTeamId, int nAddInfo)
	{
		m_nId = nId;
		m_nNetPlayerId1 = nNetPlayerId1;
		m_nNetPlayerId2 = nNetPlayerId2;
		m_nNetTeamId = nNetTeamId;
		m_nAddInfo = nAddInfo;
	}

	NetMessage(int nId, String sText)
	{
		this(nId, -1, -1, -1, 0);
		m_sText = sText;
	}

	void PackToMessage(GameObject cObject)
	{
		GameObject.MessagePackInt(m_nId);
		GameObject.MessagePackInt(m_nNetPlayerId1);
		GameObject.MessagePackInt(m_nNetPlayerId2);
		GameObject.MessagePackInt(m_nNetTeamId);
		GameObject.MessagePackInt(m_nAddInfo);
		GameObject.MessagePackStringBool(m_sText);
		GameObject.MessagePackStringBool(m_sText2);
		GameObject.MessagePackStringBool(m_sRequestedWave);
	}

	void UnPackFromMessage(GameObject cObject)
	{
		m_nId = GameObject.MessageUnPackInt();
		m_nNetPlayerId1 = GameObject.MessageUnPackInt();
		m_nNetPlayerId2 = GameObject.MessageUnPackInt();
		m_nNetTeamId = GameObject.MessageUnPackInt();
		m_nAddInfo = GameObject.MessageUnPackInt();
		m_sText = GameObject.MessageUnPackStringBool(null);
		m_sText2 = GameObject.MessageUnPackStringBool(null);
		m_sRequestedWave = GameObject.MessageUnPackStringBool(null);
	}

	String Nick1() { return m_cNetPlayer1 != null ? m_cNetPlayer1.GetNick() : ""; }
	String Nick2() { return m_cNetPlayer2 != null ? m_cNetPlayer2.GetNick() : ""; }
	String TeamName() { return m_cNetTeam != null ? m_cNetTeam.GetTeamName() : ""; }

	void SetMessage()
	{
		String s;
		switch (m_nId)
		{
			case _SIMPLE: case _CHAT: case _VOICE: s = m_sText; break;
			case _SIMPLE_GAME: s = Text.Get(m_sText); break;
			case _FROM_SERVER: s = Text.Get("&NetMsg_FromServer&") + ": " + m_sText; break;
			case _PLAYER_JOINED: s = NetTools.MixString(Nick1(), Text.Get("&NetMsg_PlayerJoined&")); break;
			case _PLAYER_LEFT: s = NetTools.MixString(Nick1(), Text.Get("&NetMsg_PlayerLeft&")); break;
			case _PLAYER_DIED:
				s = m_nNetPlayerId2 > -1 && m_nNetPlayerId2 != m_nNetPlayerId1
					? NetTools.MixString(Nick2(), Text.Get("&NetMsg_Killed&") + " " + Nick1())
					: NetTools.MixString(Nick1(), Text.Get("&NetMsg_Died&"));
				break;
			case _PLAYER_DIED_TEAMKILL: s = NetTools.MixString(Nick2(), Text.Get("&NetMsg_KilledTeammate&") + " " + Nick1()); break;
			case _PLAYER_CHANGED_NICK: s = NetTools.MixString(m_sText, Text.Get("&NetMsg_ChangedNick&") + " " + m_sText2); break;
			case _PLAYER_KICKED_REASON: s = NetTools.MixString(Nick1(), Text.Get("&NetMsg_Kicked&") + " (" + m_sText + ")"); break;
			case _PLAYER_KICKED_MODE: s = NetTools.MixString(Nick1(), Text.Get("&NetMsg_Kicked&") + " (" + EKickMode.GetKickReasonText(m_nAddInfo) + ")"); break;
			case _PLAYER_ASSIGNED_TEAM: s = NetTools.MixString(Nick1(), Text.Get("&NetMsg_AssignedTeam&") + " " + TeamName()); break;
			case _PLAYER_CHANGED_TEAM: s = NetTools.MixString(Nick1(), Text.Get("&NetMsg_ChangedTeam&") + " " + TeamName()); break;
			case _GAME_STARTED: s = Text.Get("&NetMsg_GameStarted&"); break;
			case _GAME_OVER: s = Text.Get("&NetMsg_GameOver&"); break;
			case _GAME_FINISHED: s = Text.Get("&NetMsg_GameFinished&") + " " + (m_nNetTeamId > -1 ? TeamName() : Nick1()); break;
			case _NEXT_LEVEL: s = Text.Get("&NetMsg_NextLevel&") + " " + m_sText; break;
			case _PLAYER_HIT: s = NetTools.MixString(Nick2(), Text.Get("&NetMsg_Hit&") + " " + Nick1() + " (" + m_nAddInfo + "%)"); break;
			case _ROUND_STARTED: s = Text.Get("&NetMsg_RoundStarted&"); break;
			case _ROUND_FINISHED: s = Text.Get("&NetMsg_RoundFinished&"); break;
			case _ROUND_END_ROBBERY: s = NetTools.MixString(Nick1(), Text.Get("&NetMsg_Robbery&") + " " + TeamName()); break;
			case _VIEWING_FROM: s = Text.Get("&NetMsg_ViewingFrom&") + " " + Nick1(); break;
			default: s = m_sText;
		}
		m_sMessage = s;
		m_bValid = (s != null);
	}

	void SetColor()
	{
		if (m_vRequestedColor != null) m_vColor.Set(m_vRequestedColor);
		else if (m_nId == _CHAT || m_nId == _VOICE) m_vColor.Set(_COLOR_YELLOW);
		else if (m_nId == _FROM_SERVER) m_vColor.Set(_COLOR_GREEN);
		else if (m_nId == _PLAYER_KICKED_MODE || m_nId == _PLAYER_KICKED_REASON || m_nId == _PLAYER_DIED) m_vColor.Set(_COLOR_RED_BRIGHT);
	}

	void SetSound()
	{
		m_sWave = m_sRequestedWave;
	}

	void OnMessageAppearsOnHud() {}

	public String toString()
	{
		return "NetMessage(" + m_nId + "," + m_nNetPlayerId1 + "," + m_nNetPlayerId2 + "," + m_nNetTeamId + "," + m_nAddInfo + "," + m_sText + ")";
	}
}
