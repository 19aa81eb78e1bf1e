/**
 * Runs the authorization step of joining a server through the master client while the join data is
 * in state 1. StartAuthorization sends the first request, then schedules AuthorizeMeAgain every 12
 * seconds, CheckAuthorization every second and AuthorizationTimeOut once after 45 seconds. Each
 * re-authorization says bye, clears m_bCheckAuthorize and resends the request 2 seconds later. A
 * server answer stops every scheduled method and either finishes state 1 or cancels the join. A
 * host refusal from the joined address schedules YouAreNotAuthorized, which puts the join back
 * into state 1.
 */
public class JoinAssistantInternet extends JoinAssistant
{
	final static float _CHECK_AUTHORIZATION_PERIOD=1;
	final static float _CHECK_AUTHORIZATION_TIMEOUT=45;
	final static float _AUTHORIZE_AGAIN_PERIOD=12;

	/**
	 * Call-method handles stay 0 until OnCreate registers them, so nothing may schedule them
	 * before that.
	 */
	int METHOD_YouAreNotAuthorized	=0;
	int METHOD_CheckAuthorization		=0;
	int METHOD_AuthorizationTimeOut	=0;
	int METHOD_AuthorizeMe					=0;
	int METHOD_AuthorizeMeAgain			=0;

	void OnCreate()
	{
		METHOD_YouAreNotAuthorized	=RegisterCallMethod("YouAreNotAuthorized");
		METHOD_CheckAuthorization		=RegisterCallMethod("CheckAuthorization");
		METHOD_AuthorizationTimeOut	=RegisterCallMethod("AuthorizationTimeOut");
		METHOD_AuthorizeMe					=RegisterCallMethod("AuthorizeMe");
		METHOD_AuthorizeMeAgain			=RegisterCallMethod("AuthorizeMeAgain");
		super.OnCreate();
	}

	void DisableAllWaitingMethods()
	{
		// Base methods are disabled first; these five are every method this class schedules.
		super.DisableAllWaitingMethods();
		DisableCallMethod(METHOD_YouAreNotAuthorized);
		DisableCallMethod(METHOD_CheckAuthorization);
		DisableCallMethod(METHOD_AuthorizationTimeOut);
		DisableCallMethod(METHOD_AuthorizeMe);
		DisableCallMethod(METHOD_AuthorizeMeAgain);
	}

	void StartAuthorization()
	{
		if(m_cJoinAssistantCallback!=null) m_cJoinAssistantCallback.JoinAssistCallback_JoiningState(new JoinAssistantCallbackInfo("&DlgText_WaitingForAuthorization&"));

		// The first request goes out at once, and the timeout is set only here, so re-authorizing
		// never extends the 45-second limit.
		AuthorizeMe();
		CallMethodEvery(METHOD_AuthorizeMeAgain,_AUTHORIZE_AGAIN_PERIOD);
		CallMethodEvery(METHOD_CheckAuthorization,_CHECK_AUTHORIZATION_PERIOD);
		CallMethodIn(METHOD_AuthorizationTimeOut,_CHECK_AUTHORIZATION_TIMEOUT);

		// Immediate first poll; it only reads an answer if AuthorizeMe set m_bCheckAuthorize.
		CheckAuthorization();
	}

	boolean m_bCheckAuthorize=false;

	void AuthorizeMe()
	{
		// Drops any pending delayed call from AuthorizeMeAgain so the request is not sent twice.
		DisableCallMethod(METHOD_AuthorizeMe);

		if(m_cServerJoinAssistData!=null && m_cServerJoinAssistData.GetState()==1)
		{
			String sCDKey=RegKeyReadString("SOFTWARE\\Techland\\SpeedwayLeague","SerialNumber");
			m_cMasterClient.AuthorizeMe(sCDKey,m_cFreeMessagerCallback.FreeMsgrCallback_GetCurrentGameForMS());
			m_bCheckAuthorize=true;
		}
		else {CrashLogError("JoinAssistantInternet.AuthorizeMe failed\n");}
	}
	void AuthorizeMeAgain()
	{
		if(m_cServerJoinAssistData!=null && m_cServerJoinAssistData.GetState()==1)
		{
			LogFreeMessager("AuthorizeMeAgain\n");
			SayByeToAuthorizationServer();//najpierw wyslij "Bye!"
			// Cleared so an answer seen during the 2-second gap before the new request is not
			// taken as the result.
			m_bCheckAuthorize = false;

			CallMethodIn(METHOD_AuthorizeMe,2.0f);
		}
		else {CrashLogError("JoinAssistantInternet.AuthorizeMeAgain failed\n");}
	}

	void SayByeToAuthorizationServer()
	{
		LogFreeMessager("SayByeToAuthorizationServer\n");

		m_cMasterClient.Bye();
	}

	public void CancelJoin()
	{
		super.CancelJoin();

		SayByeToAuthorizationServer();
	}

	boolean bLockAuthorization=false;

	void CheckAuthorization()
	{
		if(m_cServerJoinAssistData!=null && m_cServerJoinAssistData.GetState()==1)
		{
			if(m_bCheckAuthorize==false)return;
			if(bLockAuthorization) return;
			if(m_cMasterClient.AServerAnswered())
			{
				// Any answer, positive or not, ends the whole wait: polling, re-authorizing and
				// the timeout all stop.
				DisableAllWaitingMethods();

				if(m_cMasterClient.ASAnswerIsAuthorized())
				{
					LogFreeMessager("CheckAuthorization() AUTHORIZED\n");
					m_cServerJoinAssistData.SetStateFinished(1);
					HandleState();
				}
				else
				{
					String sAnswerInfo=m_cMasterClient.GetASAnswerInfo();
					LogFreeMessager("Authorization failed: "+sAnswerInfo+"\n");

					// The info text only goes to the log; this answer string is what the failure
					// dialog shows.
					String sAnswer=m_cMasterClient.GetASAnswerString();

					CannotJoin("&DlgTitle_AuthorizationFailed&",sAnswer);
				}
			}
		}
		else {CrashLogError("JoinAssistantInternet.CheckAuthorization failed\n");}
	}

	void AuthorizationTimeOut()
	{
		// Reached only if no answer stopped the waiting methods within 45 seconds.
		CannotJoin("&DlgTitle_AuthorizationFailed&","&MenuDlgMasterServerTimedOut&");
	}

	void FreeMsgSendRequestJoinData(NetAddress cAddress)
	{
		FreeMessageNew(20);

		// Payload order is the client ID, then the authorization-server number.
		FreeMessagePackInt(m_cMasterClient.GetID());
		FreeMessagePackInt(m_cMasterClient.GetAServerNumber());

		LogFreeMessager("SEND _REQUEST_JOIN_DATA to "+cAddress+" id "+m_cMasterClient.GetID()+" AS number:"+m_cMasterClient.GetAServerNumber()+"\n");

		FreeMessageSend(EFreeMsgType._HOST,cAddress);
	}
	void FreeMsgRecvJoinDataDaniedNotAuthorized()
	{
		NetAddress cAddress=FreeMessageGetAddress();

		LogFreeMessager("RECEIVED _JOIN_DATA_DANIED_NOT_AUTHORIZED from "+cAddress+"\n");

		FreeMessageEnd();
		FreeMessageUnPackBoolean();
		FreeMessageEnd();

		if(m_cServerJoinAssistData!=null && m_cServerJoinAssistData.GetState()==1)
		{
			// Refusals from any other address are ignored, so they cannot reset this join.
			if(m_cServerJoinAssistData.AddressEquals(cAddress))
			{
				// Deferred to frame end instead of running inside message handling.
				CallOnFrameEnd(METHOD_YouAreNotAuthorized);
			}
		}
	}

	void YouAreNotAuthorized()
	{
		SayByeToAuthorizationServer();

		// Puts the join back into state 1 and schedules it to be handled again with argument 2.
		m_cServerJoinAssistData.SetState(1);
		HandleStateIn(2);
	}
}
