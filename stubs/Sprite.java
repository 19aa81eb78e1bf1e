/*
 * Stand-in for the engine's 2-D sprite: a free text or picture on the screen of a module (added
 * with Module.AddSprite). It keeps the text, colour, font, textures, position and size of a
 * static; nothing is drawn.
 */
public class Sprite extends UIStatic
{
	float m_fBackgroundAlpha = 0;

	void SetBackgroundAlpha(float f) { m_fBackgroundAlpha = f; }
}
