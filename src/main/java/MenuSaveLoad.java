/*
 * Runs the in-game save and load screen, with a fixed list of menu save slots (the last one can be
 * the autosave) and a fixed list of quick save slots, each slot paired with a ".lev" text file and
 * a ".tga" picture stored beside the save. OnInit builds the empty slots once, and every Show
 * refills them from disk, picks a default selection and starts polling CheckSelection, which Hide
 * stops. Button and list events set selections and defer OnLoad, OnSave or OnDelete to frame end.
 * Overwrite and delete pass twice through the same method, gated by the bOverwrite and bRemove
 * flags, which the dialog answers set. Static helpers build slot file names and find the newest or
 * oldest slot by file modification time, for use elsewhere as well.
 */
import java.io.File;
import java.io.IOException;

public class MenuSaveLoad extends GameUserInterface
	{
	public MenuSaveLoad()
		{
		// Layout script for this screen; the element ids looked up in OnInit must exist in it.
		m_sFileName = "Data\\Menu\\scr\\SaveLoad.scr";
		m_bQuickSaves = false;

		_COLOR_AUTOSAVE = new Vector( 1.0f, 1.0f, 0.0f );
		_COLOR_DEFAULT = new Vector( 1.0f, 1.0f, 1.0f );

		m_sLastPicture = null;
		m_fPictureRotation = 0.0f;

		sSaveNameSG = null;
		cModuleSG = null;
		cPreObjectSG = null;

		// -1 means nothing selected; CheckSelection compares the live list selections against
		// these cached values to spot changes.
		m_nMenuSavesSelection = -1;
		m_nQuickSavesSelection = -1;
		}

	/**
	 * When a save has to be mounted from outside the file system, this flag makes loading use the
	 * bare file name instead of the full path.
	 */
	static boolean _LOAD_MOUTNED_SAVE_BY_FILE_NAME_WITHOUT_DIRECTORY = true;
	/**
	 * When set, the last menu slot shows the continue-mode autosave; it cannot be saved over or
	 * deleted, and it is skipped when a free or oldest slot is chosen.
	 */
	static boolean _AUTOSAVE_IN_LAST_SLOT = true;

	/**
	 * These ids name buttons and also serve as dialog ids, so OnYesFromDlg and OnNoFromDlg can
	 * tell which question was answered.
	 */
	static final int ID_BTN_SAVE_ITEM = 1000;
	static final int ID_BTN_SAVE_REPLACE = 1001;
	static final int ID_BTN_SAVE_DELETE = 1002;
	static final int ID_BTN_LOAD = 1003;

	static final int ID_DIALOG_OK = 1010;

	/**
	 * Id of the modal "saving" notice that SaveGame opens and then closes itself.
	 */
	static final int _PLEASE_WAIT_DLG_ID = 1;

	static final String _INFO_SLOT_EMPTY = "&MenuSaveLoad_InfoSlotEmpty&";

	/**
	 * Chooses between save mode and load mode; OnInit, Show, SetDefaultSelection and OnUICommand
	 * all branch on it.
	 */
	boolean m_bSave;
	UIButton btnLoad;
	UIButton btnSave;
	UIButton btnDelete;
	UIButton btnCustomMissions;
	UIButton btnEpisodes;
	UIButton btnBack;
	UIListBox lbMenuSaves;
	static final int _MENU_SAVE_LIST_CAPACITY = 8;
	UIListBox lbQuickSaves;
	static final int _QUICK_SAVE_LIST_CAPACITY = 4;
	UIStatic stInfo;

	/**
	 * Set by a Yes answer to the overwrite question so that the second pass through SaveGame skips
	 * the question; SaveGame clears it after saving.
	 */
	boolean bOverwrite;
	/**
	 * Set by a Yes answer to the delete question so that the second pass through RemoveSave does
	 * the deletion; cleared as soon as it is used.
	 */
	boolean bRemove;

	boolean m_bQuickSaves;

	public void OnInit()
		{
		super.OnInit();

		// Both menus live in the layout; the one for the other mode is hidden and deactivated so
		// that only one set of buttons takes input.
		String sMenuToUse = m_bSave ? "ID_MENU_SAVE" : "ID_MENU_LOAD";
		String sMenuToDisable = m_bSave ? "ID_MENU_LOAD" : "ID_MENU_SAVE";

		UIMenu cMenuToUse = (UIMenu) GetElem( sMenuToUse );
		UIMenu cMenuToDisable = (UIMenu) GetElem( sMenuToDisable );
		if( cMenuToDisable != null )
			{
			cMenuToDisable.SetVisible( false );
			cMenuToDisable.SetActive( false );
			cMenuToDisable = null;
			}

		// The buttons are looked up inside the chosen menu, so a layout without that menu fails
		// here; btnDelete and btnBack are used later without null checks.
		btnLoad = (UIButton)cMenuToUse.GetElem( "ID_BTN_LOAD" );
		btnSave = (UIButton)cMenuToUse.GetElem( "ID_BTN_SAVE" );
		btnDelete = (UIButton)cMenuToUse.GetElem( "ID_BTN_DELETE" );
		btnCustomMissions = (UIButton)cMenuToUse.GetElem( "ID_BTN_CUSTOM_MISSIONS" );
		btnEpisodes = (UIButton)cMenuToUse.GetElem( "ID_BTN_EPISODES" );
		btnBack = (UIButton)cMenuToUse.GetElem( "ID_BTN_BACK" );

		lbMenuSaves = (UIListBox) GetElem( "ID_LISTBOX_MENU_SAVES" );
		lbQuickSaves = (UIListBox) GetElem( "ID_LISTBOX_QUICK_SAVES" );
		stInfo = (UIStatic) GetElem( "ID_INFO" );

		// InitLists must run before LoadList, because LoadList fills slots that already exist and
		// does not create them.
		InitLists();

		LoadList();
		UpdateButtons();
		ShowPicture( null );
		}

	public void Show()
		{
		super.Show();

		// On the first Show, OnInit has already filled the lists, so the refresh and default
		// selection only run on later visits.
		if( m_bInited )
			{
			LoadList();
			String sSelectedSaveName = SetDefaultSelection();
			UpdateButtons();
			ShowPicture( sSelectedSaveName );
			}

		// Cache the current selections before polling starts, so the first CheckSelection reacts
		// only to real changes.
		m_nMenuSavesSelection = lbMenuSaves.GetSelection();
		m_nQuickSavesSelection = lbQuickSaves.GetSelection();
		CallMethodEvery( "CheckSelection", 0.2f );

		if( btnLoad != null )
			btnLoad.SetVisible( !m_bSave );

		if( btnSave != null )
			btnSave.SetVisible( m_bSave );

		// A pending load request is consumed here; it is cleared before loading because LoadGame
		// calls Show again on a version or decompression error, and without the clear the same
		// load would be tried again.
		if( !m_bSave && LawmanGame.GetInstance().GetSaveGameToLoad() != null )
			{
			String sSaveGame = LawmanGame.GetInstance().GetSaveGameToLoad();
			LogR( "MenuLoad autoload: " + sSaveGame + "\n" );

			LawmanGame.GetInstance().SetSaveGameToLoad( null );

			AutoloadSaveGame( sSaveGame );
			}
		}

	static String sBackslash = "\\";
	static String sSlash = "/";
	/**
	 * Turns every backslash into a slash and upper-cases the result, so paths compare equal
	 * regardless of separator or case, e.g. "Out\save\Save01" becomes "OUT/SAVE/SAVE01".
	 */
	static String NormalizeDirectory( String sDirIn )
		{
		String sDir = sDirIn;
		while( true )
			{

			// Find pattern \
			int nBegin = sDir.indexOf( sBackslash );
			int nEnd;
			if( nBegin != -1 )
				nEnd = nBegin + sBackslash.length();
			else
				break;
	
			// Replace it with /
			sDir = sDir.substring( 0, nBegin ) + sSlash + sDir.substring( nEnd );
			}

		return sDir.toUpperCase();
		}

	void AutoloadSaveGame( String sSaveGame )
		{
		// Strips one pair of surrounding quotes, as they may come with a path passed in from
		// outside.
		if( sSaveGame.startsWith( "\"" ) )
			sSaveGame = sSaveGame.substring( 1, sSaveGame.length() );
	
		if( sSaveGame.endsWith( "\"" ) )
			sSaveGame = sSaveGame.substring( 0, sSaveGame.length() - 1 );

		String sSaveGameToLoad = sSaveGame;

		String sMountedPath = null;
		// A save the file system cannot see gets its directory mounted for the load. For
		// "D:\Games\save\A.sav" the mounted path is "D:\Games\save\" and, with the flag on, the
		// name loaded is "A.sav". With no separator nPos is -1, so the mounted path is empty and
		// the whole string is kept.
		if( !FSFile._exists( sSaveGame ) )
			{
			LogR( "File " + sSaveGame + " not exists in file system\n" );

			// Mount the directory to system
			int nPos1 = sSaveGame.lastIndexOf( "/" );
			int nPos2 = sSaveGame.lastIndexOf( "\\" );

			int nPos = java.lang.Math.max( nPos1, nPos2 );

			sMountedPath = sSaveGame.substring( 0, nPos + 1 );
			if( _LOAD_MOUTNED_SAVE_BY_FILE_NAME_WITHOUT_DIRECTORY )
				sSaveGameToLoad = sSaveGame.substring( nPos + 1, sSaveGame.length() );

			LogR( "Mount sg path: " + sMountedPath + "\n" );

			FSFile._add_source_sg( sMountedPath );
			}

		// Select the save in the lists
		String sSaveGameToSelect = NormalizeDirectory( sSaveGame );
		SelectSaveByName( sSaveGameToSelect );

		// Load game
		LoadGame( sSaveGameToLoad );

		// The mount lasts only for the LoadGame call.
		if( sMountedPath != null )
			{
			// Unmount directory from system

			LogR( "Unmount sg path: " + sMountedPath + "\n" );

			FSFile._remove_source_sg( sMountedPath );
			}
		}

	void TestAutoloadSaveGameExternal()
		{
		AutoloadSaveGame( "D:\\Shared\\Public\\CoJ Test\\save\\SaveToLoad.CoJSave" );
		}

	void TestAutoloadSaveGameMyDocs()
		{
		// Load file with absolute path
		AutoloadSaveGame( "C:\\Documents and Settings\\tester\\Moje Dokumenty\\cojwritetestdir\\Out\\save\\SaveToLoad.CoJSave" );
		}

	// Returns selected save
	String SetDefaultSelection()
		{
		String sSaveName = null;

		if( m_bSave )
			{
			lbQuickSaves.SetSelection( -1 );

			UIButton btn = lbMenuSaves.GetSelected();
			btn = null;
			if( btn == null )
				{
				// Select first free save slot
				int i = 0;
				for( i = 0 ; i < lbMenuSaves.GetItemCount() ; i ++ )
					{
					if( _AUTOSAVE_IN_LAST_SLOT && i == lbMenuSaves.GetItemCount() - 1 )
						continue;
					UIButton cBtn = lbMenuSaves.GetItem( i );
					if( cBtn != null && cBtn.GetData() == null )
						{
						lbMenuSaves.SetSelection( i );
						lbMenuSaves.EnsureVisible( i, true );
						break;
						}
					}

				// The loop reaches the item count only when no empty slot ended it early, which
				// includes the case where every slot but the autosave one is in use.
				if( i >= lbMenuSaves.GetItemCount() )
					{
					// No more free save slot
					// Select oldest save
					sSaveName = GetOldestMenuSave();
					SelectSaveByName( sSaveName );
					}
				}
			}
		else
			{
			// Select the most up to date of:
			// newest quick save, newest menu save, last loaded save

			// Get newest quick save
			long iNewestQuickSaveTime = -1;

			boolean bNewestQuickSave = false;
			String sNewestQuickSave = GetNewestQuickSave();
			if( sNewestQuickSave != null )
				{
				FSFile cFile = new FSFile( sNewestQuickSave );
				if( FileExists( cFile ) )
					{
					iNewestQuickSaveTime = cFile.lastModified();
					bNewestQuickSave = true;
					}
				}

			// GEt newest menu save
			String sNewestMenuSave = GetNewestMenuSave();
			long iNewestMenuSaveTime = -1;
			boolean bNewestMenuSave = false;
			if( sNewestMenuSave != null )
				{
				FSFile cFile = new FSFile( sNewestMenuSave );
				if( FileExists( cFile ) )
					{
					iNewestMenuSaveTime = cFile.lastModified();
					bNewestMenuSave = true;
					}
				}

			// Get last loaded
			LastLoadedInfo cLastLoadedInfo = GetLastLoadedInfo();

			long iNewestTime = -1;
			if( bNewestQuickSave )
				{
				sSaveName = sNewestQuickSave;
				iNewestTime = iNewestQuickSaveTime;
				}

			if( bNewestMenuSave && iNewestTime < iNewestMenuSaveTime )
				{
				sSaveName = sNewestMenuSave;
				iNewestTime = iNewestMenuSaveTime;
				}

			// iLoadTime is when LastLoaded.info was written, so a save that was loaded recently
			// can win over newer files.
			if( cLastLoadedInfo != null && iNewestTime < cLastLoadedInfo.iLoadTime )
				{
				sSaveName = cLastLoadedInfo.sFileName;
				iNewestTime = cLastLoadedInfo.iLoadTime;
				}

			// Select newest
			SelectSaveByName( sSaveName );
			}

		return sSaveName;
		}

	/**
	 * Clears both lists and then selects the first entry whose stored path matches after
	 * NormalizeDirectory, searching menu saves before quick saves. A null or unmatched name leaves
	 * nothing selected.
	 */
	void SelectSaveByName( String sSaveName )
		{
		lbQuickSaves.SetSelection( -1 );
		lbMenuSaves.SetSelection( -1 );

		if( sSaveName != null )
			{
			String sNormalizedSaveName = NormalizeDirectory( sSaveName );

			// Check menu save list

			int i = 0;
			for( i = 0 ; i < lbMenuSaves.GetItemCount() ; i ++ )
				{
				UIButton cBtn = lbMenuSaves.GetItem( i );
				if( cBtn == null || cBtn.GetData() == null || !(cBtn.GetData() instanceof String) )
					continue;
				String sNormalizedTestSaveName = NormalizeDirectory( (String) cBtn.GetData() );
				if( sNormalizedSaveName.equals( sNormalizedTestSaveName ) )
					{
					lbMenuSaves.SetSelection( i );
					lbMenuSaves.EnsureVisible( i, true );
					return;
					}
				}

			// Check quick save list

			for( i = 0 ; i < lbQuickSaves.GetItemCount() ; i ++ )
				{
				UIButton cBtn = lbQuickSaves.GetItem( i );
				if( cBtn == null || cBtn.GetData() == null || !(cBtn.GetData() instanceof String) )
					continue;
				String sNormalizedTestSaveName = NormalizeDirectory( (String) cBtn.GetData() );
				if( sNormalizedSaveName.equals( sNormalizedTestSaveName ) )
					{
					lbQuickSaves.SetSelection( i );
					lbQuickSaves.EnsureVisible( i, true );
					return;
					}
				}

			// Fail silently
			}
		}

	public void Hide()
		{
		// Stops the polling that Show started; otherwise CheckSelection would keep running while
		// the screen is hidden.
		DisableCallMethod( "CheckSelection" );
		super.Hide();
		}

	/**
	 * Label text is the first line of the save's ".lev" file plus its date. It returns null when
	 * that file is missing or cannot be read, and LoadList then shows the slot as empty.
	 */
	String GetSaveLabel( FSFile cFile )
		{
		String sNameFile = cFile.getPath() + ".lev";

		if( !FileExists( new FSFile( sNameFile ) ) )
			return null;			

		FSInputStream cReader = null;
		String sBuffer = null;
		try
			{
			cReader = new FSInputStream( sNameFile );
			if( cReader != null )
				{
				sBuffer = cReader.readLine();
				cReader.close();
				cReader = null;
				}
			}
		catch( IOException e )
			{
			GameObject.LogD( "ERROR " + this + " " + e.getMessage() + "\n" );
			sBuffer = null;
			}
	
		if( sBuffer != null )
			{
			String sEpisodeName = sBuffer + ", " + GetFileDate( cFile );
			return sEpisodeName;
			}

		return null;
		}

	/**
	 * Builds the info panel text from the ".lev" file: episode line, the save file's date, then
	 * the difficulty name. The second line is parsed as an integer, and -1 is passed to
	 * GetDiffName when it is missing or not a number. Read errors are ignored and the text is
	 * built from whatever was read.
	 */
	String GetSaveInfo( String sSaveName )
		{
		String sEpisode = "";
		String sReadDifficulty = "";
		try
			{
			FSInputStream cReader = new FSInputStream( sSaveName + ".lev" );
			if( cReader != null )
				{
				sEpisode = cReader.readLine();
				sReadDifficulty = cReader.readLine();

				cReader.close();
				}
			}
		catch( IOException e )
			{
			}

		String sDate = GetFileDate( new FSFile( sSaveName ) );

		int nDifficulty = -1;
		if( sReadDifficulty != null && sReadDifficulty.length() > 0 )
			{
			try { nDifficulty = Integer.parseInt( sReadDifficulty ); }
			catch( Exception e ) { }
			}
		String sDifficulty = LawmanGame.GetDiffName( nDifficulty );

		String sResults = "";
		sResults = sEpisode;
		if( sDate != null )
			sResults += "\n" + sDate;
		if( sDifficulty != null )
			sResults += "\n" + Text.Get( "&DifficultyLevel&:" ) + " " + Text.Get( sDifficulty );

		return sResults;
		}

	/**
	 * Returns the third line of the ".lev" file, used as the level name. It is "" when the file
	 * cannot be opened, and null when the file has fewer lines.
	 */
	static String GetSaveFile( String sSaveName )
		{
		String sEpisode = "";
		String sReadDifficulty = "";
		String sFile = "";
		try
			{
			FSInputStream cReader = new FSInputStream( sSaveName + ".lev" );
			if( cReader != null )
				{
				sEpisode = cReader.readLine();
				sReadDifficulty = cReader.readLine();
				sFile = cReader.readLine();

				cReader.close();
				}
			}
		catch( IOException e )
			{
			}

		return sFile;
		}

	/**
	 * With no quick save this returns false. A quick save with no level line is treated as
	 * loadable, and otherwise its level must equal the current game's level name.
	 */
	public static boolean IsNewestQuickSaveFromCurrentLevel()
		{
		String sNewestQuickSaveFile = GetNewestQuickSave();
		if( sNewestQuickSaveFile == null )
			return false;
	
		String sNewestLevel = GetSaveFile( sNewestQuickSaveFile );
		if( sNewestLevel != null && sNewestLevel.length() > 0 )
			{
			if( LawmanGame.ms_cCurGameInitInfo == null )
				return false;
	
			String sCurrLevel = LawmanGame.ms_cCurGameInitInfo.GetLevelName();
			if( sCurrLevel == null )
				return false;
	
			return sNewestLevel.equals( sCurrLevel );
			}
		else
			{
			// Old save - has no info about level name - can load it
			return true;
			}
		}

	/**
	 * Creates the fixed number of slot items, 8 menu and 4 quick, each starting with the empty
	 * label and null data; null data is what marks a slot as empty throughout this class.
	 */
	void InitLists()
		{
		// Add items to menu save list
		for( int index = 0 ; index < _MENU_SAVE_LIST_CAPACITY ; index ++ )
			lbMenuSaves.AddItem( Text.Get( _INFO_SLOT_EMPTY ), null );

		// Add items to quick save list
		for( int index = 0 ; index < _QUICK_SAVE_LIST_CAPACITY ; index ++ )
			lbQuickSaves.AddItem( Text.Get( _INFO_SLOT_EMPTY ), null );
		}

	/**
	 * Refreshes every menu slot from disk and then the quick slots. A filled slot gets its label,
	 * the save path as data and the active text flags; anything else is reset to the empty label
	 * with null data.
	 */
	void LoadList()
		{
		// Load menu save list
		for( int index = 0 ; index < _MENU_SAVE_LIST_CAPACITY ; index ++ )
			{
			UIButton cItem = lbMenuSaves.GetItem( index );

			// sm_vColor is static and shared, so it is reset to the default colour on every pass;
			// otherwise the autosave yellow would carry over.
			sm_vColor.Set( _COLOR_DEFAULT );

			String sFileName = GetMenuSaveFileName( index );
			String sSaveLabel = null;

			// The autosave slot path can be null when there is no valid continue info. Its label
			// is the localized autosave text plus the file date, not the ".lev" line.
			if( _AUTOSAVE_IN_LAST_SLOT && index == _MENU_SAVE_LIST_CAPACITY - 1 )
				{
				if( sFileName != null )
					{
					FSFile cFile = new FSFile( sFileName );
					if( FileExists( cFile ) )
						sSaveLabel = Text.Get( "&MenuSaveLoad_AutosaveSlot&" ) + ", " + GetFileDate( cFile );
					}

				sm_vColor.Set( _COLOR_AUTOSAVE );
				}
			else
				{
				FSFile cFile = new FSFile( sFileName );
				if( FileExists( cFile ) )
					sSaveLabel = GetSaveLabel( cFile );
				}

			cItem.SetTextAllColors( sm_vColor.fX, sm_vColor.fY, sm_vColor.fZ );

			if( sFileName != null && sSaveLabel != null )
				{
				cItem.SetText( sSaveLabel );
				cItem.SetData( sFileName );
				cItem.SetTextPosFlags( nPosFlagActive );
				}
			else
				{
				cItem.SetText( Text.Get( _INFO_SLOT_EMPTY ) );
				cItem.SetData( null );
				cItem.SetTextPosFlags( nPosFlagEmpty );
				}
			}

		// Load quick save list
		LoadQuickSaveList();
		}
			
	/**
	 * Scratch colour reused by LoadList so that no new Vector is made per slot.
	 */
	static Vector sm_vColor = new Vector();
	Vector _COLOR_AUTOSAVE;
	Vector _COLOR_DEFAULT;
	String m_sLastPicture;
	float m_fPictureRotation;
	String sSaveNameSG;
	Module cModuleSG;
	SGPreObject cPreObjectSG;

	/**
	 * Pairs a quick save path with its modification time so the slots can be sorted newest first.
	 */
	class QuickSaveFileInfo
		{
		QuickSaveFileInfo( String sName, long iTime ) { sFileName = sName; iModified = iTime; }

		String sFileName = null;
		long iModified = Long.MIN_VALUE;
		}

	/**
	 * Quick slots are shown by recency rather than by slot number: existing files are gathered,
	 * sorted by time and written into the list items from the top down, and unused items are reset
	 * to empty.
	 */
	void LoadQuickSaveList()
		{
		java.util.Vector vQuickSaves = new java.util.Vector();

		// Get quick saves
		for( int i = 0 ; i < _QUICK_SAVE_LIST_CAPACITY ; i ++ )
			{
			String sFileName = GetQuickSaveFileName( i );
			FSFile cFile = new FSFile( sFileName );
			if( FileExists( cFile ) )
				{
				QuickSaveFileInfo cInfo = new QuickSaveFileInfo( sFileName, cFile.lastModified() );
				vQuickSaves.add( cInfo );
				}
			}

		// Sort it
		while( true )
			{
			boolean bContinue = false;
			for( int i = 0 ; i < vQuickSaves.size() - 1 ; i ++ )
				{
				QuickSaveFileInfo cFirst = (QuickSaveFileInfo)vQuickSaves.get( i );
				QuickSaveFileInfo cSecond = (QuickSaveFileInfo)vQuickSaves.get( i + 1 );
				if( cFirst.iModified < cSecond.iModified )
					{
					// Swap
					vQuickSaves.removeElement( cSecond );
					vQuickSaves.insertElementAt( cSecond, i );

					bContinue = true;
					}
				}

			if( !bContinue ) break;
			}

		// Load list
		for( int nSlot = 0 ; nSlot < _QUICK_SAVE_LIST_CAPACITY ; nSlot ++ )
			{
			UIButton cItem = lbQuickSaves.GetItem( nSlot );

			QuickSaveFileInfo cInfo = nSlot < vQuickSaves.size() ? (QuickSaveFileInfo)vQuickSaves.get( nSlot ) : null;
			String sFileName = cInfo != null ? cInfo.sFileName : null;
			FSFile cFile = cInfo != null ? new FSFile( sFileName ) : null;
			// FileExists accepts null, so a position with no save goes straight to the empty
			// branch.
			String sSaveLabel = FileExists( cFile ) ? GetSaveLabel( cFile ) : null;

			if( sFileName != null && sSaveLabel != null )
				{
				cItem.SetText( sSaveLabel );
				cItem.SetData( sFileName );
				cItem.SetTextPosFlags( nPosFlagActive );
				}
			else
				{
				cItem.SetText( Text.Get( _INFO_SLOT_EMPTY ) );
				cItem.SetData( null );
				cItem.SetTextPosFlags( nPosFlagEmpty );
				}
			}
		vQuickSaves.removeAllElements();
		}

	/**
	 * Text placement flags for filled and empty slots; both currently center the text.
	 */
	int nPosFlagActive = ESpriteText.HORIZ_MIDDLE | ESpriteText.VERT_MIDDLE;
	int nPosFlagEmpty = ESpriteText.HORIZ_MIDDLE | ESpriteText.VERT_MIDDLE;

	/**
	 * Menu list selection takes priority. Save needs a selected non-autosave menu slot, an active
	 * single-player module and a mission that has not ended. Load and Delete are enabled only for
	 * a slot whose text differs from the localized empty label, and Delete never for the autosave
	 * slot. Episodes and custom missions are disabled while a single-player module is active.
	 */
	void UpdateButtons()
		{
		UIButton cSelected = null;
		boolean bAutoSaveSelected = false;
		if( lbMenuSaves.GetSelection() != -1 )
			{
			cSelected = lbMenuSaves.GetSelected();
			bAutoSaveSelected = _AUTOSAVE_IN_LAST_SLOT && lbMenuSaves.GetSelection() == _MENU_SAVE_LIST_CAPACITY - 1;
 
			LawmanModuleSingle cModule = (LawmanModuleSingle) LawmanGame.GetActiveGameModule();
			if( btnSave != null ) btnSave.SetDisabled( bAutoSaveSelected || cModule == null || cModule.GetMissionEnded() || cSelected == null );
			}
		else
			{
			if( btnSave != null ) btnSave.SetDisabled( true );

			if( lbQuickSaves.GetSelection() != -1 )
				cSelected = lbQuickSaves.GetSelected();
			}

		boolean bEmpty = cSelected == null || cSelected.GetText().equals( Text.Get( _INFO_SLOT_EMPTY ) );
		if( btnLoad != null )
			{
			btnLoad.SetDisabled( bEmpty );
			if( bEmpty ) btnLoad.SetFocus( false );
			}

		btnDelete.SetDisabled( bEmpty || bAutoSaveSelected );
		btnBack.SetDisabled( false );
		
		boolean bInGameMenu = LawmanGame.GetActiveGameModule() instanceof LawmanModuleSingle;
		if( btnEpisodes != null ) btnEpisodes.SetDisabled( bInGameMenu );
		if( btnCustomMissions != null ) btnCustomMissions.SetDisabled( bInGameMenu );
		}

	/**
	 * The quick list wins when both lists report a selection, and the chosen button is then handed
	 * to both lists.
	 */
	UIButton UpdateSelection()
		{
		UIButton cButton = GetSelectedButton();
		SetSelection( cButton );

		return cButton;
		}

	UIButton GetSelectedButton()
		{
		if( lbQuickSaves.GetSelected() != null )
			return lbQuickSaves.GetSelected();
		else
			return lbMenuSaves.GetSelected();
		}

	void SetSelection( UIButton cButton )
		{
		lbQuickSaves.SetSelection( cButton );
		lbMenuSaves.SetSelection( cButton );
		}

	void OnUINotify( UIWindow cSender, int nEvent )
		{
		super.OnUINotify( cSender, nEvent );

		// Only notification event code 3 from either list is handled: the selection is synced
		// across both lists, then the buttons and picture are refreshed.
		if( nEvent == 3 )
			{
			UIButton cSelected = null;
			if( cSender == lbQuickSaves )
				cSelected = lbQuickSaves.GetSelected();
			else if( cSender == lbMenuSaves )
				cSelected = lbMenuSaves.GetSelected();

			if( cSelected != null )
				SetSelection( cSelected );

			UpdateButtons();
			UpdatePicture();
			}
		}

	void UpdatePicture()
		{
		UIButton cSelected = GetSelectedButton();
		// The button data holds the save path, or null for an empty slot, so an empty slot clears
		// the picture.
		String sSaveName = cSelected != null ? (String) cSelected.GetData() : null;

		ShowPicture( sSaveName );
		}

	void OnUICommand( UIWindow cSender, int nCommand )
		{
		super.OnUICommand( cSender, nCommand );

		// Load, save and delete are deferred with CallOnFrameEnd and return early. Back, episodes
		// and custom missions run at once and fall through to the slot handling and refresh below.
		if( nCommand == 0 || nCommand == 1 )
			{
			if( cSender.m_sId.equals( "ID_BTN_LOAD" ) )
				{
				if( btnLoad != null && btnLoad.GetCheck() )
					{
					CallOnFrameEnd( "OnLoad" );
					return;
					}
				}
			else if( cSender.m_sId.equals( "ID_BTN_SAVE" ) )
				{
				if( btnSave != null && btnSave.GetCheck() )
					{
					CallOnFrameEnd( "OnSave" );
					return;
					}
				}
			else if( cSender.m_sId.equals( "ID_BTN_DELETE" ) )
				{
				if( btnDelete.GetCheck() )
					{
					CallOnFrameEnd( "OnDelete" );
					return;
					}
				}
			else if( cSender.m_sId.equals( "ID_BTN_BACK" ) )
				{
				if( btnBack.GetCheck() )
					OnBack();
				}
			else if( cSender.m_sId.equals( "ID_BTN_EPISODES" ) )
				{
				if( ((UIButton)cSender).GetCheck() )
					OnEpisodes();
				}
			else if( cSender.m_sId.equals( "ID_BTN_CUSTOM_MISSIONS" ) )
				{
				if( ((UIButton)cSender).GetCheck() )
					OnCustomMissions();
				}

			String sSaveName = null;
			UIButton btn;
			if( cSender instanceof UIButton )
				{
				// Clicking a slot item unchecks the list's previously selected item if it is
				// another one, and clears the other list so that only one slot is selected.
				// Command 1 on a slot also starts the save, or the load when the slot holds a
				// save.
				if( lbMenuSaves.FindItem( (UIButton) cSender ) != -1 )
					{
					btn = lbMenuSaves.GetSelected();
					if( btn != cSender )
						btn.SetCheck( false );
					lbQuickSaves.SetSelection( -1 );

					if( nCommand == 1 )
						{
						if( m_bSave )
							CallOnFrameEnd( "OnSave" );
						else
							{
							if( btn != null && btn.GetData() != null )
								CallOnFrameEnd( "OnLoad" );	 // Loads only non-empty slot
							}
						return;
						}
					}
				else if( lbQuickSaves.FindItem( (UIButton) cSender ) != -1 )
					{
					btn = lbQuickSaves.GetSelected();
					if( btn != cSender )
						btn.SetCheck( false );
					lbMenuSaves.SetSelection( -1 );

					// Quick slots can never be saved into; command 1 only loads.
					if( nCommand == 1 )
						{
						if( !m_bSave )
							{
							if( btn != null && btn.GetData() != null )
								 CallOnFrameEnd( "OnLoad" );	// Loads only non-empty slot
							}

						return;
						}
					}
				}

			UpdateButtons();
			UpdatePicture();
			}
		}

	/**
	 * Each action returns at once while a yes/no dialog is up, so repeated input cannot stack
	 * dialogs. Loading during a running mission asks first, and the Yes answer reaches LoadGame
	 * through OnYesFromDlg.
	 */
	void OnLoad()
		{
		if( m_bYesNoDlgVisible )
			return;

		if( IsGameInProgress() )
			YesNoDialog( ID_BTN_LOAD, "&MenuSaveLoad_DlgLoadTitle&", "&MenuSaveLoad_DlgLoadQuestion&", "&MenuYes&", "&MenuNo&", null, true, "ID_YES" );
		else
			LoadGame();
		}

	void OnSave()
		{
		if( m_bYesNoDlgVisible )
			return;

		SaveGame();
		}

	void OnDelete()
		{
		if( m_bYesNoDlgVisible )
			return;

		RemoveSave();
		}

	/**
	 * A new picture tilt is picked only when the shown save changes: three times RandomInt(1, 3)
	 * with a random sign, so a draw of 2 with the sign draw above 50 gives 6.0. The small picture
	 * is the save's ".tga", the same name SaveScreenshot writes.
	 */
	void ShowPicture( String sSaveName )
		{
		if( !IsVisible() )
			return;

		if( m_sLastPicture == null || !m_sLastPicture.equals( sSaveName ) )
			{
			m_fPictureRotation = 3.0f * RandomInt( 1, 3 ) * ( RandomInt( 100 ) > 50 ? 1 : -1 );
			m_sLastPicture = sSaveName;
			}

		GameWithMenu.sm_cBkgModule.HidePictureSmall();

		stInfo.SetText( "" );
		if( sSaveName == null )
			return;

		stInfo.SetText( GetSaveInfo( sSaveName ) );

		GameWithMenu.sm_cBkgModule.ShowPictureSmall( sSaveName + ".tga" );
		}

	void OnKeyEscape()
		{
		OnBack();
		}

	/**
	 * Goes back to the in-game menu screen when a game module is active and to the main menu
	 * screen otherwise.
	 */
	void OnBack()
		{
		if( m_bYesNoDlgVisible )
			return;

		if( LawmanGame.GetActiveGameModule() != null )
			LawmanGame.sm_cMenuModule.ShowUI( 9 );
		else
			LawmanGame.sm_cMenuModule.ShowUI( 0 );
		}

	void OnEpisodes()
		{
		LawmanGame.sm_cMenuModule.ShowUI( 43, null, LawmanGame.sm_cMenuModule.m_bCurrentMenuInGame );
		}

	void OnCustomMissions()
		{
		LawmanGame.sm_cMenuModule.ShowUI( 52, null, LawmanGame.sm_cMenuModule.m_bCurrentMenuInGame );
		}

	/**
	 * A selected menu slot yields the path for that slot number even when it is empty; a quick
	 * slot yields the path stored on its button.
	 */
	String GetSelectedSaveName()
		{
		int nSlot = lbMenuSaves.GetSelection();
		if( nSlot != -1 )
			return GetMenuSaveFileName( nSlot );

		if( lbQuickSaves.GetSelection() != -1 && lbQuickSaves.GetSelected() != null )
			return (String) lbQuickSaves.GetSelected().GetData();

		return null;
		}

	void LoadGame()
		{
		LoadGame( null );
		}

	/**
	 * With no name given, the current selection is loaded. The version check runs first, and both
	 * failure codes show an OK dialog and call Show again to refresh the screen; any other result
	 * goes on to load.
	 */
	void LoadGame( String sSaveName )
		{
		if( sSaveName == null )
			sSaveName = GetSelectedSaveName();
	
		int nValid = GameObject.cSG.IsValidSaveVersion( sSaveName, LawmanModuleSingle._SAVE_VERSION_NUMBER );
		if( nValid == SGController._WRONG_SAVE_VERSION_NUMBER )
			{
			YesNoDialog( ID_DIALOG_OK, "&MenuSaveLoad_DlgTitle_InvalidVersion&", "&MenuSaveLoad_DlgInfo_CantLoad&", null, null, "&MenuOK&", false, "ID_OK" );
			Show();
			}
		else if( nValid == SGController._DECOMPRESSION_FAILED )
			{
			YesNoDialog( ID_DIALOG_OK, "&MenuSaveLoad_DlgTitle_Error&", "&MenuSaveLoad_DlgInfo_CantLoad&", null, null, "&MenuOK&", false, "ID_OK" );
			Show();
			}
		else
			LoadGameFade( sSaveName );
		}

	void LoadGameFade( String sSaveName )
		{
		if( sSaveName == null )
			sSaveName = GetSelectedSaveName();
	
		// Hides the menu and renders a frame before the level load starts.
		Hide();

		ForceRender();

		FileChunk.Log( "Loading <" + sSaveName + ">\n" );

		// Store information about last file loaded
		SetFileJustLoaded( sSaveName );

		// Clean up
		if( LawmanGame.GetActiveGameModule() instanceof LawmanModuleSingle )
			{
			LawmanModuleSingle cModule = (LawmanModuleSingle) LawmanGame.GetActiveGameModule();

			if( cModule.GetMissionEnded() )
				cModule.DisableMissionEnd();
			}

		LawmanGame.LoadLevel( sSaveName );
		}

	/**
	 * Runs twice. The first call only asks for confirmation; Yes sets bRemove and schedules this
	 * method again, and that call deletes the save, its ".lev" and its ".tga". A menu slot
	 * selection is used before a quick one.
	 */
	void RemoveSave()
		{
		if( !bRemove )
			{
			YesNoDialog( ID_BTN_SAVE_DELETE, "&MenuSaveLoad_DlgDeleteTitle&", "&MenuSaveLoad_DlgDeleteQuestion&", "&MenuYes&", "&MenuNo&", null, true, "ID_NO" );
			return;
			}
		bRemove = false;

		String sNumber = null;
		String sFile = null;

		int nSelect = lbMenuSaves.GetSelection();

		if( nSelect == -1 ) 
			{
			nSelect = lbQuickSaves.GetSelection();
			if( nSelect == -1 )
				return;
	
			UIButton btn = lbQuickSaves.GetItem( lbQuickSaves.GetSelection() );
			if( btn != null )
				sFile = (String) btn.GetData();
			}
		else
			{
			UIButton btn = lbMenuSaves.GetItem( lbMenuSaves.GetSelection() );
			if( btn != null )
				sFile = (String) btn.GetData();
			}

		if( FSFile._delete_file( sFile ) )
			LogD( "Given save was removed !\n" );
		if( FSFile._delete_file( sFile + ".lev" ) )
			LogD( "Given save was removed !\n" );
		if( FSFile._delete_file( sFile + ".tga" ) )
			LogD( "Given save was removed !\n" );

		LoadList();
		UpdateButtons();
		UpdatePicture();
		}

	/**
	 * Uses the three stored fields, which must be set before this is called.
	 */
	void SaveOnFrameEnd()
		{
		cSG.Save( sSaveNameSG, cModuleSG, cPreObjectSG );
		}

	/**
	 * Saves into the selected menu slot. An existing file is only overwritten on the second pass,
	 * after Yes sets bOverwrite. The ".lev" lines written here, level save name then difficulty,
	 * are the ones GetSaveLabel and GetSaveInfo read back. Afterwards the notice is closed, the
	 * game resumes and the list is refreshed.
	 */
	void SaveGame()	{
	
		int nSel;
		FSFile cSaveCheck;
		String temp = "";
	
		nSel = lbMenuSaves.GetSelection();
	
		if( nSel == -1 )
			return;

		String sSaveName = GetMenuSaveFileName( nSel );
		
		cSaveCheck = new FSFile( sSaveName );
		if( cSaveCheck.exists() && !bOverwrite )	{
			cSaveCheck = null;
			YesNoDialog( ID_BTN_SAVE_REPLACE, "&MenuSaveLoad_DlgSaveTitle&", "&MenuSaveLoad_DlgSaveQuestion&", "&MenuYes&", "&MenuNo&", null, true, "ID_NO" );
			return;
			}

		// The "saving" notice is opened, and a frame is rendered below, before the save call runs,
		// so the notice is on screen during the save.
		YesNoDialog( _PLEASE_WAIT_DLG_ID, "", "&MenuSaveLoad_InfoSaving&", "", "", "", false, null );	
		LawmanGame.sm_cMenuModule.StopBackgroundMusic();

		SaveScreenshot( sSaveName );

		ScriptWriter cWriter = null;
		String sNameFile = sSaveName + ".lev";

		cWriter = new ScriptWriter();
		if( cWriter != null )
			{
			cWriter.Open( sNameFile );
			cWriter.Write( LawmanGame.ms_cCurGameInitInfo.GetCurrentLevelSaveName() );
			cWriter.Write( "" + LawmanGame.GetDiffLevel() );
			cWriter.Close();
			cWriter = null;
			}

		ForceRender();

		LawmanGame.GetActiveGameModule().DoSomethingWhileSaving();

		FileChunk.Log( "----------------------------\n" );
		FileChunk.Log( "ChromeGame has started saving <" + sSaveName + "> !\n" );

		cSG.Save( sSaveName, LawmanGame.GetActiveGameModule(), LawmanGame.GetActiveGameModule().cGameInitInfo );

		FileChunk.Log( "ChromeGame has finished saving <" + sSaveName + "> !\n" );
		FileChunk.Log( "----------------------------\n" );

		// Closes the notice through the usual No path, whose case for this id does nothing more.
		OnNoFromDlg( _PLEASE_WAIT_DLG_ID );

		ResumeGame();

		bOverwrite = false;

		LoadList();

		ShowPicture( sSaveName );
		}	
	
	boolean IsGameInProgress()
		{
		// Casts the active module to LawmanModuleSingle, so any active module here must be of that
		// type.
		if( LawmanGame.GetActiveGameModule() != null && !((LawmanModuleSingle)LawmanGame.GetActiveGameModule()).GetMissionEnded() )
			return true;
	
		return false;
		}

	/**
	 * Formats the file time as "dd MMM yyyy, H:mm" and then replaces the month text with a
	 * localized short name. The month is taken as a number, e.g. "03" gives 3 and the key
	 * "&Month03Short&", and 1 is used when parsing fails. The replaced part runs from just after
	 * the first space to the next space.
	 */
	public static String GetFileDate( File file )
		{
		long nTime = file.lastModified();

		String sDate = FSFile._to_date_string( nTime, "dd MMM yyyy, ", "H:mm" );

		String sMonth = FSFile._to_date_string( nTime, "MM", "" );
		sMonth = sMonth.trim();

		int nPreMonthPos = sDate.indexOf( " " ) + 1;
		int nPostMonthPos = sDate.indexOf( " ", nPreMonthPos );

		int nMonth = 1;
		try
			{
			nMonth = Integer.parseInt( sMonth );
			}
		catch( NumberFormatException e )
			{
			nMonth = 1;
			GameObject.CrashLogErrorD( "Bad date format of file " + file.getName() + "\n sMonth = " + sMonth + "\n" );
			}

		sMonth = Text.Get( "&Month"+( nMonth < 10 ? "0" : "" )+nMonth+"Short&" );

		String sLabel = ( sDate.substring( 0, nPreMonthPos ) + sMonth + sDate.substring( nPostMonthPos, sDate.length() ) );

		return sLabel;
		}

	/**
	 * Slot 7 (capacity minus one) resolves to the continue-mode autosave, or to null when that
	 * info is not valid, with the save directory added when it is missing. Other slots are
	 * numbered with two digits, e.g. slot 3 gives "Save03" plus the game's save extension.
	 */
	static String GetMenuSaveFileName( int nSlot )
		{
		if( _AUTOSAVE_IN_LAST_SLOT && nSlot == _MENU_SAVE_LIST_CAPACITY - 1 )
			{
			ContinueModeInfo cContinue = ContinueModeInfo.GetInfo( false );
			String sFileName = cContinue.IsValid() ? cContinue.m_sFileName : null;
			if( sFileName != null && !sFileName.startsWith( SGController.GetSaveDir() ) )
				sFileName = SGController.GetSaveDir() + sFileName;

			return sFileName;
			}

		String sSlot = Integer.toString( nSlot );
		if( sSlot.length() == 1 )
			sSlot = "0" + sSlot;
	
		return SGController.GetSaveDir() + "Save" + sSlot + LawmanGame.GetInstance().GetSaveGameFileExtension();
		}

	/**
	 * Quick slots follow the same pattern, "Quick00" to "Quick03".
	 */
	static String GetQuickSaveFileName( int nSlot )
		{
		String sSlot = Integer.toString( nSlot );
		if( sSlot.length() == 1 )
			sSlot = "0" + sSlot;
	
		return SGController.GetSaveDir() + "Quick" + sSlot + LawmanGame.GetInstance().GetSaveGameFileExtension();
		}

	/**
	 * The load time is the modification time of the info file itself. It returns null when that
	 * file is missing, a line is missing or empty, the save is gone, or the save's current date
	 * text no longer matches the stored one, which means the save was rewritten after it was
	 * loaded.
	 */
	static LastLoadedInfo GetLastLoadedInfo()
		{
		String sInfoFileName = GetLastLoadedFileInfoName();
		FSFile cFile = new FSFile( sInfoFileName );
		if( cFile.exists() )
			{
			long iLoadTime = cFile.lastModified();

			String sLastLoadedFileName = null;
			String sLastLoadedFileDate = null;
			try {
				FSInputStream cBuff = new FSInputStream( sInfoFileName );

				sLastLoadedFileName = cBuff.readLine();
				sLastLoadedFileDate = cBuff.readLine();

				cBuff.close();
				}
			catch( IOException e )
				{
				CrashLogError( "" + e.getMessage() );
				return null;
				}

			if( sLastLoadedFileName != null && sLastLoadedFileName.length() > 0 &&
				 sLastLoadedFileDate != null && sLastLoadedFileDate.length() > 0 )
				{
				FSFile cLastLoadedFile = new FSFile( sLastLoadedFileName );
				if( cLastLoadedFile.exists() )
					{
					String sFileDate = GetFileDate( cLastLoadedFile );
					if( !sLastLoadedFileDate.equals( sFileDate ) )
						{
						// File has been changed!
						// The information is invalid, because it is about old file!

						return null;
						}

					return new LastLoadedInfo( sLastLoadedFileName, iLoadTime );
					}
				}
			}

		return null;
		}

	/**
	 * Writes the save path and its current date text, the fingerprint GetLastLoadedInfo checks;
	 * nothing is written when the save does not exist.
	 */
	static void SetFileJustLoaded( String sFileName )
		{
		FSFile cFile = new FSFile( sFileName );
		if( cFile.exists() )
			{
			String sFileDate = GetFileDate( cFile );

			ScriptWriter cWriter = new ScriptWriter();

			cWriter.Open( GetLastLoadedFileInfoName() );

			cWriter.Write( sFileName );
			cWriter.Write( sFileDate );

			cWriter.Close();
			}
		}

	static String GetLastLoadedFileInfoName()
		{
		return SGController.GetSaveDir() + "LastLoaded.info";
		}

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// Quick save

	static boolean bFirstUse = true;
	static int nActiveSave = 0;

	/**
	 * Returns the first quick slot with no file, or else the slot with the oldest file; e.g. times
	 * 40, 10, 30, 20 give slot 1. Slot 0 either returns at once or sets nOldest, so the result is
	 * never -1.
	 */
	static int GetFirstFreeQuickSave()
		{
		long nOldestTime = -1;
		int nOldest = -1;

		for( int index = 0 ; index < _QUICK_SAVE_LIST_CAPACITY ; index ++ )
			{
			String sName = GetQuickSaveFileName( index );
			FSFile sFile = new FSFile( sName );
			if( !sFile.exists() )
				return index;

			if( nOldest == -1 || nOldestTime > sFile.lastModified() )
				{
				nOldest = index;
				nOldestTime = sFile.lastModified();
				}
			}

		return nOldest;
		}

	/**
	 * Remembers the chosen slot in nActiveSave as well as returning its path.
	 */
	static String GetNextQuickSave()
		{
		nActiveSave = GetFirstFreeQuickSave();

		return GetQuickSaveFileName( nActiveSave );
		}

	static String GetActiveQuickSave()
		{
		return GetNewestQuickSave();
		}

	static String GetNewestQuickSave()
		{
		int nNewest = GetNewestQuickSaveIndex();
		if( nNewest != -1 )
			return GetQuickSaveFileName( nNewest );
		else
			return null;
		}

	/**
	 * Newest existing quick slot by modification time; equal times keep the lower index, and -1
	 * means no quick save exists.
	 */
	protected static int GetNewestQuickSaveIndex()
		{
		long nNewestTime = -1;
		int nNewest = -1;

		for( int index = 0 ; index < _QUICK_SAVE_LIST_CAPACITY ; index ++ )
			{
			String sName = GetQuickSaveFileName( index );
			FSFile sFile = new FSFile( sName );
			if( sFile.exists() )
				{
				if( nNewest == -1 || nNewestTime < sFile.lastModified() )
					{
					nNewest = index;
					nNewestTime = sFile.lastModified();
					}
				}
			}

		return nNewest;
		}

	static String GetNewestMenuSave()
		{
		int nNewest = GetNewestMenuSaveIndex();
		if( nNewest != -1 )
			return GetMenuSaveFileName( nNewest );
		else
			return null;
		}

	static String GetOldestMenuSave()
		{
		int nOldest = GetOldestMenuSaveIndex();
		if( nOldest != -1 )
			return GetMenuSaveFileName( nOldest );
		else
			return null;
		}

   /**
	 * Returns the index of the newest menu save
	 */
	private static int GetNewestMenuSaveIndex()	{
		long nNewestTime = -1;
		int nNewest = -1;

		for( int index = 0 ; index < _MENU_SAVE_LIST_CAPACITY ; index ++ )
			{
			String sName = GetMenuSaveFileName( index );

			if( sName != null )
				{
				FSFile sFile = new FSFile( sName );
				if( sFile.exists() )
					{
					if( nNewest == -1 || nNewestTime < sFile.lastModified() )
						{
						nNewest = index;
						nNewestTime = sFile.lastModified();
						}
					}
				}
			}

		return nNewest;
		}

   /**
	 * Returns the index of the oldest menu save
	 */
	private static int GetOldestMenuSaveIndex()	{
		long nOldestTime = -1;
		int nOldest = -1;

		for( int index = 0 ; index < _MENU_SAVE_LIST_CAPACITY ; index ++ )
			{
			if( _AUTOSAVE_IN_LAST_SLOT && index == _MENU_SAVE_LIST_CAPACITY - 1 )
				continue;

			String sName = GetMenuSaveFileName( index );
			FSFile sFile = new FSFile( sName );
			if( sFile.exists() )
				{
				if( nOldest == -1 || nOldestTime > sFile.lastModified() )
					{
					nOldest = index;
					nOldestTime = sFile.lastModified();
					}
				}
			}

		return nOldest;
		}

	/**
	 * Quick load needs the newest quick save and also the restart save file from SGController;
	 * without the latter this returns false.
	 */
	public static boolean IsQuickLoadAvailable()
		{
		int nNewest = GetNewestQuickSaveIndex();
		if( nNewest != -1 )
			{
			String sQuickSaveFile = GetQuickSaveFileName( nNewest );
			FSFile cQuickSaveFile = new FSFile( sQuickSaveFile );
			if( cQuickSaveFile.exists() )
				{
				FSFile cRestartFile = new FSFile( SGController.GetRestartSaveLoadFileName() );
				if( !cRestartFile.exists() )
					{
					return false;
					}
			
				return true;
				}
			}
		return false;
		}

	/**
	 * Replaces any old picture for this save with a copy of "Out/save.tga".
	 */
	public static void SaveScreenshot( String sSaveName )
		{
		String sScreenshotName = sSaveName + ".tga";

		if( FSFile._exists( sScreenshotName ) )
			FSFile._delete_file( sScreenshotName );

		SGController.CopyFile( "Out/save.tga", sScreenshotName );
		}
	
	/**
	 * Yes on overwrite or delete sets the gate flag and re-runs the method 0.1 s later through
	 * CallMethodIn, instead of calling it directly from inside the dialog callback.
	 */
	void OnYesFromDlg( int nID )
		{
		super.OnYesFromDlg( nID );

		switch( nID )
			{
			case( _PLEASE_WAIT_DLG_ID ): break;
			case( ID_BTN_SAVE_REPLACE ):
				bOverwrite = true;
				CallMethodIn( "SaveGame", 0.1f );
				break;
			case( ID_BTN_SAVE_DELETE ):
				bRemove = true;
				CallMethodIn( "RemoveSave", 0.1f );
				break;
			case( ID_BTN_LOAD ):
				LoadGame();
				break;
			}
		}

	/**
	 * No clears the matching flag so that a later attempt asks again.
	 */
	void OnNoFromDlg( int nID )
		{
		super.OnNoFromDlg( nID );

		switch( nID )
			{
			case( _PLEASE_WAIT_DLG_ID ): break;
			case( ID_BTN_SAVE_REPLACE ):
				bOverwrite = false;
				break;
			case( ID_BTN_SAVE_DELETE ):
				bRemove = false;
				break;
			}
		}

	int m_nMenuSavesSelection;
	int m_nQuickSavesSelection;
	/**
	 * Polled every 0.2 s while shown, to catch selection changes that reach no notification. A
	 * quick-list change takes precedence, and the menu list is only checked when the quick list is
	 * unchanged. The picture is updated only for filled slots.
	 */
	void CheckSelection()
		{
		UIButton btn = null;

		// Find button that has current selection

		int nQuickSavesSelection = lbQuickSaves.GetSelection();
		if( m_nQuickSavesSelection != nQuickSavesSelection )
			{
			m_nQuickSavesSelection = nQuickSavesSelection;
			btn = lbQuickSaves.GetSelected();
			}

		if( btn == null )
			{
			int nMenuSavesSelection = lbMenuSaves.GetSelection();
			if( m_nMenuSavesSelection != nMenuSavesSelection )
				{
				m_nMenuSavesSelection = nMenuSavesSelection;
				btn = lbMenuSaves.GetSelected();
				}
			}

		// Update screen if selection changed

		if( btn != null )
			{
			UpdateButtons();

			String sSaveName = (String) btn.GetData();
			if( sSaveName != null )
				ShowPicture( sSaveName );
			}
		}

	/**
	 * Hands control back to the game: the game module is activated, this menu's module is
	 * deactivated, and the game's ReturnFromMenu is scheduled shortly after.
	 */
	void ResumeGame()
		{
		LawmanGame.GetActiveGameModule().Activate();
		GetModule().Deactivate();
		LawmanGame.GetActiveGameModule().CallMethodIn( "ReturnFromMenu", 0.01f );
		}

	/**
	 * Null, a missing file or a modification time of -1 count as absent, and the path must also
	 * pass FSFile._exists.
	 */
	boolean FileExists( FSFile cFile )
		{
		if( cFile == null || !cFile.exists() || cFile.lastModified() == -1L )
			return false;

		if( !FSFile._exists( cFile.getPath() ) )
			return false;

		return true;
		}
	}
