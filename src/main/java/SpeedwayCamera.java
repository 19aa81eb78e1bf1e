/**
 * Drives a camera that eases its position, forward and up vectors toward target values on each
 * UpdateMe, then rebuilds the transform with FromForwardUpPos. Setters and look-at helpers change
 * only the targets. Actualize snaps straight to them. FOV, depth-of-field power and depth-of-field
 * distance are eased in the same update, and OnFrame pushes the depth-of-field values to the
 * Renderer. The m_vTemp vectors are scratch space reused across methods.
 */
public class SpeedwayCamera extends Camera
{

	Vector m_vTargetPos = new Vector();
	Vector m_vTargetDir = new Vector();
	Vector m_vTargetUp = new Vector();
	Vector m_vTempPos = new Vector();
	Vector m_vTempDir = new Vector();
	Vector m_vTempUp = new Vector();
	Vector m_vTemp = new Vector();
	Vector m_vTemp2 = new Vector();
	Vector m_vTemp3 = new Vector();
	float m_fSpeed = 20;
	/**
	 * A value of zero or less selects proportional easing for position; a positive value moves
	 * position at this constant rate.
	 */
	float m_fMaxSpeed = -1; // tylko do pozycji
	float m_fPositionDelayMul = 1.0f;
	float m_fDirectionDelayMul = 0.75f;
	float m_fFOVSpeedMul = 1.0f;
	float m_fUpDelayMul = 4.0f;
	public float m_fFOV = 60;
	public float m_fTargetFOV = 60;
	
	public float m_fDOF = 0.0f;						// depth-of-field rozmycie (0-1.0=blur)
	public float m_fDOFDistance = 200.0f;   // depth-of-field distance
	public float m_fDOFSpeed = 1.0f;        // depth-of-field speed (do ustawiania aktualnego)
	public float m_fTargetDOF = 0.0f;				// depth-of-field wartosc docelowa
	public float m_fMaxDOF = 1.0f;        	// depth-of-field maksymalna wartosc
	public float m_fTargetDOFDistance = 200.0f;   // depth-of-field wartosc docelowa
	
	boolean m_bForceHorizontal = false;
	
  /**
   * A Game caller is only logged; the camera is still created through obj_.
   */
  public static SpeedwayCamera New(GameObject obj_)
  {
    if (obj_ instanceof Game)
      LogR("SpeedwayCamera can not be created by Game");

    return (SpeedwayCamera) obj_.CreateObject("SpeedwayCamera");
  }

  public void OnPostCreate()
  {
    super.OnPostCreate();
    // Seeds the targets from the current transform so the first updates do not move the camera.
    GetPosition(m_vTargetPos);
    GetForwardVector(m_vTargetDir);
    GetUpVector(m_vTargetUp);
  }

  public void UpdateMe()
  {
    UpdateMe(0.02f);
  }

  /**
   * Each vector moves by its gap times m_fSpeed, fTime and its multiplier. With the defaults 20
   * and 0.02, position closes 40% of its gap per call and direction closes 30%.
   */
  public void UpdateMe(float fTime)
  {
	  GetPosition(m_vTemp);
	  m_vTemp2.Set(m_vTargetPos);
	  m_vTemp2.Sub(m_vTemp);
  	m_vTempPos.Set(m_vTemp);
  	
	  if (m_fMaxSpeed<=0)
	  {
		  m_vTemp3.Set(m_vTemp2.MulStatic(m_fSpeed * fTime*m_fPositionDelayMul));
		
		  float fR = m_vTemp3.Len();
		  float fT = m_vTemp2.Len();
		  // If the step would overshoot, it is cut to 98% of the gap so the camera never passes
		  // the target.
		  if (fR>fT) 
		  {
			  m_vTemp3.Normalize();
			  m_vTemp3.Mul(fT*0.98f);
		  }
	  }
	  else // taka sama predkosc pionowo i poziomo
	  {
  		  float fGap = m_vTemp2.Len();
  		  // Constant-rate mode: snaps to the target once it is within m_fMaxSpeed*fTime, otherwise
  		  // it moves exactly that far along the straight line to the target.
  		  if (m_fMaxSpeed * fTime >= fGap) m_vTemp3.Set(m_vTemp2);
  		  else
  		  {
  			  m_vTemp2.Normalize();
  			  m_vTemp3.Set(m_vTemp2.MulStatic(m_fMaxSpeed * fTime));
  		  }
	  }
	  m_vTempPos.Add(m_vTemp3);
		
  	GetForwardVector(m_vTemp);
	  m_vTemp2.Set(m_vTargetDir);
	  m_vTemp2.Sub(m_vTemp);
	  m_vTempDir.Set(m_vTemp);
	  
	  m_vTemp3.Set(m_vTemp2.MulStatic(m_fSpeed *  fTime*m_fDirectionDelayMul));
	
	  float fR=m_vTemp3.Len();
	  float fT=m_vTemp2.Len();
	  
	  if (fR>fT)
	  {
		  	m_vTemp3.Normalize();
		  	m_vTemp3.Mul(fT*0.98f);
	  }
	  m_vTempDir.Add(m_vTemp3);
	  if (m_bForceHorizontal)
	  {
		  // Clamps the vertical part of the eased direction to 0.2 before normalizing, which
		  // limits how far the camera can pitch.
		  if (m_vTempDir.fY>0.2f) m_vTempDir.fY = 0.2f;
		  if (m_vTempDir.fY<-0.2f) m_vTempDir.fY = -0.2f;
		  m_vTempDir.Normalize();
	  }
	  
	  GetUpVector(m_vTemp);
	  m_vTemp2.Set(m_vTargetUp);
	  m_vTemp2.Sub(m_vTemp);
	  m_vTempUp.Set(m_vTemp);
	  
	  // With the default multiplier of 4 the factor is 1.6, so the up vector hits the 98% clamp
	  // and almost snaps to its target each update.
	  m_vTemp3.Set(m_vTemp2.MulStatic(m_fSpeed *  fTime*m_fUpDelayMul));
	
	  fR=m_vTemp3.Len();
	  fT=m_vTemp2.Len();
	  
	  if (fR>fT)
	  {
		  	m_vTemp3.Normalize();
		  	m_vTemp3.Mul(fT*0.98f);
	  }
	  m_vTempUp.Add(m_vTemp3);

	  FromForwardUpPos(m_vTempDir, m_vTempUp, m_vTempPos);
	  
	  // The cap applies only to the FOV and depth-of-field easing below; the transform above has
	  // already used the uncapped time.
	  if (fTime>0.03f) fTime = 0.03f;
	  
	  m_fFOV += (m_fTargetFOV - m_fFOV) * fTime * m_fSpeed * m_fFOVSpeedMul;
	  SetFOV(m_fFOV);
	  
	  // glebia ostrosci
	  m_fDOF += (m_fTargetDOF - m_fDOF) * fTime * m_fDOFSpeed;
	  // dystans optymalnej ostrosci
	  m_fDOFDistance += (m_fTargetDOFDistance - m_fDOFDistance) * fTime * m_fDOFSpeed;
  }
  
  /**
   * Depth-of-field easing happens in UpdateMe, but it reaches the Renderer only here.
   */
  public void OnFrame() {
	  UpdateDoF();  
  }

  public void SetTargetPos(Vector vPos)
  {
  	m_vTargetPos.Set(vPos);
  }
  
  public void SetTargetDir(Vector vDir)
  {
  	m_vTargetDir.Set(vDir);
  }
  
  public void SetTargetUp(Vector vUp)
  {
  	m_vTargetUp.Set(vUp);
  }
  
  public void SetTargetLookAt(Vector vLookAt)
  {
  	// The stored target direction is the negated unit vector from the target position to vLookAt,
  	// so set the target position first.
  	m_vTemp.Set(vLookAt);
  	m_vTemp.Sub(m_vTargetPos);
  	m_vTemp.Normalize();
  	SetTargetDir(m_vTemp.NegateStatic());
  }
  
  /**
   * If the camera is currently farther than fRange from its target position, the target direction
   * is flattened to horizontal.
   */
  public void LimitLookAt(float fRange)
  {
  	GetPosition(m_vTemp);
  	
  	m_vTemp.Sub(m_vTargetPos);
  
  	float fLen = m_vTemp.Len();
  	if (fLen>fRange)
  	{
  		m_vTargetDir.fY = 0.0f;
  		m_vTargetDir.Normalize();
  	}
  }
  
  public void SetSpeed(float fSpeed)
  {
  	m_fSpeed = fSpeed;
  }
  
  public void SetMaxSpeed(float fMaxSpeed)
  {
	  m_fMaxSpeed = fMaxSpeed;
  }

  public void SetPositionDelayMul(float fMul)
  {
	  m_fPositionDelayMul = fMul;
  }

  public void SetDirectionDelayMul(float fMul)
  {
	  m_fDirectionDelayMul = fMul;
  }

  public void SetTargetFOV(float FOV)
  {
    m_fTargetFOV = FOV;
  }  
  
  /**
   * Applies the targets immediately without easing; full also snaps FOV and both depth-of-field
   * values.
   */
  public void Actualize(boolean full)
  {
		FromForwardUpPos(m_vTargetDir, m_vTargetUp, m_vTargetPos);	  
		
		if (full)
		{
		  m_fFOV = m_fTargetFOV;
	    m_fDOF = m_fTargetDOF;
		  m_fDOFDistance = m_fTargetDOFDistance;
		}
  }
	
  public void ActualizeLookAt()
  {		
		// Applies only the target direction, keeping the current position and up vector.
		m_vTempDir.Set(m_vTargetDir);
		GetPosition(m_vTempPos);
		GetUpVector(m_vTempUp);
		FromForwardUpPos(m_vTempDir, m_vTempUp, m_vTempPos);
	}
  
  void SetTargetDOFPower(float power)
  {
  	m_fTargetDOF = power; 
  }
  
  void SetTargetDOFDistance(float distance)
  {
  	m_fTargetDOFDistance = distance;
  }
  
  void UpdateDoF()
  {
  	// Only the upper bound m_fMaxDOF is enforced; the clamp writes back into m_fDOF, so later
  	// easing starts from the clamped value.
  	if(m_fDOF>m_fMaxDOF) m_fDOF = m_fMaxDOF;
  	
  	Renderer.SetVarFloat("fDOFpower", m_fDOF);
  	Renderer.SetVarFloat("fDOFdistance",m_fDOFDistance);    	
  }
  
  void ClearDoF()
  {
  	// Leaves m_fTargetDOF unchanged, so the next UpdateMe eases the power back toward the target.
  	m_fDOF = 0.0f;
  	Renderer.SetVarFloat("fDOFpower", m_fDOF);
  }
  
  float GetDistanceToTarget()
  {
    GetPosition(m_vTemp);
    m_vTemp.Sub(m_vTargetPos);
    
    return m_vTemp.Len(); 
  }
  
  void ForceHorizontal(boolean set)
  {
  	m_bForceHorizontal = set;
  }
}
