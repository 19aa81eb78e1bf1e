/*
 * Keeps the secret definitions read from a script, tracks which ones the player has unlocked, and
 * saves the unlocked names to a file. OnCreate parses the definitions first, then applies the
 * saved list by name lookup, then sorts so used secrets come first. OnSecretUsed is the single
 * path that unlocks a secret: it marks it, updates SecretItem objects in the active module,
 * rewrites the save file, re-sorts, and asks the active module to show a menu. Index-based access
 * depends on the current sort order, which changes each time a secret is unlocked.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class SecretsManager extends GameObject {
	static final String _SCRIPT_NAME = "Data/Secrets.scr";
	static final String _USED_SECRETS_FILE = "out/Secrets.dat";
	ArrayList m_vSecrets;
	void SetCheatDescription(boolean bVal) {
		sm_bCheatDescription = bVal;
	}

	static boolean sm_bCheatDescription = false;
	static Class secretItemClass;

	public SecretsManager() {
		m_vSecrets = new ArrayList();
	}

	/**
	 * Order matters: LoadUsed finds secrets by name, so definitions must exist first, and Sort
	 * runs last so that loaded used flags decide the order.
	 */
	void OnCreate() {
		ParseDefs();
		LoadUsed();
		Sort();
	}

	/**
	 * Builds one Secret per top-level "Secret" keyword. A name already in the list is rejected
	 * with a warning, so the first definition of a name wins. A missing file logs an error and
	 * leaves the list empty.
	 */
	void ParseDefs() {
		String sFileName = GetScriptFilePath();
		if (sFileName == null || !FSFile._exists(sFileName)) {
			CrashLogError(new StringBuffer(" ").append(this)
					.append(" Secret defs not found").toString());
			return;
		}
		ParseKeyword cRoot = GameObject.ParseFile(sFileName);
		if (cRoot == null) {
			GameObject.CrashLogInfo(new StringBuffer(
					"Read or parse error in file ").append(sFileName)
					.append(" !\n").toString());
			return;
		}
		ParseKeyword cKey = cRoot;
		for (; cKey != null; cKey = cKey.GetNext()) {
			Hint cHint = null;
			if (cKey.Equals("Secret")) {
				Secret cNewSecret = new Secret(cKey);
				if (FindSecret(cNewSecret.GetName()) == null)
					m_vSecrets.add(cNewSecret);
				else
					CrashLogWarning(new StringBuffer(" Secret ").append(
							cNewSecret.GetName()).append(" already defined !")
							.toString());
			}
		}
		// The parse tree is released once every Secret has been built from its keys.
		cRoot.delete();
	}

	/**
	 * Save format is one chunk with ID 1685 holding an int count followed by that many names. A
	 * missing file leaves every secret unused, a chunk with another ID is ignored, and names with
	 * no parsed secret are skipped.
	 */
	void LoadUsed() {
		String sFileName = GetUsedSecretsFilePath();
		if (!FSFile._exists(sFileName))
			return;
		FileChunk cFC = GameObject.OpenFile(sFileName);
		if (cFC != null) {
			FileChunk cChunck = GameObject.LoadChunk(cFC);
			if (cChunck.GetID() == 1685) {
				int nCnt = cChunck.LoadInt();
				for (int i = 0; i < nCnt; i++) {
					String sName = cChunck.LoadString();
					Secret cSecret = FindSecret(sName);
					if (cSecret != null)
						cSecret.SetUsed();
				}

			}
			cChunck.delete();
			cFC.delete();
		}
	}

	/**
	 * Only used secrets are written. For example, with 3 of 10 used, the chunk holds 3 followed by
	 * those 3 names, which is the layout LoadUsed reads back.
	 */
	void SaveUsed() {
		ArrayList vNames = new ArrayList();
		for (int i = 0; i < GetSecretsCnt(); i++) {
			Secret cTest = GetSecret(i);
			if (cTest != null && cTest.IsUsed())
				vNames.add(cTest.GetName());
		}

		String sFileName = GetUsedSecretsFilePath();
		FileChunk cFC = GameObject.NewFile(sFileName);
		FileChunk cChunk = GameObject.NewChunk(1685, cFC);
		cChunk.SaveInt(vNames.size());
		for (int i = 0; i < vNames.size(); i++) {
			String sName = (String) vNames.get(i);
			cChunk.SaveString(sName);
		}

		cChunk.delete();
		cFC.delete();
	}

	/**
	 * Linear search that returns the first secret whose item id matches, or null.
	 */
	Secret FindSecret(int nItemId) {
		for (int i = 0; i < GetSecretsCnt(); i++) {
			Secret cTest = GetSecret(i);
			if (cTest.GetItemId() == nItemId)
				return cTest;
		}

		return null;
	}

	Secret FindSecret(String sName) {
		if (sName != null) {
			for (int i = 0; i < GetSecretsCnt(); i++) {
				Secret cTest = GetSecret(i);
				if (sName.equals(cTest.GetName()))
					return cTest;
			}

		} else {
			return null;
		}
		return null;
	}

	/**
	 * Returns null instead of throwing for a bad index, so loops over caller-supplied ranges can
	 * skip missing entries.
	 */
	Secret GetSecret(int nIndex) {
		if (m_vSecrets != null && nIndex >= 0 && nIndex < m_vSecrets.size()
				&& (m_vSecrets.get(nIndex) instanceof Secret))
			return (Secret) m_vSecrets.get(nIndex);
		else
			return null;
	}

	int GetSecretIndex(Secret cSecret) {
		if (m_vSecrets != null)
			return m_vSecrets.indexOf(cSecret);
		else
			return -1;
	}

	int GetSecretsCnt() {
		if (m_vSecrets != null)
			return m_vSecrets.size();
		else
			return 0;
	}

	int GetSecretsCntInEpisode(int nEpisode) {
		int nCnt = 0;
		for (int i = 0; i < GetSecretsCnt(); i++) {
			Secret cTest = GetSecret(i);
			if (cTest.GetEpisode() == nEpisode)
				nCnt++;
		}

		return nCnt;
	}

	int GetUsedSecretsCnt() {
		int nCnt = 0;
		for (int i = 0; i < GetSecretsCnt(); i++) {
			Secret cTest = GetSecret(i);
			if (cTest.IsUsed())
				nCnt++;
		}

		return nCnt;
	}

	int GetUsedSecretsCntInEpisode(int nEpisode) {
		int nCnt = 0;
		for (int i = 0; i < GetSecretsCnt(); i++) {
			Secret cTest = GetSecret(i);
			if (cTest.GetEpisode() == nEpisode && cTest.IsUsed())
				nCnt++;
		}

		return nCnt;
	}

	public void OnItemUsed(SecretItem cItem) {
		if (cItem == null)
			return;
		Secret cSecret = FindSecret(cItem.m_nId);
		if (cSecret == null) {
			return;
		} else {
			OnSecretUsed(cSecret);
			return;
		}
	}

	/**
	 * The early return makes a repeat unlock a no-op, so the save and the menu happen once per
	 * secret.
	 */
	public void OnSecretUsed(Secret cSecret) {
		if (cSecret.IsUsed())
			return;
		// The threshold state is sampled before SetUsed so that crossing it can be detected. With
		// 8 secrets the threshold is 6: the unlock that raises the count from 5 to 6 gives true,
		// and the 7th gives false.
		boolean bWasAlmostAllSecretUsed = AreAlmostAllSecretsUsed();
		cSecret.SetUsed();
		RefreshSecretsOnLevel();
		SaveUsed();
		Sort();
		boolean bJustAlmostAllSecretUsed = !bWasAlmostAllSecretUsed
				&& AreAlmostAllSecretsUsed();
		NewSecretInfo cSecretInfo = new NewSecretInfo(cSecret,
				bJustAlmostAllSecretUsed);
		LawmanModule cModule = LawmanGame.GetActiveGameModule();
		if (cModule != null)
			cModule.ShowNewSecretMenu(cSecretInfo);
	}

	/**
	 * Arrays.sort on objects is stable, so the relative order of secrets inside the used group and
	 * inside the unused group is kept.
	 */
	void Sort() {
		Object aToSort[] = m_vSecrets.toArray();
		Arrays.sort(aToSort, new SecretComparator());
		m_vSecrets.clear();
		for (int i = 0; i < aToSort.length; i++)
			m_vSecrets.add(aToSort[i]);

	}

	// Orders used secrets before unused ones
	class SecretComparator implements Comparator {

		/**
		 * Equal used status compares as 0; otherwise the used secret sorts first.
		 */
		public int compare(Object o1, Object o2) {
			Secret cSecret1 = (Secret) o1;
			Secret cSecret2 = (Secret) o2;
			if (cSecret1.IsUsed() == cSecret2.IsUsed())
				return 0;
			if (!cSecret1.IsUsed() && cSecret2.IsUsed())
				return 1;
			else
				return -1;
		}
	}

	public void SaveState() {
		SaveUsed();
	}

	public void CheatUseSecretId(int nItemId) {
		Secret cSecret = FindSecret(nItemId);
		if (cSecret != null)
			OnSecretUsed(cSecret);
	}

	public void CheatUseSecretName(String sName) {
		Secret cSecret = FindSecret(sName);
		if (cSecret != null)
			OnSecretUsed(cSecret);
	}

	/**
	 * Unlocks nCnt consecutive indices starting at nIndex; indices past the end are skipped
	 * because GetSecret returns null.
	 */
	public void CheatUseSecretIndex(int nIndex, int nCnt) {
		for (int i = 0; i < nCnt; i++) {
			Secret cSecret = GetSecret(nIndex + i);
			if (cSecret != null)
				OnSecretUsed(cSecret);
		}

	}

	public void CheatUseAllSecrets() {
		for (int i = 0; i < GetSecretsCnt(); i++)
			OnSecretUsed(GetSecret(i));

	}

	/**
	 * Resolves the SecretItem class by name once, caches it in the static field, and refreshes
	 * every object of that class in the active game module.
	 */
	public void RefreshSecretsOnLevel() {
		Class c = secretItemClass;
		if (c == null) {
			String s = "SecretItem";
			try {
				c = Class.forName(s);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			secretItemClass = c;
		}
		GameObject aSecrets[] = GetObjectsFromClassModule(c.getName(),
				LawmanGame.GetActiveGameModule());
		RefreshSecrets(aSecrets);
	}

	/**
	 * Copies each SecretItem's used flag from the secret with the same item id. Items with no
	 * matching secret are logged and left unchanged.
	 */
	public void RefreshSecrets(GameObject aObjects[]) {
		if (aObjects == null)
			return;
		for (int i = 0; i < aObjects.length; i++)
			if (aObjects[i] instanceof SecretItem) {
				SecretItem cSecretItem = (SecretItem) aObjects[i];
				Secret cSecret = FindSecret(cSecretItem.m_nId);
				if (cSecret != null)
					cSecretItem.SetUsed(cSecret.IsUsed());
				else
					CrashLogInfo(new StringBuffer("Cant find secret with itemid ").append(cSecretItem.m_nId).append("\n").toString());
			}

	}

	String GetScriptFilePath() {
		return "Data/Secrets.scr";
	}

	String GetUsedSecretsFilePath() {
		return "out/Secrets.dat";
	}

	/**
	 * With zero secrets, 0 >= 0 makes this true.
	 */
	boolean AreAllSecretsUsed() {
		if (GetUsedSecretsCnt() >= GetSecretsCnt())
			return true;
		else
			return false;
	}

	/**
	 * Needs at least 75% unlocked. For 10 secrets, 7.5 rounds up in effect to 8 used; with zero
	 * secrets it is true.
	 */
	boolean AreAlmostAllSecretsUsed() {
		if (GetUsedSecretsCnt() >= 0.75F * GetSecretsCnt())
			return true;
		else
			return false;
	}

}
