/**
 * Implementers are told whether a fall hurts them.
 */
public interface ipar_FallDamage
{
	void GetDamageAfterFall(boolean bGetDamage);
}
