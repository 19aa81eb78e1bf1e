/**
 * One changed setting of a net level: the game mode field and its value as text.
 */
public class ModifierNetGameSettings
{
	String m_sField;
	String m_sValue;

	ModifierNetGameSettings(String sField, String sValue) { m_sField = sField; m_sValue = sValue; }

	void Apply(Object cObject)
	{
		GameModeSettingInfo.SetField(cObject, m_sField, m_sValue);
	}
}
