/**
 * Answers join-data requests on the server's free-message channel. A request is refused when
 * joining is disabled or the sender's host is banned. On an internet server the master client is
 * asked to check the client's activity, and CheckAuthorization, polled every second, then sends
 * join data to active clients and a not-authorized reply to inactive ones; other servers send join
 * data at once. Sending join data also stores a composed authorization query that
 * ValidateAuthorizationQuery checks later. Acquire supplies the callbacks and ban list; until then
 * the null checks skip the ban check or send nothing.
 */
public class AuthorizationManager extends FreeMessagerServer 
{
	// Unknown reason
	static final int _CANT_JOIN_REASON_UNKNOWN = 0;
	// Ban cheat identified
	static final int _CANT_JOIN_REASON_BAN = 1;
	// Ban temporary assigned to the PC
	static final int _CANT_JOIN_REASON_BAN_TEMPORARY = 2;
	
	AuthorizationManager()
	{
	}
	
	/**
	 * Receives each query sent by FreeMsgSendJoinData; ValidateAuthorizationQuery passes a
	 * client's id and result to it.
	 */
	AuthorizationQueryManager m_cAuthQueryManager = new AuthorizationQueryManager();
	BanList m_cBanList = null;
	
	/**
	 * Id from RegisterCallMethod in OnCreate; CallMethodEvery and DisableCallMethod use it to
	 * start and stop polling CheckAuthorization.
	 */
	int METHOD_CheckAuthorization = 0;
	
	void OnCreate()
	{
		METHOD_CheckAuthorization = RegisterCallMethod( "CheckAuthorization" );
		super.OnCreate();
	}
	
	public void OnDestroy()
	{
		super.OnDestroy();
		// The ban list is saved on destroy only when Acquire created one.
		if(m_cBanList!=null)
			m_cBanList.SaveAvailableBannedPlayers();
	}
	
	IAuthorizationManagerCallback m_cAuthMngrCallback = null;
	IMasterClient m_cMasterClient = null;
	
	public void Acquire( IAuthorizationManagerCallback cCallback, IMasterClient cMasterClient, String sBannedIPFile )
	{
		m_cAuthMngrCallback = cCallback;
		m_cMasterClient = cMasterClient;
		super.Acquire( cCallback );
		m_cBanList = new BanList( sBannedIPFile );	
	}
	
	void DisableAllWaitingMethods()
	{
		super.DisableAllWaitingMethods();
		DisableCallMethod( METHOD_CheckAuthorization );
	}
	
	public boolean ValidateAuthorizationQuery( int nId, int nResult )
	{		
		return m_cAuthQueryManager.ValidateResult( nId, nResult );
	}
	
	synchronized void FreeMsgRecvRequestJoinData()
	{
		NetAddress cAddress = FreeMessageGetAddress();
	    // The id and the server id are unpacked in this order, and the message is ended before any
	    // reply is built.
	    int nId = FreeMessageUnPackInt(); 
	    int nServerId = FreeMessageUnPackInt();
	    FreeMessageEnd();
	    
	    LogFreeMessager(" RECV REQUEST_JOIN_DATA from "+cAddress+"\n");
	    
	    int nServerState = GetServerState();
	    if(!EServerState.IsJoiningEnabled(nServerState))
	    {
	    	FreeMsgSendCannotJoin(cAddress, _CANT_JOIN_REASON_UNKNOWN);	    	
	    	return;
	    }
	    if(m_cBanList!=null)
	    {
	    	// 2 - permanent ban, 1 - temporary ban
	    	int nBan = m_cBanList.CheckIfHostBanned(this,cAddress.m_sHostAddr);	    
	    	if(nBan==2)
	    	{
		    	FreeMsgSendCannotJoin(cAddress, _CANT_JOIN_REASON_BAN);
		    	return;
	    	}
	    	else if(nBan==1)
	    	{
		    	FreeMsgSendCannotJoin(cAddress, _CANT_JOIN_REASON_BAN_TEMPORARY);
		    	return;
	    	}
	    }	        
	    // With no current server info, no reply is sent at all.
	    INetServerInfo cServerInfo = m_cFreeMessagerServerCallback.FreeMsgrServerCallback_GetCurrentServerInfo();
		if(cServerInfo!=null)
		{		
		    if(cServerInfo.IsInternet())
		    {
		    	if(m_cMasterClient==null)
		    	{
		    		CrashLogError("AuthorizationManager.FreeMsgRecvRequestJoinData m_cMasterClient == null\n");
		    		FreeMsgSendClientNotAuthorized(cAddress);
		    		return;
		    	}
		    	// The waiter carries the address, id and server id, so CheckAuthorization can
		    	// answer the right client when the master client reports it.
		    	m_cMasterClient.CheckClientActivity( nId, nServerId, m_cFreeMessagerCallback.FreeMsgrCallback_GetCurrentGameForMS(), new ActivityCheckWaiter( cAddress, nId, nServerId ) );
		    	
		    	// Polling is scheduled only once while any check is pending, and the first check
		    	// runs right away.
		    	if( !m_bCheckAuthorizationOn )
		        {
		        	m_bCheckAuthorizationOn = true;
		        	CallMethodEvery( METHOD_CheckAuthorization, 1.0f );
		        	CheckAuthorization();
		        }
		    }
		    else
		    {
		    	// When bCheatJoinData is set, a request gets a cannot-join reply, or no reply if
		    	// bLockJoinData is also set; both default to false.
		    	if( bCheatJoinData )
		    	{
			    	if( bLockJoinData )
			    		LogFreeMessager("LockJoinData DO NOTHING\n");
			    	else
			    	{
			    		LogFreeMessager("CheatJoinData SEND CannotJoin\n");
			    		FreeMsgSendCannotJoin( cAddress, _CANT_JOIN_REASON_UNKNOWN );
			    	}
		    	}
		    	else			    					    	
		    		FreeMsgSendJoinData(cAddress);
		    }
		}
	}
	
	/**
	 * True from the first scheduled check until CheckAuthorization finds the master client's list
	 * empty.
	 */
	boolean m_bCheckAuthorizationOn = false;
	
	boolean bCheatJoinData = false;
	boolean bLockJoinData = false;
	
	void CheckAuthorization()
	{
		if(m_cMasterClient==null)
    	{
    		CrashLogError("AuthorizationManager.CheckAuthorization() m_cMasterClient == null\n");
    		DisableCallMethod( METHOD_CheckAuthorization );
    		return;
    	}
		
		LogFreeMessager("CheckAuthorization()\n");
		ActivityCheckWaiter cWaiter;
		
		// Drains all active clients, then all inactive ones, each pass calling the master client
		// until it returns null.
		while((cWaiter = (ActivityCheckWaiter)m_cMasterClient.GetActiveClient())!=null)
		{
			if( bCheatJoinData )
	    	{
				LogFreeMessager("ActiveClient "+cWaiter+"\n");
				if( bLockJoinData )
		    		LogFreeMessager("LockJoinData DO NOTHING\n");
		    	else
		    	{
		    		LogFreeMessager("CheatJoinData SEND NotAuthorized\n");
		    		FreeMsgSendClientNotAuthorized(cWaiter);
		    	}
	    	}			    					    	
	    	else
	    	{
	    		LogFreeMessager("ActiveClient SEND JoinData to "+cWaiter+"\n");
	    		FreeMsgSendJoinData(cWaiter);			    	
	    	}
		}
		
		while((cWaiter = (ActivityCheckWaiter)m_cMasterClient.GetInactiveClient())!=null)
		{
			LogFreeMessager("InactiveClient SEND NotAuthorized to "+cWaiter+"\n");
			FreeMsgSendClientNotAuthorized(cWaiter);
		}
		
		// Polling stops only here, when no client is pending; a later request schedules it again.
		if(m_cMasterClient.IsListEmpty())
        {
        	m_bCheckAuthorizationOn = false;
        	DisableCallMethod( METHOD_CheckAuthorization );			
        	LogFreeMessager("CheckAuthorization() finished\n");
        }
	}
	
	void FreeMsgSendJoinData(NetAddress cAddress)
	{
		// Without the callback, no message is sent and no query is stored.
		if(m_cAuthMngrCallback==null)
		{
			CrashLogError("AuthorizationManager.FreeMsgSendJoinData m_cAuthMngrCallback == null");
			return;			
		}
		INetServerJoinData cJoinData = m_cAuthMngrCallback.AuthorizationMngrCallback_CreateNewServerJoinData();		
	    IAuthorizationQuery cAuthQuery = m_cAuthMngrCallback.AuthorizationMngrCallback_CreateNewAuthorizationQuery();
	    // Compose the authorization query.
	    cAuthQuery.Compose();	    
	    FreeMessageNew( 21 );
	    cJoinData.PackFreeMsg( this );	    
	    cAuthQuery.PackFreeMsg( this );
	    FreeMessageSend(EFreeMsgType._HOST,cAddress);
	    // all data has been packed, now the server can do any calculation to fill query result fields.
	    cAuthQuery.Calculate();
	    // result will be validated later.
	    m_cAuthQueryManager.Store( cAuthQuery );	        		
	}
	
	void FreeMsgSendClientNotAuthorized(NetAddress cAddress)
	{
		LogFreeMessager("SEND _JOIN_DATA_DANIED_NOT_AUTHORIZED to "+cAddress+"\n");
		FreeMessageNew( 22 );		
		FreeMessageSend( EFreeMsgType._HOST, cAddress );
	}
	
	void FreeMsgSendCannotJoin(NetAddress cAddress, int nReason)
	{	
		LogFreeMessager("SEND _JOIN_DATA_DANIED_CANNOT_JOIN to "+cAddress+"\n");
		FreeMessageNew( 23 );		
		// The cannot-join message carries the game-over state before the reason, and the client
		// must unpack them in that order.
		FreeMessagePackBoolean(EServerState.IsGameOver(GetServerState()));
		FreeMessagePackInt(nReason);
		FreeMessageSend( EFreeMsgType._HOST, cAddress );
	}
		
	void BanIP( int nHostId, float fInterval, String sReason )
	{
		// Banning is skipped when Acquire has not created a ban list.
		if(m_cBanList==null)
			return;
		m_cBanList.BanIP( this, nHostId, fInterval, sReason );
	}
	
}
