/*
 * Stand-in for the engine's older plain window (base of the unused LawmanServerList).
 */
public class Window extends UIWindow
{
	Module module = null;

	void AddChildWnd(UIWindow w, UIWindow cParent) { w.m_cSupervisor = cParent.NearestControl(); }
}
