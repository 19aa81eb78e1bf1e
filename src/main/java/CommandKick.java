/**
 * Console command that kicks by nick or PID with an optional reason. InitPerform sets error 17 for
 * an invalid string, then resolves the name to a session relay; PostPerform passes that relay's
 * net owner ID and the reason to the callback.
 */
public class CommandKick extends ConsoleCommandParams
{
	static final int _PARAM_NICK_OR_PID       = 0;
	static final int _PARAM_REASON            = 1;

	CommandKick()
	{
		m_nRequiredAdminRights = 0;
		m_nMinParams           = 1;
		m_nMaxParams           = 2;
		m_cPlayerToKick = null;
	}

	NetPlayer m_cPlayerToKick = null;
	NetRelay  m_RelayToKick = null;
	
	void InitPerform()
	{
		super.InitPerform();
		if( ErrorOccured() )
			return;
		
		// check nick param
		String sNickOrPID = GetSParam( _PARAM_NICK_OR_PID );
		if( !NetTools.IsStringValid( sNickOrPID ) )
		{
			SetErrorId( 17 );
			return;
		}
		
		// looking for player
        m_RelayToKick = SpeedwaySession.FindPlayerByNick(sNickOrPID);
	}
	
	void PostPerform()
	{
		// log succeed, player found
		if( m_RelayToKick != null && m_RelayToKick.GetNetOwnerID() > 0 )
		{
			String sReason =
				GetParamsToEnd( _PARAM_REASON );
			
		    m_cCallback.ConsoleCommandCallback_EventPlayerToKick( m_RelayToKick.GetNetOwnerID(), sReason );
		}
	}
}
