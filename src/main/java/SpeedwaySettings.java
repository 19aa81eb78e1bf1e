/**
 * Speedway tuning values: the volumes (0-10) set by OptionsSound and the sound file of the
 * profile, the shop's part rates, and the AI multipliers of each difficulty level
 * (easy, normal, hard, ultra = DifficultLevel 0-3).
 */
public class SpeedwaySettings
{
	static int		m_iSFXVolume		= 5;
	static int		m_iMusicVolume		= 5;
	static int		m_iCommentVolume	= 5;

	/** A part sells for its price times this rate times its condition. */
	static float	m_fPartSellRate		= 0.5f;
	static float	m_fPartGlobalMul	= 1.0f;

	static float	m_fVisitorMul		= 1.0f;
	static float	m_fMoraleMul		= 0.05f;

	// AI throttle, top speed and start boost
	static float	m_fDifficultyMul_Easy		= 0.9f;
	static float	m_fDifficultyMul_Normal		= 1.0f;
	static float	m_fDifficultyMul_Hard		= 1.05f;
	static float	m_fDifficultyMul_Ultra		= 1.1f;

	// AI grip on the track
	static float	m_fDifficultyMulFriction_Easy	= 0.9f;
	static float	m_fDifficultyMulFriction_Normal	= 1.0f;
	static float	m_fDifficultyMulFriction_Hard	= 1.05f;
	static float	m_fDifficultyMulFriction_Ultra	= 1.1f;

	// AI reaction at the start tape: a longer delay is easier
	static float	m_fDifficultyMulStartDelay_Easy		= 1.5f;
	static float	m_fDifficultyMulStartDelay_Normal	= 1.0f;
	static float	m_fDifficultyMulStartDelay_Hard		= 0.8f;
	static float	m_fDifficultyMulStartDelay_Ultra	= 0.6f;
}
