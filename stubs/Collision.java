/*
 * Stand-in for the engine's trace result: what a ray hit and where. The scene has no geometry:
 * only the actors' bodies are hit (ControlObject.TraceObjectsExclude).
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
