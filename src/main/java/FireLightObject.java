/**
 * Makes a light flicker like fire. On each frame, once a random interval of 0.02–0.04 s has
 * passed, it picks a new brightness between 0.7 and 1.0 and sets the colour to red = brightness,
 * green = 0.3 × brightness, blue = 0. Saving and loading wrap the base light state and the two
 * timing fields in chunk 150.
 */
public class FireLightObject extends  LightObject
{
	static float _MIN_COLOR_MULT = 0.7f; // MAX is 1.0f
	static float _MIN_TIME_SPAN = 0.02f;
	static float _MAX_TIME_SPAN = 0.04f;

	
	private float m_fLastColorUpdateTime = -1.0f;
	private float m_fCurrTimeSpan = 0.0f;
	
	public void OnFrame()
	{
		UpdateLight();
	}
	
	void UpdateLight()
	{
		float fTime = GetTime();
		
		float fPower = 1.0f;
	
		// With the starting time of -1 and span of 0, the first frame always updates the colour.
		if (fTime - m_fLastColorUpdateTime >= m_fCurrTimeSpan)
		{
			m_fLastColorUpdateTime = fTime;
			m_fCurrTimeSpan = Game.RandomFloat(_MIN_TIME_SPAN,_MAX_TIME_SPAN);
			float fCurrColorMult = Game.RandomFloat(_MIN_COLOR_MULT,1.0f) * fPower;
			
			// For example, a multiplier of 0.8 gives the colour (0.8, 0.24, 0.0); fPower is 1, so
			// it leaves the value unchanged.
			SetColor(fCurrColorMult,fCurrColorMult*0.3f,0.0f);
		}
		
	}
	
	//########################################################
	//################### SAVE/LOAD INTERFACE ################
	//########################################################
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[FireLightObject.SGLoadChunk]\n");
		
		FileChunk cFC = LoadChunk(cParentFC);
		int iID = cFC.GetID();
		
		// A chunk with any other ID skips both the base state and the two fields.
		if (150 == iID)
		{
			super.SGLoadChunk(cFC);
			m_fLastColorUpdateTime = cFC.LoadFloat();
			m_fCurrTimeSpan = cFC.LoadFloat();
		}
		
		cFC.delete();
		cFC = null;
	}
	
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[FireLightObject.SGSaveChunk]\n");
		
		FileChunk cFC = NewChunk(150,cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveFloat(m_fLastColorUpdateTime);
		cFC.SaveFloat(m_fCurrTimeSpan);
		cFC.delete();
		cFC = null;
	}
}
