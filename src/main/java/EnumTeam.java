public class EnumTeam extends Enum
{
	EnumTeam(int n)
	{
		super(n);
	}
	static final int _NONE = 0;
	// blue before red: the net results walk the teams from _BLUE to _RED (MenuBattleResults)
	static final int _BLUE = 1;
	static final int _RED = 2;
}
