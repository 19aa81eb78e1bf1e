/**
 * A module that can be super-activated, super-deactivated and told about Escape.
 */
interface ISuperModule
{
	void SuperActivate();
	void SuperDeactivate();
	void OnEscape();
}
