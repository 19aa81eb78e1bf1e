/**
 * Moves a wheeled mesh around an oval track made of eight parts: straights 0, 3, 4 and 7 and
 * quarter-circle curves 1, 2, 5 and 6, using geometry from the SpeedwayModule given to Init, which
 * must be called before OnFrame. OnPostCreate attaches the wheels, the smoke emitter and a
 * randomly chosen item, and Reset places the object at START_MACHINE. Each OnFrame first calls
 * CalculateTrackPosition, which finds the current part, the progress within it and the lateral
 * position. It then reads the track directions from GetTrackPerpVector and GetTrackAlongVector,
 * moves along them and spins the wheels. Several Vector fields are scratch space shared between
 * these methods, so the order of calls matters.
 */
public class TrackFlatter extends MeshObject
{
    static final int W_REAR_LEFT = 0;
    static final int W_REAR_RIGHT = 1;
    static final int W_FRONT_LEFT = 2;
    static final int W_FRONT_RIGHT = 3;
    
    static final int RANDOM_ITEM_NUM = 2;
    
    MeshObject[] m_Wheels = new MeshObject[4];
    
    Vector  m_vDir = new Vector();
    
    Vector  m_vPos = new Vector();
    
    /**
     * Forward distance per unit of GetTimeDelta at full throttle; OnFrame scales it by
     * m_fThrottle.
     */
    float   m_fSpeed = 600.0f;
    
    float   m_fWheelSpinMul = 50.0f;
    
    float   m_fTotalTime = 0.0f;
    
    float   m_fThrottle = 1.0f;
 
    /**
     * Once m_fTotalTime reaches this, OnFrame lowers m_fThrottle by 0.25 per unit of time, so it
     * falls from 1 to 0 over 4 units.
     */
    float   m_fBrakeTime = 30;
    
    int     m_nFXEmiterId = -1;
    
    MeshObject  m_Item = null;
    
    boolean m_bVisible = true;
    
    Vector  vTemp1 = new Vector();
    
    Vector  vTemporary = new Vector();
    
    Vector  vTemporary3 = new Vector();
    
    Vector  vTemporarySpd = new Vector();
 
	/**
	 * Lateral position across the track. On straights it is 0 at m_fSM_StraightRadiusMin from the
	 * center Z and 1 one m_fSM_StraightWidth further out. On curves it comes from the quad
	 * containing the position, or is 1.0 when no quad does.
	 */
	float m_fCurrentTrackWidthPos = 0;
	/**
	 * Lap distance (the full lengths of earlier parts plus the distance covered in this one)
	 * divided by m_fSM_TrackLength.
	 */
	float m_fCurrentTrackProgress = 0;
	/**
	 * Fraction of the current part already covered; GetTrackPerpVector turns it into the curve's
	 * direction.
	 */
	float m_fCurrentSegmentProgress = 0;
	int m_iCurrentTrackPart = 0;
	/**
	 * Index of the curve quad containing the position, or -1 on straights and when no quad
	 * matches.
	 */
	int m_iCurrentCurveSegment = -1;

	/**
	 * Filled for each quad in CalculateTrackPosition as In(i), Out(i), Out(i+1), In(i+1), the
	 * corner order IsOnQuad relies on.
	 */
	Vector[] m_vTemp = new Vector[4];
	Vector m_vTempBA = new Vector();
	Vector vTemp2 = new Vector();
	
	SpeedwayModule  m_SM = null; 

    public void OnPostCreate()
    {
        int i = -1;
        int iDummyID = -1;
        i = W_REAR_LEFT;
        // Each child is created without init so its mesh can be loaded first, then initialised,
        // activated and attached to its named dummy element.
        m_Wheels[i] = (MeshObject)CreateObjectNoInit("MeshObject");
        m_Wheels[i].LoadMesh("TrackFlatterWheelR.MSH");
        m_Wheels[i].InitObject();
        m_Wheels[i].ActivateOnModule();
        iDummyID = GetElementID("WHEEL_REAR_LEFT");
        m_Wheels[i].RotateLocal(Vector.Left, -90);
        AttachChild(m_Wheels[i], iDummyID);
        m_Wheels[i].ClearFlag(1);
        m_Wheels[i].SetFlag(256);
        
        i = W_REAR_RIGHT;
        m_Wheels[i] = (MeshObject)CreateObjectNoInit("MeshObject");
        m_Wheels[i].LoadMesh("TrackFlatterWheelR_R.MSH");
        m_Wheels[i].InitObject();
        m_Wheels[i].ActivateOnModule();
        iDummyID = GetElementID("WHEEL_REAR_RIGHT");
        m_Wheels[i].RotateLocal(Vector.Left, -90);
        AttachChild(m_Wheels[i], iDummyID);
        m_Wheels[i].ClearFlag(1);
        m_Wheels[i].SetFlag(256);

        i = W_FRONT_LEFT;
        m_Wheels[i] = (MeshObject)CreateObjectNoInit("MeshObject");
        m_Wheels[i].LoadMesh("TrackFlatterWheelF.MSH");
        m_Wheels[i].InitObject();
        m_Wheels[i].ActivateOnModule();
        iDummyID = GetElementID("WHEEL_FRONT_LEFT");
        m_Wheels[i].RotateLocal(Vector.Left, -90);
        AttachChild(m_Wheels[i], iDummyID);
        m_Wheels[i].ClearFlag(1);
        m_Wheels[i].SetFlag(256);

        i = W_FRONT_RIGHT;
        m_Wheels[i] = (MeshObject)CreateObjectNoInit("MeshObject");
        m_Wheels[i].LoadMesh("TrackFlatterWheelF.MSH");
        m_Wheels[i].InitObject();
        m_Wheels[i].ActivateOnModule();
        iDummyID = GetElementID("WHEEL_FRONT_RIGHT");
        // The front right wheel gets +90 where the others get -90, which is why OnFrame spins it
        // with the opposite sign.
        m_Wheels[i].RotateLocal(Vector.Left, 90);
        AttachChild(m_Wheels[i], iDummyID);
        m_Wheels[i].ClearFlag(1);
        m_Wheels[i].SetFlag(256);
  
        iDummyID = GetElementID("SMOKE");
        m_nFXEmiterId = FXCreateParticleEmiter(FXLoadEmiterDef("TrackFlatter_emiter.fx"), 
                FXLoadParticleDef("TrackFlatter_particle.fx"),
                null,
                Vector.Up,
                this,
                iDummyID);
        FXEnable(m_nFXEmiterId, true);
        FXEnableGeneration(m_nFXEmiterId, true);
        
        iDummyID = GetElementID("ITEM");
        m_Item = (MeshObject)CreateObjectNoInit("MeshObject");
        // The file-name suffix is 1 plus RandomInt(RANDOM_ITEM_NUM), written after a literal 0.
        m_Item.LoadMesh("TrackFlatterItem0"+(1+RandomInt(RANDOM_ITEM_NUM))+".MSH");
        m_Item.InitObject();
        m_Item.ActivateOnModule();
        m_Item.RotateLocal(Vector.Left, -90);
        AttachChild(m_Item, iDummyID);
        m_Item.ClearFlag(1);
        m_Item.SetFlag(256);
    }

    public void OnDestroy()
    {
      FXDelete(m_nFXEmiterId);
    }
 
    public void Init(SpeedwayModule mod)
    {
    	m_SM = mod;
    }
    
    public void Reset()
    {
        // The START_MACHINE result is cast and used without a null check, so that object has to
        // exist.
        MeshObject m = (MeshObject) GameObject.GetObjectByName("START_MACHINE");
        m.GetPosition(m_vPos);
        SetPosition(m_vPos);
        
        m_fTotalTime = 0.0f;
        // Restores full throttle and restarts the brake timer from zero.
        m_fThrottle = 1.0f;
    }
    
    void SetVisible(boolean set)
    {
        m_bVisible = set;
        EnableRendering(set);
        m_Item.EnableRendering(set);
        FXEnable(m_nFXEmiterId, set);
        FXEnableGeneration(m_nFXEmiterId, set);
        for(int i=0;i<4;i++)
            m_Wheels[i].EnableRendering(set);
    }

    boolean IsVisible()
    {
        return m_bVisible;
    }
    
    public void OnFrame()
    {
        // While hidden, neither time nor position advances, so the brake countdown pauses as well.
        if (!IsVisible())
            return;
        float time = GetTimeDelta();
        
        m_fTotalTime += time;
        
        if (m_fTotalTime >= m_fBrakeTime)
        {
            // The throttle drops while it is positive; a step can take it slightly below zero, and
            // the next frame sets it to exactly 0.
            if (m_fThrottle > 0.0f)
                m_fThrottle -= time*0.25f;
            else
                m_fThrottle = 0.0f;
        }
        // Must run before the direction queries, because it updates m_iCurrentTrackPart and
        // m_fCurrentSegmentProgress, which they read. It also overwrites vTemporary and
        // vTemporary3, which are only filled after it returns.
        CalculateTrackPosition(time);

        GetTrackPerpVector(vTemporary);
        GetTrackAlongVector(vTemporary3);

        GetPosition(m_vPos);
        // Moves against the along vector: with a time delta of 0.02, speed 600 and throttle 1,
        // that is 12 units this frame.
        m_vPos.Add(vTemporary3.MulStatic(-time*m_fSpeed*m_fThrottle));
        vTemporary.Negate();
        // The negated perpendicular is passed as the forward axis, with world up as the up axis.
        FromUpForwardPos(Vector.Up, vTemporary, m_vPos);
                
        // Spin scales with the distance travelled. Rear wheels divide by 86 and front wheels by
        // 47, so the front wheels turn about 1.83 times as far each frame.
        m_Wheels[0].RotateLocal(Vector.Forward, m_fThrottle*time*m_fSpeed/86.0f*m_fWheelSpinMul);
        m_Wheels[1].RotateLocal(Vector.Forward, m_fThrottle*time*m_fSpeed/86.0f*m_fWheelSpinMul);
        m_Wheels[2].RotateLocal(Vector.Forward, m_fThrottle*time*m_fSpeed/47.0f*m_fWheelSpinMul);
        m_Wheels[3].RotateLocal(Vector.Forward, -m_fThrottle*time*m_fSpeed/47.0f*m_fWheelSpinMul);
    }
    
  
    public void GetTrackAlongVector(Vector vVec)
    {
    	// The along vector is perp × world up. This reuses vTemp1 and vTemp2, which IsOnQuad also
    	// overwrites.
    	GetTrackPerpVector(vTemp1);

    	vTemp2.Set(0, 1, 0);
        
    	vVec.Set(vTemp1.CrossStatic(vTemp2));
    }
    
    public void GetTrackPerpVector(Vector vVec)
    {
    	
    	// Straights use the module's right vector, negated for parts 0 and 7. Curves sweep a
    	// quarter turn with the progress: part 1 goes from (0,0,1) at 0 to (1,0,0) at 1, which is
    	// where part 2 starts. Any other part number leaves vVec unchanged.
    	if(m_iCurrentTrackPart == 0 || m_iCurrentTrackPart == 7)
    	{
    		vVec.Set(m_SM.m_vSM_Right.NegateStatic());
    	}else	if(m_iCurrentTrackPart == 3 || m_iCurrentTrackPart == 4)
    	{
     		vVec.Set(m_SM.m_vSM_Right);
    	}else	if(m_iCurrentTrackPart == 1)
    	{
        	vVec.Set((float)Math.sin(Math.PI/2d*(double)m_fCurrentSegmentProgress), 0, (float)Math.cos(Math.PI/2d*(double)m_fCurrentSegmentProgress));
    	}else	if(m_iCurrentTrackPart == 2)
    	{
        	vVec.Set((float)Math.cos(Math.PI/2d*(double)m_fCurrentSegmentProgress), 0, -(float)Math.sin(Math.PI/2d*(double)m_fCurrentSegmentProgress));
    	}else	if(m_iCurrentTrackPart == 5)
    	{
        	vVec.Set(-(float)Math.sin(Math.PI/2d*(double)m_fCurrentSegmentProgress), 0, -(float)Math.cos(Math.PI/2d*(double)m_fCurrentSegmentProgress));
    	}else   if(m_iCurrentTrackPart == 6)
    	{
        	vVec.Set(-(float)Math.cos(Math.PI/2d*(double)m_fCurrentSegmentProgress), 0, (float)Math.sin(Math.PI/2d*(double)m_fCurrentSegmentProgress));
    	}  	
    }
    
    
	void CalculateTrackPosition(float fTime)
	{

		GetPosition(vTemp1);
		// Even when no curve quad matched, the result replaces the field, which then becomes 1.0.
		m_fCurrentTrackWidthPos = CalculateTrackPosition(vTemp1, 0);

	}

	
	float CalculateTrackPosition(Vector vPos, float fOffsetForward)
	{
		// Without module data nothing is updated and 0 is returned.
		if(!m_SM.m_bSM)
			return 0;
	
		float fResult=0;
  
		// The probe point is vPos pushed fOffsetForward along the forward vector. It is copied
		// into vTemporary before IsOnQuad overwrites vTemp1, which the one-argument overload
		// passes in as vPos.
		GetForwardVector(vTemporarySpd);
		 vTemporarySpd.Mul(fOffsetForward);
		vTemporary.Set(vPos);
		 vTemporary.Add(vTemporarySpd);
		
		// An X between the S and N points means a straight.
		if(vTemporary.fX <= m_SM.m_vSM_N.fX && vTemporary.fX >= m_SM.m_vSM_S.fX)
		{ 
			// Example: center Z 0, position Z 110, radius min 100 and width 20 give (110-100)/20 =
			// 0.5.
			fResult = (Math.abs(vTemporary.fZ-m_SM.m_vSM_Center.fZ) - m_SM.m_fSM_StraightRadiusMin)/m_SM.m_fSM_StraightWidth;

			// TRACK PART + PROGRESS
			if(vTemporary.fX >= m_SM.m_vSM_Center.fX)
			{
				if(vTemporary.fZ >= m_SM.m_vSM_Center.fZ)
					m_iCurrentTrackPart = 0;
				else
					m_iCurrentTrackPart = 3;
			}else{
				if(vTemporary.fZ >= m_SM.m_vSM_Center.fZ)
					m_iCurrentTrackPart = 7;
				else
					m_iCurrentTrackPart = 4;
			}

			float fStraight = 0;
			// Parts 0 and 4 measure the distance from the center X. Parts 3 and 7 use half the
			// straight length minus that distance, so their progress rises as X approaches the
			// center.
			if(m_iCurrentTrackPart == 0 || m_iCurrentTrackPart == 4)
			{
				fStraight = Math.abs(vTemporary.fX-m_SM.m_vSM_Center.fX);
			}else{
				fStraight = m_SM.m_fSM_StraightLength*0.5f-Math.abs(vTemporary.fX-m_SM.m_vSM_Center.fX);
			}
			CalculateTrackProgress(m_iCurrentTrackPart, fStraight, 0);

			m_iCurrentCurveSegment = -1;
		}else{
	
			// TRACK PART + PROGRESS
			if(vTemporary.fX > m_SM.m_vSM_N.fX)
			{
				if(vTemporary.fZ >= m_SM.m_vSM_Center.fZ)
					m_iCurrentTrackPart = 1;
				else
					m_iCurrentTrackPart = 2;
			}else{
				if(vTemporary.fZ >= m_SM.m_vSM_Center.fZ)
					m_iCurrentTrackPart = 6;
				else
					m_iCurrentTrackPart = 5;
			}
			m_iCurrentCurveSegment = -1;
			
			GetForwardVector(vTemporarySpd);
			 vTemporarySpd.Mul(fOffsetForward);
			vTemporary.Set(vPos);
			  vTemporary.Add(vTemporarySpd);
			  
			  // vTemporary3 keeps the unmirrored point for the angle, while vTemporary is mirrored
			  // for the quad test.
			  vTemporary3.Set(vTemporary);
			
			// mirror the position into the frame of track part 1, where the curve points are defined
			if(m_iCurrentTrackPart == 2)// mirror up/down
			{
				vTemporary.fZ = vTemporary.fZ-2*(vTemporary.fZ-m_SM.m_vSM_N.fZ);
			}else if (m_iCurrentTrackPart == 5){ // mirror up/down and left/right
				vTemporary.fZ = vTemporary.fZ-2*(vTemporary.fZ-m_SM.m_vSM_N.fZ);
				vTemporary.fX = vTemporary.fX-2*(vTemporary.fX-m_SM.m_vSM_Center.fX);
			}else if (m_iCurrentTrackPart == 6){ // mirror left/right
				vTemporary.fX = vTemporary.fX-2*(vTemporary.fX-m_SM.m_vSM_Center.fX);
			}

			// Used when the point lies in no quad; when several quads match, the last one wins.
			fResult = 1.0f;

			for(int i=0; i<m_SM.m_iSMPointCount-1; i++)
			{
				m_vTemp[0] = m_SM.GetSMPoint_In(i);
				m_vTemp[1] = m_SM.GetSMPoint_Out(i);
				m_vTemp[2] = m_SM.GetSMPoint_Out(i+1);
				m_vTemp[3] = m_SM.GetSMPoint_In(i+1);

			    if(IsOnQuad(vTemporary, m_vTemp))
			    { 
			    	m_iCurrentCurveSegment = i;
			    	fResult = m_fCurrentTrackWidthPos;
			    }
		     }
		
			// Direction from the curve's pivot (N for parts 1 and 2, S for parts 5 and 6), taken
			// in the real, unmirrored frame.
			if(m_iCurrentTrackPart == 1 || m_iCurrentTrackPart == 2)
				vTemporary3.Sub(m_SM.m_vSM_N);
			else
				vTemporary3.Sub(m_SM.m_vSM_S);
			vTemporary3.Normalize();

			// the angle
			float fAngle= 0;
			// 1.57075 approximates π/2. In part 1, direction (0,0,1) gives acos π/2 and angle 0,
			// and direction (1,0,0) gives angle π/2. Parts 2, 5 and 6 each start at 0 where the
			// previous part ends.
			if(m_iCurrentTrackPart == 1)
				fAngle = 1.57075f - (float)Math.acos(vTemporary3.Dot(Vector.GiveTemp(1,0,0)));
			else if(m_iCurrentTrackPart == 2)
				fAngle = (float)Math.acos(vTemporary3.Dot(Vector.GiveTemp(1,0,0)));
			else if(m_iCurrentTrackPart == 5)
				fAngle = 1.57075f - (float)Math.acos(vTemporary3.Dot(Vector.GiveTemp(-1,0,0)));
			else if(m_iCurrentTrackPart == 6)
				fAngle = (float)Math.acos(vTemporary3.Dot(Vector.GiveTemp(-1,0,0)));
		   

			// Converts the angle into arc length on the mean radius, the same unit
			// CalculateTrackProgress divides by.
			fAngle *= m_SM.m_fSM_CurveRadiusMean;
			
			CalculateTrackProgress(m_iCurrentTrackPart, 0, fAngle);
		}
		 
         
	return fResult;
	}
 
	void CalculateTrackProgress(int iTrackPart, float fStraight, float fAngle)
	{
		// Example: straight length 200 and mean radius 50 give a quarter arc of 78.54. In part 2
		// with arc 39.27, segment progress is 0.5, and the lap distance adds 100 for part 0 and
		// 78.54 for part 1, making 217.8 before dividing by m_fSM_TrackLength.
		float fCumulative = 0;
			if(iTrackPart == 0 || iTrackPart == 3 || iTrackPart == 7 || iTrackPart == 4)
				fCumulative += fStraight;
			else
				fCumulative += fAngle;
	
			if(iTrackPart == 0 || iTrackPart == 3 || iTrackPart == 4 || iTrackPart == 7)
				m_fCurrentSegmentProgress = (fCumulative)/(0.5f*m_SM.m_fSM_StraightLength);
			else
				m_fCurrentSegmentProgress = (fCumulative)/(1.57075f*m_SM.m_fSM_CurveRadiusMean);
			 
			// Adds the full length of each earlier part: half a straight for parts 0, 3, 4 and 7,
			// and a quarter arc for parts 1, 2, 5 and 6.
			for(int i=0; i<iTrackPart; i++)
			{
				if(i == 0)fCumulative += m_SM.m_fSM_StraightLength*0.5f;
				else if(i == 3)fCumulative += m_SM.m_fSM_StraightLength*0.5f;
				else if(i == 4)fCumulative += m_SM.m_fSM_StraightLength*0.5f;
				else if(i == 7)fCumulative += m_SM.m_fSM_StraightLength*0.5f;
				else if(i == 1)fCumulative += 1.57075f*m_SM.m_fSM_CurveRadiusMean;
				else if(i == 2)fCumulative += 1.57075f*m_SM.m_fSM_CurveRadiusMean;
				else if(i == 5)fCumulative += 1.57075f*m_SM.m_fSM_CurveRadiusMean;
				else if(i == 6)fCumulative += 1.57075f*m_SM.m_fSM_CurveRadiusMean;
			}
		
			m_fCurrentTrackProgress = fCumulative/m_SM.m_fSM_TrackLength;
	}
	
	/**
	 * Walks the edges 0→1, 1→2, 2→3 and 3→0. fDotPerp is the cosine between pos - v[A] and the
	 * edge's normal, edge × Up. The point is inside when it lies on the non-positive side of the
	 * first three edges. The fourth edge, In(i+1)→In(i), only supplies the width position, which
	 * is written to m_fCurrentTrackWidthPos on success.
	 */
	boolean IsOnQuad(Vector pos, Vector[] v)
	{
		// here we cross the pos vect with all 4 track section borders
		int A=0;
		int B=1;
		int iCount = 0;
		float fRel=0, fAB = 0;
		float fCTWP=0;
		
		float fWidthStart=0;
		float fWidthEnd=0;
        float fAlongInner = 0;

    	float fDistFromStart = 0; 
    	float fDistFromEnd = 0;

		for(int k=0; k < 4; k++)
		{  
			vTemp1.Set(pos);
			vTemp1.Sub(v[A]);
			fRel = vTemp1.Len();
			vTemp1.Normalize();
			
			vTemp2.Set(v[B]);
			vTemp2.Sub(v[A]);
			fAB = vTemp2.Len();
			vTemp2.Normalize();	
			
			float fDotAlong =  vTemp1.Dot(vTemp2);
			
			m_vTempBA.Set(vTemp2.CrossStatic(Vector.Up));
			
			float fDotPerp =  vTemp1.Dot(m_vTempBA);			
    		
	    	// k 3 is excluded, so a match needs all three counted edges.
	    	if(fDotPerp <= 0 && k != 3)iCount++;
 
	    	if(k == 0)
	    	{
	    		fWidthStart =  fAB;
	    		fDistFromStart = fDotPerp*fRel;
	    	}else 
	    	if(k == 2)
	    	{
	    		fWidthEnd =  fAB;
	    		fDistFromEnd = fDotPerp*fRel;
	    	} else 
	    	if(k == 3)
	    	{ 
	    		// The cosine against the inner edge, clamped to 0..1, blends the end width (near
	    		// v[3]) with the start width.
	    		fAlongInner = fDotAlong;
	    		if(fAlongInner < 0)
	    			fAlongInner = 0;
	    		else
	    		if(fAlongInner > 1.0f)
	    			fAlongInner = 1;
	    		
	    		float fTempWidth = (1 - fAlongInner)*fWidthEnd + fAlongInner*fWidthStart;
	    		// Perpendicular distance from the inner edge over the local width: a point 5 units
	    		// inside a 20-wide quad gives 0.25.
	    		fCTWP = -fDotPerp * fRel / fTempWidth ; 
	    	}
	    	
			A++;
 			// B stays one ahead of A and wraps to 0, which closes the quad.
 			if((++B) == 4)
				B = 0; 	
		}
			  
	    
	    if(iCount == 3)
	    {
	    	m_fCurrentTrackWidthPos = fCTWP;
	    	return true;
	    }else
		return false;
	}

}
