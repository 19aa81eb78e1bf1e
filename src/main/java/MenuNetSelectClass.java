/**
 * Reuses the team-selection screen as a character-class picker. OnInit hides the team control,
 * moves the class control halfway toward the team control's position and fills it with one option
 * per entry of sm_aCharacterClasses, storing each index as option data. Selections are set and
 * read by name, with GetClassName adding the "Net" prefix.
 */
public class MenuNetSelectClass extends MenuNetSelectTeam
{
	public void OnInit()
	{
		super.OnInit();
		m_cTeam.SetDisabled(false);
		m_cTeam.SetVisible(false);
		// Midpoint of the two controls: class position plus team position, halved, built in a
		// static scratch vector shared by all instances.
		m_cClass.GetPos(sm_vrClassPos);
		sm_vrClassPos.Add(m_cTeam.GetPosVolatile());
		sm_vrClassPos.Mul(.5f);
		m_cClass.SetPos(sm_vrClassPos);
		FillClassOptions();
	}


	private static final Vector sm_vrClassPos = new Vector();

	public static String[] sm_aCharacterClasses =
	{
		"RedRifleman",
		"BlueRifleman",
		"RedGunslinger",
		"BlueGunslinger",
		"RedMiner",
		"BlueMiner",
		"RedSniper",
		"BlueSniper",
	};

		
    public void UpdateClassOptions()
    {   
    }
    
    public void FillClassOptions()
    {
		for (int i = 0; i < sm_aCharacterClasses.length; i++)
		{
			m_cClass.AddOption("&MP_CHARACTER_"+sm_aCharacterClasses[i]+"&", new Integer(i));
		} 
    }
    
    /**
     * Null or unknown names leave the selection unchanged; names are compared with the prefix, so
     * "NetRedMiner" selects index 4.
     */
    public void SetSelectedClass(String sClassName)
    {
        if (sClassName == null)
        {
            return;
        }
        int i;
        for (i = 0; i < sm_aCharacterClasses.length; i++)
        {
        	String sTest = GetClassName(i);
            if (sClassName.equals(sTest))
            {
            	m_cClass.SetSelection(i);
            	break;
            }
        }
    } 
    
    public String GetSelectedClass()
    {
        return GetClassName(m_cClass.GetSelected().intValue());
    }
    
    public String GetSelectedClassNoPrefix()
    {
    	int nSelection = m_cClass.GetSelected().intValue();
        if (nSelection >= 0 && nSelection < sm_aCharacterClasses.length)
        {
            return sm_aCharacterClasses[nSelection];
        }
        return null;
    }
    
    
    /**
     * Indexes outside the class array yield null, here and in GetSelectedClassNoPrefix.
     */
    String GetClassName(int nSelection)
    {
        if (nSelection >= 0 && nSelection < sm_aCharacterClasses.length)
        {
        	String sPrefix = "Net";
        	String sClass = sm_aCharacterClasses[nSelection];
        	return (sPrefix + sClass);
        }
        return null;
    } 
}
