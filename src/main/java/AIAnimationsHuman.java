/**
 * Animation ids of the AI human. Families (e.g. A_WEAPON_MELEE_ATTACK) hold several variants of
 * which GetAnimFromFamily picks one; A_AIM1..A_AIM8 are the eight aim directions and
 * A_WEAPON_FIRE1.. the matching fire animations.
 */
public class AIAnimationsHuman
{
	public static final int A_C_N_SURPRISED = 1;
	public static final int A_CONFUSED2 = 2;
	public static final int A_FLING_ASIDE = 3;
	public static final int A_OVERTHROW_LEFT = 4;
	public static final int A_OVERTHROW_RIGHT = 5;
	public static final int A_AIM1 = 10;
	public static final int A_AIM8 = 17;
	public static final int A_WEAPON_FIRE1 = 20;
	public static final int A_WEAPON_MELEE_ATTACK = 1000;

	static final int _FAMILY_SIZE = 3;

	/** A random variant of an animation family (family ids are 1000 and up). */
	public static int GetAnimFromFamily(int iFamily)
	{
		if (iFamily < 1000)
			return iFamily;
		return 30 + (iFamily - 1000) * _FAMILY_SIZE + GameObject.RandomInt(_FAMILY_SIZE);
	}
}
