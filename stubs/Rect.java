/*
 * Stand-in for the engine's UI: Rect.
 */
public class Rect
{
}
