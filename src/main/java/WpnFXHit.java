/**
 * The hit FX of a bullet on a surface (dust, splinters, blood).
 */
public class WpnFXHit extends WpnParam
{
}
