/**
 * Implementers receive their gravity and jump strength in one call.
 */
public interface ipar_Gravity
{
	void ChangeGravity(float fGravity, float fJumpStrength);
}
