/**
 * Drives a client through joining a game server as a timed state machine kept in
 * ServerJoinAssistData. StartJoin resets the state to 0, and HandleState dispatches on it through
 * these steps: server parameters, authorization, password, verification, join data, and the final
 * join. Each step marks itself finished and calls HandleState again. The network steps resend on a
 * fixed period and give up after a timeout, using method ids registered in OnCreate that are
 * cancelled on every transition. Replies count only when the state and sender address match, and
 * both success and failure end in CloseUp.
 */
public class JoinAssistant extends FreeMessagerClient implements IJoinAssistant {

		/**
		 * Requests are resent every 5 s, and the step fails after 60 s, or 90 s in rejoin mode;
		 * that is around a dozen requests in a normal attempt.
		 */
		final static float _REQUEST_SERVER_PARAMS_PERIOD = 5.0f;
		final static float _REQUEST_SERVER_PARAMS_TIMEOUT = 60.0f;
		final static float _REQUEST_SERVER_PARAMS_TIMEOUT_REJOIN = 90.0f;
		final static float _REQUEST_JOIN_DATA_PERIOD = 5.0f;
		final static float _REQUEST_JOIN_DATA_TIMEOUT = 60.0f;
		final static float _REQUEST_JOIN_DATA_TIMEOUT_REJOIN = 90.0f;
		
		JoinAssistant()
		{
		}
		
		void OnCreate()
		{
			// Handlers are registered by name, and the returned ids are what CallMethodEvery,
			// CallMethodIn, CallOnFrameEnd and DisableCallMethod use.
			METHOD_HandleState = RegisterCallMethod("HandleState");
			METHOD_SendRequestServerParams = RegisterCallMethod("SendRequestServerParams");
			METHOD_RequestServerParamsTimeOut = RegisterCallMethod("RequestServerParamsTimeOut");
			METHOD_SendRequestJoinData = RegisterCallMethod("SendRequestJoinData");
			METHOD_RequestJoinDataTimeOut = RegisterCallMethod("RequestJoinDataTimeOut");
			METHOD_JoinDataReceived = RegisterCallMethod("JoinDataReceived");
			
			super.OnCreate();
		}
		
		void OnDestroy()
		{
			// Cleared so that no further callback reaches the owner after destruction.
			m_cJoinAssistantCallback = null;
			
			super.OnDestroy();
		}
		
		int METHOD_HandleState = 0;
		int METHOD_SendRequestServerParams = 0;
		int METHOD_RequestServerParamsTimeOut = 0;
		int METHOD_SendRequestJoinData = 0;
		int METHOD_RequestJoinDataTimeOut = 0;
		int METHOD_JoinDataReceived = 0;
		
		IJoinAssistantCallback m_cJoinAssistantCallback = null;
		IMasterClient m_cMasterClient = null;
		
		/**
		 * Needs to be called before StartJoin, because the steps report their progress and results
		 * through the callback stored here.
		 */
		public void Acquire(IJoinAssistantCallback cCallback, IMasterClient cMasterClient)
		{
			m_cJoinAssistantCallback = cCallback;
			m_cMasterClient = cMasterClient;
			
			super.Acquire(cCallback);
		}

		/**
		 * Captured once when the object is built; the StartJoin parameter of the same name shadows
		 * it.
		 */
		NetAddress cAddress = FreeMessageGetAddress();
		
		/**
		 * Selects the longer 90 s timeouts for both the server-parameters step and the join-data
		 * step.
		 */
		boolean m_bRejoinMode = false;
		public void SetRejoinMode(boolean bVal)
		{
			m_bRejoinMode = bVal;
		}
		
		public void StartJoin(NetAddress cAddress, String sPassword)
		{
			LogFreeMessager("JoinAssistant.StartJoin()\n");
			
			// The server info comes from the messager callback and carries only the address until
			// the server's parameters arrive.
			INetServerInfo cServerInfo = m_cFreeMessagerClientCallback.FreeMsgrClientCallback_CreateNewServerInfo();
			cServerInfo.SetAddress(cAddress);
			
			m_cServerJoinAssistData = new ServerJoinAssistData(cServerInfo, sPassword);
			// State 0 starts from the server-parameters request, and any previous join data is
			// replaced.
			m_cServerJoinAssistData.SetState(0);
			
			HandleState();
		}
		
		public void CancelJoin()
		{
			LogFreeMessager("JoinAssistant.CancelJoin()\n");
			
			CloseUp();
		}
		
		public void SetPassword(String sPassword)
		{
			LogFreeMessager("JoinAssistant.SetPassword\n");
			
			// Needs a join in progress, because ApplyPassword writes into the current join data;
			// this is the answer to JoinAssistCallback_PasswordRequired.
			ApplyPassword(sPassword);
		}
		
		void DisableAllWaitingMethods()
		{
			// Disables each registered method id, so a resend or timeout left over from a finished
			// step cannot fire during the next one.
			super.DisableAllWaitingMethods();
			
			DisableCallMethod(METHOD_HandleState);
			DisableCallMethod(METHOD_SendRequestServerParams);
			DisableCallMethod(METHOD_RequestServerParamsTimeOut);
			DisableCallMethod(METHOD_SendRequestJoinData);
			DisableCallMethod(METHOD_RequestJoinDataTimeOut);
			DisableCallMethod(METHOD_JoinDataReceived);
		}

		ServerJoinAssistData m_cServerJoinAssistData = null;
			
		void HandleState()
		{
			if (m_cServerJoinAssistData != null)
			{
				// Clearing first leaves only the timers that the new state's handler starts.
				DisableAllWaitingMethods();
				
				// States 0 and 4 enable the messager while they exchange requests and replies, and
				// states 1 and 5 disable it.
				switch (m_cServerJoinAssistData.GetState())
				{
				case 0:
					Enable();
					RequestServerParams();
					break;
				case 1:
					Disable();
					StartAuthorization();
					break;
				case 2:
					CheckPassword();
					break;
				case 3:
					VerifyServer();
					break;
				case 4:
					Enable();
					RequestJoinData();
					break;
				case 5:
					Disable();
					PerformJoin();
					break;
				}
			}
		}
		
		/**
		 * Used to retry after a delay: pending timers are cleared first, so only the delayed
		 * HandleState remains scheduled.
		 */
		void HandleStateIn(float fTime)
		{
			DisableAllWaitingMethods();
			CallMethodIn(METHOD_HandleState, fTime);
		}
		
		private void RequestServerParams()
		{
			//JOINING_STATE
			//CONTACTING_SERVER
			
			if (m_cJoinAssistantCallback != null)
			{
				m_cJoinAssistantCallback.JoinAssistCallback_JoiningState(
					new JoinAssistantCallbackInfo("&DlgText_ContactingServer&"));
			}
			
			// The periodic resend and the timeout run side by side, and the first request is sent
			// immediately instead of after one period.
			CallMethodEvery( METHOD_SendRequestServerParams, _REQUEST_SERVER_PARAMS_PERIOD );
			float fTimeOut = m_bRejoinMode ? _REQUEST_SERVER_PARAMS_TIMEOUT_REJOIN : _REQUEST_SERVER_PARAMS_TIMEOUT;
			CallMethodIn( METHOD_RequestServerParamsTimeOut, fTimeOut );
			SendRequestServerParams();
		}
		
		private void SendRequestServerParams()
		{
			FreeMsgSendRequestServerParams(m_cServerJoinAssistData.GetServerAddress(), 0);
		}
		
		private void RequestServerParamsTimeOut()
		{
			CannotJoin("&MenuDlgNetErrorTitle&", "&MenuDlgServerTimedOut&");
		}
		
		void OnReceivedServerParams(int nServerType, INetServerInfo cServerInfo)
		{
			LogFreeMessager("JoinAssistant.OnReceivedServerParams()\n");
			
			// Replies that arrive after the step has moved on, after CloseUp, or from another
			// address are ignored.
			if (m_cServerJoinAssistData != null &&
				m_cServerJoinAssistData.GetState() == 0 &&
				m_cServerJoinAssistData.AddressEquals(cServerInfo))
			{
				LogFreeMessager("JoinAssistant.OnReceivedServerParams() "+cServerInfo.toString() + "\n");
				ValidateServerInfo(cServerInfo);
			}
		}
		
		private void ValidateServerInfo(INetServerInfo cServerInfo)
		{
			LogFreeMessager("JoinAssistant.ValidateServerInfo()\n");
			
			m_cServerJoinAssistData.SetServerInfo(cServerInfo);
			// Finishing step 0 and calling HandleState also cancels the resend and timeout timers
			// through DisableAllWaitingMethods.
			m_cServerJoinAssistData.SetStateFinished(0);
			HandleState();
		}
		
		void StartAuthorization()
		{
		}
		
		void CheckPassword()
		{
			if (m_cJoinAssistantCallback != null)
			{
				// Null is passed as the joining-state info while the password is examined.
				m_cJoinAssistantCallback.JoinAssistCallback_JoiningState(null);
			}
			
			LogFreeMessager("JoinAssistant.CheckPassword()\n");
			
			if (m_cServerJoinAssistData != null &&
				m_cServerJoinAssistData.GetState() == 2 &&
				m_cServerJoinAssistData.GetServerInfo() != null)
			{
				INetServerInfo cServerInfo = m_cServerJoinAssistData.GetServerInfo();
				if (cServerInfo.IsPassword())
				{
					LogFreeMessager("PasswordRequired\n");
					
					// If the join data already holds a password, it is applied at once; otherwise
					// the messager is disabled and the join waits until SetPassword is called.
					if (m_cServerJoinAssistData.IsPassword())
					{
						ApplyPassword(m_cServerJoinAssistData.GetPassword());
					}
					else
					{
						Disable();
						
						LogFreeMessager("JoinAssistant.JoinAssistCallback_PasswordRequired()\n");
						
						m_cJoinAssistantCallback.JoinAssistCallback_PasswordRequired();
					}
				}
				else
				{
					// No password is required, so step 2 is finished directly.
					m_cServerJoinAssistData.SetStateFinished(2);
					HandleState();
				}
			}
			else
			{
				LogFreeMessager("JoinAssistant.CheckPassword() failed\n");
			}
		}
		
		private void ApplyPassword(String sPassword)
		{
			LogFreeMessager("JoinAssistant.ApplyPassword\n");
			
			m_cServerJoinAssistData.SetPassword(sPassword);
			m_cServerJoinAssistData.SetStateFinished(2);
			
			HandleState();
		}
		
		private void VerifyServer()
		{
			LogFreeMessager("JoinAssistant.VerifyServer\n");
			
			// A non-null result means the server failed verification, and it carries the title and
			// text that are shown when the join is refused.
			JoinAssistantCallbackInfo cInfo = VerifyServer(m_cServerJoinAssistData.GetServerInfo());
			if (cInfo != null)
			{
				CannotJoin(cInfo);
			}
			else
			{
				m_cServerJoinAssistData.SetStateFinished(3);
				HandleState();
			}
		}
		
		private void RequestJoinData()
		{
			//SEVERAL TIMES
			//JOINING_STATE
			//CONTACTING_SERVER
			
			if (m_cJoinAssistantCallback != null)
			{
				m_cJoinAssistantCallback.JoinAssistCallback_JoiningState(
					new JoinAssistantCallbackInfo("&DlgText_ContactingServer&"));
			}
			
			CallMethodEvery( METHOD_SendRequestJoinData, _REQUEST_JOIN_DATA_PERIOD );
			float fTimeOut = m_bRejoinMode ? _REQUEST_JOIN_DATA_TIMEOUT_REJOIN : _REQUEST_JOIN_DATA_TIMEOUT;
			CallMethodIn( METHOD_RequestJoinDataTimeOut, fTimeOut );
			SendRequestJoinData();
		}
		
		private void SendRequestJoinData()
		{
			// Sent to the address stored in the join data on every tick of the periodic resend.
			FreeMsgSendRequestJoinData(m_cServerJoinAssistData.GetServerAddress());
		}
		
		private void RequestJoinDataTimeOut()
		{
			CannotJoin("&MenuDlgNetErrorTitle&", "&MenuDlgServerTimedOut&");
		}
		
		private void JoinDataReceived()
		{
			// Runs at frame end through CallOnFrameEnd, after OnReceivedJoinData has stored the
			// join data.
			m_cServerJoinAssistData.SetStateFinished(4);
			HandleState();
		}
		
		private void PerformJoin()
		{
			LogFreeMessager("JoinAssistant.PerformJoin\n");
			
			Disable();
			
			//SET JOIN DATA
			m_cJoinAssistantCallback.JoinAssistCallback_Join(m_cServerJoinAssistData.GetJoinData());
		
			// Called after the join data has been handed over, so further server messages fail the
			// state guards.
			CloseUp();
		}
		
		void CannotJoin(JoinAssistantCallbackInfo cInfo)
		{
			m_cJoinAssistantCallback.JoinAssistCallback_CannotJoin(cInfo);
			
			CloseUp();
		}
		
		void CannotJoin(String sTitle, String sReason)
		{
			// Title and reason are localisation keys, resolved through Text.Get before they reach
			// the callback.
			CannotJoin((new JoinAssistantCallbackInfo(Text.Get(sTitle), Text.Get(sReason))));
		}
		
		void CloseUp()
		{
			// With the join data gone, HandleState does nothing and the guard in every receive
			// handler fails.
			m_cServerJoinAssistData = null;
			Disable();
		}

		private JoinAssistantCallbackInfo VerifyServer(INetServerInfo cServerInfo)
		{
			JoinAssistantCallbackInfo cInfo = cServerInfo.VerifyServerToJoin();
			if (cInfo != null)
			{
				LogFreeMessager("Verify failed: "+cInfo.m_sText1+" : "+cInfo.m_sText2+"\n");
			}
			
			return cInfo;
		}
		
		synchronized void FreeMsgSendRequestJoinData(NetAddress cAddress)
		{
			// Message 20 carries the game version, followed by an authorization value of 0.
			FreeMessageNew( 20 );
			FreeMessagePackInt( GetCurrentGameVersion() );
			FreeMessagePackInt( 0 ); // no authorization server on LAN
			
			FreeMessageSend(EFreeMsgType._HOST, cAddress);
		}
		
		synchronized void FreeMsgRecvJoinData()
		{
			LogFreeMessager("RECEIVED _JOIN_DATA \n");
			// The sender address is read first. The join data and then the authorization query are
			// unpacked in the order the server packed them, and FreeMessageEnd follows the last
			// read.
			NetAddress cAddress = FreeMessageGetAddress();
			
			INetServerJoinData cJoinData = m_cJoinAssistantCallback.JoinAssistCallback_CreateNewServerJoinData();
			IAuthorizationQuery cAuthQuery = m_cJoinAssistantCallback.JoinAssistCallback_CreateNewAuthorizationQuery();
			
			cJoinData.UnPackFreeMsg(this);
			cAuthQuery.UnPackFreeMsg(this);
			
			FreeMessageEnd();
			
			OnReceivedJoinData(cAddress, cJoinData, cAuthQuery);
		}
		
		void OnReceivedJoinData(NetAddress cAddress, INetServerJoinData cJoinData, IAuthorizationQuery cAuthQuery)
		{
			if (m_cServerJoinAssistData != null &&
				m_cServerJoinAssistData.GetState() == 4 &&
				m_cServerJoinAssistData.AddressEquals(cAddress))
			{
				
				//SET QUERY RESULTS
				int nQueryId = cAuthQuery.GetId();
				int nQueryResult = cAuthQuery.GetResult();
				// The authorization query's id and result are copied into the join data before it
				// is stored.
				cJoinData.SetQueryResults(nQueryId, nQueryResult);
				
				m_cServerJoinAssistData.SetJoinData(cJoinData);
				// Deferred to the end of the frame rather than advancing the state from inside the
				// message handler.
				CallOnFrameEnd(METHOD_JoinDataReceived);
			}
		}
		
		/** An internet server refuses a join that has no authorization (message 22, no payload). */
		void FreeMsgRecvJoinDataDaniedNotAuthorized()
		{
			NetAddress cAddress = FreeMessageGetAddress();
			// This message has no payload, so it is ended right after the address is read.
			FreeMessageEnd();
			
			if (m_cServerJoinAssistData != null &&
				m_cServerJoinAssistData.GetState() == 4 &&
				m_cServerJoinAssistData.AddressEquals(cAddress))
				CannotJoin("&DlgTitle_AuthorizationFailed&", "&NetMsg_YouCantJoinGame&");
		}
		
		void FreeMsgRecvJoinDataDaniedCannotJoin()
		{
			NetAddress cAddress = FreeMessageGetAddress();
			
			// The flag and the reason are read before the state check, so the message is fully
			// consumed even when it is ignored.
			boolean bGameOver = FreeMessageUnPackBoolean();
			int nReason = FreeMessageUnPackInt();
			
			FreeMessageEnd();
			
			if (m_cServerJoinAssistData != null &&
				m_cServerJoinAssistData.GetState() == 4 &&
				m_cServerJoinAssistData.AddressEquals(cAddress))
			{
				// Game over takes precedence over the reason code.
				if (bGameOver)
					CannotJoin("&NetMsg_YouCantJoinGame&", "&NetMsg_GameOver&");
				else
				{
					if (nReason == 0)
					{
						//RESTART JOINING FROM THE SERVER PARAMS STEP
						LogFreeMessager("Cant joint at the moment, try again\n");
						// Reason 0 is temporary: the state goes back to 0 and HandleState retries
						// after 1 s, which restarts the server-parameters step with fresh timers.
						m_cServerJoinAssistData.SetState(0);
						HandleStateIn(1.0f);
					}
					else
					if (nReason == 1)
					{
						CannotJoin("&NetMsg_YouCantJoinGame&", "&NetMsg_Ban&");
					}
					else
					if (nReason == 2)
					{
						CannotJoin("&NetMsg_YouCantJoinGame&", "&NetMsg_BanTemp&");
					}
					else
						CannotJoin("&NetMsg_YouCantJoinGame&", "&NetMsg_Unknown&");
				}
			}
		}
}
