/** Respawn in a net game (UI 26): the team and class selection offered again before spawning. */
public class MenuSpawn extends MenuNetSelectTeam
{
}
