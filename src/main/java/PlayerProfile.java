import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The player's profile, saved by Saver in out/Profiles/<nick>/profile.dat: nick, the rider played,
 * the official name used in leagues and the career counters. The rider profiles are not
 * serializable, so the played rider is stored as its index in SpeedwayGame's list.
 */
public class PlayerProfile implements Serializable
{
	static final long serialVersionUID = 1L;

	String					m_sNick;
	transient RiderProfile	m_oProfile;
	/** Rider of the network game (NetMenu, SelectLeagueRider); not saved. */
	transient RiderProfile	m_oNetProfile = null;

	String					m_sOfficialForename = "";
	String					m_sOfficialSurname = "";

	boolean					m_bUltraHard = false;
	boolean					m_bDefectHintShown = false;

	int						m_iCashEarned = 0;
	int						m_iFalstarts = 0;
	int						m_iSeasonsCompleted = 0;

	PlayerProfile( String sNick_, RiderProfile oProfile_ )
	{
		m_sNick = sNick_;
		m_oProfile = oProfile_;
		if ( oProfile_ != null )
		{
			m_sOfficialForename = oProfile_.m_sName;
			m_sOfficialSurname = oProfile_.m_sSurname;
		}
	}

	/** No race stores a time in the profile, so the stadium's record is always the one shown. */
	float GetBestTotalTime( int nStadium_ )
	{
		return Float.MAX_VALUE;
	}

	/** Labels of the profile list's info column, one a line like GetInfoValues. */
	String GetInfo()
	{
		return Text.Get( "&Profile_Nick&" ) + "\n" + Text.Get( "&Profile_Rider&" ) + "\n"
			+ Text.Get( "&Profile_Seasons&" ) + "\n" + Text.Get( "&Profile_Cash&" ) + "\n";
	}

	String GetInfoValues()
	{
		return m_sNick + "\n" + ( m_oProfile != null ? m_oProfile.GetNamesNet() : "-" ) + "\n"
			+ m_iSeasonsCompleted + "\n" + m_iCashEarned + "\n";
	}

	private void writeObject( ObjectOutputStream out ) throws IOException
	{
		out.defaultWriteObject();
		out.writeInt( SpeedwayGame.ms_aRiderProfiles.indexOf( m_oProfile ) );
	}

	private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		m_oProfile = SpeedwayGame.GetRiderProfile( in.readInt() );
	}
}
