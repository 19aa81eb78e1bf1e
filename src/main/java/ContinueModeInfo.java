class ContinueModeInfo
{ 		 			
	public static final int _MODE_UNKNOWN = -1;
	public static final int _MODE_RESTART = 0; 	
	public static final int _MODE_AUTOSAVE = 1;
	public static final int _MODE_QUICKSAVE = 2;
	public static final int _MODE_MENUSAVE = 3;
	public static final int _MODE_LASTLOADED = 4;
	
	int m_nMode = _MODE_UNKNOWN;
	String m_sFileName = null;
	
	/**
	 * Valid only when some source was found; the mode stays _MODE_UNKNOWN otherwise.
	 */
	public boolean IsValid()
	{
		if(m_sFileName != null)
		{
			return true;
		}
		
		return false;
	}
	public String toString()
	{
		return m_sFileName + " mode:" + GameObject.GetFieldNameForIntValue(ContinueModeInfo.class, m_nMode, "_MODE_");	 		 			
	}	
	
static ContinueModeInfo GetInfo()
	{
		
		return GetInfo(true); 	
	}	
	
	//can use saves == check all saves, otherwise only check autosave and restart
static ContinueModeInfo GetInfo(boolean bCanUseSaves_ )
	{
		// Long.MIN_VALUE marks a missing source. The strict comparisons below start from the same
		// value, so a missing source never wins.
		long nRestartTime = Long.MIN_VALUE;
		long nQuickSaveTime = Long.MIN_VALUE;
		long nMenuSaveTime = Long.MIN_VALUE;
		long nAutoSaveTime = Long.MIN_VALUE;
		long nLastLoadedTime = Long.MIN_VALUE;
				
		//get the restart time
		FSFile cRestartFile = new FSFile(SGController.GetRestartSaveLoadFileName());

		if(cRestartFile.exists())
		{
			nRestartTime = cRestartFile.lastModified();
		}
		
		//check the quicksave
		String sNewestQuickSaveFileName = bCanUseSaves_ ? MenuSaveLoad.GetNewestQuickSave() : null;
		
		if(sNewestQuickSaveFileName != null)
		{
			FSFile cQuickSaveFile = new FSFile(sNewestQuickSaveFileName);
			
			if(cQuickSaveFile.exists())
			{				
				//info about the quicksave restart time 
				String sQuickSaveRestartFileName = sNewestQuickSaveFileName + ".dat";
				
				//the file with the restart information about the checkpoint
				FSFile cQuickSaveRestartFile = new FSFile(sQuickSaveRestartFileName);
				
				//if the restart file exist  
				if(cQuickSaveRestartFile.exists())
				{
					//only if it matches the current restart file
					if(cQuickSaveRestartFile.lastModified() == cRestartFile.lastModified())
					{
						//save the time
						nQuickSaveTime = cQuickSaveFile.lastModified();
					}
				}				
			}
		}
		
		//check the menu save
		String sNewestMenuSaveFileName = bCanUseSaves_ ? MenuSaveLoad.GetNewestMenuSave() : null;
		
		if(sNewestMenuSaveFileName != null)
		{
			FSFile cMenuSaveFile = new FSFile(sNewestMenuSaveFileName);
			
			if(cMenuSaveFile.exists())
			{				
				//info about the menu save restart time 
				String sMenuSaveRestartFileName = sNewestMenuSaveFileName + ".dat";
				
				//the file with the restart information about the checkpoint
				FSFile cMenuSaveRestartFile = new FSFile(sMenuSaveRestartFileName);
				
				//if the restart file exist  
				if(cMenuSaveRestartFile.exists())
				{
					//only if it matches the current restart file
					if(cMenuSaveRestartFile.lastModified() == cRestartFile.lastModified())
					{
						//save the time
						nMenuSaveTime = cMenuSaveFile.lastModified();
					}
				}				
			}
		}
		
		//check the autosave time
		//get the autosave file
		FSFile cAutosaveFile = new FSFile(SGController.GetAutosaveFilePath());
		
		boolean bAutoSaveExists = cAutosaveFile.exists();
		
		if(bAutoSaveExists)
		{
			nAutoSaveTime = cAutosaveFile.lastModified();
		}
				
		//the last loaded info
		LastLoadedInfo cLastLoadedInfo = MenuSaveLoad.GetLastLoadedInfo();
		
		if(cLastLoadedInfo != null)
		{
			nLastLoadedTime = cLastLoadedInfo.iLoadTime;
		}
		
		ContinueModeInfo cModeInfo = new ContinueModeInfo();
		
		//now pick the newest source
		long nNewestTime = Long.MIN_VALUE;

		if(nNewestTime < nRestartTime )
		{	
			cModeInfo.m_sFileName = SGController.GetRestartSaveLoadFileName();
			cModeInfo.m_nMode = _MODE_RESTART;
			nNewestTime = nRestartTime;
		}
		
		if(nNewestTime < nQuickSaveTime && bCanUseSaves_ )
		{	
			cModeInfo.m_sFileName = sNewestQuickSaveFileName;
			cModeInfo.m_nMode = _MODE_QUICKSAVE;
			nNewestTime = nQuickSaveTime;
		}
		
		if(nNewestTime < nMenuSaveTime && bCanUseSaves_ )
		{	
			cModeInfo.m_sFileName = sNewestMenuSaveFileName;
			cModeInfo.m_nMode = _MODE_MENUSAVE;
			nNewestTime = nMenuSaveTime;
		}
		
		//check if the autosave is newer than our best
		if(nNewestTime < nAutoSaveTime)
		{				
			cModeInfo.m_sFileName = SGController.GetAutosaveFilePath();
			cModeInfo.m_nMode = _MODE_AUTOSAVE;
			nNewestTime = nAutoSaveTime;
		} 	
		
		//last loaded is checked only when saves can be used
		if(nNewestTime < nLastLoadedTime && bCanUseSaves_)
		{				
			// Reached only when cLastLoadedInfo was found, since its time otherwise stays
			// Long.MIN_VALUE.
			cModeInfo.m_sFileName = cLastLoadedInfo.sFileName;
			cModeInfo.m_nMode = _MODE_LASTLOADED;
			nNewestTime = nLastLoadedTime;
		} 						
		
		return cModeInfo;	
	} 	 		
}
