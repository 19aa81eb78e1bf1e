/**
 * Logic of melee weapons (fists, hatchet, chair).
 */
public class WpnLogicMelee extends WpnLogic
{
}
