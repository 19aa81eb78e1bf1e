//=========================================================================================
// BanList
//=========================================================================================
class BanList 
{
    /**
     * The script path is read when the object is built and rewritten when bans are saved.
     */
    String m_sBannedIPFile;
    BanList(String sFile) {
	m_sBannedIPFile = sFile;
	ParseAvailableBannedPlayers();
    }

    java.util.Vector m_aBannedIPs = new java.util.Vector(10);

    /**
     * These are the return codes of CheckIfHostBanned.
     */
    static final int _NO_BAN = 0;
    static final int _BAN_TEMPORARY = 1;
    static final int _BAN_PERMANENT = 2;

    //--- Parse available banned players
    void ParseAvailableBannedPlayers()
    {
        String sFileName = m_sBannedIPFile;
        // When ParseFile returns null, a script is written holding only the header, because the
        // ban list is still empty during construction.
        ParseKeyword cRoot = GameObject.ParseFile(sFileName);
	if (cRoot != null) {
	    // Walks the sibling keywords. Each BannedIP entry gives an IP and a reason and is loaded
	    // as a permanent ban.
	    for (ParseKeyword cKey = cRoot; cKey != null; cKey = cKey.GetNext())
		if (cKey.Equals("BannedIP"))
		    BanIP(cKey.GetSParam(0), cKey.GetSParam(1));
	    cRoot.delete();
	} else {
	    WriteScript(sFileName);
	}
    }

    //--- Save available banned players
    void SaveAvailableBannedPlayers(){
	WriteScript(m_sBannedIPFile);
    }
            
    //--- Ban IP 
    public void BanIP(GameObject cModule, int nHostId, String sReason)
    {
	// An interval of 0 means a permanent ban.
	BanIP(cModule, nHostId, 0.0f, sReason);
    }
    public void BanIP(GameObject cModule, int nHostId, float fInterval, String sReason)
    {
	String sIP = cModule.GetHostIP(nHostId);
	BanIP(sIP, fInterval, sReason);
    }
    public void BanIP(String sIP, String sReason)
    {
	BanIP(sIP, 0.0f, sReason);
    }
    public void BanIP(String sIP, float fInterval, String sReason)
    {
	for (int i = 0; i< m_aBannedIPs.size(); i++) {
	    BannedIP cBan = (BannedIP)m_aBannedIPs.elementAt(i);
	    // An IP that is already listed is updated instead of added again.
	    if (cBan.m_sIP.equals(sIP)) {
        	// Permanent bans get timestamp 0, while timed bans are stamped with the current time.
        	cBan.Update(fInterval != 0.0f ? System.currentTimeMillis() : 0, fInterval, sReason);
		return;
	    }
	}
	m_aBannedIPs.addElement(new BannedIP(sIP, fInterval != 0.0f ? System.currentTimeMillis() : 0, fInterval, sReason));
    }

    //--- Check if host banned 
    public int CheckIfHostBanned(GameObject cModule, String sIP)
    {
        for (int i = 0; i< m_aBannedIPs.size(); i++) {
            BannedIP cBan = (BannedIP)m_aBannedIPs.elementAt(i);
            if (cBan.m_sIP.equals(sIP)) {
                if (cBan.m_nTimeStamp != 0) {
                    long nNow = System.currentTimeMillis();
                    // Example: fInterval 60 gives 60000 ms, so a check 61000 ms after the stamp
                    // returns _NO_BAN. The expired entry stays in the list.
                    if (nNow - cBan.m_nTimeStamp > cBan.m_nTimeInterval)
                        return _NO_BAN;
                    else
                        return _BAN_TEMPORARY;
                }
		else
		    return _BAN_PERMANENT;
            }
        }
        return _NO_BAN;
    }

    void WriteScript(String sFileName)
    {
        // Write the permanent bans to the script file
        ScriptWriter cWriter = new ScriptWriter();
        cWriter.Open(sFileName);
        cWriter.Write("!BannedIP( s, s )");
        cWriter.NewLine();
        for (int i = 0; i< m_aBannedIPs.size(); i++) {
            BannedIP cBan = (BannedIP)m_aBannedIPs.elementAt(i);
            // Only permanent bans are written, so timed bans are lost when the list is saved and
            // reloaded.
            if (cBan.m_nTimeStamp == 0)
                cWriter.Write("BannedIP( \"" + cBan.m_sIP + "\", \"" + cBan.m_sReason + "\")\n");
        }
        cWriter.NewLine();
        cWriter.Close();
    }
}
