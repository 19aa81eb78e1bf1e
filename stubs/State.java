/*
 * Stand-in for the engine's UI: State.
 */
public class State
{
}
