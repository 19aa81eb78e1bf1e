/**
 *	Klient zarz¹dcza rozgrywk¹ (sesj¹): lista graczy, tworzenie/usuwanie 
 *  obiektów NetPlayer, szukanie obiektu NetPlayer.
 */
class Session extends GameObject 
{	
	/**
	 * Set to the last registered player whose net owner is this machine.
	 */
	public static NetPlayer	sm_LocalPlayer	  = null;// lokalny gracz
	static java.util.Vector sm_Players        = new java.util.Vector(128);

	public static NetPlayer NewPlayer(Module cModule, int nClientID)
	{
		return	null;
	}

	public static void PlayerCreated(NetPlayer cPlayer)
	{
		sm_Players.addElement(cPlayer);
		
		if (cPlayer.GetNetIsOwner())
		{
			sm_LocalPlayer	= cPlayer;
		}
	}
	
	/**
	 * 	@brief	Removes player from session
	 */
	
	public static void PlayerDestroyed(NetPlayer cPlayer)
	{
		if (sm_LocalPlayer == cPlayer)
		{
			sm_LocalPlayer = null;
		}
		
		// Vector.remove drops only the first occurrence, so a player added twice would stay listed
		// once.
		sm_Players.remove(cPlayer);
	}
	
	/**
	 * 	@brief	Finds player using Being ptr. If current player
	 * 			is being to destroy this registered player is also found
	 * 	@param	cBeing to find
	 */
	public static NetPlayer FindPlayerByBeing(Being cBeing)
	{
		if(cBeing == null)
		{
			return null;
		}
		for(int i = 0; i < sm_Players.size(); i++)
		{
		    NetPlayer	cPlayer = (NetPlayer) sm_Players.elementAt(i);
			

			// A player is also found by the being it is about to destroy, so lookups still work
			// while its being is being replaced; the first match in list order wins.
			if(cPlayer.m_Being == cBeing)
			{
				return cPlayer;
			}
			
			if(cPlayer.m_BeingToDestroy == cBeing)
			{
				return cPlayer;
			}
		}

		return null;
	}
	
	/**
	 * 	@brief	Finds player using Net Id. 
	 *	@param	Net ID of player to find
	 */
	public static NetPlayer FindPlayerByNetId(int nNetId)
	{
        for(int i = 0; i < sm_Players.size(); i++)
		{
            NetPlayer cPlayer = (NetPlayer) sm_Players.elementAt(i);
            
			if(cPlayer.GetNetID() == nNetId)
            {
				return cPlayer;
            }
		}
		
		return null;
	}

    /**
     * 	@brief	Finds if given nick already exists on player list
     */
    public static NetPlayer FindPlayerByNick(String sNick)
    {
		for(int i = 0; i < sm_Players.size(); i++)
        {
            NetPlayer cPlayer = (NetPlayer) sm_Players.elementAt(i);

            // Case-insensitive, so "Bob" and "BOB" clash; players without a valid nick are
            // skipped.
            if(cPlayer.IsNickValid() && cPlayer.GetNick().equalsIgnoreCase(sNick))
            {
                return cPlayer;
            }
        }

        return null;
    }
    
    /**
     * 	@brief	Finds player owned by given host
     */

	public static NetPlayer FindPlayerByHostId(int nHostId)
    {
		for(int i = 0; i < sm_Players.size(); i++)
		{
            NetPlayer cPlayer = (NetPlayer) sm_Players.elementAt(i);

			// Returns the first player owned by the host, even if that host owns more than one.
			if(cPlayer.GetNetOwnerID() == nHostId)
            {
				return cPlayer;
            }
		}

		return null;				
	}

	/**
	 * ta funkcja sprawdza - czy podany nick nie jest juz zajety
	 *    przez jakakolwiek inna osobê
	 * jesli jest zajety, modyfikowana jest nazwa.
	 *
	 * Metoda wylicza nick w sposób nastêpuj¹cy.
	 * 1. Zak³adamy preferowan¹ nazwê identyczn¹ z przekazan¹.
	 *    Jezeli nie jest poprawna, zastêpujemy j¹ nazw¹ "PlayerNick".
	 *    Usuwamy spacje.
	 *    Jeœli zaczyna siê liczb¹ dodajemy przedrostek "_".
	 * 2. Sprawdzenie, czy istnieje inny gracz o takim nicku.
	 *    Jeœli tak do nicku dodawany jest kolejny numer.
	 *
	 * @param sRequestedNick - w³aœciwa nazwa, która by³aby Ÿród³em nicku
	 */
	static String VerifyPlayerNick(String sRequestedNick, NetPlayer cPlayer)
	{
		sRequestedNick = Text.Get(sRequestedNick);
		
		// 1. Sprawdz, czy wszystko jest ok
		if (NetTools.IsStringValid(sRequestedNick)==false)
		{
			sRequestedNick = "PlayerNick";
		}
		
		// ogranicznik liczby usuwanych spacji
		int nSafetyLoopCnt = 100;
		
		// 1. usuñ spacje
		while (true)
		{
			int nIdx = sRequestedNick.indexOf(" ");
			if (nIdx<0 || nSafetyLoopCnt-- < 0) break;//-1 jesli nie ma indexof.
			sRequestedNick = sRequestedNick.substring(0,nIdx) + sRequestedNick.substring(nIdx+1);
		}
		sRequestedNick = Text.Get(sRequestedNick);
		
		// 3. Sprawdz, czy nie zaczyna sie od cyfry?
		String sFirstLetter = sRequestedNick.substring(0,1);
		// Compares the first character against '0' and '9', e.g. "7up" becomes "_7up".
		if (sFirstLetter.compareTo("0")>=0 && sFirstLetter.compareTo("9")<=0) 
			sRequestedNick = "_"+sRequestedNick;
		
		// 4. Skonczylismy parsowanie
		String sNick = GameMode.cSingleton.VerifyPlayerNickLength(sRequestedNick);
		
		// upewnij sie, ze taki nick nie jest juz uzyty
        NetPlayer   cCheckPlayer   = null;
        // Suffixes start at 2, e.g. "Bob" taken gives "Bob2", then "Bob3". The loop stops when a
        // nick is free or already belongs to cPlayer, so re-verifying a player keeps their own
        // nick.
        int         iter  = 2;
		while((cCheckPlayer = Session.FindPlayerByNick(sNick)) != null && cCheckPlayer != cPlayer)
		{
            String sSuffix = String.valueOf(iter++);
            String sBase = sRequestedNick;
            while (sBase.length() > 1 && !GameMode.cSingleton.VerifyPlayerNickLength(sBase + sSuffix).equals(sBase + sSuffix))
            {
                sBase = sBase.substring(0, sBase.length() - 1);
            }
            sNick = sBase + sSuffix;
		};
		return sNick;
 	}
	
	static int GetPlayersCnt()
	{
		return sm_Players.size();
	};
	
	static NetPlayer GetPlayer(int nIndex)
	{
		// An out-of-range index returns null instead of throwing.
		if (nIndex<0 || nIndex >= sm_Players.size()) return null;
		return (NetPlayer)sm_Players.get(nIndex);
	}
}
