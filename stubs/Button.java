/*
 * Stand-in for the engine's older plain button (list cells of the unused LawmanServerList).
 */
public class Button extends UIButton
{
	public int nID = 0;
	public String sText = "";
}
