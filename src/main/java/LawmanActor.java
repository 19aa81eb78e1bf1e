/**
 * Actor of the western game: it takes a side in the conflict (EnumConflictSide). The AI senses
 * objects of this class; the player is on the _PRO_PLAYER side.
 */
public class LawmanActor extends TriggerObject
{
	protected int m_nConflictSide = EnumConflictSide._NEUTRAL;

	public int GetConflictSide()
	{
		return m_nConflictSide;
	}

	public void ChangeConflictSide(int nSide)
	{
		m_nConflictSide = nSide;
	}
}
