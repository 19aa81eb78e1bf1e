/**
 * Implementers receive how visible they are in a motion state.
 */
public interface ipar_VisibilityFactor
{
	void SetVisibilityFactor(int iMotionState, float fValue);
}
