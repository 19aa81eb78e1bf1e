/**
 * Calls the Method_<statement name> handler of the subclass for each statement received.
 */
public class StatementInterpreter
{
	public void InterpretStatement(int nStatement)
	{
		String sName = "Method_" + new StatementToText().GetText(nStatement);
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
		{
			try
			{
				java.lang.reflect.Method m = c.getDeclaredMethod(sName);
				m.setAccessible(true);
				m.invoke(this);
				return;
			}
			catch (NoSuchMethodException e) {}
			catch (ReflectiveOperationException e)
			{
				MCLog.MessageLn(1, sName + " failed: " + e.getCause());
				return;
			}
		}
		MCLog.MessageLn(3, "statement not handled: " + sName);
	}
}
