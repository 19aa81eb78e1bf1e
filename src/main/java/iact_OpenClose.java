/**
 * Objects a level script can open and close (doors), in a given direction.
 */
public interface iact_OpenClose
{
	void Open(int iOpenDirection);
	void Close(int iOpenDirection);
}
