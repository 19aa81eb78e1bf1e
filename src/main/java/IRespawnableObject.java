/**
 * An object the RespawnManager brings back after its delay.
 */
public interface IRespawnableObject
{
	void Respawn(RespawnInfo cRespawnInfo);
}
