/*
 * Stand-in for the engine's camera: a positioned object with a field of view and clip planes.
 * Nothing is rendered.
 */
public class Camera extends ControlObject
{
	public float fDefaultFOV = 60;
	float m_fFOV = 60;
	static Camera sm_cMovieRefCamera = null;
	float m_fClipFar = 10000;

	public Camera() {}

	public void SetFOV(float f) { m_fFOV = f; }
	public void SetClipFar(float f) { m_fClipFar = f; }
	/** the camera cut-scenes are played relative to */
	public static void MovieSetRefCamera(Camera c) { sm_cMovieRefCamera = c; }
}
