/*
 * Records one replay snapshot of a motorbike and its rider. The second constructor captures speed,
 * race progress and the bike and rider poses from a live motor. Motor applies those poses back
 * onto a replay motor, and the Externalizable methods save and load the snapshot. The stream
 * starts with a version int, so writeExternal and readExternal must keep the same field order for
 * each version.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

class ReplayFrame implements Externalizable
{
	static final long serialVersionUID = 0;
	
	float m_fStartTime;
	float m_fVelocity;
	float m_fRaceProgress;
	Vector3 m_vDirection;
	Vector3 m_vUp;
	Vector3 m_vPosition;
	Vector3 m_vActorDir;
	Vector3 m_vActorPos;
	Vector3 m_vActorUp;
	String m_sExtraInfo;

	/**
	 * Version tag that writeExternal writes first. Version 2 adds the race progress float after
	 * the six vectors, and readExternal needs a matching case for any new value.
	 */
	final static int ms_lVersion = 2;

	/**
	 * No-argument constructor used when an Externalizable object is loaded. The vectors are
	 * created here so that a frame read with an unknown version still has non-null poses.
	 */
	public ReplayFrame ()
	{
		m_vDirection = new Vector3();
		m_vUp = new Vector3();
		m_vPosition = new Vector3();
		m_vActorDir = new Vector3();
		m_vActorPos = new Vector3();
		m_vActorUp = new Vector3();
	}

	public ReplayFrame(MotorBase oMotor_, float fStart_)
	{
		m_vDirection = new Vector3();
		m_vUp = new Vector3();
		m_vPosition = new Vector3();
		m_vActorDir = new Vector3();
		m_vActorPos = new Vector3();
		m_vActorUp = new Vector3();

		m_fStartTime = fStart_;
		m_fVelocity = oMotor_.GetFrameLinearVel();

		// Race progress is sampled only for riders that are not excluded; otherwise it keeps the
		// float default of 0.
		if( oMotor_.m_Rider.GetExcluded() == 0 )
			m_fRaceProgress = oMotor_.m_Rider.GetRaceProgress();

		// A fallen bike takes its pose from the motor object itself rather than from its
		// actorMotor.
		if( oMotor_.bFallen )
		{
			oMotor_.GetForwardVector(m_vDirection);
			oMotor_.GetUpVector(m_vUp);
			oMotor_.GetPosition(m_vPosition);			
		}
		else
		{
			oMotor_.actorMotor.GetForwardVector(m_vDirection);
			oMotor_.actorMotor.GetUpVector(m_vUp);
			oMotor_.actorMotor.GetPosition(m_vPosition);
		}
		oMotor_.actorRider.GetForwardVector(m_vActorDir);
		oMotor_.actorRider.GetPosition(m_vActorPos);
		oMotor_.actorRider.GetUpVector(m_vActorUp);
		
		
		
		// Null extra data becomes an empty string, so m_sExtraInfo is never null after this
		// constructor.
		m_sExtraInfo = new String(oMotor_.m_chExtraData == null ? "" : oMotor_.m_chExtraData);
	}

	public void Motor(MotorReplay2 oMotor_)
	{
		// both wheels spin at a rate derived from the recorded velocity
		oMotor_.fRPMWheelF = oMotor_.fRPMWheelR = m_fVelocity / 30f;

		// The motor and its actorMotor get the same recorded bike pose, while the rider actor gets
		// its own separately recorded pose.
		oMotor_.FromUpForwardPos(m_vUp, m_vDirection, m_vPosition);
		oMotor_.actorMotor.FromUpForwardPos(m_vUp, m_vDirection, m_vPosition);
		oMotor_.actorRider.FromUpForwardPos(m_vActorUp, m_vActorDir, m_vActorPos);
	}

	public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException
	{
		int version = in.readInt();

		// unknown versions leave the frame untouched
		switch( version )
		{
		// Versions 0 and 1 share one layout without race progress, so m_fRaceProgress keeps its
		// prior value, which is 0 on a freshly built frame.
		case 0:
			m_fStartTime = in.readFloat();
			m_fVelocity = in.readFloat();

			m_vDirection = (Vector3)in.readObject();
			m_vUp = (Vector3)in.readObject();
			m_vPosition = (Vector3)in.readObject();
			
			m_vActorDir = (Vector3)in.readObject();
			m_vActorPos = (Vector3)in.readObject();
			m_vActorUp = (Vector3)in.readObject();

			break;
		case 1:
			m_fStartTime = in.readFloat();
			m_fVelocity = in.readFloat();

			m_vDirection = (Vector3)in.readObject();
			m_vUp = (Vector3)in.readObject();
			m_vPosition = (Vector3)in.readObject();
			
			m_vActorDir = (Vector3)in.readObject();
			m_vActorPos = (Vector3)in.readObject();
			m_vActorUp = (Vector3)in.readObject();

			break;
		case 2:
			m_fStartTime = in.readFloat();
			m_fVelocity = in.readFloat();
			
			m_vDirection = (Vector3)in.readObject();
			m_vUp = (Vector3)in.readObject();
			m_vPosition = (Vector3)in.readObject();
			
			m_vActorDir = (Vector3)in.readObject();
			m_vActorPos = (Vector3)in.readObject();
			m_vActorUp = (Vector3)in.readObject();
			
			m_fRaceProgress = in.readFloat();
			break;
		default:
			break;
		}
		
	}

	public void writeExternal( ObjectOutput out ) throws IOException
	{
		// The version int must come before the fields. Since ms_lVersion is 2, only the case 2
		// branch runs, and it appends race progress after the vectors.
		out.writeInt( ms_lVersion );
		switch( ms_lVersion )
		{
		default:
		case 0:
			out.writeFloat(m_fStartTime);
			out.writeFloat(m_fVelocity);

			out.writeObject(m_vDirection);
			out.writeObject(m_vUp);
			out.writeObject(m_vPosition);
			
			out.writeObject(m_vActorDir);
			out.writeObject(m_vActorPos);
			out.writeObject(m_vActorUp);

			break;
		case 1:
			out.writeFloat(m_fStartTime);
			out.writeFloat(m_fVelocity);

			out.writeObject(m_vDirection);
			out.writeObject(m_vUp);
			out.writeObject(m_vPosition);
			
			out.writeObject(m_vActorDir);
			out.writeObject(m_vActorPos);
			out.writeObject(m_vActorUp);

			break;
		case 2:
			out.writeFloat(m_fStartTime);
			out.writeFloat(m_fVelocity);
			
			out.writeObject(m_vDirection);
			out.writeObject(m_vUp);
			out.writeObject(m_vPosition);
			
			out.writeObject(m_vActorDir);
			out.writeObject(m_vActorPos);
			out.writeObject(m_vActorUp);
			
			out.writeFloat(m_fRaceProgress);
			break;
		}
	}

}
