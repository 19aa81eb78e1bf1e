/*
 * Stand-in for the engine's UI: UITexture.
 */
public class UITexture
{
}
