/**
 * Test mesh whose animation "aaa" spans all frames: a plays it and schedules b to stop it 2 units
 * later, and c attaches a sound.
 */
public class SGTestObject extends MeshObject
{
	SGTestObject()			
	{ 
		super();

		bSG = true;
	}
	void OnCreate	()
	{
		super.OnCreate();

		InitAnimSeq("aaa", 0, (int)GetNumFrames()-1);
	}
	
	void a()
	{
		PlayAnim("aaa", 0);
		CallMethodIn("b", 2f);
	}

	void b()
	{
		StopAnim("");
	}
	

	void c()
	{
		AttachSound("Data/Sounds/RedBarriersShock.wav");
	}
	
	private static final Vector sm_vrPos = new Vector();
	
	void Move()
	{
		GetPosition( sm_vrPos );
		// Move shifts X and Z by up to 500 either way, clamps each at 0, and sets Y to the terrain
		// height there.
		sm_vrPos.fX += RandomFloat(1000.0f) - 500.0f;
		if( sm_vrPos.fX < 0.0f ) sm_vrPos.fX = 0.0f;
			
		sm_vrPos.fZ += RandomFloat(1000.0f) - 500.0f;
		if( sm_vrPos.fZ < 0.0f ) sm_vrPos.fZ = 0.0f;
		
		sm_vrPos.fY = TerrainHeight( sm_vrPos.fX, sm_vrPos.fZ );
		
		SetPosition( sm_vrPos );
	}
	
}
