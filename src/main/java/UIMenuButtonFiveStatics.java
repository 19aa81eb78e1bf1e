/**
 * Shows one server entry in a row of labels: name, address, game name, game type, latency, player
 * count, password marker and join icon. OnInit looks up the labels by id and loads three icons
 * once into statics that every row shares. The NetServerInfoMenu overload of SetAllTexts formats
 * the entry and passes it to the string overload. That overload fills the labels, shortens an
 * over-long name and dims the row for servers that do not respond.
 */
public class UIMenuButtonFiveStatics extends UIMenuButton {

    UIStatic m_cLabel_1 = null;	//servername
    UIStatic m_cLabel_1B = null;	//join status icon
    UIStatic m_cLabel_2 = null;	//IP
    UIStatic m_cLabel_3 = null;	//Gamename
    UIStatic m_cLabel_3A = null;	//Gametype
    UIStatic m_cLabel_4 = null;	//Delay
    UIStatic m_cLabel_5 = null;	//Number of players
    UIStatic m_cLabel_1A = null;	//password marker

    static UITexture s_cTexCanJoin = null;		//Server_On
    static UITexture s_cTexCannotJoin = null;	//Server_Off
    static UITexture s_cTexPassword = null;		//Server_Lock

    public void OnInit()
    {
        super.OnInit();
        // The first row to initialise loads the icons for all rows.
        if (s_cTexCanJoin == null)
        {
            s_cTexCanJoin = Module.ms_TextureManager.FindTexture("Server_On");
            s_cTexCannotJoin = Module.ms_TextureManager.FindTexture("Server_Off");
            s_cTexPassword = Module.ms_TextureManager.FindTexture("Server_Lock");
        }
        m_cLabel_1 = (UIStatic) GetElem("ID_LABEL_1");
        m_cLabel_1A = (UIStatic) GetElem("ID_LABEL_A");
        m_cLabel_1B = (UIStatic) GetElem("ID_LABEL_B");
        m_cLabel_2 = (UIStatic) GetElem("ID_LABEL_2");
        m_cLabel_3 = (UIStatic) GetElem("ID_LABEL_3");
        m_cLabel_3A = (UIStatic) GetElem("ID_LABEL_3A");
        m_cLabel_4 = (UIStatic) GetElem("ID_LABEL_4");
        m_cLabel_5 = (UIStatic) GetElem("ID_LABEL_5");
        // The password marker stays hidden until SetAllTexts finds a password.
        m_cLabel_1A.Hide();
    }

    
    void SetAllTexts(NetServerInfoMenu cServerInfo)
    {
        // A null entry leaves the labels unchanged.
        if (cServerInfo == null) return;

        //game name gets a suffix for simulation servers
        SetAllTexts(cServerInfo.m_sName,
                    cServerInfo.m_sHostAddr,
                    cServerInfo.m_sGameName+(cServerInfo.IsSimulation()?(" "+Text.Get("&NetSimMapNameSuffix&")):""),
                    cServerInfo.GetGameTypeText(),
                    cServerInfo.GetLatencyText(),
                    cServerInfo.GetPlayersText(),
                    cServerInfo.IsAccessibleToJoin(),
                    cServerInfo.IsPassword(),
                    cServerInfo.IsAvailable());
    }
    
    
    
    /*-----------------------------------------------------------------------------
    Name		: CheckCorrectServerNameLength
    Description	: Shortens the server name with "..." when it takes too many lines
    Return		: 
    -----------------------------------------------------------------------------*/
    
    boolean m_bCorrectServerNameLength = true;
    /**
     * Most lines the wrapped server name may take; zero or less turns shortening off.
     */
    int m_nMaxServerNameLines = 2;
    void CheckCorrectServerNameLength()
    {
        if (m_cLabel_1 == null) return;
        
        String sLabel_1 = m_cLabel_1.GetText();
        
        if (m_bCorrectServerNameLength)
        {
            if (m_nMaxServerNameLines > 0)
            {
                java.util.Vector vLines = m_cLabel_1.GetTextLines(sLabel_1, false);
                if (vLines != null)
                {
                    if (vLines.size() > m_nMaxServerNameLines)
                    {
                        String sServerName = new String(sLabel_1);

                        String sPostFix = "...";
                        String sTestServerName;
                        java.util.Vector vTestLines;
                        do
                        {
                            // Drops one character from the end per pass and appends "..." until
                            // the wrapped text fits, e.g. a name wrapping to 3 lines is cut until
                            // the text with "..." takes 2.
                            sServerName = sServerName.substring(0, sServerName.length() - 1);
                            sTestServerName = new String(sServerName + sPostFix);
                            vTestLines = m_cLabel_1.GetTextLines(sTestServerName, false);
                        }
                        while (vTestLines.size() > m_nMaxServerNameLines && sTestServerName.length() > 0);
                        
                        m_cLabel_1.SetText(sTestServerName);
                        return;
                    }
                }
            }
        }
    }
    
    void SetAllTexts(String sLabel_1,String sLabel_2,String sLabel_3,String sLabel_3A,String sLabel_4,String sLabel_5, 
                                         boolean bCanJoin, boolean bPassword, boolean bServerResponding)
    {
        m_cLabel_1.SetText(sLabel_1);
        // Runs right after the name is set, because it reads the label's current text.
        CheckCorrectServerNameLength();
        
        m_cLabel_2.SetText(sLabel_2);
        m_cLabel_3.SetText(sLabel_3);
		// For servers that do not respond, game type and latency are blanked.
		if (bServerResponding == true)
		{
	        m_cLabel_3A.SetText(sLabel_3A);
			m_cLabel_4.SetText(sLabel_4);
		}
		else
		{
	        m_cLabel_3A.SetText("");			//For server type - no context information
			m_cLabel_4.SetText("");				//For delay - no information
		}
        m_cLabel_5.SetText(sLabel_5);

        if (bPassword)
        {
            m_cLabel_1A.Show();
        }
        else
        {
            m_cLabel_1A.Hide();
        }        

        if (bCanJoin)
        {
            // Each call wraps the shared icon in a new UITexture.
            m_cLabel_1B.SetNormalTexture(new UITexture(s_cTexCanJoin));
        }
        else
        {
            m_cLabel_1B.SetNormalTexture(new UITexture(s_cTexCannotJoin));
        }

        //Half-transparent
		float fAlpha;
		// Text is drawn solid for responding servers and at half alpha otherwise.
		if (bServerResponding == true)
		{
			fAlpha = 1.0f;			//Alpha=1 - solid
		}
		else
		{
			fAlpha = 0.5f;			//Alpha=0.5 - half-transparent
		}
		SetTextAlphaForAll(fAlpha);			//Set alpha to all text
      
    }
}
