/*
 * Holds the UI textures named in a texture script, keyed by name. Init clears the map, parses the
 * script and marks the manager dirty, and Reload re-runs Init with the stored script name. Every
 * texture enters through AddTexture, which can also log duplicates. GetTexture returns a new
 * UITexture built from the stored entry, while both FindTexture overloads return the stored object
 * itself. ConvertScripts rewrites a fixed list of older partition scripts into the newer
 * Texture/Rect format, using LoadOldScript to read them.
 */
import java.util.HashMap;

public class TextureManager {

	/**
	 * When true, AddTexture logs a texture that matches an existing one by file, size and rect, or
	 * by name, but still stores it.
	 */
	boolean _bCheckDuplicates = false;

	/**
	 * Maps texture name to UITexture, so a later texture with the same name replaces the earlier
	 * one.
	 */
	private HashMap m_cTextures = new HashMap();

	String m_sTextureScript = null;
	boolean m_bDirty = false;

	void Init(String sScriptName) {
		m_sTextureScript = sScriptName;
		m_cTextures.clear();

		LoadTexturesScript(sScriptName);

		m_bDirty = true;
	}

	void LoadTexturesScript(String sScriptName) {
		UITexture cNewTex;
		boolean bHiddenInEditor;
		ParseKeyword root = GameObject.ParseFile(sScriptName);
		if(root != null) {
			ParseKeyword key = null;
			for(key = root; key != null; key = key.GetNext()) {

				if(key.Equals("Texture")) {
					cNewTex = null;

					String sTexture = key.GetSParam(0);
					int nSizeX = key.GetIParam(1);
					int nSizeY = key.GetIParam(2);
					ParseKeyword coords = null;
					// The hidden flag resets for each Texture block and is applied only to Rect,
					// RectWithCorner and Whole entries that come after HiddenInEditor among the
					// children.
					bHiddenInEditor = false;
					for(coords = key.GetChild(); coords != null; coords = coords.GetNext())
					{
						if(coords.Equals("HiddenInEditor"))
							bHiddenInEditor = (coords.GetIParam(0) == 1);
						if(coords.Equals("Rect")) {
							cNewTex = new UITexture(coords.GetSParam(0),sTexture,nSizeX,nSizeY,
							coords.GetIParam(1),coords.GetIParam(2),coords.GetIParam(3),coords.GetIParam(4));
							cNewTex.m_bHiddenInEditor = bHiddenInEditor;
						}
						if(coords.Equals("RectWithCorner")) {
							cNewTex = new UITexture(coords.GetSParam(0),sTexture,nSizeX,nSizeY,
							coords.GetIParam(1),coords.GetIParam(2),coords.GetIParam(3),
							coords.GetIParam(4),coords.GetIParam(5),coords.GetIParam(6));
							cNewTex.m_bHiddenInEditor = bHiddenInEditor;
						}
						if(coords.Equals("Whole")) {
							// Whole covers the full image: with a 256 by 128 texture the rect is
							// 0, 0, 256, 128.
							cNewTex = new UITexture(coords.GetSParam(0),sTexture,nSizeX,nSizeY,
							0.0F,0.0F,nSizeX,nSizeY);
							cNewTex.m_bHiddenInEditor = bHiddenInEditor;
						}
						// The reset means a child that is not a rect keyword adds nothing.
						if(cNewTex != null) {
							AddTexture(cNewTex);
							cNewTex = null;
						}
					}
				}
			}

			root.delete();
		} else {
			GameObject.CrashLogErrorD(new StringBuffer().append("Unable to parse ").append(sScriptName).append("\n").toString());
		}
	}

	void Reload() {
		Init(m_sTextureScript);
	}

	UITexture GetTexture(String sID) {
		if(sID == null)
			return null;
		// A leading # marks an expression whose variables are substituted before lookup.
		if(sID.startsWith("#"))
			sID = GameObject.ProcessExpressionVariablesInText(sID);

		UITexture cTex = (UITexture)m_cTextures.get(sID);
		// The caller gets a new UITexture made from the stored entry rather than the map's own
		// object; a miss logs a warning and returns null.
		if(cTex != null)
			return new UITexture(cTex);
		else
			GameObject.CrashLogWarningD(new StringBuffer().append("Unable to find texture <").append(sID).append(">").toString());
		return null;
	}

	UITexture FindTexture(String sID) {
		if(sID.startsWith("#"))
			sID = GameObject.ProcessExpressionVariablesInText(sID);

		UITexture cTex = (UITexture)m_cTextures.get(sID);
		return cTex;
	}

	/**
	 * Linear search over the values; the file name compares case-insensitively, the size and rect
	 * exactly. HashMap order is unspecified, so with several matches any one may be returned.
	 */
	UITexture FindTexture(UITexture cTex) {
		UITexture[] tTexes = GetTextures();
		for(int i=0; i<tTexes.length; i++) {
			if(tTexes[i].m_fWidth==cTex.m_fWidth && tTexes[i].m_fHeight==cTex.m_fHeight &&
				tTexes[i].m_sFileName.equalsIgnoreCase(cTex.m_sFileName) && tTexes[i].m_rRect.equals(cTex.m_rRect)) {
				return tTexes[i];
			}
		}

		return null;
	}

	UITexture[] GetTextures() {
		Object[] cTexes = m_cTextures.values().toArray();
		UITexture[] cRet = new UITexture[cTexes.length];
		for(int i=0; i<cTexes.length; i++)
			cRet[i] = ((UITexture)cTexes[i]);
		return cRet;
	}

	/**
	 * Same as GetTextures but leaves out textures flagged HiddenInEditor in the script.
	 */
	UITexture[] GetTexturesForEditor() {
		Object[] cTexes = m_cTextures.values().toArray();
		java.util.Vector vTexes = new java.util.Vector();
		for(int i=0; i<cTexes.length; i++) {
			if(!((UITexture)cTexes[i]).m_bHiddenInEditor)
				vTexes.addElement(cTexes[i]);
		}

		UITexture[] cRet = new UITexture[vTexes.size()];
		for(int i=0; i<vTexes.size(); i++)
			cRet[i] = ((UITexture)vTexes.elementAt(i));
		return cRet;
	}

	void AddTexture(UITexture cTexture) {
		if(cTexture.GetName()==null)
		{
			GameObject.CrashLogErrorD(new StringBuffer().append("Texture must have a name ").append(cTexture.toString()).toString());
			return;
		}

		// The match by content is tried first, then the match by name.
		if(_bCheckDuplicates) {
			UITexture cDuplicate = FindTexture(cTexture);
			if(cDuplicate==null) {
				cDuplicate = FindTexture(cTexture.GetName());
			}
			if(cDuplicate!=null) {
				GameObject.CrashLogErrorD(new StringBuffer().append("DUPLICATE TEXTURES: \n  ").append(cTexture).append("\n  ALREADY EXISTS AS \n  ").append(cDuplicate).append("\n").toString());
			}
		}

		m_cTextures.put(cTexture.GetName(), cTexture);
	}

	String[] tOldScripts = { "Menu_Settings.dds",
		"Menu_Icons_Championship00.dds", };

	/**
	 * Writes data/menu/uidef/<name>.def for each name in tOldScripts, reading <name>.scr. The
	 * header lines are always written; if the old script fails to parse or is empty, the file
	 * holds only those lines. Width, height and the hidden flag come from the first texture read.
	 */
	void ConvertScripts() {
		for(int i=0; i<tOldScripts.length; i++) {
			ScriptWriter cWriter = new ScriptWriter();
			String sPath = new StringBuffer().append("data/menu/uidef/").append(tOldScripts[i]).append(".def").toString();
			cWriter.Open(sPath);
			cWriter.Write("!Texture(s, i, i) //texture file/ filename, width, height");
			cWriter.Write("!HiddenInEditor(i) //if present, texture won't be visible in UIEditor combobox");
			cWriter.Write("!Rect(s, i, i, i, i) //texture part / name, left, top, right, bottom (in pixels)");
			cWriter.Write("!RectWithCorner(s, i, i, i, i, i, i) //texture part / name, left, top, right, bottom, corner width, corner height (in pixels)");
			cWriter.Write("!Whole(s)");

			java.util.Vector vTex = LoadOldScript(new StringBuffer().append(tOldScripts[i]).append(".scr").toString(), tOldScripts[i]);
			if(vTex!=null && vTex.size()>0) {
				UITexture cTex = (UITexture)vTex.elementAt(0);
				cWriter.Write(new StringBuffer().append("Texture(\"").append(tOldScripts[i]).append("\", ").append((int)cTex.m_fWidth).append(", ").append((int)cTex.m_fHeight).append(")").toString());
				cWriter.Write("{");
				cWriter.IncIndent();
				if(cTex.m_bHiddenInEditor)
					cWriter.Write("HiddenInEditor(1)");

				for(int j=0; j<vTex.size(); j++) {
					cTex = (UITexture)vTex.elementAt(j);
					// A texture with a corner vector is written as RectWithCorner, otherwise as
					// Rect; float coordinates are truncated to int.
					if(cTex.m_vCorner != null) {
						cWriter.Write(new StringBuffer().append("RectWithCorner(\"").append(cTex.GetName()).append("\", ").append((int)cTex.m_rRect.fLeft).append(", ").append((int)cTex.m_rRect.fTop).append(", ").append((int)cTex.m_rRect.fRight).append(", ").append((int)cTex.m_rRect.fBottom).append(", ").append((int)cTex.m_vCorner.fX).append(", ").append((int)cTex.m_vCorner.fY).append(")").toString());
					} else {
						cWriter.Write(new StringBuffer().append("Rect(\"").append(cTex.GetName()).append("\", ").append((int)cTex.m_rRect.fLeft).append(", ").append((int)cTex.m_rRect.fTop).append(", ").append((int)cTex.m_rRect.fRight).append(", ").append((int)cTex.m_rRect.fBottom).append(")").toString());
					}
				}

				cWriter.DecIndent();
				cWriter.Write("}");
			}

			cWriter.Close();
		}
	}

	java.util.Vector LoadOldScript(String sPath, String sTexPath) {
		ParseKeyword root = null;
		java.util.Vector vTextures = new java.util.Vector();

		root = GameObject.ParseFile(sPath);
		// A failed parse returns null, which ConvertScripts treats like an empty result.
		if(root == null) return null;

		ParseKeyword key = null;
		UITexture cTex = null;
		int nWidth = 0, nHeight = 0;
		for(key = root; key != null; key = key.GetNext()) {
			// TextureSize applies only to partitions after it; partitions listed before it get
			// width and height 0.
			if(key.Equals("TextureSize")) {
				nWidth = key.GetIParam(0);
				nHeight = key.GetIParam(1);
			}
			if(key.Equals("TexturePartition")) {
				vTextures.addElement(new UITexture(key.GetSParam(0),sTexPath,nWidth,nHeight,
					key.GetIParam(1),key.GetIParam(2),key.GetIParam(3),key.GetIParam(4)));			
			}
			if(key.Equals("TexturePartitionWCorner")) {
				vTextures.addElement(new UITexture(key.GetSParam(0),sTexPath,nWidth,nHeight,
					key.GetIParam(1),key.GetIParam(2),key.GetIParam(3),
					key.GetIParam(4),key.GetIParam(5),key.GetIParam(6)));			
			}
		}
		root.delete();
		return vTextures;
	}

}
