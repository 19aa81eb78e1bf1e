/**
 * A bike on the track (base of MotorAI, MotorPlayer and MotorReplay2).
 */
public class MotorBase extends ControlObject
{
	Rider	m_Rider;
}
