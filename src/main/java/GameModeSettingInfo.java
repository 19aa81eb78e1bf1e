/**
 * One editable setting of a game mode: the field it sets, its label, tooltip, limits, the value
 * that means "no limit" with its label, and the default.
 */
public class GameModeSettingInfo
{
	String m_sField, m_sLabel, m_sToolTip, m_sMin, m_sMax, m_sNoLimitValue, m_sNoLimitLabel, m_sDefault;

	GameModeSettingInfo(String sField, String sLabel, String sToolTip, String sMin, String sMax, String sNoLimitValue, String sNoLimitLabel, String sDefault)
	{
		m_sField = sField; m_sLabel = sLabel; m_sToolTip = sToolTip; m_sMin = sMin; m_sMax = sMax;
		m_sNoLimitValue = sNoLimitValue; m_sNoLimitLabel = sNoLimitLabel; m_sDefault = sDefault;
	}

	/** The field's value as text, or null when the object has no such field. */
	static String GetField(Object cObject, String sField)
	{
		try
		{
			return String.valueOf(Find(cObject.getClass(), sField).get(cObject));
		}
		catch (ReflectiveOperationException | NullPointerException e) { return null; }
	}

	/** Sets a number or boolean field from text; false when it cannot. */
	static boolean SetField(Object cObject, String sField, String sValue)
	{
		try
		{
			java.lang.reflect.Field f = Find(cObject.getClass(), sField);
			Class<?> t = f.getType();
			if (t == int.class) f.setInt(cObject, Integer.parseInt(sValue.trim()));
			else if (t == float.class) f.setFloat(cObject, Float.parseFloat(sValue.trim()));
			else if (t == boolean.class) f.setBoolean(cObject, Boolean.parseBoolean(sValue.trim()));
			else if (t == String.class) f.set(cObject, sValue);
			else return false;
			return true;
		}
		catch (ReflectiveOperationException | RuntimeException e) { return false; }
	}

	static java.lang.reflect.Field Find(Class<?> c, String sField) throws NoSuchFieldException
	{
		for (; c != null; c = c.getSuperclass())
		{
			try
			{
				java.lang.reflect.Field f = c.getDeclaredField(sField);
				f.setAccessible(true);
				return f;
			}
			catch (NoSuchFieldException e) {}
		}
		throw new NoSuchFieldException(sField);
	}

	/** A value inside the limits (or the no-limit value) is set on the object. */
	boolean SetValue(Object cObject, String sValue)
	{
		if (sValue == null) return false;
		if (!sValue.equals(m_sNoLimitValue))
		{
			try
			{
				float f = Float.parseFloat(sValue.trim());
				if (m_sMin != null && f < Float.parseFloat(m_sMin)) return false;
				if (m_sMax != null && f > Float.parseFloat(m_sMax)) return false;
			}
			catch (NumberFormatException e) {}
		}
		return SetField(cObject, m_sField, sValue);
	}
}
