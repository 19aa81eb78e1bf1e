/**
 * Inventory item whose constructor fixes its index, type, mesh, text keys and use sound; the
 * health it adds is an editable percentage.
 */
public class NetFirstAid extends NetInvObject
{
	public float					fHealthPercentAdding = 30; 		// If inventory can change health in player
	static String					fHealthPercentAddingInfo = "f:EDIT;e:EDIT;d:;c:GAMEMODE_GOLDRUSH;";

	NetFirstAid()
	{
		m_nInvIndex = 516;
		m_nInvType = 3;
		m_sMeshName = "HealthBottle.msh";
		sName = "&E_N_FIRSTAID&";
		sInfo = "&E_D_FIRSTAID&";
		m_sUsedStateSound = "UseFirstAid.wav";
	}
};
