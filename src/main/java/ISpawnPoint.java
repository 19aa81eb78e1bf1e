/**
 * A place where beings are (re)spawned (SpawnPoint, control points of the net modes).
 */
public interface ISpawnPoint
{
	void GetSpawnPosition(Vector vPos);
	void GetSpawnForwardVector(Vector vFwd);
	boolean CanSpawn(Being cBeing);
	boolean CanSpawn();
}
