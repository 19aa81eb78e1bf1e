/**
 * The hand state machine of pistols and rifles (aim, fire, cock, reload); named by WpnLogicPistol.
 */
public class PlayerGunStateMashine extends PlayerWeaponStateMashine
{
}
