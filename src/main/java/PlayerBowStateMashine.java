/**
 * The hand state machine of the bow (draw, hold, release); named by WpnLogicBow.
 */
public class PlayerBowStateMashine extends PlayerWeaponStateMashine
{
}
