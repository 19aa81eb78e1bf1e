/*
 * Records a race as a list of timed frames, plays it back at several speeds, and writes or reads
 * it with its stadium and riders. While recording, OnSave adds each tick to m_fTimer and starts a
 * frame about every GT_REPLAY_FRAME_TIME, having every rider's Replay record. While playing,
 * OnPlay moves m_fPlayTime at a rate set by m_iState, seeks the frame index to match, moves every
 * rider's Replay there and scales wheel RPM. The flags and timers are static, so each constructor
 * resets them for all instances.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class ReplayManager implements Externalizable, Info
{
	/**
	 * Seconds of recorded time per frame; OnSave starts a new frame once m_fFrameTimer reaches
	 * this.
	 */
	static float GT_REPLAY_FRAME_TIME = 0.02f;
	/**
	 * Recording cap of four minutes; OnSave adds nothing once m_fTimer is past it.
	 */
	static float GT_REPLAY_MAX_TIME = 60.0f * 4.0f;

	/**
	 * Values for m_iState; SetState accepts only PAUSE through PLAY_PAUSE, and OnPlay returns at
	 * once for PAUSE.
	 */
	public static final int PAUSE = 0;
	public static final int PLAY = 1;
	public static final int SLOWER = 2;
	public static final int FORWARD = 3;
	public static final int BACKWARD = 4;
	public static final int PLAY_PAUSE = 5;

	private static boolean		m_bPlayReplay;
	private static boolean		m_bSaveReplay;
	/**
	 * Set when recording has just started a frame or playback has just changed the frame index;
	 * OnSave also uses it to reset m_fFrameTimer on the following tick.
	 */
	private static boolean		m_bNextFrame;
	/**
	 * Time since the current frame started, during recording.
	 */
	private static float		m_fFrameTimer;
	/**
	 * Playback position in seconds, kept between 0 and m_fTimer by OnPlay and MoveTo.
	 */
	private static float		m_fPlayTime;
	/**
	 * Total recorded time; after loading it is the start of the last frame.
	 */
	private static float		m_fTimer;

	public static boolean MustSaveReplay()
	{
		return m_bSaveReplay;
	}
	public static boolean IsPlayReplay()
	{
		return m_bPlayReplay;
	}
	public static boolean IsNextFrame()
	{
		return m_bNextFrame;
	}
	public static float GetFrameLength()
	{
		return m_fFrameTimer;
	}
	public static float GetPlayTime()
	{
		return m_fPlayTime;
	}
	public static float GetTimer()
	{
		return m_fTimer;
	}
	private int m_iState = PLAY_PAUSE;

	/**
	 * Start and length of one frame in recorded seconds; a recorded frame gets its length only
	 * when the next one starts, so the last keeps 0.
	 */
	class Time
	{
		float m_fStart;
		float m_fLength;

		Time(float start_)
		{
			m_fStart = start_;
		}
		Time(float start_, float length_)
		{
			m_fStart = start_;
			m_fLength = length_;
		}

	};
	/**
	 * Ordered frame times plus m_iPlayingFrame, the index that every rider's Replay is moved to
	 * during playback.
	 */
	private class Frames{
		Frames(){};

	     private ArrayList m_cFramesTime = new ArrayList();
		 int m_iPlayingFrame;

		void Add(float start_time_)
		{
			m_cFramesTime.add(new Time(start_time_));
		}
		void Add(Time time_)
		{
			m_cFramesTime.add(time_);
		}
		Time Get(int i_)
		{
			return (Time)m_cFramesTime.get(i_);
		}
		Time GetLast()
		{
			return (Time)m_cFramesTime.get(m_cFramesTime.size()-1);
		}
		/**
		 * A negative argument is an offset from the playing frame, so -1 gives the previous
		 * frame's start; a non-negative one is an absolute index. Out of range gives -1.0, for
		 * example GetFrameTime(-1) at index 0.
		 */
		float GetFrameTime(int i_)
		{
			if(i_ < 0)
			{
				if(m_iPlayingFrame + i_ >= 0)
					return ((Time)m_cFramesTime.get(m_iPlayingFrame + i_)).m_fStart;
			}
			else
			if(i_ < m_cFramesTime.size())
			{
				return((Time)m_cFramesTime.get(i_)).m_fStart;
			}
			return -1.0f;
		}
		float GetFrameTime()
		{
			return GetFrameTime(m_iPlayingFrame);
		}
		/**
		 * No range check here: ArrayList.get throws IndexOutOfBoundsException for a bad index.
		 */
		float GetFrameLength(int i_)			{ return ((Time)m_cFramesTime.get(i_)).m_fLength; }
		float GetFrameLength()					{ return GetFrameLength(m_iPlayingFrame); }
		int GetSize()										{ return m_cFramesTime.size(); }
		/**
		 * Steps one frame and returns false without moving at the last frame; OnPlay's seek loops
		 * stop on that false.
		 */
		boolean NextFrame()
		{
			if(m_iPlayingFrame < m_cFramesTime.size()-1)
			{
				m_iPlayingFrame++;
				return true;
			}
			return false;
		}
		boolean PrevFrame()
		{
			if(m_iPlayingFrame > 0)
			{
				m_iPlayingFrame--;
				return true;
			}
			return false;
		}
		/**
		 * An index outside the list leaves m_iPlayingFrame unchanged and returns false.
		 */
		boolean MoveTo(int i_)
		{
			if(i_ >= 0 && i_ < m_cFramesTime.size())
			{
				m_iPlayingFrame = i_;
				return true;
			}

			return false;
		}
		public void finalize() throws Throwable {
		          super.finalize();
				}
	};
	private Frames m_oFrames = new Frames();
	/**
	 * Set only by StartPlay(RaceReplay), so it may be null; OnPlay checks before using it.
	 */
	private RaceReplay m_oGUI;
	ArrayList m_cRiders;
	/**
	 * True until StartPlay; PLAY_PAUSE playback advances only while this is false.
	 */
	boolean m_bPaused = true;

//--------------------------------------------------------------------------------------------------------

	public ReplayManager()
	{
		m_bPlayReplay = false;
		m_bSaveReplay = true;
		m_bNextFrame = false;
		m_fFrameTimer = GT_REPLAY_FRAME_TIME;
		m_fPlayTime = GT_REPLAY_FRAME_TIME;
		m_fTimer = 0;
	}

//--------------------------------------------------------------------------------------------------------
	ReplayManager(ArrayList riders_)
	{
		m_bPlayReplay = false;
		m_bSaveReplay = true;
		m_bNextFrame = false;
		m_fFrameTimer = GT_REPLAY_FRAME_TIME;
		m_fPlayTime = GT_REPLAY_FRAME_TIME;
		m_fTimer = 0;
		m_cRiders = new ArrayList(riders_);
	}

//--------------------------------------------------------------------------------------------------------
	void OnPlay(float time_)
	{
        // While the GUI slider is being dragged, the play time is left where it is.
        if (m_oGUI != null && m_oGUI.m_bSliderChangePos)
		{
		    return;
		}

		// Advances the play time by a rate per state; with a 0.02 s tick, FORWARD adds 0.06 and
		// SLOWER about 0.0067, and BACKWARD stops at 0.
		switch(m_iState)
		{
			case PLAY:
				m_fPlayTime += time_;
			break;

			case SLOWER:
				m_fPlayTime += time_/3.0f;
			break;

			case FORWARD:
				m_fPlayTime += time_*3.0f;
			break;

			case BACKWARD:
				m_fPlayTime -= time_*3.0f;
				if(m_fPlayTime < 0)
					m_fPlayTime = 0;
			break;

			case PLAY_PAUSE:

					// When paused, wheel RPM is multiplied by 0 and no time or frame changes
					// happen.
					if(m_bPaused)
					{
						WheelSpeedMul(0);
						return;
					}
					else
					{
						m_fPlayTime += time_;
					}
			break;

			default:

				return;
		}

		// Reaching the recorded end clamps the time, switches to PLAY_PAUSE and calls Pause, which
		// flips m_bPaused.
		if(m_fPlayTime >= m_fTimer)
		{
			m_fPlayTime = m_fTimer;
			m_iState = PLAY_PAUSE;
			Pause();
			return;
		}

		// Seeks forward to the first frame whose start is not below the play time, or the last
		// frame; with starts 0.02, 0.04, 0.06 at index 0 and play time 0.05, it stops at index 2.
		if(m_oFrames.GetFrameTime() < m_fPlayTime)
		{
			// The assignment records whether the index moved, which decides the rider update
			// below.
			if(m_bNextFrame = m_oFrames.NextFrame())
			{
				while(m_oFrames.GetFrameTime() < m_fPlayTime && m_oFrames.NextFrame()){};
			}
		}
		else if(m_oFrames.GetFrameTime(-1) > m_fPlayTime)
		{
			if(m_bNextFrame = m_oFrames.PrevFrame())
			{
				while(m_oFrames.GetFrameTime(-1) > m_fPlayTime && m_oFrames.PrevFrame()){};
			}
		}
		else if(m_bNextFrame)
			m_bNextFrame = false;

		if(m_bNextFrame)
		{
			// Slider and all rider replays follow the new frame index.
			if(m_oGUI != null)
				m_oGUI.m_oSlider.SetSliderPos(m_oFrames.m_iPlayingFrame);

			for(int i = 0; i < m_cRiders.size(); i++)
			{
				Rider rider = ((Rider)m_cRiders.get(i));

				rider.GetReplay().MoveTo(m_oFrames.m_iPlayingFrame);

			}
		}

		// Wheel RPM is multiplied each tick by the playback rate, so wheels spin at the visible
		// speed and backwards in BACKWARD.
		switch(m_iState)
		{
			case PLAY:
				WheelSpeedMul(1);
			break;

			case SLOWER:
				WheelSpeedMul(1.0f/3.0f);
			break;

			case FORWARD:
				WheelSpeedMul(3.0f);
			break;

			case BACKWARD:
				// Once rewind reaches 0 the wheels are stopped instead of reversed.
				if(m_fPlayTime > 0)
					WheelSpeedMul(-3);
				else
					WheelSpeedMul(0);
			break;

			case PLAY_PAUSE:
				WheelSpeedMul(1);
			break;

			default:
				return;
		}
	}

//--------------------------------------------------------------------------------------------------------
	void OnSave(float time_)
	{
		if(m_fTimer > GT_REPLAY_MAX_TIME)
			return;

		m_fTimer += time_;
		// Trace with 0.016 s ticks from the constructor state: first tick m_fFrameTimer is 0.036,
		// so frame 0 starts at 0.016; second tick resets it to 0.016, no frame; third reaches
		// 0.032, so frame 0 gets length 0.032 and frame 1 starts at 0.048.
		if(m_bNextFrame)
		{
			m_bNextFrame = false;
			m_fFrameTimer = 0;
		}

		m_fFrameTimer += time_;

		if(m_fFrameTimer >= GT_REPLAY_FRAME_TIME)
			m_bNextFrame = true;


		if(m_bNextFrame)
		{
			// Closes the previous frame with its measured length before the new one is added.
			if(m_oFrames.GetSize() > 0)
				m_oFrames.GetLast().m_fLength = m_fFrameTimer;

				m_oFrames.Add(m_fTimer);

			for(int i = 0; i < m_cRiders.size(); i++)
			{
				Rider rider = (Rider)m_cRiders.get(i);
				rider.GetReplay().Record();
			}

		}
	}

//--------------------------------------------------------------------------------------------------------
	void StartPlay(RaceReplay gui)
	{
		m_oGUI = gui;
		StartPlay();
	}

//--------------------------------------------------------------------------------------------------------
	void StartPlay()
	{
		// Starts playback from time 0 in PLAY, unpaused, and puts every rider into replay mode at
		// its first recorded step.
		m_bPlayReplay = true;
		m_iState = PLAY;
		m_bPaused = false;
		m_fPlayTime = 0;
		for(int i = 0; i < m_cRiders.size(); i++)
		{
			Rider rider = (Rider)m_cRiders.get(i);
			rider.StartReplay();
			rider.GetReplay().Next();
		}
	}
//--------------------------------------------------------------------------------------------------------
	void StartSave()
	{
		// Resets the recording clock and gives each rider a new Replay after clearing the old one;
		// Restart also replaces m_oFrames.
		m_fTimer = 0;

		for(int i = 0; i < m_cRiders.size(); i++)
		{
			Rider rider = (Rider)m_cRiders.get(i);
			if(rider.m_oReplay != null)
				rider.m_oReplay.Clear();

			rider.m_oReplay = new Replay(rider);
		}
	}

//--------------------------------------------------------------------------------------------------------
	void Refresh()
	{
		// Puts every rider back on the current frame without changing time or state.
		for(int i = 0; i < m_cRiders.size(); i++)
		{
			Rider rider = (Rider)m_cRiders.get(i);

			rider.GetReplay().MoveTo(m_oFrames.m_iPlayingFrame);
		}
	}

//--------------------------------------------------------------------------------------------------------
	void Restart()
	{
		m_oFrames = new Frames();
		m_fTimer = 0;
		for(int i = 0; i < m_cRiders.size(); i++)
		{
			Rider rider = (Rider)m_cRiders.get(i);
			rider.m_oReplay = new Replay(rider);
		}
	}
//--------------------------------------------------------------------------------------------------------
	void MoveTo(float time_)
	{
		// Clamps the target to 0 below and m_fTimer above and steps each rider's Replay back or
		// forward once; an equal time moves nothing. OnPlay's seek then finds the matching frame.
		if(m_fPlayTime > time_)
		{
			m_fPlayTime = 0 < time_ ? time_ : 0;
			for(int i = 0; i < m_cRiders.size(); i++)
			{
				Rider rider = (Rider)m_cRiders.get(i);
				rider.GetReplay().MoveBack();
			}
		}
		else if(m_fPlayTime < time_)
		{
			m_fPlayTime = m_fTimer > time_ ? time_ : m_fTimer;
			for(int i = 0; i < m_cRiders.size(); i++)
			{
				Rider rider = (Rider)m_cRiders.get(i);
				rider.GetReplay().MoveForward();
			}
		}
		// Applies the current pause state again, so sound and timer match it after the jump.
		SetPause(m_bPaused);
	}

//--------------------------------------------------------------------------------------------------------
	public float GetFrameLenght(int i_)
	{
		return m_oFrames.GetFrameLength(i_);
	}

//--------------------------------------------------------------------------------------------------------
	public float GetFrameTime(int i_)
	{
		return m_oFrames.GetFrameTime(i_);
	}
	public int GetFramesNum()
	{
		return m_oFrames.GetSize();
	}

//--------------------------------------------------------------------------------------------------------
	void MoveToFrame(int i_)
	{

		// Only a valid index moves playback, to that frame's start time.
		if(m_oFrames.MoveTo(i_))
			MoveTo(m_oFrames.GetFrameTime());
	}

//--------------------------------------------------------------------------------------------------------
	public boolean IsPaused()
	{
		return m_bPaused;
	}



//--------------------------------------------------------------------------------------------------------
	public void Pause()
	{
	    // Flips the pause state; OnPlay calls this when the end is reached.
	    SetPause(!m_bPaused);
	}

//--------------------------------------------------------------------------------------------------------
	public void SetPause(boolean pause_)
	{
		// Pausing mutes all sounds and stops the active module's timer; unpausing does the
		// reverse.
		m_bPaused = pause_;
   	    if(m_bPaused)
   	    {
			SpeedwayGame.GetActiveModule().MuteAllSounds();
			SpeedwayGame.GetActiveModule().TimerStop();
		}
		else
		{
			SpeedwayGame.GetActiveModule().UnMuteAllSounds();
			SpeedwayGame.GetActiveModule().TimerStart();
		}
	}

//--------------------------------------------------------------------------------------------------------
	int GetState()
	{
		return m_iState;
	}

//--------------------------------------------------------------------------------------------------------
	boolean IsState(int state_)
	{
		return false;
	}

//--------------------------------------------------------------------------------------------------------
	void SetState(int state_)
	{
		// Values outside PAUSE..PLAY_PAUSE are ignored, leaving the state as it was.
		if(state_ < PAUSE || state_ > PLAY_PAUSE)
			return;
		m_iState = state_;
	}

//--------------------------------------------------------------------------------------------------------
	void DestroyReplay()
	{
		// Riders driven by a MotorReplay2 lose that motor and leave replay mode; every rider's
		// Replay is dropped.
		for(int i = 0; i < m_cRiders.size(); i++)
		{
			Rider rider = (Rider) m_cRiders.get(i);
			if(rider.GetMotor() instanceof MotorReplay2)
			{
				rider.DestroyMotor();
				rider.StopReplay();
			}
			GameObject.LogR("[REPLAY]:Clear()\n");
			rider.m_oReplay = null;
		}
	}

//--------------------------------------------------------------------------------------------------------
	void StopReplay()
	{
		for(int i = 0; i < m_cRiders.size(); i++)
		{
			Rider rider = (Rider)m_cRiders.get(i);
			rider.StopReplay();
		}
		m_bPlayReplay = false;
	}

//--------------------------------------------------------------------------------------------------------
	private void WheelSpeedMul(float fMul_)
	{

		// Multiplies both wheel RPMs in place, so repeated calls compound and a factor of 0 zeroes
		// them.
		for(int l = 0; l < m_cRiders.size(); l++)
		{
			Rider r = (Rider)m_cRiders.get(l);
			r.m_Motor.fRPMWheelF *= fMul_;
			r.m_Motor.fRPMWheelR *= fMul_;
		}
	}


//--------------------------------------------------------------------------------------------------------
	public void finalize() throws Throwable {
		super.finalize();
		m_oFrames = null;
	  }

//--------------------------------------------------------------------------------------------------------

	ArrayList profiles = new ArrayList();
	ArrayList boxes = new ArrayList();

	static final long serialVersionUID = 0L;
	static final int ms_lVersion = 0;

	/**
	 * Reads what writeExternal writes; only version 0 is handled, and any other version reads
	 * nothing past the version number.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		Game.CrashLogInfo("READ EXTERNAL!!!\n");

		int v = in.readInt();

		switch(v)
		{
			case 0:
			{
				GameType.ms_Stadium   = Stadium.Load(in.readUTF()); // stadium!!!
				Game.CrashLogError(String.valueOf(GameType.ms_Stadium.m_sName));

				int m_nRidersNum = in.readInt();

				for(int i=0;i<m_nRidersNum;i++)
				{
					// The stream holds m_iRankIndex; one is subtracted before looking the profile
					// up.
					profiles.add(SpeedwayGame.GetRiderProfile(in.readInt()-1) );
					GameObject.LogR("[PROFILE] "+((RiderProfile)profiles.get(i)).GetNames()+"\n");

					boxes.add(new Integer(in.readInt() ));
				}

				// profiles and boxes are complete before GameReplay is built with this manager.
				GameReplay game = new GameReplay(GameType.ms_Stadium, this);
				Game.LogR("[new GameReplay() ... OK\n");

				int fram_num = in.readInt();

				for(int i = 0; i < fram_num; i++)
				{
					  Time time = new Time(in.readFloat(), in.readFloat());
					  m_oFrames.Add(time);
				}

				// Requires at least one stored frame; the play clock ends at the last frame's
				// start.
				m_fTimer = m_oFrames.GetLast().m_fStart;

				// Reads one Replay per entry of m_cRiders, so its count and order must match the
				// written box-sorted order; each Replay is then pointed back at its rider.
				for(int i = 0; i < m_cRiders.size(); i++)
				{

		    		Rider rider = (Rider)m_cRiders.get(i);
		    		rider.m_oReplay = (Replay)in.readObject();
					rider.m_oReplay.m_oRider = rider;
				}


				// The optional player block restores the human rider's name on its profile and on
				// the player profile.
				boolean bIsPlayer = in.readBoolean();

				if (bIsPlayer)
				{
				    int id=in.readInt();
				    String  n    = in.readUTF();
                    String  s    = in.readUTF();

					// The index refers to the box-sorted order used when writing.
					Rider rider = (Rider)m_cRiders.get(id);
					 ( (RiderProfile)rider.m_Profile ).m_sName = n;
					 ( (RiderProfile)rider.m_Profile ).m_sSurname = s;

					SpeedwayGame.ms_oPlayerProfile.m_sOfficialForename = n;
					SpeedwayGame.ms_oPlayerProfile.m_sOfficialSurname  = s;
                    Game.LogR("$$!$$ - player named: " + n + ","+ s+"\n");

				}
				else
				{
				    Game.LogR("$$!$$ - no player in this replay!");
				}

				game.GetRaceManager().SetStateReplay();
				Game.LogR("ReplayManager:readExternal() ... OK\n");

			}
			break;

		}
	}

	//--------------------------------------------------------------------------------------------------------
	public void writeExternal(ObjectOutput out) throws IOException
	{
		// Layout: version, stadium ID, rider count, rank index and start box per rider, frame
		// count, start and length per frame, one Replay per rider, then the player block.
		out.writeInt(ms_lVersion);

		switch(ms_lVersion)
		{
			case 0:
			{
				out.writeUTF(GameType.ms_Stadium.m_sID);
				//---------------------------------------------------------------------------------

				out.writeInt(m_cRiders.size());
                // Sorting by start box fixes the rider order shared by the profile list and the
                // Replay objects, so the reader can pair them by position.
                Collections.sort(m_cRiders, RaceRiders.CMP_BOX);

				for(int i = 0; i < m_cRiders.size(); i++)
				{
				    out.writeInt( ( (RiderProfile) ( (Rider) m_cRiders.get(i)).m_Profile).m_iRankIndex);
					GameObject.LogR("[PROFILE] "+((Rider)m_cRiders.get(i)).m_Profile.GetNames()+"\n");

				    out.writeInt( ( (Rider) m_cRiders.get(i)).GetStartBoxIndex());
					GameObject.LogR("[BOX] "+((Rider)m_cRiders.get(i)).GetStartBoxIndex()+"\n");
				}

				//---------------------------------------------------------------------------------

				out.writeInt(m_oFrames.GetSize());
                for(int i = 0; i < m_oFrames.GetSize(); i++)
                {
                	out.writeFloat(m_oFrames.GetFrameTime(i));
	                out.writeFloat(m_oFrames.GetFrameLength(i));
				}

				for(int i = 0; i < m_cRiders.size(); i++)
				{
					Rider rider = (Rider)m_cRiders.get(i);
					 out.writeObject(rider.m_oReplay);

				}

			//---------------------------------------------------------------------------------

				Rider PlayerRider = null;
				int PlayerID = 0;

				// No break, so with several human riders the last one is written.
				for(int i=0; i < m_cRiders.size(); i++)
				{
					Rider r = (Rider)m_cRiders.get(i);
					if(r.IsHuman()==true)
					{
						PlayerRider = r;
						PlayerID = i;
					}
				}

				if (PlayerRider != null)
				{
					out.writeBoolean(true);

					out.writeInt(PlayerID);
                    out.writeUTF(SpeedwayGame.ms_oPlayerProfile.m_sOfficialForename);
                    out.writeUTF(SpeedwayGame.ms_oPlayerProfile.m_sOfficialSurname);
					Game.LogR("$$!$$ - player in this replay: " +SpeedwayGame.ms_oPlayerProfile.m_sOfficialForename + "," +  SpeedwayGame.ms_oPlayerProfile.m_sOfficialSurname +  "\n");
				}
				else
				{

					out.writeBoolean(false);
				}

			}
			break;
		}
	}

	public String GetInfo()
	{
		// Builds a text with the stadium's city and the names of all riders in list order.
		String str = Text.Get("&Stadium&") + ":\n" + "    " + GameType.ms_Stadium.m_sCity + "\n\n" + Text.Get("&SelectRiders_Info&") + ":\n";

		for(int i=0;i< m_cRiders.size();i++)
		{
			str += "    " +  ((Rider)m_cRiders.get(i)).m_Profile.GetNames() + "\n";
		}

		return str;
	}

	/**
	 * Same layout as writeExternal without the player block, so its output must be read with
	 * ReadFromStream, not readExternal.
	 */
	void SaveToStream(ObjectOutputStream out) throws IOException
	{

		out.writeInt(ms_lVersion);
		switch(ms_lVersion)
		{
			case 0:
			{
				out.writeUTF(GameType.ms_Stadium.m_sID);
				out.writeInt(m_cRiders.size());
                Collections.sort(m_cRiders, RaceRiders.CMP_BOX);

				for(int i = 0; i < m_cRiders.size(); i++)
				{
					out.writeInt(((RiderProfile)((Rider)m_cRiders.get(i)).m_Profile).m_iRankIndex);
					out.writeInt(((Rider)m_cRiders.get(i)).GetStartBoxIndex());
				}

				out.writeInt(m_oFrames.GetSize());

				GameObject.LogR("size = "+m_oFrames.GetSize()+"\n");

                for(int i = 0; i < m_oFrames.GetSize(); i++)
                {
	                out.writeFloat(m_oFrames.GetFrameTime(i));
	                out.writeFloat(m_oFrames.GetFrameLength(i));
				}

				for(int i = 0; i < m_cRiders.size(); i++)
				{
					Rider rider = (Rider)m_cRiders.get(i);
					 out.writeObject(rider.m_oReplay);

				}
		 		break;
			}
		}
	}

//--------------------------------------------------------------------------------------------------------
    public void ReadFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
		// Reads the SaveToStream layout; it matches readExternal except that no player block is
		// read.
		int v = in.readInt();

		switch(v)
		{
			case 0:
			{

				GameType.ms_Stadium   = Stadium.Load(in.readUTF()); // stadium!!!
				Game.LogR(GameType.ms_Stadium.m_sName+"\n");

				int m_nRidersNum=in.readInt();

				for(int i=0;i<m_nRidersNum;i++)
				{
					profiles.add(SpeedwayGame.GetRiderProfile(in.readInt()-1) );
					GameObject.LogR("[PROFILE] "+((RiderProfile)profiles.get(i)).GetNames()+"\n");

					boxes.add(new Integer(in.readInt() ));
				}

				GameReplay game = new GameReplay(GameType.ms_Stadium, this);
				Game.LogR("[new GameReplay() ... OK\n");

				int fram_num = in.readInt();

				for(int i = 0; i < fram_num; i++)
				{
					  Time time = new Time(in.readFloat(), in.readFloat());
					  m_oFrames.Add(time);
				}

				m_fTimer = m_oFrames.GetLast().m_fStart;

				for(int i = 0; i < m_cRiders.size(); i++)
				{

		    		Rider rider = (Rider)m_cRiders.get(i);
		    		rider.m_oReplay = (Replay)in.readObject();
					rider.m_oReplay.m_oRider = rider;
				}


				game.GetRaceManager().SetStateReplay();

				Game.LogR("ReplayManager:readExternal() ... OK\n");
				break;
			}
		}
	}

}
