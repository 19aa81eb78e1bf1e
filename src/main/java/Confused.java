/**
 * The scenario of an AI confused (by the bible) or terrified: ConfusedByBible leaves it alone. The
 * AI drops what it was doing, stops firing and stands confused.
 */
public class Confused extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;

	void PrepareScenario(AIController ai)
	{
		ai.CancelScenario();
		ai.AddTask(new TaskStopFire());
		ai.AddTask(new TaskPlayAnim(AIAnimationsHuman.A_CONFUSED2, -1, false, false, true));
		super.PrepareScenario(ai);
	}

	int GetID() { return _ID; }
}
