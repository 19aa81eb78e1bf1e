/**
 * A team a net message can name.
 */
public interface INetTeam
{
	boolean IsNameValid();
	String GetTeamName();
}
