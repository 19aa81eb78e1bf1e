/*
 * Stand-in for the engine's UI: ESpriteText.
 */
public class ESpriteText
{
}
