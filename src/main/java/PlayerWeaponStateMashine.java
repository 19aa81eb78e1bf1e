/**
 * The hand state machine of a weapon without a special one (fists, melee, thrown weapons).
 */
public class PlayerWeaponStateMashine extends PlayerStateMashine
{
}
