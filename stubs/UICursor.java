/*
 * Stand-in for the engine's mouse cursor: a position that is shown or hidden.
 */
public class UICursor extends UIWindow
{
	Module m_cOwner = null;

	void Init(Module cModule) { m_cOwner = cModule; m_cOwnerModule = cModule; }
}
