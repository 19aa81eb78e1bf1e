/**
 * Speed states of a being's move state machine, packed in one int:
 * 0 stand; 32 + side rotate (0 left, 1 right); 64 + index idle; 128 + dir * 16 + speed move
 * (dir 0 forward, 1 backward, 2 left, 3 right; speed 0 walk .. 3 sprint); 256 jump; 512 + index kick.
 * A horse moves forward at walk, trot, gallop, canter (128..131) and backward at 144.
 */
public class EBeingSpeedStates
{
	public static final int _STAND = 0;
	public static final int _ROTATE = 32;
	public static final int _IDLE = 64;
	public static final int _MOVE = 128;
	public static final int _JUMP = 256;
	public static final int _KICK = 512;
	public static final int _SPRINT_SPEED = 3;

	public static boolean IsStand(int iState) { return iState == _STAND; }
	public static boolean IsRotate(int iState) { return (iState & ~1) == _ROTATE; }
	public static boolean IsRotateLeft(int iState) { return iState == _ROTATE; }
	public static boolean IsRotateRight(int iState) { return iState == _ROTATE + 1; }
	public static boolean IsIdle(int iState) { return (iState & ~63) == _IDLE; }
	public static int GetIdleIdx(int iState) { return iState & 63; }
	public static boolean IsMove(int iState) { return (iState & ~127) == _MOVE; }
	public static int GetMoveDir(int iState) { return (iState >> 4) & 3; }
	public static int GetMoveSpeed(int iState) { return iState & 15; }
	public static boolean IsForward(int iState) { return IsMove(iState) && GetMoveDir(iState) == 0; }
	public static boolean IsBackward(int iState) { return IsMove(iState) && GetMoveDir(iState) == 1; }
	public static boolean IsSprint(int iState) { return IsMove(iState) && GetMoveSpeed(iState) == _SPRINT_SPEED; }
	public static boolean IsJump(int iState) { return iState == _JUMP; }
	public static boolean IsKick(int iState) { return (iState & ~511) == _KICK; }

	public static int Move(int iDir, int iSpeed) { return _MOVE + iDir * 16 + iSpeed; }
	public static int Idle(int iIdx) { return _IDLE + iIdx; }
}
