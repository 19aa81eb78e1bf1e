/**
 * Objects a level script can enable and disable.
 */
public interface iact_EnableDisable
{
	void Enable();
	void Disable();
}
