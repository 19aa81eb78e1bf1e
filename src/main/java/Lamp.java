public class Lamp extends LawmanASP
{
	public float fMinSpeedToGetHitDamage = 500.0f;
}
