/**
 * Logic of double-barrelled guns: two rounds in the clip.
 */
public class WpnLogicRifleDoubleAmmo extends WpnLogicRifle
{
}
