
/**
 * Holds network messages until they validate against the callback, then shows their text and
 * colour on the HUD and plays any attached sound. Add tries each message at once, and only
 * failures go into the list. The first queued message schedules Validate, which runs again every
 * _VALIDATE_MSG_TIME while anything is still waiting. Each pass shows valid messages, drops
 * expired ones and keeps the rest. OnCreate must run before messages are queued, since it
 * registers the method id used for that scheduling.
 */
public class NetMessageManager extends GameObject
{
	///////////////////////
	////CALLBACKS
	///////////////////////
	protected INetMessageManagerCallback m_ICallback = null;
	public void Acquire(INetMessageManagerCallback callback) { m_ICallback = callback; }

	/**
	 * Delay passed to CallMethodIn between validation passes over pending messages.
	 */
	static float _VALIDATE_MSG_TIME = 0.1f;
	private java.util.Vector m_aList = null;
	NetMessageManager() { m_aList = new java.util.Vector(); };

	int METHOD_Validate = 0;
	public void OnCreate()
	{
		// Stores the id that Add and Validate use to schedule Validate.
		METHOD_Validate = RegisterCallMethod("Validate");
	}

	public void OnDestroy()
	{
		// Drops the callback, so any message shown afterwards logs an error instead of reaching
		// the HUD.
		Acquire(null);
	}

	void Add(NetMessage cMsg)
	{
		// A message that validates straight away is shown and never enters the list.
		if(cMsg.Validate(m_ICallback))
			AddToHUD(cMsg);
		else
		{
			m_aList.addElement(cMsg);
			// first pending message starts the periodic validation
			if(m_aList.size()==1)
			{
				// Clears any pending Validate call before scheduling one, so that only the first
				// queued message starts the timer.
				DisableCallMethod(METHOD_Validate);
				CallMethodIn(METHOD_Validate, _VALIDATE_MSG_TIME);
			}
		};
	};
	int GetSize()
	{
		return m_aList.size();
	};

	static int nProf = 0;
	void Validate()
	{
		// The profile id is static, so it is registered on the first pass and shared by every
		// instance.
		if(nProf==0) nProf = ProfileAdd("BeingPerformance", "NetMsgValidate");
		ProfileBegin(nProf);
		for(int i=0;i<m_aList.size();i++)
		{
			NetMessage cMsg = (NetMessage)m_aList.elementAt(i);
			if(cMsg==null)
				LogD(" Message "+i+" == null !\n");
			else
			{
				boolean bValid = cMsg.Validate(m_ICallback);
				// Valid messages are shown and expired ones are only logged; both leave the list,
				// and the rest wait for the next pass.
				if(bValid || cMsg.Expired())
				{
					if(bValid)
						AddToHUD(cMsg);
					else if(m_bLogMessages)
						CrashLogInfo("msg expired: "+i+" "+cMsg.toString()+"\n");
					m_aList.removeElementAt(i);
					// Removal shifts later elements down, so stepping back keeps the next one from
					// being skipped: with [A,B] and A removed at 0, i goes to -1, then 0, and
					// reaches B.
					i--;
				};
			};
		};
		// Reschedules only while something is still waiting; once the list is empty, the timer
		// stops until Add queues again.
		if(m_aList.size()>0)
		{
			DisableCallMethod(METHOD_Validate);
			CallMethodIn(METHOD_Validate, _VALIDATE_MSG_TIME);
			if(m_bLogWaitingMessages)
			{
				CrashLogInfo("--------- Waiting messages:\n");
				for(int i=0;i<m_aList.size();i++)
				{
					NetMessage cMsg = (NetMessage)m_aList.elementAt(i);
					if(cMsg!=null)
						CrashLogInfo("msg "+i+" "+cMsg.toString()+"\n");
				};
			};
		};
		ProfileEnd(nProf);
	};

	boolean m_bLogWaitingMessages = false;
	boolean m_bLogMessages = false;
	private static final Vector sm_vrColor = new Vector();
	void AddToHUD(NetMessage cMsg)
	{
		if(cMsg==null)
		{
			CrashLogError(this+" AddToHUD cMsg == null");
			return;
		};
		String sText = cMsg.GetMessage();
		if(sText==null)
		{
			CrashLogError(this+" AddToHUD "+cMsg+" sText == null");
			return;
		};

		// GetColor fills one static holder that every call reuses.
		cMsg.GetColor(sm_vrColor);
		if(m_ICallback!=null)
		{
			m_ICallback.NetMsgMngrCallback_ShowNetMessage(sText,sm_vrColor);
			if(m_bLogMessages) CrashLogInfo("msg addtohud: "+cMsg.toString()+"\n");
		}
		else
			CrashLogError(this+" AddToHUD "+sText+" m_ICallback == null");

		String sSound = cMsg.GetSound();
		float fSoundVol = cMsg.GetSoundVol();

		if(sSound!=null)
		{
			// The .wav file is tried first, then .ogg; if neither exists, nothing plays and
			// nothing is logged.
			String sWave = sSound+".wav";
			FSFile cWaveFile = new FSFile(sWave);
			if(cWaveFile.exists())
			{
				PlaySound2DVol(sWave, fSoundVol, false);
				if(m_bLogMessages) CrashLogInfo("msg playsound: "+sWave+"\n");
			}
			else
			{
				String sOgg = sSound+".ogg";
				FSFile cOggFile = new FSFile(sOgg);
				if(cOggFile.exists())
				{
					PlaySound2DVol(sOgg, fSoundVol, false);
					if(m_bLogMessages) CrashLogInfo("msg playsound: "+sOgg+"\n");
				};
			};
		};

		// Runs even when the callback is null, but not when the text is null.
		cMsg.OnMessageAppearsOnHud();
	};

	static float sm_fVoiceSoundVolTest = -1.0f;
};
