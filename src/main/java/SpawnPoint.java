/**
 * A spawn point placed on the map (or created for the player at its start position). nTeam
 * restricts it to one team; EnumTeam._NONE lets anybody spawn.
 */
public class SpawnPoint extends ControlObject implements ISpawnPoint
{
	public int nTeam = EnumTeam._NONE;
	public void GetSpawnPosition(Vector vPos)
	{
		GetPosition(vPos);
	}

	public void GetSpawnForwardVector(Vector vFwd)
	{
		GetForwardVector(vFwd);
	}

	public boolean CanSpawn(Being cBeing)
	{
		if (nTeam == EnumTeam._NONE || cBeing == null || cBeing.m_Team == null)
			return true;
		return cBeing.m_Team.m_nTeamId == nTeam;
	}

	public boolean CanSpawn()
	{
		return true;
	}
}
