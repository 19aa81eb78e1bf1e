/**
 * An animal being (base of Horse): its motion speeds (walk, trot, gallop...) can be scaled and
 * set by level parameters (ipar_MotionSpeed), and a human can use it (Execute with an action
 * code, as triggers do).
 */
public class Creature extends Being
{
	protected float[] m_afMotionSpeeds = {100.0f, 200.0f, 400.0f, 600.0f, 800.0f, 1000.0f};

	/** A human uses the creature with the action (mount, dismount, pat...). */
	public boolean Execute(HumanBeing cExecutor, int nAction)
	{
		if (cExecutor != null && !cExecutor.CanInvokeAction(this, nAction))
			return false;
		return InvokeAction(cExecutor, nAction, false);
	}

	public void MultiplyMotionSpeedValue(int iMotionSpeed, float fSpeedValueMultiplier)
	{
		m_afMotionSpeeds[iMotionSpeed] *= fSpeedValueMultiplier;
	}

	public void MultiplyMotionSpeedValue(int iAlarmLevel, int iMotionSpeed, float fSpeedValueMultiplier)
	{
		MultiplyMotionSpeedValue(iMotionSpeed, fSpeedValueMultiplier);
	}

	public void SetMotionSpeedValue(int iMotionSpeed, float fNewSpeedValue)
	{
		m_afMotionSpeeds[iMotionSpeed] = fNewSpeedValue;
	}

	public void SetMotionSpeedValue(int iAlarmLevel, int iMotionSpeed, float fNewSpeedValue)
	{
		SetMotionSpeedValue(iMotionSpeed, fNewSpeedValue);
	}

	public float GetMotionSpeedValue(int iMotionSpeed)
	{
		return m_afMotionSpeeds[iMotionSpeed];
	}

	/** The motion speed whose value is closest to the given speed. */
	public int GetMotionSpeedCloseToValue(float fSpeedValue)
	{
		int iBest = 0;
		for (int i = 1; i < m_afMotionSpeeds.length; i++)
			if (Math.abs(GetMotionSpeedValue(i) - fSpeedValue) < Math.abs(GetMotionSpeedValue(iBest) - fSpeedValue))
				iBest = i;
		return iBest;
	}

	/** Picks the closest motion speed and sets it to the given value; returns it. */
	public int SetBestMotionSpeedAndValue(float fNewSpeed)
	{
		int iBest = GetMotionSpeedCloseToValue(fNewSpeed);
		SetMotionSpeedValue(iBest, fNewSpeed);
		return iBest;
	}
}
