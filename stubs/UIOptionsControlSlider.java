/*
 * Stand-in for the engine's UI: UIOptionsControlSlider.
 */
public class UIOptionsControlSlider extends UIOptionsControl
{
}
