/*
 * Stand-in for the engine's trace result: what a ray hit (nothing, in the stand-in, since the
 * scene has no geometry) and where.
 */
public class Collision
{
	public Vector vNormal = new Vector();
	public Vector vPos = new Vector();
	public ControlObject Obstacle = null;
	public int ObstacleElement = -1;
	public float fDistance = 0;
	public int nMaterial = 0;

	public Collision() {}
}
