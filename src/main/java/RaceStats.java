/**
 * The race screen: positions, laps and times while a race runs.
 */
public class RaceStats extends GUI
{
}
