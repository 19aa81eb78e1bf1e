/**
 * Console command that bans a player given by nick or PID, with an optional reason. InitPerform
 * sets error 17 for an invalid string and 20 when the player list has no match. PostPerform asks
 * the callback to ban the player's net owner ID, adding ": reason" to the message only when the
 * reason is non-empty.
 */
class CommandBan extends ConsoleCommandParams
{
	static final int _PARAM_NICK_OR_PID       = 0;
	static final int _PARAM_REASON            = 1;

	CommandBan()
	{
		m_nRequiredAdminRights = 0;
		m_nMinParams           = 1;
		m_nMaxParams           = 2;
		m_cPlayerToBan = null;
	}

	NetPlayer m_cPlayerToBan = null;
	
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
		m_cPlayerToBan = m_cPlayerList.GetPlayerByNickOrPID(sNickOrPID);
		if( m_cPlayerToBan == null )
		{
			SetErrorId( 20 );
			return;
		}		
	}
	
	void PostPerform()
	{
		// log succeed, player found
		if( m_cPlayerToBan != null && m_cPlayerToBan.GetNetOwnerID() > 0 )
		{
			String sReason = GetParamsToEnd( _PARAM_REASON );
			
		    m_cCallback.ConsoleCommandCallback_EventPlayerToBan( m_cPlayerToBan.GetNetOwnerID(),
		    		"Admin ban for player '"+m_cPlayerToBan.GetName()+"'"+(sReason.length()>0 ? ": "+sReason : "") );
		}
	}
}
