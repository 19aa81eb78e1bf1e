public class StandAttack extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;

	int GetID() { return _ID; }
}
