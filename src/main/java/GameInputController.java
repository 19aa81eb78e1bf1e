/**
 * The western game's controls: the input actions bound by the key settings (ControlLoadSave) and
 * which of them the player holds now. While its requests are registered it receives the keys;
 * a hint or a fade takes them away (UnregisterRequests) and hands them back. The player's own
 * bindings, changed in the controls menu, are kept in out/Settings/UserControls.scr. Two actions
 * belong to the game itself: quick save and quick load of a single player level.
 */
public class GameInputController extends GameObject
{
	static final String _DEFAULT_CONTROLS = "Data/UserControls.scr";
	static final String _USER_CONTROLS = "out/Settings/UserControls.scr";
	static final int _ACTION_QUICK_SAVE = 8;
	static final int _ACTION_QUICK_LOAD = 9;

	private final java.util.HashMap m_cDefaultKeys = new java.util.HashMap();
	private final java.util.HashSet m_cActive = new java.util.HashSet();

	void Init()
	{
		// the defaults are the keys LawmanGame.OnPreInitialize loaded from Data\UserControls.scr
		ParseKeyword cKey = ParseFile(_DEFAULT_CONTROLS);
		for (; cKey != null && cKey.nID != 0; cKey = cKey.GetNext())
			if (cKey.Equals("Action") && cKey.GetParamCount() > 1)
				m_cDefaultKeys.put(new Integer(cKey.GetIParam(0)), new Integer(cKey.GetIParam(1)));
		if (ControlLoadSave.LoadKeySeting(_USER_CONTROLS))
			ControlLoadSave.SetGameControls();
		RegisterRequests();
	}

	InputAction GetInputAction(int nAction)
	{
		return ControlLoadSave.GetInputAction(nAction);
	}

	/** the ids of the bound actions, in order */
	int[] GetActionIds()
	{
		java.util.TreeSet cIds = new java.util.TreeSet(m_cDefaultKeys.keySet());
		cIds.addAll(ControlLoadSave.sm_cGame.keySet());
		int[] aIds = new int[cIds.size()];
		int i = 0;
		for (java.util.Iterator it = cIds.iterator(); it.hasNext(); )
			aIds[i++] = ((Integer)it.next()).intValue();
		return aIds;
	}

	/** Binds nKey to the action alone; an action that had it before loses it. */
	void AssignKey(int nAction, int nKey)
	{
		for (java.util.Iterator it = ControlLoadSave.sm_cGame.values().iterator(); it.hasNext(); )
			((InputAction)it.next()).m_aKeys.remove(new Integer(nKey));
		InputAction cAction = GetInputAction(nAction);
		if (cAction == null)
		{
			cAction = new InputAction(nAction);
			ControlLoadSave.sm_cGame.put(new Integer(nAction), cAction);
		}
		cAction.m_aKeys.clear();
		cAction.m_aKeys.add(new Integer(nKey));
	}

	void AssignDefaultKey(int nAction)
	{
		Integer cKey = (Integer)m_cDefaultKeys.get(new Integer(nAction));
		if (cKey != null)
			AssignKey(nAction, cKey.intValue());
	}

	void SaveControls()
	{
		ScriptWriter cWriter = new ScriptWriter();
		cWriter.Open(_USER_CONTROLS);
		int[] aIds = GetActionIds();
		for (int i = 0; i < aIds.length; i++)
		{
			InputAction cAction = GetInputAction(aIds[i]);
			if (cAction == null || cAction.m_aKeys.isEmpty())
				continue;
			StringBuffer sLine = new StringBuffer("Action(").append(aIds[i]);
			for (int k = 0; k < cAction.m_aKeys.size(); k++)
				sLine.append(", ").append(cAction.m_aKeys.get(k));
			cWriter.Write(sLine.append(")").toString());
		}
		cWriter.Close();
	}

	/** Drops the changes since the last save: the saved (or default) bindings again. */
	void ReloadControls()
	{
		if (!ControlLoadSave.LoadKeySeting(_USER_CONTROLS))
			ControlLoadSave.LoadKeySeting(_DEFAULT_CONTROLS);
		ControlLoadSave.SetGameControls();
	}

	void RegisterRequests()
	{
		RegisterKeyRequest();
	}

	void UnregisterRequests()
	{
		UnregisterKeyRequest();
		ResetController();
	}

	/** Nothing is held any more. */
	void ResetController()
	{
		m_cActive.clear();
	}

	/** Held keys are read again from now on: what was held before counts as released. */
	void RefreshControllerState()
	{
		ResetController();
	}
	/** the same, for the actions not excluded / for one being's controller. */
	void RefreshControllerState(InputAction[] aExcludeActions) { RefreshControllerState(); }
	void RefreshControllerState(InputAction[] aExcludeActions, BeingController cController) { RefreshControllerState(); }

	boolean IsActionActive(int nAction)
	{
		return m_cActive.contains(new Integer(nAction));
	}

	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		int[] aIds = GetActionIds();
		for (int i = 0; i < aIds.length; i++)
		{
			InputAction cAction = GetInputAction(aIds[i]);
			if (cAction != null && cAction.CanTranslate(InputAction._INPUT_DEVICE_KEYBOARD, nKeyCode, bKeyState))
			{
				if (bKeyState) m_cActive.add(new Integer(aIds[i]));
				else m_cActive.remove(new Integer(aIds[i]));
				if (bKeyState && aIds[i] == _ACTION_QUICK_SAVE) CallOnFrameEnd("QuickSave");
				if (bKeyState && aIds[i] == _ACTION_QUICK_LOAD) CallOnFrameEnd("QuickLoad");
			}
		}
	}

	/** the single player level being played, null in the menus */
	static LawmanModuleSingle GetPlayedLevel()
	{
		LawmanModule cModule = LawmanGame.GetActiveGameModule();
		if (!(cModule instanceof LawmanModuleSingle) || !cModule.IsActive() || !LawmanGame.GetInstance().IsLoadSaveEnabled())
			return null;
		return (LawmanModuleSingle)cModule;
	}

	/** Saves the level in the next quick save slot, with its side file (label, difficulty, level). */
	void QuickSave()
	{
		LawmanModuleSingle cModule = GetPlayedLevel();
		if (cModule == null)
			return;
		String sFile = MenuSaveLoad.GetNextQuickSave();
		ScriptWriter cWriter = new ScriptWriter();
		cWriter.Open(sFile + ".lev");
		cWriter.Write(cModule.cGameInitInfo.GetCurrentLevelSaveName());
		cWriter.Write("" + LawmanGame.GetDiffLevel());
		cWriter.Write(cModule.cGameInitInfo.GetLevelName());
		cWriter.Close();
		cSG.Save(sFile, cModule, cModule.cGameInitInfo);
	}

	/** Loads the newest quick save; one made on another level is asked about first (UI 46). */
	void QuickLoad()
	{
		String sFile = MenuSaveLoad.GetActiveQuickSave();
		if (GetPlayedLevel() == null || sFile == null)
			return;
		if (cSG.IsValidSaveVersion(sFile, LawmanModuleSingle._SAVE_VERSION_NUMBER) != SGController._SAVE_OK)
			return;
		// the menu takes over for the load (its loading screen), as from the in-game menu
		LawmanGame.sm_cMenuModule.Activate();
		if (!MenuSaveLoad.IsNewestQuickSaveFromCurrentLevel())
		{
			LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_QUICK_LOAD_WARNING, sFile, true);
			return;
		}
		MenuSaveLoad.SetFileJustLoaded(sFile);
		LawmanGame.LoadLevel(sFile);
	}
}
