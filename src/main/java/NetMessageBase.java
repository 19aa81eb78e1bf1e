/**
 * Base for network messages that refer to up to two players and a team by net id. Validate
 * resolves those ids through the callback and, only when every referenced entity exists and has a
 * valid nick or name, calls the SetMessage, SetColor and SetSound hooks, which are empty here;
 * m_bValid decides whether the message and its text are usable. While a message stays invalid it
 * is timed from its first Validate call and marked expired once _LIFE_TIME has passed, so callers
 * poll Validate and check Expired.
 */
public class NetMessageBase
{
	/**
	 * An id of -1 means nothing is referenced, and Validate skips that lookup.
	 */
	int m_nId							= -1;
	int m_nNetPlayerId1					= -1;
	int m_nNetPlayerId2					= -1;
	int m_nNetTeamId					= -1;
	
	INetPlayer m_cNetPlayer1			= null;
	INetPlayer m_cNetPlayer2			= null;
	INetTeam m_cNetTeam					= null;
	
	int m_nAddInfo						= 0;
	
	String m_sText						= null;
	String m_sText2						= null;

	Vector m_vRequestedColor			= null;
	String m_sRequestedWave				= null;

	static final Vector _COLOR_WHITE		= new Vector( 1.0f, 1.0f, 1.0f );
	static final Vector _COLOR_YELLOW		= new Vector( 1.0f, 1.0f, 0.0f );
	static final Vector _COLOR_RED			= new Vector( 1.0f, 0.1f, 0.1f );
	static final Vector _COLOR_RED_BRIGHT	= new Vector( 1.0f, 0.4f, 0.4f );
	static final Vector _COLOR_RED_DARK		= new Vector( 0.3f, 0.03f, 0.03f );
	static final Vector _COLOR_GREEN		= new Vector( 0.0f, 1.0f, 0.0f );
	static final Vector _COLOR_GREEN_DARK	= new Vector( 0.0f, 0.25f, 0.0f );

	static final Vector _COLOR_BLUE		 	= new Vector( 0.078f, 0.5f, 1.0f );
	
	boolean m_bValid					= false;
	String m_sMessage					= null;
	final Vector m_vColor					= new Vector( NetMessage._COLOR_DEFAULT );
	String m_sWave						= null;
	float m_fSoundVol					= 1.0f;

	static float _LIFE_TIME		= 5;

	/**
	 * Stays -1 until the first unsuccessful Validate records the callback's time.
	 */
	float m_fFirstValidateTime			= -1;
	boolean m_bExpired					= false;

	boolean m_bYouAreMainSubject		= false;
	boolean m_bYouAreSecondSubject		= false;
	
	boolean Validate( INetMessageManagerCallback cCallback )
	{
		// Once valid, later calls return at once without resolving again.
		if ( m_bValid )
			return true;

		boolean bOk = true;

		if ( m_nNetPlayerId1 > -1 )
		{
			if ( cCallback != null )
				m_cNetPlayer1 = cCallback.NetMsgMngrCallback_GetNetPlayerByNetId( m_nNetPlayerId1 );

			if ( 	m_cNetPlayer1 == null 
				|| m_cNetPlayer1.IsNickValid() == false )
			{
				bOk = false;
			}
			
		}

		if ( m_nNetPlayerId2 > -1 )
		{
			if ( cCallback != null )
				m_cNetPlayer2 = cCallback.NetMsgMngrCallback_GetNetPlayerByNetId( m_nNetPlayerId2 );

			if ( 	m_cNetPlayer2 == null 
				|| m_cNetPlayer2.IsNickValid() == false )
			{
				bOk = false;
			}
			
		}

		if ( m_nNetTeamId > -1 )
		{
			if ( cCallback != null )
				m_cNetTeam = cCallback.NetMsgMngrCallback_GetNetTeamByNetId( m_nNetTeamId );

			if ( 	m_cNetTeam == null 
				|| m_cNetTeam.IsNameValid() == false )
			{
				bOk = false;
			}
		}

		if ( bOk )
		{
			SetMessage();
			SetColor();
			SetSound();
		}

		if ( m_bValid == false )
		{
			float fTimeNow =  cCallback.NetMsgMngrCallback_GetTime();

			if ( m_fFirstValidateTime <= -1 )
				m_fFirstValidateTime = fTimeNow;
			else if ( m_fFirstValidateTime + _LIFE_TIME < fTimeNow )
				m_bExpired = true;
		}

		return m_bValid;
	}

	boolean Expired()
	{
		return m_bExpired;
	}

	void SetRequestedColor( Vector vColor )
	{
		m_vRequestedColor = vColor;
	}

	void SetRequestedSound( String sWave  )
	{
		m_sRequestedWave = sWave;
	}

	String GetMessage()
	{
		if ( m_bValid )
			return m_sMessage;

		return null;
	}

	String GetSound()
	{
		return m_sWave;
	}

	float GetSoundVol()
	{
		return m_fSoundVol;
	}

	/**
	 * Copies the message colour into the caller's vector; a null target returns false, otherwise
	 * the result of SetIfNotNull is returned.
	 */
	boolean GetColor( Vector vResult )
	{
		if ( vResult == null )
			return false;

		return vResult.SetIfNotNull( m_vColor );
	}

	void SetMessage()
	{
	}

	void SetSound()
	{
	}

	void SetColor()
	{
	}
	
}
