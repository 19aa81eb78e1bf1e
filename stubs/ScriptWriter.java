/*
 * Stand-in for the engine's script writer: writes text files that ParseKeyword reads back.
 * Open creates the parent folders; Write puts one line (indented by Inc/DecIndent); NewLine
 * adds an empty line.
 */
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class ScriptWriter
{
	Writer m_cOut = null;
	int m_nIndent = 0;

	public ScriptWriter() {}

	public boolean Open(String sPath)
	{
		Close();
		try {
			File f = EngineFiles.Resolve(sPath);
			if (f.getParentFile() != null) f.getParentFile().mkdirs();
			m_cOut = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8);
			m_nIndent = 0;
			return true;
		} catch (IOException e) {
			GameObject.CrashLogError("[Engine] ScriptWriter.Open(" + sPath + "): " + e + "\n");
			return false;
		}
	}

	public void Write(String s)
	{
		if (m_cOut == null) return;
		try {
			for (int i = 0; i < m_nIndent; i++) m_cOut.write('\t');
			m_cOut.write(s);
			if (!s.endsWith("\n")) m_cOut.write('\n');
		} catch (IOException e) { GameObject.CrashLogError("[Engine] ScriptWriter.Write: " + e + "\n"); }
	}

	public void NewLine()
	{
		if (m_cOut == null) return;
		try { m_cOut.write('\n'); } catch (IOException e) { }
	}

	public void IncIndent() { m_nIndent++; }
	public void DecIndent() { if (m_nIndent > 0) m_nIndent--; }

	public void Close()
	{
		if (m_cOut == null) return;
		try { m_cOut.close(); } catch (IOException e) { }
		m_cOut = null;
	}
}
