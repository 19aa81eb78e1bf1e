/**
 * Root of the weapon parameter classes (logic, attacks, FX), made by class name.
 */
public class WpnParam extends GameObject
{
}
