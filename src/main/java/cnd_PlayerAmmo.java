// -------------------------------------------------------------------------------------------------------------------
// CLASS: cnd_PlayerAmmo
//
// -------------------------------------------------------------------------------------------------------------------
public class cnd_PlayerAmmo extends Condition
{
  public int   iAmmoCount = 1;
  static String iAmmoCountInfo = "f:EDIT;";
  public EnumRelation cRelation = new EnumRelation(1);
  static String cRelationInfo = "f:EDIT;";
  public EnumAmmoType cAmmoType = new EnumAmmoType(3);
  static String cAmmoTypeInfo = "f:EDIT;";

  // -----------------------------------------------------------------------------------------------------------------
  boolean EvaluateInternal()
  {
    LawmanModule cModule = (LawmanModule)GetModule();
    // No module, or no main player below, makes the condition false.
    if (cModule == null)
    {
      return (false);
    }

    Being player = cModule.GetMainPlayer();

    if (player != null)
	{
      // Counts all ammunition the player holds of the type mapped from cAmmoType.
      int iPlayerAmmo = player.GetAllAmmoCountOfType(EAmmoType.GetType(cAmmoType));

      // Relation 1 is "fewer than", 2 is "more than" and 3 is "equal", and any other value gives
      // false. With the defaults (count 1, relation 1), the condition is true only when the player
      // holds 0 ammo.
      switch (cRelation.GetValue())
      {
        case 1:
          if ( iPlayerAmmo < iAmmoCount )
          return true;
        break;
        case 2:
          if ( iPlayerAmmo > iAmmoCount )
          return true;
        break;
        case 3:
          if ( iPlayerAmmo == iAmmoCount )
          return true;
        break;
      }
    }
    return (false);
  }
}
