/*
 * Stand-in for the engine's pack buffer: values packed in order and read back in the same order
 * (a missing value reads as the type's default).
 */
import java.util.ArrayList;
import java.util.List;

public class NetDataContainer
{
	final List<Object> m_aValues = new ArrayList<>();
	int m_nRead = 0;

	public void PackBoolean(boolean b) { m_aValues.add(b); }

	Object Next() { return m_nRead < m_aValues.size() ? m_aValues.get(m_nRead++) : null; }
	public boolean UnPackBoolean() { Object v = Next(); return v instanceof Boolean && (Boolean) v; }
}
