/**
 * Implementers receive the damage below which a hit does nothing.
 */
public interface ipar_DamageThreshold
{
	void SetDamageThreshold(float f);
}
