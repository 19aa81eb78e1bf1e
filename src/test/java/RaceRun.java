import java.io.File;

/**
 * Runs the speedway game through the host in a fresh JVM (as SpeedwayRun does) for the race and
 * league tests, with one more command: "rstate", a line with the state of the race game and the
 * league (RSTATE KEY=value ...); "replay", the state of the replay; "ifgui N command", the command only
 * while screen N is the current one; "ifwait command", the command only while the league's next
 * match is not the player's; "skipphase", the league's skip of a stage (every match of it scored);
 * "teams", the league of every team; "riders", the bikes of the race (RIDERS ...).
 */
class RaceRun
{
	/** Profile Ann made at the first start, then the main menu. */
	static final String[] START = { "frames 10", "type ID_EDIT Ann", "click ID_OK", "frames 10" };
	/** A league career from zero at medium difficulty, into the garage. */
	static final String[] CAREER = { "click ID_PANEL_0", "frames 5", "click ID_PANEL_3", "frames 10", "click ID_FROM_ZERO",
		"frames 10", "click ID_MEDIUM", "frames 10", "click ID_ACCEPT", "frames 10", "click ID_ACCEPT", "frames 20" };

	/** A two-team match from its stadium presentation to the results: the player rides his heats. */
	static String[] Match()
	{
		String s = "click ID_BEGIN;frames 10";
		for (int i = 0; i < 12; i++)
			s += ";ifgui 18 click ID_PLAYER_RUN;frames 10;ifgui 18 click ID_WATCH_RACE;frames 5;hold UP;frames 1750;release UP;frames 90;ifgui 13 click ID_NEXT;frames 10";
		return Lines(s);
	}

	/** Into the player's next match from the garage (the calendar moved on to it first), played to the money screen. */
	static String[] LeagueMatch()
	{
		return Cat(Lines("ifwait click ID_TOURNAMENT;frames 20;click ID_TOURNAMENT;frames 20;click ID_YES;frames 20"), Match(), Lines("ifgui 19 click ID_NEXT;frames 20"));
	}

	static String[] Cat(String[]... a)
	{
		int n = 0;
		for (String[] x : a) n += x.length;
		String[] r = new String[n];
		n = 0;
		for (String[] x : a) { System.arraycopy(x, 0, r, n, x.length); n += x.length; }
		return r;
	}

	static String[] Lines(String s)
	{
		return s.split(";");
	}

	static String Run(File root, String... aCommands) throws Exception
	{
		return SpeedwayRun.RunMain(root, "RaceRun", aCommands);
	}

	public static void main(String[] a) throws Exception
	{
		SpeedwayRun.Serve("SpeedwayGame", (sLine, w) -> {
			if (w[0].equals("ifgui"))
			{
				// "ifgui N command": the command only while screen N is the active module's current one
				Module m = SpeedwayGame.GetActiveModule();
				if (!(m instanceof GUIModule) || ((GUIModule) m).m_nCurGUI != Integer.parseInt(w[1])) return null;
				sLine = sLine.trim().substring(sLine.trim().indexOf(w[1]) + w[1].length()).trim();
				w = sLine.split("\\s+");
			}
			if (w[0].equals("ifwait"))
			{
				// "ifwait command": the command only while the league's next event is not the player's
				if (League.GetInstance().IsPlayerEventNext()) return null;
				sLine = sLine.trim().substring(6).trim();
				w = sLine.split("\\s+");
			}
			if (w[0].equals("rstate")) State();
			// "cash N": the player rider's cash (a match pays at random)
			else if (w[0].equals("cash")) League.GetInstance().GetPlayerRider().m_fCash = Float.parseFloat(w[1]);
			else if (w[0].equals("skipphase"))
			{
				// the league's own skip of a stage: every match of it scored without riding
				League.GetInstance()._SkipPhase();
			}
			else if (w[0].equals("teams"))
			{
				// the league of every team: TEAMS name=league ...
				StringBuilder t = new StringBuilder("TEAMS");
				for (int l = 0; l < 3; l++)
					for (int i = 0; i < League.GetInstance().GetTeamNum(l); i++)
						t.append(" ").append(League.GetInstance().GetTeam(l, i).GetName().replace(' ', '_')).append("=").append(l);
				System.out.println(t);
			}
			else if (w[0].equals("riders"))
			{
				// the bikes of the race: RIDERS box:lane:progress:steer:excluded:top speed:P(layer)/A(I) ...
				StringBuilder t = new StringBuilder("RIDERS");
				RaceManager mgr = GameType.GetInstance() == null ? null : GameType.GetInstance().m_oRaceMgr;
				for (int i = 0; mgr != null && i < mgr.m_oAllRiders.number; i++)
				{
					MotorBase m = mgr.m_oAllRiders.GetRider(i).GetMotor();
					t.append(String.format(java.util.Locale.ROOT, " %d:%.3f:%.3f:%.3f:%d:%.3f:%s", mgr.m_oAllRiders.GetRider(i).m_iStartBox,
						m.m_fCurrentTrackWidthPos, m.GetRaceProgress(), m.m_fAxisSteer, m.m_iExcluded, m.m_fMaxRPM, m.m_bIsPlayer ? "P" : "A"));
				}
				System.out.println(t);
			}
			else if (w[0].equals("replay"))
			{
				ReplayManager r = GameType.GetInstance() == null ? null : GameType.GetInstance().GetReplayManager();
				System.out.println("REPLAY STATE=" + (r == null ? -1 : r.GetState()) + " PAUSED=" + (r != null && r.IsPaused())
					+ " TIME=" + ReplayManager.GetPlayTime() + " FRAMES=" + (r == null ? 0 : r.GetFramesNum()));
			}
			else return sLine;
			return null;
		});
	}

	static void State()
	{
		StringBuilder s = new StringBuilder("RSTATE");
		GameType g = GameType.GetInstance();
		s.append(" GAME=").append(g == null ? "none" : g.getClass().getName());
		Module m = SpeedwayGame.GetActiveModule();
		s.append(" MODULE=").append(m == null ? "none" : m.getClass().getName());
		if (m instanceof GUIModule) s.append(" GUI=").append(((GUIModule) m).m_nCurGUI);
		if (g != null && g.m_oRaceMgr != null)
		{
			s.append(" RACETYPE=").append(g.m_oRaceMgr.GetRaceType()).append(" STATE=").append(g.m_oRaceMgr.m_iState);
			s.append(" PAUSED=").append(g.m_oRaceMgr.m_bPaused);
			Rider c = g.m_oRaceMgr.m_CameraManager.m_oTarget;
			s.append(" CAMERA=").append(c == null ? -1 : c.m_iStartBox);
		}
		if (g instanceof GameTournament)
		{
			GameTournament t = (GameTournament) g;
			s.append(" HEAT=").append(t.GetRaceNumber()).append(" HOME=").append(t.m_TeamHome.GetPoints())
				.append(" AWAY=").append(t.m_TeamVisitor.GetPoints()).append(" REVENGE=").append(t.m_bRevenge);
			int sum = 0;
			for (int i = 0; i < t.GetRidersClassification().size(); i++)
				sum += ((Rider) t.GetRidersClassification().get(i)).m_Tournament.m_iPoints;
			s.append(" RIDERPOINTS=").append(sum);
		}
		if (League.IsInstance())
		{
			League l = League.GetInstance();
			Rider r = l.GetPlayerRider();
			if (r != null)
			{
				s.append(" CASH=").append((int) r.m_fCash);
				s.append(" CONDITION=").append(r.m_oParts.GetSelected(0) == null ? -1 : Math.round(r.m_oParts.GetSelected(0).GetCondition() * 100));
				s.append(" ENGINE=").append(r.m_oParts.GetSelected(0) == null ? "none" : r.m_oParts.GetSelected(0).m_oItem.m_sName.replace(' ', '_'));
				s.append(" ENGINES=").append(r.m_oParts.GetParts(0).size());
			}
			s.append(" EVENT=").append(l.GetCurrentEventID()).append(" STAGE=").append(League.m_iCupStage);
			s.append(" MATCHPOINTS=").append(l.m_PlayerTeam == null ? -1 : l.m_PlayerTeam.GetMatchPoints());
			s.append(" BETCARD=").append(l.m_BetCard != null);
			GUIModule gm = l.m_GarageModule;
			if (gm != null && gm.FindGUI(17) != null)
			{
				String[] bars = { "ID_STAT_ACCELERATION", "ID_STAT_MAX_SPEED", "ID_STAT_GRIP", "ID_STAT_AGILITY", "ID_STAT_CONDITION" };
				s.append(" BARS=");
				for (int i = 0; i < bars.length; i++)
					s.append(i > 0 ? "," : "").append(Math.round(((GUIStatsBar) gm.FindGUI(17).GetElem(bars[i])).m_fFactor * 100));
			}
		}
		System.out.println(s);
		System.out.flush();
	}

	/** The value after KEY= in the last RSTATE line of a run's output. */
	static String Get(String sOut, String sKey)
	{
		String sLast = null;
		for (String l : sOut.split("\n")) if (l.startsWith("RSTATE ")) sLast = l;
		if (sLast == null) return null;
		for (String t : sLast.split(" ")) if (t.startsWith(sKey + "=")) return t.substring(sKey.length() + 1);
		return null;
	}

	/** The text of the element ID in the last "show" listing of a run's output, or null. */
	static String Text(String sOut, String sId)
	{
		String r = null;
		String[] a = sOut.split("\n");
		for (int i = 0; i < a.length; i++)
		{
			String t = a[i].trim();
			if (t.startsWith(sId + " "))
			{
				int q = t.indexOf('"');
				if (q < 0) { r = ""; continue; }
				StringBuilder b = new StringBuilder(t.substring(q + 1));
				while (!b.toString().endsWith("\"") && !b.toString().contains("\" [") && i + 1 < a.length) b.append("\n").append(a[++i]);
				String v = b.toString();
				int e = v.lastIndexOf('"');
				r = e >= 0 ? v.substring(0, e) : v;
			}
		}
		return r;
	}
}
