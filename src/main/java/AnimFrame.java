/*
 * A replay frame that records the rider's current animation sequence and frame time. On playback
 * it applies the same sequence and time to both the motor and the rider actors. Serialization
 * writes a version number after the base data. Only version 1 is written (time plus sequence
 * name), while reading also accepts version 0, which held two maps.
 */
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

class AnimFrame extends ReplayFrame
{

    public AnimFrame()
    {

    }
    public AnimFrame(  MotorBase oMotor_, float fStart_ )
    {
        super( oMotor_, fStart_ );
        m_sSequance = oMotor_.actorRider.m_sSeq;
        // Resolves the rider's current sequence for its anim element and reads the frame reached
        // at recording time.
        int id = oMotor_.actorRider.GetAnimID(oMotor_.m_iRiderAnimElemID, m_sSequance );
        m_fTime = oMotor_.actorRider.GetAnimFrame( id );
    }

    static final long serialVersionUID = 0;

    public void Motor(MotorReplay2 oMotor_)
    {
        super.Motor( oMotor_ );
        // Locking skips only the frame setting below; the base Motor call has already run.
        if(oMotor_.m_Rider.m_oReplay.m_bLockAnim)
            return;
        // The anim ID is resolved separately for each actor and element, because the same sequence
        // name can map to different IDs on motor and rider.
        int id = oMotor_.actorMotor.GetAnimID( oMotor_.m_iMotorAnimElemID, m_sSequance );
        oMotor_.actorMotor.SetFrame(id, m_fTime , oMotor_.m_iMotorAnimElemID );
        id = oMotor_.actorRider.GetAnimID( oMotor_.m_iRiderAnimElemID, m_sSequance );
        oMotor_.actorRider.SetFrame(id, m_fTime , oMotor_.m_iRiderAnimElemID );
    }
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException
    {
        super.readExternal( in );
        int v = in.readInt();
        // Any version other than 0 or 1 reads nothing beyond the base data, which leaves the
        // stream positioned after the version int.
        switch( v )
        {
        case 0:
            m_cAnimsFrames = (HashMap)in.readObject();
            m_cAnimsNames = (HashMap)in.readObject();
            break;
        case 1:
            m_fTime = in.readFloat();
            m_sSequance = in.readUTF();
            break;
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        super.writeExternal( out );
        out.writeInt( ms_lVersion );
        switch( ms_lVersion )
        {
        case 0:
            out.writeObject(  m_cAnimsFrames );
            out.writeObject(  m_cAnimsNames );
            break;
        case 1:
            out.writeFloat( m_fTime );
            // writeUTF rejects null, so a missing sequence is written as an empty string.
            out.writeUTF( m_sSequance == null ?"" : m_sSequance );
            break;
        }
    }
    HashMap m_cAnimsFrames = new HashMap();
    HashMap m_cAnimsNames = new HashMap();
    String m_sSequance;
    float m_fTime;
    final static int ms_lVersion = 1;
}
