/**
 * Camera indices of CamerasManager (the order it creates them in) and "no camera".
 */
public class ECamera
{
	public static final int _NO_CAMERA = -1;
	public static final int _FPP_VIEW = 0;
	public static final int _TPP_VIEW = 1;
	public static final int _TPP_DEAD_VIEW = 2;
	public static final int _FPP_NET_VIEW = 3;
}
