/*
 * Stand-in for the engine's record of one joystick axis while a key is being assigned: the
 * first value seen and the values that followed.
 */
import java.util.ArrayList;
import java.util.List;

public class JoyAxisInputInfo
{
	public int m_nJoy;
	public int m_nAxis;
	final List<Float> m_aValues = new ArrayList<>();

	public JoyAxisInputInfo(int nJoy, int nAxis, float fValue)
	{
		m_nJoy = nJoy;
		m_nAxis = nAxis;
		m_aValues.add(fValue);
	}

	public void AddAxisValue(float fValue) { m_aValues.add(fValue); }
	public float GetStartValue() { return m_aValues.get(0); }
}
