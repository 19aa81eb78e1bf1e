/**
 * One door or drawer of a Locker: its open/close animations and state (0 closed, 1 open,
 * 2 opening, 3 closing).
 */
public class LockerDoorState
{
	public int nElement = -1;
	public int nOpenAnimID = -1;
	public int nCloseAnimID = -1;
	public int nState = 0;
}
