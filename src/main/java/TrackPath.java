/**
 * Holds one path parsed from a TrackPath block. It stores a type (INSIDE, CENTER or OUTSIDE;
 * INSIDE by default and kept for unknown strings), speed and power multipliers, and one correction
 * value per track part 0 to 7. GetPathCorrection blends the current part's value into the next
 * part's value as segment progress runs from 0 to 1.
 */
public class TrackPath
{
	static final int TPT_INSIDE = 0;
	static final int TPT_CENTER = 1;
	static final int TPT_OUTSIDE = 2;
	static final int TPT_NUM = 3;
	
	int m_iType = TPT_INSIDE;
	float m_fMaxSpeedMul = 1;
	float m_fPowerMul = 1;
	float[] m_fPathValues = new float[8];
	
	TrackPath(ParseKeyword parse_)
	{
		for(ParseKeyword key = parse_.GetChild(); key != null; key = key.GetNext())
		{

			if(key.Equals("PathType"))
			{
				String str = key.GetSParam(0);
				if(str.equals("INSIDE"))
					m_iType = TPT_INSIDE;
				else if(str.equals("CENTER"))
					m_iType = TPT_CENTER;
				else if(str.equals("OUTSIDE"))
					m_iType = TPT_OUTSIDE;
			}else if(key.Equals("PathValue"))
			{
				// An id outside 0 to 7 throws ArrayIndexOutOfBoundsException.
				int id = key.GetIParam(0);
				m_fPathValues[id] = key.GetFParam(1);
			}else if(key.Equals("PathMaxSpeedMul"))
			{
				m_fMaxSpeedMul = key.GetFParam(0);
			}else if(key.Equals("PathPowerMul"))
			{
				m_fPowerMul = key.GetFParam(0);
			}
		}
	}
	
	float GetPathCorrection(int iTrackPart, float fSegmentProgress)
	{
		// straights 0,3,4,7
		// circle 1,2,5,6
		int A = iTrackPart;
		// Part 7 wraps to part 0: with values 0.2 and 0.6 at progress 0.25, the result is 0.3.
		int B = iTrackPart+1;
		if(B > 7)
			B = 0;
		
		float fA = m_fPathValues[A];
		float fB = m_fPathValues[B];
		
		return (1.0f-fSegmentProgress)*fA+fSegmentProgress*fB;
	}
	
	float GetMaxSpeedMul()
	{
		return m_fMaxSpeedMul;
	}

	float GetPowerMul()
	{
		return m_fPowerMul;
	}
    
}
