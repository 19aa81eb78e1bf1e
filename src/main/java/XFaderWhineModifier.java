/**
 * Whine sound gain factor for a range of engine displacement
 * (EngineSounds.ApplyWhineSoundModifiers).
 */
class XFaderWhineModifier
{

	XFaderWhineModifier(float fMinDisp, float fMaxDisp, float fGain)
	{
		m_fMinDisplacement = fMinDisp;
		m_fMaxDisplacement = fMaxDisp;
		m_fGainFader = fGain;
	}
	
	float m_fMinDisplacement;
	float m_fMaxDisplacement;
	float m_fGainFader;
	
}
