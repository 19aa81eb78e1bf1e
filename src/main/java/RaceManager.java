/**
 * The race state machine: start procedure, laps, falls, results, restart and replay.
 */
public class RaceManager extends GameObject
{
}
