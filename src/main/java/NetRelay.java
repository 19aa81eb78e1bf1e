/**
 * A player of the net race (one per host, made by the server, copied to every host). Besides the
 * NetPlayer part (nick, chat, admin commands) it carries the lobby state: ready (message 3 from
 * its owner toggles it on the server), the rider it races with (message 5), and the server sends
 * the state to every host (message 4) each half second.
 */
class NetRelay extends NetPlayer
{
	static final float _STATE_PERIOD = 0.5f;

	boolean m_bReady = false;
	int m_nRiderIndex = -1;
	Rider m_oRider = null;

	public NetRelay() {}

	public void OnCreate()
	{
		SpeedwaySession.PlayerCreated(this);
		super.OnCreate();
		if (GetNetIsOwner())
		{
			NetPlayerProfile cProfile = new NetPlayerProfile();
			cProfile.Load();
			m_nRiderIndex = cProfile.GetRiderIndex();
			if (GetRole() != 4) CallOnFrameEnd("SendRider");
		}
		if (IsRoleAuthority())
			CallMethodEvery("SendState", _STATE_PERIOD);
	}

	public void OnDestroy()
	{
		SpeedwaySession.PlayerDestroyed(this);
		super.OnDestroy();
		NetEngine.Unregister(this);
	}

	public void InitOnModule(Module cModule)
	{
		if (cModule instanceof SpeedwayModuleNet) super.InitOnModule(cModule);
	}

	public void UpdateBusyState()
	{
		m_bBusy = m_bChatting;
	}

	void SendRider()
	{
		MessageNew(EMessage._NETRELAY_PROFILE);
		MessagePackInt(m_nRiderIndex);
		MessageSend();
	}

	void SendState()
	{
		MessageNew(EMessage._NETRELAY_STATE);
		MessagePackBoolean(m_bReady);
		MessagePackInt(m_nRiderIndex);
		MessageSend();
	}

	/** The rider profile this player races with (its rank index), or null when it has none. */
	RiderProfile GetRiderProfile()
	{
		for (int i = 0; i < SpeedwayGame.GetRiderProfilesNum(); i++)
			if (SpeedwayGame.GetRiderProfile(i).m_iRankIndex == m_nRiderIndex) return SpeedwayGame.GetRiderProfile(i);
		return null;
	}

	public void OnMessage()
	{
		switch (MessageGetId())
		{
			case EMessage._NETRELAY_READY:
				MessageEnd();
				if (IsRoleAuthority()) { m_bReady = !m_bReady; SendState(); }
				break;
			case EMessage._NETRELAY_STATE:
			{
				boolean bReady = MessageUnPackBoolean();
				int nRider = MessageUnPackInt();
				MessageEnd();
				if (!IsRoleAuthority()) { if (!GetNetIsOwner()) m_bReady = bReady; m_nRiderIndex = nRider; }
				break;
			}
			case EMessage._NETRELAY_PROFILE:
			{
				int nRider = MessageUnPackInt();
				MessageEnd();
				if (IsRoleAuthority()) m_nRiderIndex = nRider;
				break;
			}
			case EMessage._NETRELAY_RACE_INPUT:
			case EMessage._NETRELAY_RACE_STATE:
				if (GameSingleRaceNet.ms_oNetGame != null) GameSingleRaceNet.ms_oNetGame.OnRelayMessage(this, MessageGetId());
				else MessageCancel();
				break;
			default:
				super.OnMessage();
		}
	}
}
