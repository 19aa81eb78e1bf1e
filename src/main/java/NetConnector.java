/**
 * Drives a client's attempt to join a server. JoinServer sets up the client host, sends the join
 * request, polls the connecting status every 0.25 s and arms a timeout. The polled status chooses
 * the callback to notify. Stop disables both scheduled methods and drops the callback; rejection,
 * timeout and cancel also delete the client. OnCreate must run before JoinServer, because
 * scheduling uses the method IDs it registers.
 */
public class NetConnector extends GameObject implements INetConnector
{
	static final float				_CHECK_CONNECTING_STATUS_PERIOD	= 0.25f;
	static final float				_CONNECTING_TIME_OUT			= 90.f;

	INetConnectorCallback			m_cCallback						= null;

	int								METHOD_CheckConnectingStatus	= 0;
	int								METHOD_ConnectingTimedOut		= 0;

	void OnCreate()
	{
		// The IDs are needed by both CallMethodEvery and DisableCallMethod, so they must stay the
		// same for the object's lifetime.
		METHOD_CheckConnectingStatus = RegisterCallMethod("CheckConnectingStatus");
		METHOD_ConnectingTimedOut = RegisterCallMethod("ConnectingTimedOut");
	}

	float							m_fConnectingTimeOut			= _CONNECTING_TIME_OUT;

	public void SetConnectingTimeOut(float fTime)
	{
		m_fConnectingTimeOut = fTime;
	}

	public void JoinServer(String sHostAddr, int nPort, String sCurrentMapName, String sPassword, int nQueryId, int nQueryResult, INetConnectorCallback cCallback)
	{
		CrashLogInfo("[NetConnector.JoinServer] Initializing client host...");
		int nResult = InitClientHost(sHostAddr, nPort);
		// A nonzero result means the host was set up; on failure no callback is told.
		if (nResult != 0)
		{
			CrashLogInfo(" done.\n");
			CrashLogInfo("[NetConnector.JoinServer] Joining server... ");
			Join(sCurrentMapName, sPassword, nQueryId, nQueryResult);

			// Set before the first status check, which calls through it.
			m_cCallback = cCallback;
			CallMethodEvery(METHOD_CheckConnectingStatus, _CHECK_CONNECTING_STATUS_PERIOD);
			// A timeout of 0 or less arms no timeout, so polling continues until the status
			// changes.
			if (m_fConnectingTimeOut > 0)
				CallMethodIn(METHOD_ConnectingTimedOut, m_fConnectingTimeOut);

			// Checks once at once, so a status already decided is handled without waiting a
			// period.
			CheckConnectingStatus();
		}
		else
		{
			CrashLogInfo(" failed.\n");
		}
	}

	void CheckConnectingStatus()
	{
		int nStatus = GetConnectingStatus();
		LogR("CheckConnectingStatus: " + nStatus + "\n");

		switch (nStatus)
		{
			// Status 1 reports progress and leaves polling running.
			case 1:
			{
				CrashLogInfo(".\n");
				m_cCallback.ConnectorCallback_OnConnecting();
				break;
			}
			case 2:
			{
				CrashLogInfo(" done\n");
				m_cCallback.ConnectorCallback_OnApproved();
				Stop();
				break;
			}
			// Any status other than 1 or 2 counts as a rejection and removes the client.
			default:
			{
				CrashLogError(" cannot join " + new EConnectingStatus(nStatus).toString() + "\n");
				m_cCallback.ConnectorCallback_OnRejected(nStatus);
				Stop();
				DelClient();
				break;
			}
		}
	}

	void ConnectingTimedOut()
	{
		CrashLogError(" timed out\n");
		m_cCallback.ConnectorCallback_OnTimeOut();
		Stop();
		DelClient();
	}

	public void CancelJoin()
	{
		Stop();
		DelClient();
	}

	void Stop()
	{
		// Disables the scheduled calls before the callback is nulled, so no pending check runs
		// against a null callback.
		DisableAllWaitingMethod();
		m_cCallback = null;
	}

	void DisableAllWaitingMethod()
	{
		DisableCallMethod(METHOD_CheckConnectingStatus);
		DisableCallMethod(METHOD_ConnectingTimedOut);
	}

	void DelClient()
	{
		DeleteClient();
	}

	void Test()
	{
		// Logs the module's name and class, then activates it; without a module it only logs.
		Module module = GetModule();
		if (module != null)
		{
			String name = module.GetName();
			String classname = module.getClass().getName();
			LogR(" module.GetName(): " + name + ", module classname: " + classname + "\n");
			module.Activate();
		}
		else
		{
			LogR(" no module \n");
		}
	}
};
