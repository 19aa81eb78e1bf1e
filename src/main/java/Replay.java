/*
 * Holds the ReplayFrame list for one rider. Frames are appended one per Record call and played
 * back by stepping or seeking, with previous and next frame pointers kept around the active index.
 * Frames are AnimFrame objects while the motor has not fallen and RagdollFrame objects afterwards.
 * Crossing that boundary while seeking resets the motor anim time, toggles rider flag 4 and sets
 * the replay motor's mute. Playback casts the rider's motor to MotorReplay2. Only the frame list
 * is serialized, behind a version int.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

/**
 * Replay virtual rider
 */
public class Replay implements Externalizable
{
 	static final long serialVersionUID = 0;	
 	/**
 	 * Needed for Externalizable. It leaves m_oRider null.
 	 */
 	public Replay(){}
	/**
	 * Frames
	 */
	private ArrayList m_cFrames = new ArrayList();

	/**
 	 * Active frame index
 	 */
	private int m_iActiveFrameIdx;

	/**
	 * Previous frame
	 */
	private ReplayFrame m_oPrevFrame;
	/**
	 * Next frame
	 */
	private ReplayFrame m_oNextFrame;
	/**
	 * Frame when rider fell 
	 */
	private int m_iFallFrame = -1;	

	/**
	 * Rider
	 */
	Rider m_oRider;

	boolean m_bLockAnim;
	
	
	/**
	 * Constructor
	 * @param rider_
	 */
	Replay(Rider rider_)
	{
		m_oRider = rider_;
	}
	/**
	 * Returns current frame
	 */
	ReplayFrame GetActiveFrame()
	{
			// The active index must be within the list; on an empty list, get throws
			// IndexOutOfBoundsException.
			return (ReplayFrame)m_cFrames.get(m_iActiveFrameIdx);
	}

	String GetExtraInfo()
	{
		return ((ReplayFrame)m_cFrames.get(m_iActiveFrameIdx)).m_sExtraInfo;
	}

	ReplayFrame GetFrame(int i_)
	{
		return (ReplayFrame)m_cFrames.get(i_);
	}
	/**
	 * Race progress of the active frame
	 */
	float GetRaceProgress()
	{
		return ((ReplayFrame)m_cFrames.get(m_iActiveFrameIdx)).m_fRaceProgress;
	}

	int GetSize()
	{
		return m_cFrames.size();
	}

	/**
	 * Prepares to play
	 */
	void StartPlay()
	{
		// For example, with 5 frames, Next applies frame 0, the index becomes 1, and frame 2
		// becomes the next frame.
		m_iActiveFrameIdx =0;
		
		m_oPrevFrame  = null;
		if(!m_cFrames.isEmpty())
		{
			// try to set at animation position
			
			m_oRider.m_Motor.actorMotor.ClearFlag(4);	
			// Both actors restart "Straight0" on their animation elements, and flag 4 is cleared
			// on each, before the first frame is applied.
			m_oRider.m_Motor.actorMotor.SetAnimTime("Straight0",m_oRider.m_Motor.m_iMotorAnimElemID);
			
			m_oRider.m_Motor.actorRider.ClearFlag(4);	
			m_oRider.m_Motor.actorRider.SetAnimTime("Straight0",m_oRider.m_Motor.m_iRiderAnimElemID);
			
			m_oNextFrame = (ReplayFrame)m_cFrames.get(m_iActiveFrameIdx);
			Next();
		}
	}

	/**
	 * Plays next frame
	 */
	void Next()
	{
		if(m_oNextFrame != null)
		{
			m_oNextFrame.Motor((MotorReplay2)m_oRider.m_Motor);
			m_oPrevFrame = m_oNextFrame;
		}
		
		// After the increment, the next frame is the one at index + 1. On the last two indexes it
		// becomes null, so further calls only advance the index.
		m_iActiveFrameIdx++;
		
		if (m_iActiveFrameIdx < m_cFrames.size()-1)
		{
			m_oNextFrame = (ReplayFrame)m_cFrames.get(m_iActiveFrameIdx+1);
		}
		else
			m_oNextFrame = null;
	}
	/**
	 * Revert one frame
	 */
	void Prev()
	{
		if(m_oPrevFrame != null)
		{
			m_oPrevFrame.Motor((MotorReplay2)m_oRider.m_Motor);
			m_oNextFrame = m_oPrevFrame;
		}
		
		// The previous frame becomes the one at the new index, or null once the index reaches 0.
		m_iActiveFrameIdx--;
		
		if (m_iActiveFrameIdx > 0)
		{
			m_oPrevFrame = (ReplayFrame)m_cFrames.get(m_iActiveFrameIdx);
		}
		else
			m_oPrevFrame = null;
		
		
	}
	
	
	
	/**
	 * Clears all frames
	 */
	void Clear()
	{
		// The active index and the fall frame are left as they were.
		m_cFrames.clear();
		m_oPrevFrame = null;
		m_oNextFrame = null;
	}

	/**
	 * Process recording
	 */
	boolean Record()
	{
		// The first fallen record after a non-ragdoll frame marks the fall index and lowers
		// ReplayManager.GT_REPLAY_FRAME_TIME to 0.01.
		if (!(m_oPrevFrame instanceof RagdollFrame) && m_oRider.m_Motor.bFallen)
		{
			m_iFallFrame = m_cFrames.size();
			ReplayManager.GT_REPLAY_FRAME_TIME = 0.01f;
			GameObject.CrashLogError("$$$ [REPLAY]:FallFrame "+m_iFallFrame);
		}
		// While recording, m_oPrevFrame holds the last recorded frame, and the check above depends
		// on it. Each frame is timestamped with ReplayManager.GetTimer. Record always returns
		// false.
		m_oPrevFrame = (! m_oRider.m_Motor.bFallen)? new AnimFrame(m_oRider.m_Motor, ReplayManager.GetTimer()):new RagdollFrame(m_oRider.m_Motor,ReplayManager.GetTimer());
		m_cFrames.add(m_oPrevFrame);
		return false;
	}
	
	void MoveBack()
	{
			ReplayFrame active=(ReplayFrame)m_cFrames.get(m_iActiveFrameIdx);
			
			// The index drops while frames start at or after the play time, stopping at 1. For
			// example, with start times 0, 0.1, 0.2 and 0.3, play time 0.15 and index 3, the index
			// steps to 2 and then to 1, and Next applies frame 1.
			while(m_iActiveFrameIdx>1)
			{
				ReplayFrame frame=(ReplayFrame)m_cFrames.get(m_iActiveFrameIdx);
				if(frame.m_fStartTime<ReplayManager.GetPlayTime() )break;
				m_iActiveFrameIdx--;
			}

			m_oNextFrame = (ReplayFrame)m_cFrames.get(m_iActiveFrameIdx);
			
			// leaving the ragdoll part: back to animation
			if(!(m_oNextFrame instanceof RagdollFrame) && active instanceof RagdollFrame)
			{
				m_oRider.m_Motor.actorMotor.SetAnimTime("Straight0",m_oRider.m_Motor.m_iMotorAnimElemID);
				m_oRider.m_Motor.actorRider.ClearFlag(4);	
				((MotorReplay2)m_oRider.m_Motor).m_bMuteSound = false;
			}
			
			Next();
	}
	
	void MoveForward()
	{
			ReplayFrame active=(ReplayFrame)m_cFrames.get(m_iActiveFrameIdx);
			
			// The index rises while frames start before the play time, up to the last index. Prev
			// then applies that frame and steps the index back by one.
			while(m_iActiveFrameIdx<m_cFrames.size()-1)
			{
				ReplayFrame frame=(ReplayFrame)m_cFrames.get(m_iActiveFrameIdx);
				if(frame.m_fStartTime>=ReplayManager.GetPlayTime() )break;
				m_iActiveFrameIdx++;
			}

			m_oPrevFrame = (ReplayFrame)m_cFrames.get(m_iActiveFrameIdx);
			
			// entering the ragdoll part: stop animation and mute
			if(!(active instanceof RagdollFrame) && m_oPrevFrame instanceof RagdollFrame)
			{
				m_oRider.m_Motor.actorMotor.SetAnimTime("Straight0",m_oRider.m_Motor.m_iMotorAnimElemID);
				m_oRider.m_Motor.actorRider.SetFlag(4);	
				((MotorReplay2)m_oRider.m_Motor).m_bMuteSound = true;
			}
			
			Prev();
	}	

	void MoveTo(int frame_idx_)
	{
			ReplayFrame active=(ReplayFrame)m_cFrames.get(m_iActiveFrameIdx);
			
			// Targets outside 0 to size − 2 are ignored, leaving the state unchanged.
			if (frame_idx_>=0 && frame_idx_<m_cFrames.size()-1)
			{
				m_iActiveFrameIdx=frame_idx_;
				m_oNextFrame = (ReplayFrame)m_cFrames.get(frame_idx_);
				
				if(!(active instanceof RagdollFrame) && m_oNextFrame instanceof RagdollFrame)
				{
					m_oRider.m_Motor.actorMotor.SetAnimTime("Straight0",m_oRider.m_Motor.m_iMotorAnimElemID);
					m_oRider.m_Motor.actorRider.SetFlag(4);
					((MotorReplay2)m_oRider.m_Motor).m_bMuteSound = true;
					
					// Entering the ragdoll part also forces camera mode 5.
					if(m_oRider.m_RaceManager.m_CameraManager.GetMode()!=5) 
						m_oRider.m_RaceManager.m_CameraManager.SetMode(5);
					
				}
				else if(!(m_oNextFrame instanceof RagdollFrame) && active instanceof RagdollFrame)
				{
					m_oRider.m_Motor.actorMotor.SetAnimTime("Straight0",m_oRider.m_Motor.m_iMotorAnimElemID);
					m_oRider.m_Motor.actorRider.ClearFlag(4);	
					((MotorReplay2)m_oRider.m_Motor).m_bMuteSound = false;
				}
				
				
				// The frame is applied directly, and m_oPrevFrame is not updated.
				m_oNextFrame.Motor((MotorReplay2)m_oRider.m_Motor);
			}
	}


  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
  	// Only version 0 is read. For any other value, the list keeps its current contents.
  	int v = in.readInt();
  	switch (v) {
  		case 0:
  			m_cFrames = (ArrayList)in.readObject();
				GameObject.LogR("[FRAMES] "+ m_cFrames.size()+"\n");
				break;
		}
  }

  public void writeExternal(ObjectOutput out)
    throws IOException
  {
  	out.writeInt(ms_lVersion);
  	switch (ms_lVersion) {
  		case 0:
  			out.writeObject(m_cFrames);
  			break;
		}
  }

  static final int ms_lVersion = 0;
		
}
