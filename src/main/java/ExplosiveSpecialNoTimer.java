/**
 * Explosive variant whose empty StartCountDown never schedules Explode, so the planted bomb does
 * not detonate on a timer.
 */
public class ExplosiveSpecialNoTimer extends ExplosiveSpecial
{
  public ExplosiveSpecialNoTimer()
  {
    bUseDefaultTimer = true;
    bLocked = true;
    fDamageThreshold = Float.MAX_VALUE;
  }
  
  // no timed detonation
  protected void StartCountDown()
  {
  }
}
