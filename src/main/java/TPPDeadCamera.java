/**
 * Third-person camera over a dead being: it rises higher and further back than TPPCamera.
 */
public class TPPDeadCamera extends TPPCamera
{
	TPPDeadCamera()
	{
		fDistance = 400.0f;
		fHeight = 400.0f;
	}
}
