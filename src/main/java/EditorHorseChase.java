public class EditorHorseChase extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;
	static int init = _EDITOR_SCENARIOS.SetBit(_ID);

	int GetID() { return _ID; }
}
