/**
 * Integer ammo-type codes held in an Enum value; the constants start at 1 and none is defined for
 * 0.
 */
public class EnumAmmoType extends Enum {
  public static final int _RIFLEBULLET = 1;
  public static final int _SHOTGUNSHELLS = 2;
  public static final int _PISTOLBULLET = 3;
  public static final int _ARROW = 4;
  EnumAmmoType(int nVal)
  {
    super(nVal);
  }
}
