/**
 * Missile objects are pooled in two doubly linked lists, free and flying. Missiles move between
 * the lists, and this class never destroys them.
 */
public class MissilesManager extends ControlObject
{
	Missile freeMissiles = null;
	Missile flyingMissiles = null;

	float m_fSpeedMultiplier = 1.0f;


	// CONSTANTS
	final int	_NUM_MISSILES_AT_START_ = 16;



	// CODE
	public void OnCreate()
	{
		bSG = true;
		super.OnCreate();

		ActivateOnModuleGridIndependent();
		SetUnImportanceFactor(0.0f);

		// Preallocating 16 missiles lets NewMissile normally reuse pooled objects. When the pool
		// runs out it creates one more and logs a warning.
		for (int i=0; i<_NUM_MISSILES_AT_START_; i++)
			AllocateNewMissile();
	}

	void DeInit()
	{
		// make sure the missile Manager doesn't get notifications when Frame is turn
		DeactivateOnModuleGridIndependent();
	}

	@Override
	public void OnFrame()
	{
		// The order matters: the update stores the old position, the environment test checks the
		// old-to-new segment, and only missiles that survive are placed.
		UpdateMissilesPosition();
		TestMissilesWithEnvironment();
		PlaceMissiles();
	}

	float fTestForce = 125.0f;
	float fTestRadius = 100.0f;
	float fTestTime = 0.1f;
	
	final static private Vector	sm_vrNewVelocity	= new Vector( );
	final static private Vector	sm_vrNewPosition	= new Vector( );
	final static private Vector	sm_vrGravity		= new Vector( );
	final static private Vector	sm_vrGravityCoeff	= new Vector( );

	public float fMissileDistanceToGenerateForces = 200.0f;
	
	// aktualizace pozice
	void UpdateMissilesPosition()
	{
		Missile missile = flyingMissiles;

		// Pre-compute time-delta, with proper multiplication
		float	fTimeDelta	= GetTimeDelta () * m_fSpeedMultiplier;

		// Get the world gravity
		ODE_GetWorldGravity ( sm_vrGravity );

		// On a missile's last frame the step is cut to the time left before ageLimit. With
		// previous age 4.95, delta 0.1 and limit 5, the missile moves for only 0.05.
		while (missile != null)
		{
			// Save the current age, as it will be changed
			float	fMissilePrevAge		= missile.age;

			// Increase the age of the current missile, according to the time-delta
			missile.age	+= fTimeDelta;

			// This time giving the delta, would not be correct, as this might
			//	be the last frame for the missile, and the time might have to
			//	be adjusted
			float	fMissileTimeDelta;

			// Start up with the current time delta
			// The case where it's the last frame of the missile, and the time-delta
			//	might have to be adjusted.
			// Have we reached the limit of the age?
			if ( missile.age >= missile.ageLimit )
				// Adjust the time delta, subtracting the previous age, and the limit-age
				fMissileTimeDelta	= missile.ageLimit - fMissilePrevAge;
			else
				// Normal case, using the time-delta from the period
				fMissileTimeDelta	= fTimeDelta;

			// The gravity-coefficient affects the gravity the missile is affected by
			// Is it not zero (no gravity)
			if ( missile.gravityCoeff != 0.0f )
			{
				// Set the gravity-coefficient to the gravity
				sm_vrGravityCoeff.Set ( sm_vrGravity );

				// Multiply by the missile's gravity coefficient
				sm_vrGravityCoeff.Mul ( missile.gravityCoeff );
			}
			else
				// Set a zero gravity (no effect)
				sm_vrGravityCoeff.Set ( 0, 0, 0 );

			// Compute the velocity
			BeingTools.ComputeVelocity ( missile.velocity, sm_vrGravityCoeff, fMissileTimeDelta, sm_vrNewVelocity );

			// Compute the position
			BeingTools.ComputePosition ( missile.position, missile.velocity, sm_vrGravityCoeff, fMissileTimeDelta, sm_vrNewPosition );

			// Remember the old position (case it's necessary)
			missile.oldPosition.Set ( missile.position );

			// Set the new values for velocity and position
			missile.velocity.Set ( sm_vrNewVelocity );
			// The physical position is the one tested against the environment. A separate
			// visualization trajectory is advanced below with the same gravity and step.
			missile.position.Set ( sm_vrNewPosition );

			// Compute the velocity
			BeingTools.ComputeVelocity ( missile.visualizationVelocity, sm_vrGravityCoeff, fMissileTimeDelta, sm_vrNewVelocity );

			// Compute the position
			BeingTools.ComputePosition ( missile.visualizationPosition, missile.visualizationVelocity, sm_vrGravityCoeff, fMissileTimeDelta, sm_vrNewPosition );

			// Remember the old position (case it's necessary)
			missile.visualizationOldPosition.Set ( missile.visualizationPosition );

			// Set the new values for velocity and position
			missile.visualizationVelocity.Set ( sm_vrNewVelocity );
			// The force segment follows the visualization path. No force is generated when the
			// frame delta is zero.
			missile.visualizationPosition.Set ( sm_vrNewPosition );

			// Generate a force
			if (fTimeDelta > 0)
				GetModule().CreateSegmentForceGenerator(missile.visualizationOldPosition, missile.visualizationPosition, fTestRadius, fTestForce, fTestTime, 0);

			// Go to the next missile
			missile = missile.next;
		}
	}


	// test missiles trajectory against the environment: walls, ....
	void TestMissilesWithEnvironment()
	{
		Missile missile = flyingMissiles;
		while (missile != null)
		{
			if (TestMissileWithEnvironment(missile) == 0)
			{
				// delete the missile
				Missile temp = missile;
				// Step to the next missile before deleting, because DeleteMissile relinks this one
				// onto the free list.
				missile = missile.next;
				DeleteMissile(temp, true);
			}
			else
			{
				// test life time
				if (missile.age >= missile.ageLimit)
				{
					Missile temp = missile;
					missile = missile.next;
					// The aging-death notification runs while the missile is still active, before
					// it is returned to the pool.
					temp.OnAgingDeath();
					DeleteMissile(temp, true);
				}
				else
					missile = missile.next;
			}
		}
	}

	int TestMissileWithEnvironment(Missile missile)
	{
		boolean bTestResult;

		bTestResult = Weapon.TestRayWithEnvironment((LawmanModule)GetModule(),
																								 missile.owner,
																								 missile.weapon,
																								 (missile.weapon instanceof IMissileNotificationReceiver) ? (IMissileNotificationReceiver)missile.weapon : null,
																								 missile.attack,
																								 missile.startPosition,
																								 missile.oldPosition,
																								 missile.position,
																								 IsNetGame(),
																								 false, false);
		// Inverted mapping: a true ray-test result gives 0, which tells the caller to remove the
		// missile.
		if (bTestResult == true)
			return 0;
		else
			return 1;
	}

	void PlaceMissiles()
	{
		Missile missile = flyingMissiles;
		while (missile != null)
		{
			missile.UpdatePosition();
			missile = missile.next;
		}
	}

	private Missile AllocateNewMissile()
	{
		Missile missile = (Missile)CreateObject("Missile");
		// Push the new missile onto the head of the free list.
		missile.next = freeMissiles;
		if (freeMissiles != null)
			freeMissiles.previous = missile;

		freeMissiles = missile;
		return freeMissiles;
	}

	Missile NewMissile()
	{
		Missile missileNew = null;
		if (freeMissiles == null)
		{
			// no free missile left, allocate one more
			missileNew = AllocateNewMissile();

			Tools.CrashLogWarning("MissilesManager.NewMissile() is allocating new missile object!!!");
		}
		else
			missileNew = freeMissiles;

		// Pop the head of the free list, detaching it from the rest.
		if (missileNew.next != null)
			missileNew.next.previous = null;
		freeMissiles = missileNew.next;
		missileNew.next = null;

		// put the missile to the list of flying missiles
		// on the top
		missileNew.next = flyingMissiles;
		if (flyingMissiles != null)
			flyingMissiles.previous = missileNew;
		flyingMissiles = missileNew;

		missileNew.startTime = GetModule().GetTime();
		missileNew.age = 0;
		// Default lifetime is 5 time units. The caller sets position and velocity and may override
		// these values after this returns.
		missileNew.ageLimit = 5;

		missileNew.velocity.Zero();

		missileNew.owner = null;
		missileNew.weapon = null;

		missileNew.ActivateMissile();

		return missileNew;
	}

	/**
	 * Returns the first flying missile fired by this weapon, or null if none is flying.
	 */
	Missile FindMissileByWeapon(Weapon weapon)
	{
		Missile missile = flyingMissiles;
		while (missile != null)
		{
			if (missile.weapon == weapon)
				break;

			missile = missile.next;
		}
		return missile;
	}

	void DeleteMissile(Missile missile, boolean bDeactivate)
	{
		// An inactive missile is ignored, so deleting it twice does not link it into the free list
		// twice.
		if (missile.active == false)
			return;

		if (bDeactivate == true)
			missile.DeActivateMissile();
		else
			missile.DestroyMissile();


		// remove it from the list
		if (missile.next != null)
			missile.next.previous = missile.previous;
		if (missile.previous != null)
			missile.previous.next = missile.next;

		// if it was first in the list
		if (missile == flyingMissiles)
			flyingMissiles = missile.next;

		// add it to the free list
		missile.previous = null;
		// Push onto the head of the free list.
		missile.next = freeMissiles;
		if (freeMissiles != null)
			freeMissiles.previous = missile;
		freeMissiles = missile;
	}


// ************
// SAVE LOAD
// ************
	static final int SG_CHUNKID = 1142;
	@Override
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[MissilesManager.SGSaveChunk]\n");

		// The field order here must match SGLoadChunk: free-list head, flying-list head, then the
		// speed multiplier.
		FileChunk cFC = NewChunk(SG_CHUNKID, cFCParent);
		super.SGSaveChunk(cFC);

		cFC.SaveObjectRef( freeMissiles );
		cFC.SaveObjectRef( flyingMissiles );

		cFC.SaveFloat( m_fSpeedMultiplier );

		cFC.delete();
	}

	@Override
	public void SGLoadChunk(FileChunk cParentFC)
	{

		FileChunk.Log("[MissilesManager.SGLoadChunk]\n");

		FileChunk cFC;
		cFC = GameObject.LoadChunk(cParentFC);

		// If the chunk ID does not match, the fields keep their current values, but the chunk is
		// still released.
		if (cFC.GetID() == SG_CHUNKID)
		{
			super.SGLoadChunk(cFC);

			freeMissiles = (Missile)cFC.LoadObjectRef();
			flyingMissiles = (Missile)cFC.LoadObjectRef();

			m_fSpeedMultiplier = cFC.LoadFloat();

		}
		cFC.delete();

	}

	public void SGUpdate()
	{
		FileChunk.Log("[MissilesManager.SGUpdate]\n");
		super.SGUpdate();
	}
}
