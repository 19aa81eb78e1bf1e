public class Scenario
{
	static int _NUM_OF_SCENARIOS = 0;
	static BitVector _EDITOR_SCENARIOS = new BitVector();
}
