/**
 * Third-person camera: stays behind and above the followed being, looking along its look
 * direction.
 */
public class TPPCamera extends BeingCamera
{
	public float fDistance = 300.0f;
	public float fHeight = 200.0f;

	static final Vector sm_vrPos = new Vector();
	static final Vector sm_vrDir = new Vector();

	public void OnPostBeingsUpdate()
	{
		Being cBeing = GetBeing();
		if (cBeing == null)
			return;
		cBeing.GetBeingLookDir(sm_vrDir);
		sm_vrPos.Set(cBeing.GetPositionVectorVolatile());
		sm_vrPos.fY += fHeight;
		sm_vrPos.fX -= sm_vrDir.fX * fDistance;
		sm_vrPos.fZ -= sm_vrDir.fZ * fDistance;
		SetPosition(sm_vrPos);
	}
}
