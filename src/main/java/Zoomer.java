public class Zoomer extends GameObject
{
	public int eAimingType = 0;
	public float fCurrentZoom = 1.0f;
	public ControlObject cOwner = null;

	public void Reset()
	{
		fCurrentZoom = fInitialZoom;
	}
	public float fInitialZoom = 1.0f;
}
