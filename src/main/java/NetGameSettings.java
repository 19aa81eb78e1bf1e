import java.util.Vector;

/**
 * Settings of one net level's game mode: field name and value pairs the modifiers set.
 */
public class NetGameSettings
{
	Vector m_aModifiers = new Vector();

	void Add(ModifierNetGameSettings cModifier) { m_aModifiers.add(cModifier); }

	/** Sets each modifier's value on the object's field of that name. */
	void Apply(Object cObject)
	{
		for (int i = 0; i < m_aModifiers.size(); i++)
			((ModifierNetGameSettings)m_aModifiers.get(i)).Apply(cObject);
	}
}
