/**
 * Implementers receive the base, near and far sight ranges in one call.
 */
public interface ipar_SightRange
{
   // notify to new sight parameters
  void ChangeSightRange(float fSightRange, float fSightRangeNear, float fSightRangeFar);
}
