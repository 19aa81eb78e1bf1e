/*
 * Stand-in for the engine's active (usable) element of a trigger object: the mesh element the
 * player points at.
 */
public class ActiveElement
{
	public int m_nElementID = -1;

	public ActiveElement() {}
}
