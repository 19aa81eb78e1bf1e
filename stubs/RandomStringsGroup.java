/*
 * Stand-in for the engine's random picker of strings: GetRandomValue gives one of the added
 * strings at random (null when there are none).
 */
import java.util.ArrayList;
import java.util.List;

public class RandomStringsGroup
{
	final List<String> m_aStrings = new ArrayList<>();

	public RandomStringsGroup() {}

	public void AddString(String s) { m_aStrings.add(s); }
	public void Clear() { m_aStrings.clear(); }
	public String GetRandomValue() { return m_aStrings.isEmpty() ? null : m_aStrings.get(GameObject.RandomInt(m_aStrings.size())); }
}
