import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * One rider of a race: the profile, the team, the bike parts and cash, the start box and
 * helmet, the bike (m_Motor) while a race runs, and the results of the race, the tournament and
 * the grand prix.
 */
public class Rider implements Externalizable
{
	static final long serialVersionUID = 0L;
	static final int ms_lVersion = 0;

	RiderProfile	m_Profile;
	Team			m_Team;
	MotorBase		m_Motor;
	Parts			m_oParts;
	float			m_fCash;
	byte			m_iStartBox;
	byte			m_iStartIndex;
	byte			m_iHelmetColorIndex;
	byte			m_iRestore_HelmetColorIndex = -1;

	public Rider()
	{
	}

	public Rider(RiderProfile profile_)
	{
		m_Profile = profile_;
	}

	public Rider(RiderProfile profile_, byte box_)
	{
		this(profile_);
		m_iStartBox = box_;
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
	}
}
