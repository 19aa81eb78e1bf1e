/*
 * Stand-in for the engine's script reader: one keyword of a plain .scr file (see DESIGN.md).
 * Form: one keyword a line, Name(param, ...); strings in double quotes; a { ... } block after a
 * keyword holds its children; // and block comments and !declarations are skipped. GameObject.ParseFile gives the
 * first keyword of a file (its siblings follow through GetNext), null for a missing file and an
 * empty keyword (nID 0) for a file without keywords.
 */
import java.util.ArrayList;
import java.util.List;

public class ParseKeyword
{
	/** 0 for an empty keyword, else a non-zero id of the keyword's name. */
	public int nID = 0;
	String m_sName = "";
	final List<String> m_aParams = new ArrayList<>();
	ParseKeyword m_cChild = null;
	ParseKeyword m_cNext = null;
	ParseKeyword m_cParent = null;

	public ParseKeyword() {}

	public String GetName() { return m_sName; }
	public boolean Equals(String sName) { return nID != 0 && m_sName.equalsIgnoreCase(sName); }
	public ParseKeyword GetChild() { return m_cChild; }
	public ParseKeyword GetNext() { return m_cNext; }
	public ParseKeyword GetParent() { return m_cParent; }
	public int GetParamCount() { return m_aParams.size(); }
	/** Frees the parsed script (nothing to do here). */
	public void delete() {}

	public String GetSParam(int i) { return i >= 0 && i < m_aParams.size() ? m_aParams.get(i) : ""; }
	public String GetSParamLocalized(int i) { return GetSParam(i); }

	public float GetFParam(int i)
	{
		try { return Float.parseFloat(GetSParam(i).trim()); }
		catch (NumberFormatException e) { return 0; }
	}

	public int GetIParam(int i)
	{
		String s = GetSParam(i).trim();
		try { return Integer.parseInt(s); }
		catch (NumberFormatException e) { return (int) GetFParam(i); }
	}

	/** The first keyword named sName among this keyword and its following siblings. */
	public ParseKeyword Find(String sName)
	{
		for (ParseKeyword k = this; k != null; k = k.m_cNext) if (k.Equals(sName)) return k;
		return null;
	}

	//------------------------------------------------------------ reading
	/** Reads a whole script; null for a missing file. */
	static ParseKeyword ReadFile(String sPath)
	{
		if (sPath == null) return null;
		java.io.File f = FSNative.Find(sPath);
		if (!f.isFile()) return null;
		try {
			String s = new String(java.nio.file.Files.readAllBytes(f.toPath()), java.nio.charset.StandardCharsets.UTF_8);
			if (s.startsWith("\uFEFF")) s = s.substring(1);
			return Parse(s);
		} catch (java.io.IOException e) {
			return null;
		}
	}

	/** Parses the text of a script; an empty keyword when it holds none. */
	static ParseKeyword Parse(String sText)
	{
		int[] pos = { 0 };
		ParseKeyword first = ParseList(sText, pos, null);
		return first != null ? first : new ParseKeyword();
	}

	static ParseKeyword ParseList(String s, int[] pos, ParseKeyword cParent)
	{
		ParseKeyword first = null, last = null;
		while (true)
		{
			SkipSpace(s, pos);
			if (pos[0] >= s.length()) break;
			char c = s.charAt(pos[0]);
			if (c == '}') { pos[0]++; break; }
			if (c == ';' || c == ',' || c == ')') { pos[0]++; continue; }
			if (c == '{')
			{
				// a block with no keyword before it: its children belong to the last keyword
				pos[0]++;
				ParseKeyword kids = ParseList(s, pos, last);
				if (last != null && last.m_cChild == null) last.m_cChild = kids;
				continue;
			}
			ParseKeyword k = new ParseKeyword();
			int st = pos[0];
			while (pos[0] < s.length() && !IsDelim(s.charAt(pos[0]))) pos[0]++;
			if (pos[0] == st) { pos[0]++; continue; }
			k.m_sName = s.substring(st, pos[0]);
			k.nID = k.m_sName.toLowerCase().hashCode() | 1;
			k.m_cParent = cParent;
			SkipSpace(s, pos);
			if (pos[0] < s.length() && s.charAt(pos[0]) == '(') { pos[0]++; ParseParams(s, pos, k); SkipSpace(s, pos); }
			if (pos[0] < s.length() && s.charAt(pos[0]) == '{') { pos[0]++; k.m_cChild = ParseList(s, pos, k); }
			if (k.m_sName.startsWith("!")) continue; // a declaration of a keyword's parameter types
			if (first == null) first = k; else last.m_cNext = k;
			last = k;
		}
		return first;
	}

	static void ParseParams(String s, int[] pos, ParseKeyword k)
	{
		StringBuilder sb = new StringBuilder();
		boolean quoted = false, any = false;
		while (pos[0] < s.length())
		{
			char c = s.charAt(pos[0]);
			if (c == '"')
			{
				int end = s.indexOf('"', pos[0] + 1);
				if (end < 0) end = s.length();
				if (!quoted && sb.toString().trim().isEmpty()) sb.setLength(0);
				sb.append(s, pos[0] + 1, end);
				pos[0] = Math.min(end + 1, s.length());
				quoted = true; any = true;
				continue;
			}
			if (c == '/' && pos[0] + 1 < s.length() && (s.charAt(pos[0] + 1) == '/' || s.charAt(pos[0] + 1) == '*')) { SkipSpace(s, pos); continue; }
			pos[0]++;
			if (c == ',' || c == ')')
			{
				if (any || c == ',' || !k.m_aParams.isEmpty()) k.m_aParams.add(quoted ? sb.toString() : sb.toString().trim());
				sb.setLength(0); quoted = false; any = false;
				if (c == ')') return;
				continue;
			}
			if (!Character.isWhitespace(c)) any = true;
			if (!quoted) sb.append(c);
		}
	}

	static boolean IsDelim(char c)
	{
		return Character.isWhitespace(c) || c == '(' || c == ')' || c == '{' || c == '}' || c == ',' || c == ';' || c == '"';
	}

	static void SkipSpace(String s, int[] pos)
	{
		while (pos[0] < s.length())
		{
			char c = s.charAt(pos[0]);
			if (Character.isWhitespace(c)) { pos[0]++; continue; }
			if (c == '/' && pos[0] + 1 < s.length() && s.charAt(pos[0] + 1) == '/')
			{
				while (pos[0] < s.length() && s.charAt(pos[0]) != '\n') pos[0]++;
				continue;
			}
			if (c == '/' && pos[0] + 1 < s.length() && s.charAt(pos[0] + 1) == '*')
			{
				int end = s.indexOf("*/", pos[0] + 2);
				pos[0] = end < 0 ? s.length() : end + 2;
				continue;
			}
			break;
		}
	}
}
