/**
 * A game mode of a level (single player or a net mode).
 */
public interface IGameMode
{
}
