/*
 * Stand-in for the engine's static (label): a window with a text, a text colour and alpha, a font
 * name and scale and text layout flags. GetText gives the text as set; m_sLocalizedText is the
 * text as shown, with the &KEY& texts of the layouts looked up; nothing is drawn.
 */
public class UIStatic extends UIControlObject
{
	public String m_sText = "";
	public String m_sLocalizedText = "";
	public Vector m_vTextColor = new Vector(1, 1, 1);
	public float m_fTextAlpha = 1.0f;
	public String m_sFontId = null;
	public String m_sOriginalFontId = null;
	public float m_fFontScale = 1.0f;
	public int m_nTextPosFlags = 0;
	public int m_nForceTextUpperLowerCase = 0;
	public boolean m_bFitTextSize = false;
	public Vector m_vFitTextSizeMargin = new Vector();

	UIStatic()
	{
		m_bCanFocus = false;
	}

	void SetText(String s)
	{
		m_sText = s == null ? "" : s;
		m_sLocalizedText = Localize(m_sText);
	}

	/** The text as shown: each &KEY& of the game's text table (SText) replaced by its text; the empty key && shows nothing. */
	static String Localize(String s)
	{
		if (s.indexOf('&') < 0) return s;
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("&\\w*&").matcher(s);
		StringBuffer sb = new StringBuffer();
		while (m.find()) m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(m.group().length() == 2 ? "" : SText.Get(m.group())));
		m.appendTail(sb);
		return sb.toString();
	}

	String GetText() { return m_sText; }
	void DisplayText(String s) { SetText(s); }

	void SetTextColor(float fR, float fG, float fB) { m_vTextColor.Set(fR, fG, fB); }
	void SetTextColor(float fR, float fG, float fB, float fA) { m_vTextColor.Set(fR, fG, fB); m_fTextAlpha = fA; }
	void SetTextColorV(Vector v) { m_vTextColor.Set(v); }
	void SetTextAllColors(float fR, float fG, float fB) { SetTextColor(fR, fG, fB); }
	void SetTextAlpha(float f) { m_fTextAlpha = f; }
	void SetTextAllAlpha(float f) { m_fTextAlpha = f; }
	void SetAlphaForText(float f) { m_fTextAlpha = f; }
	float GetAlphaForText() { return m_fTextAlpha; }

	void SetTextAlphaForAll(float f)
	{
		m_fTextAlpha = f;
		super.SetTextAlphaForAll(f);
	}

	void SetFont(String s) { _SetFont(s); }
	void _SetFont(String s) { if (m_sOriginalFontId == null) m_sOriginalFontId = s; m_sFontId = s; }
	String GetFont() { return m_sFontId; }
	void SetFontScale(float f) { _SetFontScale(f); }
	void _SetFontScale(float f) { m_fFontScale = f; }
	void SetTextPosFlags(int n) { m_nTextPosFlags = n; }

	/** Text size in screen units: a fixed cell of 8 x 16 per character, times the font scale. */
	void GetTextExtent(String s, Vector v)
	{
		int n = s == null ? 0 : s.length();
		v.Set(8 * n * m_fFontScale, 16 * m_fFontScale, 0);
	}

	void GetTextExtent(Vector v) { GetTextExtent(m_sText, v); }

	/** The text split into the lines it takes at this static's width (same fixed cell). */
	java.util.Vector GetTextLines(String s, boolean bWholeWords)
	{
		java.util.Vector v = new java.util.Vector();
		int nPerLine = Math.max(1, (int) (m_vSize.fX / (8 * m_fFontScale)));
		for (String line : (s == null ? "" : s).split("\n", -1))
		{
			do {
				v.add(line.substring(0, Math.min(nPerLine, line.length())));
				line = line.substring(Math.min(nPerLine, line.length()));
			} while (line.length() > 0);
		}
		return v;
	}

	void Copy(UIWindow cTo, UIWindow cFrom)
	{
		super.Copy(cTo, cFrom);
		if (cTo instanceof UIStatic && cFrom instanceof UIStatic)
		{
			UIStatic t = (UIStatic) cTo, f = (UIStatic) cFrom;
			t.SetText(f.m_sText);
			t.m_vTextColor.Set(f.m_vTextColor);
			t.m_fTextAlpha = f.m_fTextAlpha;
			t.m_sFontId = f.m_sFontId;
			t.m_fFontScale = f.m_fFontScale;
			t.m_nTextPosFlags = f.m_nTextPosFlags;
		}
	}
}
