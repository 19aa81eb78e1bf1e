/**
 * An inventory item placed in the level by a pawn (dynamite, bombs): it keeps its looping sound.
 */
public class InvObjectInst extends InvObject
{
	public boolean IsPlaying(int nSoundId)
	{
		return IsSoundPlaying(nSoundId);
	}
}
