/**
 * What an AI does when it reaches a FightPoint (fp_*).
 */
public class fp_Behavior extends GameObject
{
	public void ActInPoint(AIController ai) { }
}
