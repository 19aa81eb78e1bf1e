/*
 * Stand-in for the engine's UI: Button.
 */
public class Button extends UIButton
{
}
