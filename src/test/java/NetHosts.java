import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Two or more speedway hosts on this machine for the network jobs: each runs in its own JVM
 * (SpeedwayRun on its own game root, a copy of data/) and takes host commands while it runs; the
 * test advances them in turns and reads what they print.
 */
class NetHosts
{
	/** One running host. */
	static class Host implements Closeable
	{
		final Process m_cProcess;
		final Writer m_cIn;
		final StringBuffer m_sOut = new StringBuffer();
		final File m_cRoot;

		Host(File root, String... aArgs) throws IOException
		{
			m_cRoot = root;
			m_cProcess = SpeedwayRun.Launch(root, "SpeedwayRun", aArgs);
			m_cIn = new OutputStreamWriter(m_cProcess.getOutputStream(), StandardCharsets.UTF_8);
			Thread t = new Thread(() -> {
				try (BufferedReader r = new BufferedReader(new InputStreamReader(m_cProcess.getInputStream(), StandardCharsets.UTF_8))) {
					String s;
					while ((s = r.readLine()) != null) m_sOut.append(s).append('\n');
				} catch (IOException e) { }
			});
			t.setDaemon(true);
			t.start();
		}

		/** Sends host command lines ("frames 10", "click ID_OK" ...). */
		Host Send(String... aCommands) throws IOException
		{
			if (!m_cProcess.isAlive()) return this;	// a host whose game ended takes no more commands
			try
			{
				for (String c : aCommands) m_cIn.write(c + "\n");
				m_cIn.flush();
			}
			catch (IOException e) { if (m_cProcess.isAlive()) throw e; }
			return this;
		}

		String Out() { return m_sOut.toString(); }

		/** The output printed since the given length. */
		String OutFrom(int n) { return m_sOut.substring(Math.min(n, m_sOut.length())); }

		/** Waits until the output (from nFrom on) holds the text; false after the time. */
		boolean WaitFor(String sText, int nFrom, long nMillis) throws InterruptedException
		{
			long t = System.currentTimeMillis() + nMillis;
			while (System.currentTimeMillis() < t)
			{
				if (OutFrom(nFrom).contains(sText)) return true;
				Thread.sleep(50);
			}
			return false;
		}

		public void close() throws IOException
		{
			try { Send("quit"); m_cProcess.waitFor(5, TimeUnit.SECONDS); } catch (Exception e) { }
			try { m_cProcess.destroyForcibly().waitFor(5, TimeUnit.SECONDS); } catch (InterruptedException e) { }
		}
	}

	/** Runs frames on every host in turns, so their messages go back and forth. */
	static void Turns(int nTurns, int nFrames, Host... aHosts) throws Exception
	{
		for (int i = 0; i < nTurns; i++)
		{
			for (Host h : aHosts) h.Send("frames " + nFrames);
			Thread.sleep(150);
		}
	}

	/**
	 * Runs turns of frames on all hosts and shows the host's windows until its output holds the
	 * text (true), or gives up after nRounds rounds (false).
	 */
	static boolean ShowUntil(Host h, String sText, int nRounds, Host... aAll) throws Exception
	{
		for (int i = 0; i < nRounds; i++)
		{
			int n = h.Out().length();
			Turns(1, 10, aAll);
			h.Send("show");
			if (h.WaitFor(sText, n, 700)) return true;
		}
		return false;
	}

	/** The game port of this run's servers, away from a game running on the default one. */
	static final int PORT = 27810 + new java.util.Random().nextInt(80);

	/** A game root whose server settings and LAN scan use PORT. */
	static File Root() throws IOException
	{
		File root = SpeedwayRun.NewRoot();
		new File(root, "out").mkdirs();
		java.nio.file.Files.write(new File(root, "out/ServerSettings.scr").toPath(), ("GamePort(" + PORT + ")\n").getBytes());
		File net = new File(root, "data/Network.scr");
		String s = new String(java.nio.file.Files.readAllBytes(net.toPath())).replace("LanScan(\"127.0.0.1\", 27800, 4)", "LanScan(\"127.0.0.1\", " + PORT + ", 1)");
		java.nio.file.Files.write(net.toPath(), s.getBytes());
		return root;
	}

	/** Starts a host and makes its profile (the nick of the net identity). */
	static Host Start(String sNick) throws Exception
	{
		Host h = new Host(Root());
		h.Send("frames 10", "type ID_EDIT " + sNick, "click ID_OK", "frames 10", "click ID_PANEL_1", "frames 10");
		return h;
	}

	/**
	 * A host started with "-join" to this run's server (on the given game root): it joins once its
	 * profile is made.
	 */
	static Host Joiner(String sNick, File root) throws Exception
	{
		Host h = new Host(root, "-join", "127.0.0.1:" + PORT);
		h.Send("frames 10", "type ID_EDIT " + sNick, "click ID_OK", "frames 10");
		return h;
	}

	/** The host's net menu opens the LAN list (Join LAN game) and updates it until it lists this run's server. */
	static void ListServers(Host h, Host... aAll) throws Exception
	{
		h.Send("click ID_PANEL_2", "frames 30");
		for (int i = 0; i < 5; i++)
		{
			h.Send("click ID_UPDATE_LIST", "frames 2");
			if (ShowUntil(h, "ID_LABEL_5 UIStatic \"", 4, aAll)) return;
		}
		throw new AssertionError(h.Out());
	}

	/** The host joins this run's server from the LAN list of its net menu. */
	static void JoinFromList(Host h, Host... aAll) throws Exception
	{
		ListServers(h, aAll);
		h.Send("select ID_SERVERS_LIST 0", "frames 2", "click ID_JOIN_GAME", "frames 5");
	}

	/** A server host in the lobby of a LAN (or internet) game it created. */
	static Host Server(String sNick, boolean bInternet) throws Exception
	{
		Host h = Start(sNick);
		h.Send(bInternet ? "click ID_PANEL_1" : "click ID_PANEL_0", "frames 30", "click ID_START_GAME", "frames 60");
		if (!ShowUntil(h, "window NetLobby", 30, h)) throw new AssertionError(h.Out());
		return h;
	}

	/** The client joins the server's LAN game from the scanned list; both show both in the lobby. */
	static void JoinLan(Host a, Host b) throws Exception
	{
		Turns(3, 10, a, b);
		JoinFromList(b, a, b);
		if (!ShowUntil(a, "ID_FIELD_0 UIStatic \"Bob\"", 20, a, b)) throw new AssertionError(a.Out());
		if (!ShowUntil(b, "ID_FIELD_0 UIStatic \"Ann\"", 10, a, b)) throw new AssertionError(b.Out());
	}

	/** The text of the last "show" line of element sId in the output. */
	static String LastText(String sOut, String sId)
	{
		String sLast = null;
		int i = 0;
		while ((i = sOut.indexOf(" " + sId + " ", i)) >= 0)
		{
			int e = sOut.indexOf('\n', i);
			String l = sOut.substring(i, e < 0 ? sOut.length() : e);
			int q = l.indexOf('"');
			sLast = q < 0 ? "" : l.substring(q + 1, l.lastIndexOf('"') > q ? l.lastIndexOf('"') : l.length());
			i = e < 0 ? sOut.length() : e;
		}
		return sLast;
	}
}
