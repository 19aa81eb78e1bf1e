/**
 * Engine sound change for a range of engine displacement: gain factors for the centre and the
 * right fader and an RPM factor for their limits (EngineSounds.ApplyEngineSoundModifiers).
 */
class XFaderModifier
{

	XFaderModifier(float fMinDisp, float fMaxDisp, float fLower, float fHigher, float fRPMCoeff)
	{
		m_fMinDisplacement = fMinDisp;
		m_fMaxDisplacement = fMaxDisp;
		m_fGainXCenterFader = fLower;
		m_fGainXRightFader = fHigher;
		m_fRPMCoeff = fRPMCoeff;
	}
	
	float m_fMinDisplacement;
	float m_fMaxDisplacement;
	float m_fGainXCenterFader;
	float m_fGainXRightFader;
	float m_fRPMCoeff;
	
}
