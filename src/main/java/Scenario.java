/**
 * A scenario of the AI: a set of tasks it queues when the scenario generators pick it. Every
 * scenario class takes the next id (_ID = _NUM_OF_SCENARIOS++) when it is loaded; editor
 * scenarios also set their bit in _EDITOR_SCENARIOS.
 */
public class Scenario
{
	static int _NUM_OF_SCENARIOS = 0;
	static BitVector _EDITOR_SCENARIOS = new BitVector();

	/** Queues the scenario's tasks; the base records which scenario the AI prepared last. */
	void PrepareScenario(AIController ai)
	{
		ai.m_nLastPreparedScenario = GetID();
	}

	int GetID()
	{
		return -1;
	}
}
