/*
 * Holds one rider's Grand Prix record over 11 tournaments: total points, points and finishing
 * position per tournament (-1 until raced), current standing and the last change in standing. The
 * record is saved and loaded through Externalizable, with a leading version int that selects the
 * field layout.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Class for storing tournament results
 */
class GPStats implements Externalizable
{
	short m_iPoints;
	byte[] m_tPoints = new byte[11];
	byte[] m_tPositions;
	byte m_iPosition;
	byte m_iProgress;
	
	static final long serialVersionUID = 0L;
	static final int ms_lVersion = 0;

	public GPStats() 
	{
		int i;
		for (i = 0; i < m_tPoints.length; i++) 
		{
			m_tPoints[i] = -1;
		}
		
		m_tPositions = new byte[11];
		for (i = 0; i < m_tPositions.length; i++) 
		{
			m_tPositions[i] = -1;
		}
	}

    /**
     * nGPIdx_ must be 0..10. The total keeps accumulating, so repeating an index adds its points
     * twice while the arrays keep only the last values.
     */
    void AddPoints(byte nGPIdx_, byte nPos_, byte nPoints_) 
    {
        m_iPoints += nPoints_;
        m_tPoints[nGPIdx_] = nPoints_;
		m_tPositions[nGPIdx_] = nPos_;
    }

    /**
     * Progress is computed only once an earlier position above 0 exists; going from 5th to 2nd
     * gives 5 - 2 = 3, so positive means moving up.
     */
    void SetPosition(byte nPos_) 
    {
        if(m_iPosition > 0) 
        {
            m_iProgress = (byte) (m_iPosition - nPos_);
        }
        m_iPosition = nPos_;
    }

    /**
     * Always lists all 11 entries, and tournaments not yet raced appear as -1.
     */
    String PointsToString() 
    {
    	int i;
        String str = new String("   " + m_iPoints + "  (");
        for(i = 0; i < 10; i++) 
        {
            str += m_tPoints[i] + ", ";
        }
        str += m_tPoints[10] + ")";
        return str;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
		// Only version 0 is read, in the same order writeExternal writes it; any other version
		// leaves the constructor defaults untouched.
		switch (in.readInt())
		{
			case 0: 
			{
				m_iPoints = in.readShort();
				m_tPoints = (byte[]) in.readObject();
				m_tPositions = (byte[]) in.readObject();
				m_iPosition = in.readByte();
				m_iProgress = in.readByte();
			}
		}
	}

    public void writeExternal(ObjectOutput out) throws IOException
    {
		out.writeInt(ms_lVersion);
		switch (ms_lVersion)
		{
			case 0: 
			{
				out.writeShort(m_iPoints);
				out.writeObject(m_tPoints);
				out.writeObject(m_tPositions);
				out.writeByte(m_iPosition);
				out.writeByte(m_iProgress);
				break;
			}
		}
	}
}
