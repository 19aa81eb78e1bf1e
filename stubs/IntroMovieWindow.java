/*
 * Stand-in for the engine's UI: IntroMovieWindow.
 */
public class IntroMovieWindow extends UIWindow
{
}
