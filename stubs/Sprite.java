/*
 * Stand-in for the engine's UI: Sprite.
 */
public class Sprite extends GameObject
{
}
