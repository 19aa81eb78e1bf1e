public class ZoomerSniperSmooth extends Zoomer
{
  public float    fZoomMax = 15;
  public float    fZoomMul = 1;
  public float    fZoomUpdateTime = 0.05f;

  String          sZoomInSound = "Data/Sounds/Weapon/R02_Zoom.wav";
  String          sZoomOutSound = "Data/Sounds/Weapon/R02_Zoom.wav";

  public float[]  aZoomSpeedTime  = {0.2f, 0.5f, 1.0f, 2.0f};
  public float[]  aZoomSpeedValue = {2.0f,    4.0f,    8.0f,  12.0f};

  // true when zoom was requested by AddZoom (fixed step size)
  protected boolean  bScrollerZoom = false;

  ZoomerSniperSmooth()
  {
    eAimingType = 3;
  }

  public void Reset()
  {
    super.Reset();
    
    bUpdateZoom = false;
  }

  int     nIDSound = -1; 
  protected byte    nZoomChangeType;

  public void AddZoom(float fZoomChange)
  {
    // if still zooming then wait
    if (bUpdateZoom)
      return;
    
    // cancel pending scheduled calls
    DisableCallMethods();

    // A positive change zooms in (type 0); zero or negative zooms out (type 1).
    if (fZoomChange > 0)
      this.StartZoomChange((byte)0);
      else
      this.StartZoomChange((byte)1);
      
    // This is set after StartZoomChange, which clears it, so only the later scheduled steps use
    // the fixed step size.
    bScrollerZoom = true;  
    CallMethodIn("StopZoomChange", 0.25f); 

  }

  public void StartZoomChange(byte nZoomType)
  {
      // store type of zoom change
      nZoomChangeType = nZoomType;

     bScrollerZoom = false;

      ControlObject cSpeaker = null;
          if (cOwner instanceof InvObject && ((InvObject)cOwner).cOwner != null)
          cSpeaker = ((InvObject)cOwner).cOwner;
      else
              cSpeaker = cOwner;

          if (cSpeaker != null)
          {
              // Each zoom sound plays only while the zoom can still move in that direction.
              if (nZoomChangeType == 0 && fCurrentZoom < fZoomMax)
              {
                  cSpeaker.AttachOneShotSound(sZoomInSound);
              }

              if (nZoomChangeType == 1 && fCurrentZoom > fInitialZoom)
                  cSpeaker.AttachOneShotSound(sZoomOutSound);
          }
       
    // mark that we want to zoom
    bUpdateZoom = true;
    // Restarting the clock makes every zoom begin at the first speed entry.
    fZoomingTime = 0.0f;
    
    // force to call update
    UpdateZoom();    
  }

  // stops zooming only if the given type matches the current one
  public void StopZoomChange(byte nZoomType)
  {
    if (nZoomChangeType != nZoomType)
    {
      return;
    }

    StopZoomChange();
  }

  // stops zooming at once
  public void StopZoomChange()
  {
    if (nIDSound != -1)
    {
      nIDSound = -1;
    }

    bUpdateZoom = false;
  }

  ////////////////////////////////////////////////////////////////////////////
  /**Makes zoom change, one narrowing step every time.
   */
  public void UpdateZoom()
  {
    float fZoomSpeed;

    if (!bScrollerZoom)
    {
            //------------------------------------------
            // speed depends on how long zooming lasts
            int nIdx = 0;
            // This picks the first time bound above fZoomingTime, else the last entry. Example: at
            // 0.3 s, index 1 gives 4.0 * 0.05 = 0.2 per step; from 1.0 s on, the step is 12.0 *
            // 0.05 = 0.6.
            for (; nIdx < aZoomSpeedTime.length - 1; nIdx++)
             if (fZoomingTime < aZoomSpeedTime[nIdx]) break;

            fZoomSpeed = aZoomSpeedValue[nIdx] * fZoomUpdateTime;
    }
    else
       fZoomSpeed = 0.4f * fZoomMul;

    // calc zoom
    if (nZoomChangeType == 0)
      fCurrentZoom += fZoomSpeed;
    else
      fCurrentZoom -= fZoomSpeed;
    
    // control zoom in/out
    if (fCurrentZoom < fInitialZoom)
    {
      // Hitting either limit clamps the zoom and ends the scheduled repeats.
      fCurrentZoom = fInitialZoom;
      bUpdateZoom = false;
    }
    if (fCurrentZoom > fZoomMax)
    {
      fCurrentZoom = fZoomMax;
      bUpdateZoom = false;
    }

    // count overall time
    fZoomingTime += fZoomUpdateTime;
    
    // reapeat if needed
    if (bUpdateZoom)
      CallMethodIn("UpdateZoom", fZoomUpdateTime); 
  }


  public  float GetBaseZoom()
  {
    return fInitialZoom;
  }


  protected boolean  bUpdateZoom = false;
  protected float    fZoomingTime;

  /**
  Returns the maximum zoom.
  */
  public float GetMaxZoom()
  {
    return fZoomMax;
  }

};
