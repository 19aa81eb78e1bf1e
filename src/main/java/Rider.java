import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

/**
 * One rider: the profile, the team, the bike parts and cash, the start box and helmet, the bike
 * (m_Motor) while a race runs, and the results of the race, the tournament and the grand prix.
 */
public class Rider implements Externalizable
{
	static final long serialVersionUID = 0L;
	static final int ms_lVersion = 0;

	/**
	 * Bars of the garage: each value is the mean of the selected parts' parameter, 0..1.
	 */
	public static class PartsStats
	{
		float m_fAccel, m_fTopSpeed, m_fAdhesion, m_fControllability, m_fCondition, m_fDefectRisk;

		float GetAccel()            { return m_fAccel; }
		float GetTopSpeed()         { return m_fTopSpeed; }
		float GetAdhesion()         { return m_fAdhesion; }
		float GetControllability()  { return m_fControllability; }
		float GetCondition()        { return m_fCondition; }
		float GetDefectRisk()       { return m_fDefectRisk; }
	}

	/**
	 * The result of the last race: place and points.
	 */
	public static class RaceResult
	{
		byte m_iPosition;
		byte m_iPoints;
	}

	/**
	 * Points of one two-team match: the total, the points of each heat by round, the places.
	 */
	public class TournamentStats
	{
		byte m_iPoints;
		/** Points of the heats of each round, as the table shows them ("3", "2,1"). */
		String[] m_tPoints = new String[5];
		byte m_nStartIdx;
		byte m_nPosition;
		int m_nTraining;
		int m_iPointsGainedAsReserve;
		int[] m_tPosNum = new int[5];
		ArrayList m_cHeatPoints = new ArrayList();

		void Reset()
		{
			m_iPoints = 0;
			for (int i = 0; i < m_tPoints.length; i++)
				m_tPoints[i] = "";
			for (int i = 0; i < m_tPosNum.length; i++)
				m_tPosNum[i] = 0;
			m_cHeatPoints.clear();
			m_nPosition = 0;
			m_nStartIdx = (byte)Math.max(0, m_iStartIndex - 1);
		}

		/**
		 * One heat done: place 1..4 and the points it gave.
		 */
		void Results(byte nPos_, byte nPoints_)
		{
			m_iPoints += nPoints_;
			if (nPos_ >= 1 && nPos_ <= 4)
				m_tPosNum[nPos_]++;
			m_cHeatPoints.add(new Integer(nPoints_));
			int round = 1;
			if (GameType.GetInstance() instanceof GameTournament)
				round = (((GameTournament)GameType.GetInstance()).GetRaceNumber() - 1) / 4 + 1;
			if (round < 1) round = 1;
			if (round > 4) round = 4;
			if (m_tPoints[round - 1] == null || m_tPoints[round - 1].length() == 0)
				m_tPoints[round - 1] = "" + nPoints_;
			else
				m_tPoints[round - 1] += "," + nPoints_;
		}

		int GetPosNum(int nPos_)
		{
			return (nPos_ >= 1 && nPos_ <= 4) ? m_tPosNum[nPos_] : 0;
		}

		String PointsToString()
		{
			String s = "";
			for (int i = 0; i < m_cHeatPoints.size(); i++)
				s += (i > 0 ? "," : "") + m_cHeatPoints.get(i);
			return s;
		}
	}

	RiderProfile	m_Profile;
	Team			m_Team;
	MotorBase		m_Motor;
	Parts			m_oParts = new Parts();
	float			m_fCash;
	byte			m_iStartBox;
	byte			m_iStartBoxOld;
	int				m_iStartIndex;
	byte			m_iHelmetColorIndex;
	byte			m_iRestore_HelmetColorIndex = -1;

	RaceManager		m_RaceManager;
	Replay			m_oReplay;
	NetRelay		m_oNetRelay;
	CommentRider	m_oCommentObject;

	RaceResult		m_Race = new RaceResult();
	TournamentStats	m_Tournament = new TournamentStats();
	GPStats			m_GP = new GPStats();

	// race state
	boolean			m_bIsStarted;
	boolean			m_bIsFinished;
	float			m_fTotalTime;
	float			m_fFinishTime;
	int				m_iLapNum;
	float			m_fDistToGo;
	float			m_fTopSpeed;
	float			m_fCurveTopSpeed;
	int				m_iExcluded;
	boolean			m_bPaused;
	ArrayList		m_cRiders;

	// team state
	boolean			m_bIsInjured;
	boolean			m_bIsReserve, m_bWasReserve;
	boolean			m_bIsGoldenReserve, m_bWasGoldenReserve;
	boolean			m_bIsSwapReserve, m_bWasSwapReserve;
	int				m_iDefectCount;
	int				m_iGarageTime;

	public Rider()
	{
		m_Tournament.Reset();
	}

	public Rider(RiderProfile profile_)
	{
		this();
		m_Profile = profile_;
		m_oCommentObject = new CommentRider(this);
		m_oReplay = new Replay(this);
	}

	public Rider(RiderProfile profile_, byte box_)
	{
		this(profile_);
		m_iStartBox = box_;
		m_iStartBoxOld = box_;
		m_iHelmetColorIndex = box_;
	}

	boolean IsHuman()
	{
		return m_Profile != null && m_Profile.m_bIsHuman;
	}

	int GetStartBoxIndex()      { return m_iStartBox; }
	int GetStartBoxIndexOld()   { return m_iStartBoxOld; }

	MotorBase GetMotor()        { return m_Motor; }
	Replay GetReplay()          { return m_oReplay; }

	//------------------------------------------------------------ race

	/**
	 * Laps done plus the part of the current lap; 777 once the rider has finished.
	 */
	float GetRaceProgress()
	{
		if (m_bIsFinished)
			return 777.0f;
		if (m_Motor == null)
			return 0.0f;
		return m_Motor.GetRaceProgress();
	}

	float GetTrackProgress()
	{
		return m_Motor == null ? 0.0f : m_Motor.GetTrackProgress();
	}

	int GetLapNumber()
	{
		return m_Motor == null ? 0 : (int)m_Motor.GetRaceProgress();
	}

	/** km/h */
	float GetSpeed()
	{
		return m_Motor == null ? 0.0f : m_Motor.GetFrameLinearVelKMH();
	}

	String GetRaceTime()
	{
		if (IsExcluded())
			return RaceManager.RACE_EXCLUDED;
		// a heat that was scored without being ridden has no time
		if (!m_bIsFinished && m_fTotalTime == 0.0f)
			return "--";
		return TimeToString(m_bIsFinished ? m_fFinishTime : m_fTotalTime);
	}

	static String TimeToString(float fTime_)
	{
		int min = (int)(fTime_ / 60);
		float sec = fTime_ - min * 60;
		int hs = (int)((sec - (int)sec) * 100);
		return min + ":" + ((int)sec < 10 ? "0" : "") + (int)sec + "." + (hs < 10 ? "0" : "") + hs;
	}

	boolean IsExcluded()        { return m_iExcluded != 0; }
	int GetExcluded()           { return m_iExcluded; }

	void SetExcluded(int iReason_)
	{
		m_iExcluded = iReason_;
	}

	boolean IsOutOfTrack()
	{
		return m_Motor != null && m_Motor.m_fCurrentTrackWidthPos < 0.0f;
	}

	boolean IsInjured()         { return m_bIsInjured; }

	/**
	 * Won every heat ridden so far.
	 */
	boolean IsInvincible()
	{
		int n = m_Tournament.m_cHeatPoints.size();
		return n > 0 && m_Tournament.GetPosNum(1) == n;
	}

	float GetLastHitTime()
	{
		return m_Motor == null ? 1000000.0f : m_Motor.GetLastHitTime();
	}

	void SetRiders(ArrayList riders_)
	{
		m_cRiders = riders_;
		if (m_Motor != null)
			m_Motor.SetOpponents(riders_);
	}

	void SetPause(boolean pause_)
	{
		m_bPaused = pause_;
		if (m_Motor != null)
			m_Motor.Pause(pause_);
	}

	/**
	 * Called each frame by the race manager while the race runs: time, laps, top speeds.
	 */
	void Update(float fDelta_)
	{
		if (m_Motor == null || m_bIsFinished || !m_bIsStarted)
			return;
		m_fTotalTime += fDelta_;
		m_iLapNum = GetLapNumber();
		m_fDistToGo = RaceManager.GT_LAPNUMBER - GetRaceProgress();
		float speed = GetSpeed();
		if (speed > m_fTopSpeed)
			m_fTopSpeed = speed;
		int part = m_Motor.m_iCurrentTrackPart;
		if ((part == 1 || part == 2 || part == 5 || part == 6) && speed > m_fCurveTopSpeed)
			m_fCurveTopSpeed = speed;
	}

	/**
	 * Creates the bike (MotorPlayer for the human, MotorAI otherwise, MotorReplay2 in a replay)
	 * and puts it in the start box.
	 */
	void SetOnStartBox(StartBox box_)
	{
		if (m_Motor == null)
		{
			String cls = (GameType.GetInstance() instanceof GameReplay) ? "MotorReplay2" : (IsHuman() ? "MotorPlayer" : "MotorAI");
			m_Motor = MotorBase.New(cls, this, box_);
		}
		else
			m_Motor.PlaceAt(box_);
		ResetRace();
	}

	void SetOnStartBox()
	{
		if (m_Motor != null)
			m_Motor.Reset(true);
		ResetRace();
	}

	void ResetRace()
	{
		m_bIsStarted = false;
		m_bIsFinished = false;
		m_fTotalTime = 0;
		m_fFinishTime = 0;
		m_iLapNum = 0;
		m_iExcluded = 0;
		m_fTopSpeed = 0;
		m_fCurveTopSpeed = 0;
	}

	void Finish(int iPosition_)
	{
		m_bIsFinished = true;
		m_fFinishTime = m_fTotalTime;
		m_Race.m_iPosition = (byte)iPosition_;
	}

	void DestroyMotor()
	{
		if (m_Motor != null)
		{
			m_Motor.delete();
			m_Motor = null;
		}
	}

	void Delete()
	{
		DestroyMotor();
		if (m_iRestore_HelmetColorIndex != -1)
		{
			m_iHelmetColorIndex = m_iRestore_HelmetColorIndex;
			m_iRestore_HelmetColorIndex = -1;
		}
	}

	void StartReplay()
	{
		if (m_oReplay != null)
			m_oReplay.StartPlay();
	}

	void StopReplay()
	{
	}

	String RaceInfo()
	{
		return m_Profile.GetNamesShort() + " progress " + GetRaceProgress() + " time " + GetRaceTime()
			+ (IsExcluded() ? " excluded " + m_iExcluded : "") + "\n";
	}

	//------------------------------------------------------------ garage

	Part GetCurrentPart(int nType_)
	{
		return m_oParts.GetSelected(nType_);
	}

	int GetGarageTime()         { return m_iGarageTime; }

	boolean HasSelectedMotorAllParts()
	{
		for (int i = 0; i < 8; i++)
			if (m_oParts.GetSelected(i) == null)
				return false;
		return true;
	}

	boolean HasSelectedMotorAnyPart()
	{
		for (int i = 0; i < 8; i++)
			if (m_oParts.GetSelected(i) != null)
				return true;
		return false;
	}

	/**
	 * A league match needs a complete bike.
	 */
	boolean IsReadyForTournament()
	{
		return HasSelectedMotorAllParts();
	}

	PartsStats CalcPartsStats()
	{
		return CalcPartsStats(m_oParts);
	}

	/**
	 * Each bar is the mean of a parameter over the part types that carry it (as the shop's items
	 * do), a type with no part mounted counting 0; the condition bar is the mean condition of the
	 * mounted parts and the defect risk the highest defect chance among them.
	 */
	PartsStats CalcPartsStats(Parts parts_)
	{
		PartsStats s = new PartsStats();
		String[] params = { Item.PMV_ACCELERATION, Item.PMV_SPEED, Item.PMV_TRACTION, Item.PMV_AGILITY };
		float[] sum = new float[4];
		int[] num = new int[4];
		int parts = 0;
		for (int i = 0; i < 8; i++)
		{
			java.util.ArrayList items = Items.ms_oItems.GetItems(i);
			Item type = items.isEmpty() ? null : (Item)items.get(0);
			for (int k = 0; k < params.length; k++)
				if (type != null && type.GetParam(params[k]) >= 0)
					num[k]++;
			Part p = parts_.GetSelected(i);
			if (p == null)
				continue;
			parts++;
			s.m_fCondition += p.GetCondition();
			s.m_fDefectRisk = Math.max(s.m_fDefectRisk, p.GetDefectChance());
			for (int k = 0; k < params.length; k++)
			{
				float v = p.GetParam(params[k]);
				if (v >= 0)
					sum[k] += v;
			}
		}
		if (parts > 0)
			s.m_fCondition /= parts;
		s.m_fAccel = num[0] > 0 ? sum[0] / num[0] : 0;
		s.m_fTopSpeed = num[1] > 0 ? sum[1] / num[1] : 0;
		s.m_fAdhesion = num[2] > 0 ? sum[2] / num[2] : 0;
		s.m_fControllability = num[3] > 0 ? sum[3] / num[3] : 0;
		return s;
	}

	//------------------------------------------------------------ save

	public void writeExternal(ObjectOutput out) throws IOException
	{
		out.writeInt(ms_lVersion);
		out.writeInt(m_Profile == null ? -1 : m_Profile.m_iRankIndex);
		out.writeFloat(m_fCash);
		out.writeObject(m_oParts);
		out.writeObject(m_GP);
		out.writeBoolean(m_bIsInjured);
		out.writeInt(m_iDefectCount);
		out.writeInt(m_iGarageTime);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		if (in.readInt() != 0)
			return;
		int rank = in.readInt();
		for (int i = 0; rank >= 0 && i < SpeedwayGame.GetRiderProfilesNum(); i++)
			if (SpeedwayGame.GetRiderProfile(i).m_iRankIndex == rank)
				m_Profile = SpeedwayGame.GetRiderProfile(i);
		m_fCash = in.readFloat();
		m_oParts = (Parts)in.readObject();
		m_GP = (GPStats)in.readObject();
		m_bIsInjured = in.readBoolean();
		m_iDefectCount = in.readInt();
		m_iGarageTime = in.readInt();
		m_oCommentObject = new CommentRider(this);
		m_oReplay = new Replay(this);
	}
}
