/**
 * A weapon told what became of its missiles (arrows that stick, dynamite that lands).
 */
public interface IMissileNotificationReceiver
{
	void OnMissileHit(Missile cMissile, Collision cCollision);
	void OnMissileAgingDeath(Missile cMissile);
}
