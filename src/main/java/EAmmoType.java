/**
 * Byte codes for ammunition kinds, with two helpers. GetAmmoName maps the first five codes to
 * localization keys and any other code to "N/A". GetType turns EnumAmmoType values 1 to 4 into
 * rifle, shotgun, pistol and arrow codes.
 */
public class EAmmoType 
{
	static final byte _RifleBullet			= 0;
	static final byte _ShotgunShell			= 1;
	static final byte _PistolBullet			= 2;
	static final byte _Arrow				= 3;
	static final byte _Dynamite				= 4;
	static final byte _WhipLash				= 5;
	static final byte _Unlimited			= 6;
	static final byte _WaterSplash			= 7;

	static final int _NumberOfAmmoTypesInGunshot = 4;
	
	static String GetAmmoName(int nAmmo)
	{
		switch (nAmmo)
		{
			case _RifleBullet:	return "&_RifleBullet&";
			case _ShotgunShell:	return "&_ShotgunShell&";
			case _PistolBullet:	return "&_PistolBullet&";
			case _Arrow:		return "&_Arrow&";
			case _Dynamite:		return "&_Dynamite&";	
			
			default:			return "N/A";
		}
	}
	/**
	 * Any other nValue, such as 0 or 5, yields _Unlimited, never _Dynamite.
	 */
	static byte GetType(EnumAmmoType eAmmoType)
    {
        switch(eAmmoType.nValue)
        {
            case 1:
                return _RifleBullet;

            case 2:
				return _ShotgunShell;

            case 3:
                return _PistolBullet;

            case 4:
				return _Arrow;

            default:
				return _Unlimited;
        }
    }

}//end of class
