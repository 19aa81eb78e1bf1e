/*
 * Stand-in for the engine's widget state: a widget (UIControlObject) runs one state object at a
 * time, an inner class of the widget picked by name with SetState("Name"), and hands it the input
 * callbacks. The base callbacks do nothing.
 */
public class State
{
	void OnEnter() {}
	void OnLeave() {}
	void OnKeyPressed(int nKey, char nAscii) {}
	void OnKeyReleased(int nKey, char nAscii) {}
	void OnLBDown(float fX, float fY) {}
	void OnLBUp(float fX, float fY) {}
	void OnLBUpOut(float fX, float fY) {}
	void OnMouseMove(float fX, float fY, int nButtons) {}
	void OnMouseMoveOut(float fX, float fY, int nButtons) {}
	void OnMouseEnter(float fX, float fY) {}
	void OnMouseLeave(float fX, float fY) {}
}
