/*
 * Stand-in for the engine's input action: a game action (id) and the keyboard keys bound to it
 * (scan codes), read from the key settings by ControlLoadSave. GetName gives the name of the
 * first bound key, "" when none is bound.
 */
import java.util.ArrayList;
import java.util.List;

public class InputAction
{
	public static final int _INPUT_DEVICE_KEYBOARD = 0;

	int m_nId;
	final List<Integer> m_aKeys = new ArrayList<>();

	public InputAction(int nId) { m_nId = nId; }

	public int GetId() { return m_nId; }
	public String GetName() { return m_aKeys.isEmpty() ? "" : GameObject.GetKeyName(m_aKeys.get(0)); }

	/** True when the key event of device nDevice with code nCode is bound to this action. */
	public boolean CanTranslate(int nDevice, int nCode, boolean bState)
	{
		return nDevice == _INPUT_DEVICE_KEYBOARD && m_aKeys.contains(nCode);
	}
}
