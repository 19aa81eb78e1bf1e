public class SpawnPoint extends ControlObject implements ISpawnPoint
{
}
