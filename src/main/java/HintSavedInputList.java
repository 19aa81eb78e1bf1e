import java.util.ArrayList;

/**
 * The inputs a pausing hint swallowed while shown; Perform hands them to the game's controller
 * when the hint closes, so a key held to close the hint also acts in the game.
 */
public class HintSavedInputList
{
	protected ArrayList<int[]> m_aInputs = new ArrayList<int[]>();

	public void Clear() { m_aInputs.clear(); }
	public void AddKey(int nKeyCode, boolean bState) { m_aInputs.add(new int[]{0, nKeyCode, bState ? 1 : 0}); }
	public void AddMouseButton(int nButton, int nState) { m_aInputs.add(new int[]{1, nButton, nState}); }
	public int GetCount() { return m_aInputs.size(); }

	public void Perform(GameInputController cController)
	{
		for (int[] a : m_aInputs)
			if (a[0] == 0)
				cController.OnInputKey(a[1], a[2] != 0, (char)0);
		m_aInputs.clear();
	}
}
