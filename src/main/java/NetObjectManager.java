/*
 * Hands out reusable server-side net objects from four pools: beings, weapon hands, fire weapons
 * and dynamite sticks. Each Get method returns null on clients. On the server it scans its vector
 * for the first entry not yet acquired and reuses it, or else asks the game mode to create a new
 * object, then marks the result acquired. Each Release method looks the object up by reference:
 * one found in its vector is released for reuse, and any other is deleted.
 */
import java.util.Vector;

class NetObjectManager
{
	///////////////////////
	////VARIABLES
	///////////////////////
	int m_nMaxPlayers = 32;
	/**
	 * These multiply the player count into the initial vector capacities: 32 players give room for
	 * 128 fire weapons and 160 dynamite sticks.
	 */
	static int _WEAPON_FIRE_MUL = 4;
	static int _WEAPON_DYNAMITE_MUL = 5;
	Vector m_aBeings = null;
	Vector m_aWeaponHands = null;
	Vector m_aWeaponFire = null;
	Vector m_aWeaponDynamite = null;

	GameMode m_cGameMode = null;
	NetObjectManager(GameMode cGameMode, int nMaxPlayers)
	{
		m_cGameMode = cGameMode;
		m_nMaxPlayers = nMaxPlayers;
		m_aBeings = new Vector(nMaxPlayers);
		m_aWeaponHands = new Vector(nMaxPlayers);
		m_aWeaponFire = new Vector(nMaxPlayers * _WEAPON_FIRE_MUL);
		m_aWeaponDynamite = new Vector(nMaxPlayers * _WEAPON_DYNAMITE_MUL);
	};

	public void Release()
	{
		ClearAfterRound();
	};

	public void PrepareObject(Actor cActor)
	{
		cActor.bSG = false;
	};

	public void ClearAfterRound()
	{
	};
	public void PreLoadingSG()
	{
	};

	public void PreSavingSG()
	{
	};

	public Being GetBeing(NetPlayer cPlayer, String sCharacterType)
	{
		// Clients get null; only the server hands out pooled objects.
		if(!GameObject.IsServer()) return null;

		// reuse a free cached being, otherwise create a new one
		PlayerBeingNet cBeing = null;
		// The first entry not acquired is reused, so vector order decides which one is picked.
		for(int i=0;i<m_aBeings.size();i++)
		{
			PlayerBeingNet cBeingTest = (PlayerBeingNet)m_aBeings.elementAt(i);
			if(!cBeingTest.NetObject_IsAcquired())
			{
				cBeing = cBeingTest;
				break;
			};
		};
		if(cBeing==null)
		{
			// A new being is created owned by the player's net owner id, while a reused one is
			// handed over with ChangeNetOwner.
			cBeing = (PlayerBeingNet)m_cGameMode.CreateObjectNet("PlayerBeingNet", cPlayer.GetNetOwnerID());
		}
		else cBeing.ChangeNetOwner(cPlayer);

		// The character type is set on both reused and new beings before they are marked acquired.
		cBeing.m_sCharacterType = sCharacterType;

		cBeing.NetObject_Acquire();

		return cBeing;
	};
	public void ReleaseBeing(Being cBeing)
	{
		if(!GameObject.IsServer()) return;

		int nBeingCached = -1;
		for(int i=0;i<m_aBeings.size();i++)
		{
			// Matches by reference, not by equals.
			if(cBeing==m_aBeings.elementAt(i))
			{
				nBeingCached = i;
				break;
			};
		};
		// A cached being only goes back to the pool; a being not held in the vector is deleted.
		if(nBeingCached>-1)
			cBeing.NetObject_Release();
		else
			cBeing.delete();
	};

	public WeaponHands GetWeaponHands()
	{
		if(!GameObject.IsServer()) return null;

		WeaponHands cHands = null;
		for(int i=0;i<m_aWeaponHands.size();i++)
		{
			WeaponHands cHandsTest = (WeaponHands)m_aWeaponHands.elementAt(i);
			if(!cHandsTest.NetObject_IsAcquired())
			{
				cHands = cHandsTest;
				break;
			};
		};
		if(cHands==null) cHands = (WeaponHands)m_cGameMode.CreateObject(WeaponHands.class.getName());
		// If CreateObject yields null, null is returned and nothing is acquired.
		if(cHands!=null) cHands.NetObject_Acquire();

		return cHands;
	};
	public void ReleaseWeaponHands(WeaponHands cHands)
	{
		if(!GameObject.IsServer()) return;

		int nHandsCached = -1;
		for(int i=0;i<m_aWeaponHands.size();i++)
		{
			if(cHands==m_aWeaponHands.elementAt(i))
			{
				nHandsCached = i;
				break;
			};
		};
		if(nHandsCached>-1)
			cHands.NetObject_Release();
		else
			cHands.delete();
	};

	public WeaponFireNet GetWeaponFireNet(String sClass)
	{
		if(!GameObject.IsServer()) return null;

		WeaponFireNet cWeapon = null;
		for(int i=0;i<m_aWeaponFire.size();i++)
		{
			WeaponFireNet cWeaponTest = (WeaponFireNet)m_aWeaponFire.elementAt(i);
			if(!cWeaponTest.NetObject_IsAcquired())
			{
				cWeapon = cWeaponTest;
				break;
			};
		};
		if(cWeapon==null) cWeapon = (WeaponFireNet)m_cGameMode.CreateObject(WeaponFireNet.class.getName());
		if(cWeapon!=null)
		{
			// The net type is set on every handout, so a reused fire weapon can take a different
			// class from its last use.
			cWeapon.SetNetType(sClass);
			cWeapon.NetObject_Acquire();
		};

		return cWeapon;
	};
	public void ReleaseWeaponFireNet(WeaponFireNet cWeapon)
	{
		if(!GameObject.IsServer()) return;

		int nWeaponCached = -1;
		for(int i=0;i<m_aWeaponFire.size();i++)
		{
			if(cWeapon==m_aWeaponFire.elementAt(i))
			{
				nWeaponCached = i;
				break;
			};
		};
		if(nWeaponCached>-1)
			cWeapon.NetObject_Release();
		else
			cWeapon.delete();
	};

	public WeaponDynamiteStick GetWeaponDynamite()
	{
		if(!GameObject.IsServer()) return null;

		WeaponDynamiteStick cStick = null;
		for(int i=0;i<m_aWeaponDynamite.size();i++)
		{
			WeaponDynamiteStick cStickTest = (WeaponDynamiteStick)m_aWeaponDynamite.elementAt(i);
			if(!cStickTest.NetObject_IsAcquired())
			{
				cStick = cStickTest;
				break;
			};
		};
		if(cStick==null) cStick = (WeaponDynamiteStick)m_cGameMode.CreateObject(WeaponDynamiteStick.class.getName());
		if(cStick!=null) cStick.NetObject_Acquire();

		return cStick;
	};
	public void ReleaseWeaponDynamite(WeaponDynamiteStick cStick)
	{
		if(!GameObject.IsServer()) return;

		int nStickCached = -1;
		for(int i=0;i<m_aWeaponDynamite.size();i++)
		{
			if(cStick==m_aWeaponDynamite.elementAt(i))
			{
				nStickCached = i;
				break;
			};
		};
		// Same rule as the other pools: a cached stick is released for reuse, and any other is
		// deleted.
		if(nStickCached>-1)
			cStick.NetObject_Release();
		else
			cStick.delete();
	};
};
