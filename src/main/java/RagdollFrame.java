/*
 * A replay frame that snapshots the local forward, left and up vectors and the local position of
 * every element of the rider actor, then writes them back during playback. The recording
 * constructor fills four same-length arrays, and Motor restores them after the base frame is
 * applied. Serialization stores them after the base data, behind a version int that decides
 * whether positions are present.
 */
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

class RagdollFrame extends ReplayFrame
{
 	static final long serialVersionUID = 0;	
	/**
	 * Externalizable needs a public no-argument constructor. The arrays stay null until
	 * readExternal fills them.
	 */
	public RagdollFrame (){}
	public RagdollFrame(MotorBase oMotor_, float fStart_)
	{
		super(oMotor_, fStart_);	
		// All four arrays are sized from the same element count, and Motor indexes all of them by
		// m_tElemsDir.length.
		m_tElemsDir = new Vector3[oMotor_.actorRider.GetElementsNumber()];
		m_tElemsLeft = new Vector3[oMotor_.actorRider.GetElementsNumber()];
		m_tElemsUp = new Vector3[oMotor_.actorRider.GetElementsNumber()];
		m_tElemsPos = new Vector3[oMotor_.actorRider.GetElementsNumber()];
		for(int l = 0; l < m_tElemsDir.length; l++)
		{
			m_tElemsDir[l] = new Vector3();
			oMotor_.actorRider.GetElementLocalForwardVector(l, m_tElemsDir[l]);
			m_tElemsLeft[l] = new Vector3();
			oMotor_.actorRider.GetElementLocalLeftVector(l, m_tElemsLeft[l]);
			m_tElemsUp[l] = new Vector3();
			oMotor_.actorRider.GetElementLocalUpVector(l, m_tElemsUp[l]);
			m_tElemsPos[l] = new Vector3();
			oMotor_.actorRider.GetElementLocalPos(l,m_tElemsPos[l]);
		}
	}

	public void Motor(MotorReplay2 oMotor_)
	{
		super.Motor(oMotor_);
		// If any array is null, the element restore is skipped and only the base frame is applied.
		// A version 0 stream leaves m_tElemsPos null, for example.
		if(m_tElemsDir==null || m_tElemsLeft==null || m_tElemsUp==null || m_tElemsPos==null )
		{
			return;
		}	
		// The rider must have at least as many elements as were recorded.
		for(int l = 0; l < m_tElemsDir.length; l++)
		{
			oMotor_.actorRider.SetElementLocalForwardVector(l, m_tElemsDir[l]);
			oMotor_.actorRider.SetElementLocalLeftVector(l, m_tElemsLeft[l]);
			oMotor_.actorRider.SetElementLocalUpVector(l, m_tElemsUp[l]);
			oMotor_.actorRider.SetElementLocalPos(l, m_tElemsPos[l]);
		}
	} 

	Vector3 m_tElemsDir[],m_tElemsLeft[],m_tElemsUp[],m_tElemsPos[];

  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
  	super.readExternal(in);
  	// Version 0 holds three arrays, and version 1 adds positions. Any other value reads nothing
  	// more, leaving all four arrays null.
  	int v = in.readInt();
  	switch (v) {
  		case 0:
  			m_tElemsDir = (Vector3[])in.readObject();
  			m_tElemsLeft = (Vector3[])in.readObject();
  			m_tElemsUp = (Vector3[])in.readObject();
  			break;
			case 1:
  			m_tElemsDir = (Vector3[])in.readObject();
  			m_tElemsLeft = (Vector3[])in.readObject();
  			m_tElemsUp = (Vector3[])in.readObject();
  			m_tElemsPos = (Vector3[])in.readObject();
  			break;
		}
  }

  public void writeExternal(ObjectOutput out)
    throws IOException
  {
  	super.writeExternal(out);
  	// ms_lVersion is 1, so the case 1 branch runs and writes all four arrays.
  	out.writeInt(ms_lVersion);
  	switch (ms_lVersion) {
  		case 0:
    		out.writeObject(m_tElemsDir);
    		out.writeObject(m_tElemsLeft);
    		out.writeObject(m_tElemsUp);
  			break;
  		case 1:
    		out.writeObject(m_tElemsDir);
    		out.writeObject(m_tElemsLeft);
    		out.writeObject(m_tElemsUp);
    		out.writeObject(m_tElemsPos);
  			break;
		}
  }

  /**
   * Any new value needs a matching case in both readExternal and writeExternal.
   */
  static final int ms_lVersion = 1;
}
