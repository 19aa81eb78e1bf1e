/**
 * Concrete LawmanGame whose Initialize only delegates to OnInitialize.
 */
public class LawmanGameRunnable extends LawmanGame {

	public void Initialize()
	{
		// run the game's initialization on this instance
		OnInitialize();
	}
}
