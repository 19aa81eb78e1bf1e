/*
 * Stand-in for the engine's cut-scene handle, passed to OnStartMovie/OnEndMovie. The stand-in
 * plays no cut-scenes.
 */
public class Movie extends GameObject
{
	public Movie() {}
}
