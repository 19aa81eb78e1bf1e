/**
 * Maps location-color codes to pointer texture names by indexing sm_aTextures with the code. Codes
 * outside 0 to 7 give null. _DEFAULT and _RED get the same texture because the first two table
 * entries match. The lookup depends on the public mutable constants keeping their initial values.
 */
public class EnumLocationColor extends Enum
{
  EnumLocationColor(int n)
  {
    super(n);
  }

  public static int _DEFAULT = 0;
  public static int _RED = 1;
  public static int _GREEN = 2;
  public static int _BLUE = 3;
  public static int _YELLOW = 4;
  public static int _GOLD_SACK = 5;
  public static int _X_MARK = 6;
  public static int _TRANSPARENT = 7;

  static int GetTexturesCnt()
  {
    if (sm_aTextures != null) return sm_aTextures.length;
    return 0;
  }

  final static String[] sm_aTextures = new String[]
  {
      "Pointer_Red"
      ,"Pointer_Red"
      ,"Pointer_Green"
      ,"Pointer_Blue"
      ,"Pointer_Yellow"
      ,"Pointer_GoldSack"
      ,"Pointer_Xmark"
      ,"Pointer_Transparent"
  };

  static String GetTextureName(int nColor)
  {
    if (nColor >= 0 && nColor < GetTexturesCnt())
      return sm_aTextures[nColor];
    return null;
  }
  static String GetTextureName(EnumLocationColor eColor)
  {
    return GetTextureName(eColor.GetValue());
  }
}
