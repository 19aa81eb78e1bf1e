/**
 * Builds a player-hit net message from the victim's and assassin's net IDs and the damage rounded
 * to an int.
 */
class NetMsgPlayerHit extends NetMessage
{
	NetMsgPlayerHit(NetPlayer cPlayerVictim, NetPlayer cPlayerAssasin, float fDamage)
	{
		// Adding 0.5 before the cast rounds the damage: 12.5 gives 13 and 12.4 gives 12.
		super(17, GameObject.GetNetID(cPlayerVictim), GameObject.GetNetID(cPlayerAssasin), -1, (int)(fDamage+0.5f));
	};
};
