/*
 * Stand-in for the engine's save-game service (GameObject.cSG). A save file is a FileChunk file:
 * a header chunk (module time, then the SGPreObject's own data), a body chunk holding the
 * module's SGSaveChunk, then one chunk per object of the module that takes part in saving (bSG),
 * named or not: its class and name, the position and facing of a placed object, then its own
 * SGSaveChunk. Load gives the state back to the module and to the objects it holds now (the level
 * is loaded first): a named object by its name, an unnamed one as the next of its class in the
 * order they were made; then calls their SGUpdate.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class SGController
{
	public static final int _SAVE_OK = 0;
	public static final int _WRONG_SAVE_VERSION_NUMBER = 1;
	public static final int _DECOMPRESSION_FAILED = 2;

	public static final int _SG_NONE = 0;
	public static final int _SG_SAVING = 1;
	public static final int _SG_LOADING = 2;
	public static int nState = _SG_NONE;

	static final int _CHUNK_HEADER = 1;
	static final int _CHUNK_BODY = 2;
	static final int _CHUNK_OBJECT = 3;

	/** The objects of a module that are saved with the game (flag bSG), in the order they were made. */
	static List<GameObject> SavedObjects(Module cModule)
	{
		List<GameObject> l = new ArrayList<>();
		for (GameObject o : new ArrayList<>(GameObject.sm_aObjects))
			if (o != cModule && o.bSG && o.m_cOwnerModule == cModule) l.add(o);
		return l;
	}

	/** Set while a save restores only the state of objects the level already holds. */
	public boolean bLoadObjectsStateOnly = false;

	public static String GetSaveDir() { return "out/Saves/"; }
	public static String GetRestartSaveLoadFileName() { return GetSaveDir() + "Restart.sav"; }
	public static String GetAutosaveFilePath() { return GetSaveDir() + "Autosave.sav"; }

	public static boolean CopyFile(String sFrom, String sTo)
	{
		try {
			java.io.File t = EngineFiles.Resolve(sTo);
			if (t.getParentFile() != null) t.getParentFile().mkdirs();
			Files.copy(EngineFiles.Resolve(sFrom).toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public void Save(String sFile, Module cModule, SGPreObject cPre)
	{
		nState = _SG_SAVING;
		FileChunk cRoot = FileChunk.NewFile(sFile);
		FileChunk cHead = FileChunk.NewChunk(_CHUNK_HEADER, cRoot);
		cHead.SaveFloat(GameObject.GetTime());
		cHead.SaveBool(cPre != null);
		if (cPre != null) cPre.PreSave(cHead);
		cHead.delete();
		FileChunk cBody = FileChunk.NewChunk(_CHUNK_BODY, cRoot);
		if (cModule != null) cModule.SGSaveChunk(cBody);
		cBody.delete();
		if (cModule != null) for (GameObject o : SavedObjects(cModule))
		{
			FileChunk cObj = FileChunk.NewChunk(_CHUNK_OBJECT, cRoot);
			cObj.SaveString(o.getClass().getName());
			cObj.SaveString(o.GetName());
			if (o instanceof ControlObject)
			{
				// the engine's own part of a placed object: where it stands and where it faces
				ControlObject c = (ControlObject) o;
				cObj.SaveVector(c.GetPositionVectorVolatile());
				cObj.SaveVector(c.GetForwardVectorVolatile());
				cObj.SaveVector(c.GetUpVectorVolatile());
			}
			o.SGSaveChunk(cObj);
			cObj.delete();
		}
		cRoot.delete();
		nState = _SG_NONE;
	}

	/** The header chunk of a save, null when the file is missing or not a save. */
	FileChunk OpenHeader(String sFile)
	{
		FileChunk cRoot = FileChunk.OpenFile(sFile);
		if (cRoot == null) return null;
		FileChunk cHead = FileChunk.LoadChunk(cRoot);
		return cHead.GetID() == _CHUNK_HEADER ? cHead : null;
	}

	public int IsValidSaveVersion(String sFile, int nVersion)
	{
		FileChunk cHead = OpenHeader(sFile);
		if (cHead == null) return _DECOMPRESSION_FAILED;
		// the game's header object (GameInitInfo.PreSave) writes the save version first
		cHead.LoadFloat();
		if (cHead.LoadBool() && cHead.LoadInt() != nVersion) return _WRONG_SAVE_VERSION_NUMBER;
		return _SAVE_OK;
	}

	public void PreLoad(String sFile, SGPreObject cPre)
	{
		FileChunk cHead = OpenHeader(sFile);
		if (cHead == null) return;
		cHead.LoadFloat();
		if (cHead.LoadBool() && cPre != null) cPre.PreLoad(cHead, null);
	}

	public float PreLoadModuleTime(String sFile)
	{
		FileChunk cHead = OpenHeader(sFile);
		return cHead == null ? 0 : cHead.LoadFloat();
	}

	public void Load(String sFile, Module cModule)
	{
		FileChunk cRoot = FileChunk.OpenFile(sFile);
		if (cRoot == null || cModule == null) return;
		nState = _SG_LOADING;
		FileChunk.LoadChunk(cRoot);
		FileChunk cBody = FileChunk.LoadChunk(cRoot);
		if (cBody.GetID() != _CHUNK_BODY) { nState = _SG_NONE; return; }
		bLoadObjectsStateOnly = true;
		cModule.SGLoadChunk(cBody);
		List<GameObject> aLoaded = new ArrayList<>();
		List<GameObject> aObjects = SavedObjects(cModule);
		for (FileChunk cObj = FileChunk.LoadChunk(cRoot); cObj.GetID() == _CHUNK_OBJECT; cObj = FileChunk.LoadChunk(cRoot))
		{
			String sClass = cObj.LoadString(), sName = cObj.LoadString();
			for (GameObject o : aObjects)
				if (!aLoaded.contains(o) && o.getClass().getName().equals(sClass) && o.GetName().equals(sName))
				{
					if (o instanceof ControlObject)
					{
						Vector vPos = cObj.LoadVector(), vForward = cObj.LoadVector(), vUp = cObj.LoadVector();
						((ControlObject) o).FromForwardUpPos(vForward, vUp, null);
						((ControlObject) o).SetPosition(vPos);
					}
					o.SGLoadChunk(cObj);
					aLoaded.add(o);
					break;
				}
		}
		cModule.SGUpdate();
		for (GameObject o : aLoaded) o.SGUpdate();
		bLoadObjectsStateOnly = false;
		nState = _SG_NONE;
	}
}
