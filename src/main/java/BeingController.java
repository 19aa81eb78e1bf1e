public class BeingController extends GameObject
{
	public void SetCanExecuteInput(boolean p0) { }
	public void ResetController() { }
	public void SetBeing(Being p0) { }
	public boolean CanExecuteInput() { return false; }
}
