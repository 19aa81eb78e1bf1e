/**
 * Objects a level script can freeze and unfreeze.
 */
public interface iact_Freeze
{
	void Freeze();
	void Unfreeze();
}
