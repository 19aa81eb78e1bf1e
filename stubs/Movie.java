/*
 * Stand-in for the engine's cut-scene: a map object of fLength seconds, played as a level-script
 * action (a level's start action chain plays it) on its module, which hears OnStartMovie and, when
 * the length has passed or MovieStopAll stops it, OnEndMovie. Nothing is shown.
 */
public class Movie extends Action
{
	public float fLength = 0.0f;

	public Movie() {}

	public void InvokeAction()
	{
		if (GetModule() != null) GetModule().PlayMovie(this);
	}
}
