/**
 * The player of a net game (pooled by NetObjectManager, created by name): its character class
 * (PlayerProperties), owner, and voice shouting flag.
 */
public class PlayerBeingNet extends ArmedPlayerBeing
{
	public PlayerProperties m_Properties = null;
	public String m_sCharacterType = null;
	protected NetPlayer m_cNetOwner = null;
	protected boolean m_bShouting = false;
	protected boolean m_bAcquired = false;
	protected boolean m_bShootingEnabled = true;
	protected boolean m_bPlayerMoveEnabled = true;

	public boolean IsShouting() { return m_bShouting; }
	public void SetShouting(boolean bShouting) { m_bShouting = bShouting; }
	public boolean NetObject_IsAcquired() { return m_bAcquired; }
	public void ChangeNetOwner(NetPlayer cPlayer) { m_cNetOwner = cPlayer; }
	public NetPlayer GetNetOwner() { return m_cNetOwner; }
	public void EnablePlayerMove(boolean bEnable) { m_bPlayerMoveEnabled = bEnable; m_bCanMove = bEnable; }
	public void SetShootingEnabled(boolean bEnable) { m_bShootingEnabled = bEnable; }
	public boolean IsShootingEnabled() { return m_bShootingEnabled; }
}
