/**
 * Implementers are told whether they are camouflaged.
 */
public interface ipar_Camouflage
{
	void SetCamouflage(boolean bCamouflage);
}
