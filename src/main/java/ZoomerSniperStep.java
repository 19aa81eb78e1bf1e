/**
 * Steps the zoom through the fixed table aZoomFactors instead of changing it smoothly. AddZoom
 * turns the sign of a change into a zoom-in or zoom-out request. StartZoomChange moves
 * nCurrentZoomIdx one slot, plays a one-shot sound on the owner (or the owner's own owner), and
 * copies that entry into fCurrentZoom. The index and fCurrentZoom must stay in step, and Reset
 * puts both at the first entry.
 */
public class ZoomerSniperStep extends Zoomer
{
  public float[] aZoomFactors = {1.0f, 2.0f, 3.0f, 4.0f}; 

  String            sZoomInSound = "Data/Sounds/Weapon/zoomIn.wav";
  String            sZoomOutSound = "Data/Sounds/Weapon/zoomOut.wav";

  ZoomerSniperStep()
  {
    eAimingType = 3;
    Reset();
  }

  public void Reset()
  {
    fCurrentZoom = aZoomFactors[0];
    nCurrentZoomIdx = 0;
  }

  public void AddZoom(float fZoomChange)
  {
    //wieksze przblizenie
    if (fZoomChange > 0)
      this.StartZoomChange((byte)0);

    //mniejsze przblizenie
    if (fZoomChange < 0)
      this.StartZoomChange((byte)1);
  }

  public void StartZoomChange(byte nZoomType)
  {
    ControlObject cSpeaker = null;
    if (this.cOwner instanceof InvObject && ((InvObject)cOwner).cOwner != null)
      cSpeaker = ((InvObject)cOwner).cOwner;
    else
      cSpeaker = this.cOwner;
      
    if (cSpeaker != null)
    {
      // A step happens only when a speaker exists and the index is not yet at the matching end of
      // the table, so the index stays within 0 to length - 1.
      if (nZoomType == 0 && nCurrentZoomIdx < aZoomFactors.length - 1) 
      {
        nCurrentZoomIdx++;
        cSpeaker.AttachOneShotSound(sZoomInSound); 
      }
      else if (nZoomType == 1 && nCurrentZoomIdx > 0)
      {
        nCurrentZoomIdx--;
        cSpeaker.AttachOneShotSound(sZoomOutSound); 
      }
    }
    fCurrentZoom = aZoomFactors[nCurrentZoomIdx];
  }

  protected int  nCurrentZoomIdx = 0;

  public  float GetBaseZoom()
  {
    return aZoomFactors[0];
  }
  

  /**
  Returns the largest zoom factor.
  */
  public float  GetMaxZoom()
  {
    return aZoomFactors[aZoomFactors.length-1];
  }

};
