/**
 * Implementers receive the speed value of a motion speed, optionally for one alarm level.
 */
public interface ipar_MotionSpeed
{
	void SetMotionSpeedValue(int iMotionSpeed, float fNewSpeedValue);
	void SetMotionSpeedValue(int iAlarmLevel, int iMotionSpeed, float fNewSpeedValue);
}
