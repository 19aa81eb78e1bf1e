/**
 * A flying bullet or arrow of the MissilesManager pool (linked by next/previous): its real and
 * visualized paths, age and age limit, the shooter, weapon and attack it came from.
 */
public class Missile extends GameObject
{
	public Missile next = null;
	public Missile previous = null;
	public boolean active = false;
	public float startTime = 0.0f;
	public float age = 0.0f;
	public float ageLimit = 5.0f;
	public float gravityCoeff = 0.0f;
	public final Vector velocity = new Vector();
	public final Vector position = new Vector();
	public final Vector oldPosition = new Vector();
	public final Vector startPosition = new Vector();
	public final Vector visualizationVelocity = new Vector();
	public final Vector visualizationPosition = new Vector();
	public final Vector visualizationOldPosition = new Vector();
	public ControlObject owner = null;
	public Weapon weapon = null;
	public WpnAttackFire attack = null;

	public void ActivateMissile()
	{
		active = true;
	}

	public void DeActivateMissile()
	{
		active = false;
	}

	public void DestroyMissile()
	{
		active = false;
		delete();
	}

	/** The visualized bullet catches up with the real one. */
	public void UpdatePosition()
	{
		visualizationPosition.Set(position);
	}

	/** The missile flew its age limit without hitting anything. */
	public void OnAgingDeath()
	{
		if (weapon instanceof IMissileNotificationReceiver)
			((IMissileNotificationReceiver)weapon).OnMissileAgingDeath(this);
	}
}
