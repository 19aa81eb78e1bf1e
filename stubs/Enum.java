/*
 * Stand-in for the engine's int enumeration base (java.lang.Enum hides the name otherwise).
 */
public class Enum
{
	public int nValue;

	public Enum(int nValue) { this.nValue = nValue; }

	public int GetValue() { return nValue; }
}
