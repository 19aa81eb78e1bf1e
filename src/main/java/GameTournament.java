/*
 * Runs a team speedway match between a home and a visiting team, from the rider list through every
 * heat to the final match result and prize money. The constructor gathers both teams' riders,
 * picks one of two fixed heat tables at random and sets up the GUI screens. For each heat,
 * InitNextRace builds the four-rider line-up, StartNextRace hands it to a new RaceManager, and
 * RaceEnds or the EndRace pair score the heat, update the tables and standings and set up the next
 * heat. When the race number reaches RACE_FINAL, Results settles match and bonus points and the
 * human rider's cash. m_iRaceNumber, m_oRaceRiders and m_cRidersSort are shared across these
 * steps, so each heat must be set up before it is started or scored; up to three training runs use
 * a separate path through InitTraining, StartTraining and RaceEnds.
 */
import Util.Lotto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GameTournament extends GameType
{
	
	/**
	 * Riders whose profile rank index is below this value count as strong in CommentRace; three or
	 * four of them in one heat trigger a special comment.
	 */
	public static final byte GOOD_CAST = 7;
	
	public static final float FAVOURITE = 0.7f;
	
	/**
	 * Helmet colour indices given to the four riders of the two last heats; each rider's previous
	 * colour is saved in m_iRestore_HelmetColorIndex before it is overwritten.
	 */
	public static final byte GT_HELMET_RED = 0;
	public static final byte GT_HELMET_BLUE = 1;
	public static final byte GT_HELMET_WHITE = 2;
	public static final byte GT_HELMET_YELLOW = 3;

	boolean m_bUseDefaultTableSetup = true;
	/**
	 * Each row is one heat and each entry is a rider start index, resolved through
	 * GetRiderByStartIndex against Rider.m_iStartIndex; InitNextRace and GetNextRunNumberFor read
	 * only rows 0 to 12, because the last two heats are chosen by points.
	 */
	public static final byte[][] GP_RACE_TABLE_1 = { { 14, 6, 15, 7 }, { 1, 9,  2, 10 }, // 0-1
																		    { 11, 3, 12,  4 }, { 5, 13,  6, 14 }, // 2-3
																		    { 12, 1, 11,  2 }, { 3, 14,  4, 13 }, // 4-5
																		    {  9, 5, 10,  6 }, {13,  2, 14,  1 }, // 6-7
																		    {  4,10,  3,  9 }, { 6, 11,  5, 12 }, // 8-9
																		    { 10, 2, 13,  3 }, { 6, 14,  1, 11 }, // 10
																		    { 12, 4,  9,  5 }, { 3, 11,  4, 12 }, // 12
																		    { 1,  9,  2, 10 }  };                 // 14
	
	/**
	 * Same shape as table 1, with the rider order inside many rows swapped; the constructor uses
	 * it instead of table 1 when RandomInt(100) returns more than 50.
	 */
	public static final byte[][] GP_RACE_TABLE_2 = { { 6, 14, 7, 15 }, {  9, 1, 10,  2 }, // 0-1
														   			    	{ 3, 11, 4, 12 }, { 13,  5, 14,  6 }, // 2-3
																		    { 1, 12, 2, 11 }, { 14,  3, 13,  4 }, // 4-5
																		    { 5,  9, 6, 10 }, {  2, 13,  1, 14 }, // 6-7
																		    {10,  4, 9, 3 }, { 11,  6, 12, 5 }, // 8-9
																		    { 2, 10, 3, 13 }, { 14,  6, 11,  1 }, // 10
																		    { 4, 12, 5,  9 }, { 11,  3, 12,  4 }, // 12
																		    { 9,  1, 10,  2 }  };                 // 14
	
	/**
	 * Table in use for this match; it starts as table 1 and can be switched only once, in the
	 * constructor.
	 */
	byte[][] GP_RACE_TABLE = GP_RACE_TABLE_1;
	League m_League = null;
	LeagueEvent m_Event = null;
	 
	/**
	 * When true, Results reads event 1 instead of event 0 in game type 4 and lets DeserveBonus add
	 * bonus match points.
	 */
	boolean m_bRevenge = false;
	Team m_TeamHome = null, m_TeamVisitor = null;
	
	public static final byte RACE_MAIN = 20;
	public static final byte RACE_SEMIFINAL_1 = 21;
	public static final byte RACE_SEMIFINAL_2 = 22;
	/**
	 * Race number reached after the last heat has been set up and counted; EndRace compares
	 * against it to choose between per-round table updates and the final Results, and ToPlayerRun
	 * and ToFinal loop until it is reached.
	 */
	public static final byte RACE_FINAL = 15;
	
	/**
	 * Ranks riders for the standings: more tournament points first; on equal points the counts
	 * from GetPosNum(1) to GetPosNum(4) are compared in turn, higher first, and the lower profile
	 * rank index decides last. For example, two riders on 9 points with GetPosNum(1) of 3 and 2
	 * sort with the first one ahead.
	 */
	public static class ComparePoints implements Comparator
	{
		public int compare(Object ob1, Object ob2) 
		{
			Rider r1 = (Rider)ob1;
			Rider r2 = (Rider)ob2;
			
			if(r1.m_Tournament.m_iPoints > r2.m_Tournament.m_iPoints)return -1;
			else if(r1.m_Tournament.m_iPoints < r2.m_Tournament.m_iPoints)return 1;
			else
			{
				// Tie-break on place counts for places 1 to 4, checked in order, so a rider with
				// more first places wins before second places are looked at.
				for(int i = 1; i <= 4; i++)
				{
					if(r1.m_Tournament.GetPosNum(i) > r2.m_Tournament.GetPosNum(i))return -1;
					else if(r1.m_Tournament.GetPosNum(i) < r2.m_Tournament.GetPosNum(i))return 1;
				}
				
				// Lower rank index sorts first; 0 is returned only when points, all four place
				// counts and rank index are equal.
				if(r1.m_Profile.m_iRankIndex < r2.m_Profile.m_iRankIndex)return -1;
				else if(r1.m_Profile.m_iRankIndex > r2.m_Profile.m_iRankIndex)return 1;
				else return 0;
			}
		}
	} 
	
	/**
	 * Orders riders by ascending start box; SelectBoxes uses it after drawing a box for every
	 * rider.
	 */
	public static class CompareBoxes implements Comparator
	{
		public int compare(Object ob1, Object ob2) 
		{
			Rider r1 = (Rider)ob1;
			Rider r2 = (Rider)ob2;
			
			if(r1.m_iStartBox < r2.m_iStartBox)return -1;
			else if(r1.m_iStartBox > r2.m_iStartBox)return 1;
			else return 0;
		}
	} 	
	
	/**
	 * Shared comparator instances; neither holds state, so one of each serves all sorts.
	 */
	public static final Comparator COMPARE_POINTS = new ComparePoints();
	public static final Comparator COMPARE_BOXES = new CompareBoxes();
	
	
	/**
	 * Before InitNextRace increments it, this is the 0-based index of the heat being set up;
	 * afterwards it is the 1-based number of that heat, which EndRace, FillCenterGUI and
	 * GetNextRunNumberFor read. It starts at 0.
	 */
	private byte m_iRaceNumber;
	/**
	 * All riders of both teams, home riders first, in team order; searched for start indices and
	 * for the human rider.
	 */
	private ArrayList m_cRiders;
	/**
	 * Separate list with the same riders so that sorting by COMPARE_POINTS after each heat does
	 * not disturb m_cRiders; its order is the current standings.
	 */
	private ArrayList m_cRidersSort;
	/**
	 * Filled only when the heat numbered RACE_FINAL ends, with the riders of that heat.
	 */
	private ArrayList m_cRidersFinal;

	RaceRiders m_oRaceRiders;
	Commentator m_oCommentator;
	GPCenter m_oGUI;
	TournamentTable m_oTable;
	TournamentTableEtc m_oTable2;

	TrackFlatter m_TrackFlatter = null;
	
	GameTournament(League league, Stadium stadium_, Team TeamHome, Team TeamVisitor, boolean bRevenge)
	{
		super(stadium_.m_sMapPath, stadium_.m_sScreenSharpPath, stadium_.m_sScreenBlurredPath);
		
		m_League = league;
		
		// Game type 4 always uses event 0; otherwise the current event of the player's league is
		// used, or the barrage event when the cup stage is 3. Results repeats this choice.
		if(ms_GameType == 4)
			m_Event = m_League.GetCurrentEvent(0);
		else
		{
			if(League.m_iCupStage != 3)
				m_Event = m_League.GetCurrentEvent(m_League.m_PlayerTeam.GetLeagueID());
			else
				m_Event = m_League.GetCurrentPlayerBarrageEvent();
		}
		// A race manager left over from an earlier game is deleted so that each heat starts with a
		// fresh one from StartNextRace.
		if(m_oRaceMgr != null)
		{
			m_oRaceMgr.delete();
			m_oRaceMgr = null;
		}
			
		m_oCommentator = m_oSpeedwayModule.m_oCommentator;

		m_oStadium = stadium_;
		ms_Stadium = stadium_;
		
		m_cRiders = new ArrayList();		

		//Check if we setup defaut table or to use second one
		int iRandom = GameObject.RandomInt(100);
		// Only values above 50 switch to table 2, so every rider's heats follow table 1 otherwise.
		if(iRandom > 50)
		{
			Game.LogR("$$!$$ - RACE TABLE 2 is used!\n");
			GP_RACE_TABLE = GP_RACE_TABLE_2;
		}
		
		m_bRevenge = bRevenge;
		m_TeamHome = TeamHome;
		m_TeamVisitor = TeamVisitor;
		
		m_TeamHome.SetupAsHome();
		
		// Each rider's tournament stats are reset before the rider joins the list, so points from
		// an earlier match never carry over.
		for(int i = 0; i < m_TeamHome.GetRiderCount(); i++)
		{
			Rider r = m_TeamHome.GetRider(i) ;
			r.m_Tournament.Reset();
			m_cRiders.add(r);
		}
		
		m_TeamVisitor.SetupAsVisitor();
		
		for(int i = 0; i < m_TeamVisitor.GetRiderCount(); i++)
		{
			Rider r = m_TeamVisitor.GetRider(i) ;
			r.m_Tournament.Reset();
			m_cRiders.add(r);
		}
		
		// Copy taken before InitGUI, which passes m_cRiders to the tournament table and so needs
		// the list complete.
		m_cRidersSort = new ArrayList(m_cRiders);
		InitGUI();
				
		m_AudienceManager.SetupAudience(-1);
		m_AudienceManager.SetAudienceMood(0.0f);	
		// The track flatter is created, given its mesh, initialised and activated in this order,
		// then placed at the position of the START_MACHINE object.
		m_TrackFlatter = (TrackFlatter)m_oSpeedwayModule.CreateObjectNoInit("TrackFlatter");
		m_TrackFlatter.LoadMesh("TrackFlatter.MSH");
		m_TrackFlatter.InitObject();
		m_TrackFlatter.Init(m_oSpeedwayModule);
		m_TrackFlatter.ActivateOnModule();
		m_TrackFlatter.ClearFlag(1);
		m_TrackFlatter.SetFlag(256);
		
		// START_MACHINE must exist in the loaded map; a null result here would throw on
		// GetPosition.
		MeshObject m = (MeshObject)GameObject.GetObjectByName("START_MACHINE");
		Vector vPos = new Vector();
		m.GetPosition(vPos);
		
		m_TrackFlatter.SetPosition(vPos);		
	}
	
	public ArrayList GetFinalRiders()
	{
		return m_cRidersFinal;
	}
	
	/**
	 * Linear scan of all riders; if no rider is human it logs a crash error and returns null.
	 */
	public Rider GetHumanRider()
	{
		for(int i = 0; i < m_cRiders.size(); i++) 
		{
			Rider rider = (Rider)m_cRiders.get(i);
			
			if(rider.IsHuman())
			{
				return rider;
			}
		}
		Game.CrashLogError("NO RIDER, IMPOSIBLE!!");
		return null;
	}

	/**
	 * Scans table heats from the current race number up and returns the index of r's next run, or
	 * -1. Because the race number is already advanced past the heat on screen, that heat is not
	 * counted; with m_iRaceNumber at 13 or 14 only indices 13 and 14 are visited, both skipped by
	 * the check below 13, so -1 is returned.
	 */
	public int GetNextRunNumberFor(Rider r)
	{
		for(int i = m_iRaceNumber; i < RACE_FINAL; i++)
		{
			if(i <13)
			{
				for(int j = 0; j < 4; j++)
				{
					Rider rider = GetRiderByStartIndex(GP_RACE_TABLE[i][j]);
					if(rider == r)
						return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Returns the first team flagged as the player's, checking home before visitor, or null when
	 * neither is.
	 */
	public Team GetPlayerTeam()
	{
		if(m_TeamHome.IsPlayerTeam())
			return m_TeamHome;
		else if(m_TeamVisitor.IsPlayerTeam())
			return m_TeamVisitor;
		else return null;
	}
	
	/**
	 * Returns the first team not flagged as the player's, home before visitor, or null when both
	 * are.
	 */
	public Team GetAITeam()
	{
		if(!m_TeamHome.IsPlayerTeam())
			return m_TeamHome;
		else if(!m_TeamVisitor.IsPlayerTeam())
			return m_TeamVisitor;
		else return null;
	}
	
	/**
	 * Linear search by start index; a missing index logs a crash error and returns null, which a
	 * later rider access would fail on.
	 */
	Rider GetRiderByStartIndex(int Index)
	{
		for(int i = 0; i < m_cRiders.size(); i++) 
		{
			Rider rider = (Rider)m_cRiders.get(i);
			
			if(rider.m_iStartIndex == Index)
			{
				return rider;
			}
		}
		Game.CrashLogError("NO RIDER, IMPOSIBLE!!");
		return null;
	}

	/**
	 * Rebuilds the line-up box by box, putting SelectedTeamRider in the selected rider's box; the
	 * incoming rider takes over that box's helmet colour after saving its own for restoring.
	 */
	void ReplaceRaceRider(Rider SelectedRaceRider, Rider SelectedTeamRider)
	{
		Rider[] temp = new Rider[4];
		for(int i = 0; i < m_oRaceRiders.number; i++)
		{
			Rider r = m_oRaceRiders.GetRiderFromBox(i);
			if(r != SelectedRaceRider)
				temp[i] = r;
			else
			{
				temp[i] = SelectedTeamRider;
				temp[i].m_iRestore_HelmetColorIndex = temp[i].m_iHelmetColorIndex;
				temp[i].m_iHelmetColorIndex = r.m_iHelmetColorIndex;
			}
		}
		m_oRaceRiders = new RaceRiders(temp[0],temp[1],temp[2],temp[3]);
	}
	
	public int GetRaceNumber()
	{
		return m_iRaceNumber;
	}
	
	public ArrayList GetRidersClassification()
	{
		return m_cRidersSort;
	}
	
	public String GetSteerSkin()
	{
		return m_oStadium.m_sSteerSkin;
	}

	/**
	 * Does nothing once three training runs are used; otherwise hides and resets the flatter,
	 * clears all three result boxes and shows the training screen.
	 */
	void InitTraining()
	{
		Rider rider = GetHumanRider();
		if(rider.m_Tournament.m_nTraining == 3)
			return;

		m_TrackFlatter.SetVisible(false);
		m_TrackFlatter.Reset();
		
		TournamentTraining gui = (TournamentTraining)m_oSpeedwayModule.GetGUI(GUIModule.GUI_TOURNAMENT_TRAINING);
		gui.ClearBoxes(3);
		
		m_oSpeedwayModule.ShowGUI(GUIModule.GUI_TOURNAMENT_TRAINING, this);	
	}
	
	/**
	 * The training counter is raised before the run starts, so the third call disables the
	 * training button straight away; a race manager is created only if none exists yet and is
	 * reused otherwise.
	 */
	void StartTraining()
	{
		Rider rider = GetHumanRider();
		rider.m_Tournament.m_nTraining++;
		if(rider.m_Tournament.m_nTraining == 3)
		{
			GPStadium gui = (GPStadium)m_oSpeedwayModule.GetGUI(GUIModule.GUI_TOURNAMENT_STADIUM_PRESENTATION);
			gui.m_oTraining.SetDisabled(true);
		}
		m_oRiders = new RaceRiders(rider);
		
		if(m_oRaceMgr == null)
			m_oRaceMgr = RaceManager.New(m_oSpeedwayModule, this);
		
		m_oRaceMgr.InitGPTraining(m_oRiders);
		for (int l=0; l<m_oRiders.number; l++)
			m_oRiders.GetRider(l).m_Motor.SetSteerAdSkin(m_oStadium.m_sSteerSkin);

		m_AudienceManager.SetupAudience(-1);
		m_AudienceManager.SetAudienceMood(0);
		m_TrackFlatter.SetVisible(false);
		m_TrackFlatter.Reset();		
	}
	
	/**
	 * Sets up the line-up for the heat at index m_iRaceNumber, replaces injured riders, comments
	 * the heat, then advances the race number and refreshes the control centre.
	 */
	void InitNextRace()
	{
		m_oSpeedwayModule.m_oCameraManager.SetMode(16);
		m_oSpeedwayModule.ShowGarageSmallObjects(true);
		

		m_oCommentator.DeleteNextComments();
		
		if(m_oRaceMgr != null)
		{
			m_oRaceMgr.delete();
			m_oRaceMgr = null;
		}

		// Heats 0 to 12 come from the table. A new round is announced on every fourth heat with
		// round number index/4+1, for example index 8 gives round 3.
		if(m_iRaceNumber < 13)
		{
			if(m_iRaceNumber%4 == 0)
				m_oCommentator.Say(258, new Integer(m_iRaceNumber/4+1));
				
			Game.LogR("\n-------------\n");	
	
			for (int i = 0; i < 4; i++)
				Game.LogR(i + ". " + GP_RACE_TABLE[m_iRaceNumber][i] + "\n");
	
			Game.LogR("\n-------------\n");
	
			m_oRaceRiders = new RaceRiders(GetRiderByStartIndex(GP_RACE_TABLE[m_iRaceNumber][0]), GetRiderByStartIndex(GP_RACE_TABLE[m_iRaceNumber][1]),
										   GetRiderByStartIndex(GP_RACE_TABLE[m_iRaceNumber][2]), GetRiderByStartIndex(GP_RACE_TABLE[m_iRaceNumber][3]));
		}
		else
		{
			// For the heat at index 13 both teams are sorted by points and each team's third and
			// fourth riders (by points positions 2 and 3) race, placed home, visitor, home,
			// visitor.
			if(m_iRaceNumber == 13)
			{
				Game.LogR("$$!$$ RUN XIV\n");
				m_TeamHome.SortRidersByPoints();
				m_TeamVisitor.SortRidersByPoints();
				
				Rider r1 = m_TeamHome.GetRiderByPoints(2);
				Rider r2 = m_TeamHome.GetRiderByPoints(3);
				Rider r3 = m_TeamVisitor.GetRiderByPoints(2);
				Rider r4 = m_TeamVisitor.GetRiderByPoints(3);

				r1.m_iRestore_HelmetColorIndex = r1.m_iHelmetColorIndex;
				r1.m_iHelmetColorIndex = GT_HELMET_RED;
				r2.m_iRestore_HelmetColorIndex = r2.m_iHelmetColorIndex;
				r2.m_iHelmetColorIndex = GT_HELMET_BLUE;
				r3.m_iRestore_HelmetColorIndex = r3.m_iHelmetColorIndex;
				r3.m_iHelmetColorIndex = GT_HELMET_YELLOW;
				r4.m_iRestore_HelmetColorIndex = r4.m_iHelmetColorIndex;
				r4.m_iHelmetColorIndex = GT_HELMET_WHITE;
					
				m_oRaceRiders = new RaceRiders(r1, r3, r2, r4);
			}
			else if(m_iRaceNumber == 14)
			{
				// For the heat at index 14 each team's two best riders by points race, with a
				// visitor rider in the first box.
				Game.LogR("$$!$$ RUN XV\n");
				Rider r1 = m_TeamHome.GetRiderByPoints(0);
				Rider r2 = m_TeamHome.GetRiderByPoints(1);
				Rider r3 = m_TeamVisitor.GetRiderByPoints(0);
				Rider r4 = m_TeamVisitor.GetRiderByPoints(1);
				
				r1.m_iRestore_HelmetColorIndex = r1.m_iHelmetColorIndex;
				r1.m_iHelmetColorIndex = GT_HELMET_RED;
				r2.m_iRestore_HelmetColorIndex = r2.m_iHelmetColorIndex;
				r2.m_iHelmetColorIndex = GT_HELMET_BLUE;
				r3.m_iRestore_HelmetColorIndex = r3.m_iHelmetColorIndex;
				r3.m_iHelmetColorIndex = GT_HELMET_YELLOW;
				r4.m_iRestore_HelmetColorIndex = r4.m_iHelmetColorIndex;
				r4.m_iHelmetColorIndex = GT_HELMET_WHITE;
				
				
				m_oRaceRiders = new RaceRiders(r3, r1, r4, r2);
			}
			else return;
		}
		
		//-- Reset start flags and replace injured riders
		for(int l = 0; l < m_oRaceRiders.number; l++)
		{
			// Start flags are cleared for the chosen line-up before injured riders are swapped in
			// by ReplaceRaceRider, which replaces m_oRaceRiders with a new object.
			m_oRaceRiders.GetRider(l).m_bIsStarted = false;
		}	
		for(int l = 0; l < m_oRaceRiders.number; l++)
		{
			// An injured rider is replaced by the team's automatic reserve, keeping the same box
			// and helmet colour.
			if(m_oRaceRiders.GetRider(l).IsInjured())
			{
				ReplaceRaceRider(m_oRaceRiders.GetRider(l), m_oRaceRiders.GetRider(l).m_Team.GetAutoReserveRider());
			}
		}
		
		// CommentRace runs before the increment and sees the 0-based index; FillCenterGUI runs
		// after and sees the 1-based number.
		CommentRace();
		m_iRaceNumber++;
		FillCenterGUI();
		// The audience is set up on the first heat only; the mood set next is the heat number
		// divided by ten, for example 0.5 at heat 5 and 1.5 at heat 15.
		if(m_iRaceNumber == 1)
			m_AudienceManager.SetupAudience(25);
		
		
		//Rise audience mood
		m_AudienceManager.SetAudienceMood(m_iRaceNumber/10.0f);
	}
	
	/**
	 * Simulates heats without playing them: each pass scores the current line-up with EndRace()
	 * and then EndRace(riders), which also sets up the next heat. It stops as soon as the human
	 * rider is in the line-up, unless the league's player rider is injured; without a league
	 * instance the player counts as not injured.
	 */
	void ToPlayerRun()
	{
		boolean bPlayerIsInjured = false;
		if(League.IsInstance())
			bPlayerIsInjured = League.GetInstance().GetPlayerRider().IsInjured();
		
		while(m_iRaceNumber < GameTournament.RACE_FINAL)
		{
			if(!bPlayerIsInjured && m_oRaceRiders.GetRiderHuman() != null)
				return;
				
			EndRace();
			EndRace(m_oRaceRiders);
		}
	}

	/**
	 * Like ToPlayerRun, but runs every remaining heat until the race number reaches RACE_FINAL.
	 */
	void ToFinal()
	{
		while(m_iRaceNumber < GameTournament.RACE_FINAL)
		{
			EndRace();
			EndRace(m_oRaceRiders);
		}
	}

	/**
	 * A new race manager is created for every heat; InitNextRace deletes the previous one.
	 */
	void StartNextRace()
	{
		GameObject.LogR(new StringBuffer("StartRace() ").append(m_iRaceNumber).append("\n").toString());

		m_oRaceMgr = RaceManager.New(m_oSpeedwayModule, this);
		
		m_oSpeedwayModule.ShowGarageSmallObjects(false);
		m_oRaceMgr.InitGPRace(m_oRaceRiders, m_iRaceNumber);
		for (int l=0; l<m_oRaceRiders.number; l++)
			m_oRaceRiders.GetRider(l).m_Motor.SetSteerAdSkin(m_oStadium.m_sSteerSkin);
		m_TrackFlatter.SetVisible(false);
		m_TrackFlatter.Reset();
	}
	
	/**
	 * Race type 4 is a training run and only updates the training screen; any other race, or no
	 * race manager at all, goes straight to EndRace(m_oRaceRiders).
	 */
	void RaceEnds()
	{
		GameObject.CrashLogInfo(new StringBuffer("GameTour.RaceEnds() mgr").append(m_oRaceMgr!=null).append(";\n").toString());
		if(m_oRaceMgr != null)
		{
			if(m_oRaceMgr.GetRaceType() == 4)
			{
				GameObject.CrashLogInfo("GameTour.RaceEnds() GT_GP_TRAINING;\n");
				Rider rider = GetHumanRider();
				TournamentTraining gui = (TournamentTraining)m_oSpeedwayModule.GetGUI(GUIModule.GUI_TOURNAMENT_TRAINING);
				// Clears the boxes of the runs still to come, for example 2 after the first run.
				gui.ClearBoxes(3 - rider.m_Tournament.m_nTraining);
				
				// A finished run (progress 777) shows its race time; any other run shows the
				// excluded text.
				if(rider.GetRaceProgress() == 777.0f)
					gui.SetTrainingTime(rider.m_Tournament.m_nTraining, rider.GetRaceTime());
				else gui.SetTrainingTime(rider.m_Tournament.m_nTraining, RaceManager.RACE_EXCLUDED);
				
				gui.SetEquipment(rider.m_Tournament.m_nTraining,  rider.m_oParts.toString());
				
				gui.SetTopSpeed(rider.m_Tournament.m_nTraining, new StringBuffer().append((int)rider.m_fTopSpeed).append(" km/h").toString());
				gui.SetTopCurveSpeed(rider.m_Tournament.m_nTraining, new StringBuffer().append((int)rider.m_fCurveTopSpeed).append(" km/h").toString());
				gui.EnableStart(rider.m_Tournament.m_nTraining < 3);
				
				m_oSpeedwayModule.ShowGUI(GUIModule.GUI_TOURNAMENT_TRAINING, this);
				rider.m_Motor.SetAutoControl(true, 2);
			}
			else 
			{
				GameObject.CrashLogInfo("GameTour.RaceEnds() NOT GT_GP_TRAINING;\n");
				EndRace(m_oRaceRiders);
			}
		}
		else EndRace(m_oRaceRiders);
	}
		
 	/**
 	 * Scores the heat just run: places 1 to 4 get 3, 2, 1 and 0 points, doubled for a golden
 	 * reserve, so a golden reserve who wins earns 6. It adds the totals to each team and fills the
 	 * race-results screen.
 	 */
 	void EndRace()
	{
		//Reset timers
		for(int i = 0; i < m_oRaceRiders.number; i++)
		{
			m_oRaceRiders.GetRiderOnPos(i + 1).m_bIsStarted = false;
			m_oRaceRiders.GetRiderOnPos(i + 1).m_fTotalTime = 0;
		}
		// Results are computed only after the start flags and total times are cleared for every
		// place.
		CalcResults(m_oRaceRiders);
		
		int iHomePoints = 0, iVisitorPoints = 0;
		for(int i = 0; i < m_oRaceRiders.number; i++)
		{
			Rider r = m_oRaceRiders.GetRiderOnPos(i + 1);
			int iMul = 1;
			if(r.m_bIsGoldenReserve)
				iMul=2;
				
			r.m_Race.m_iPoints = (byte) ((3-i)*iMul);
			if(r.m_Team == m_TeamHome) iHomePoints += ((3-i) *iMul);
			else iVisitorPoints += ((3-i)*iMul);
			
			// The human rider's points are also reported to the team.
			if(r.IsHuman())
				r.m_Team.OnPlayerResult(r.m_Race.m_iPoints);
		}
		
		PostEndRace(iHomePoints,iVisitorPoints);
		
		RaceResults gui = (RaceResults)m_oSpeedwayModule.GetGUI(GUIModule.GUI_RACE_RESULTS);
		gui.SetMode(2);
		for(int i = 1; i <= m_oRaceRiders.number; i++)
		{
			Rider rider = m_oRaceRiders.GetRiderOnPos(i);
			gui.m_tResults[i-1].SetText(new StringBuffer().append(i).append(". ").append(rider.m_Profile.GetNames()).toString(), rider.m_Team.GetSkinName(), new StringBuffer().append(rider.m_Race.m_iPoints).append(" ").append(RaceManager.RACE_POINTS).toString(), rider.GetRaceTime());
			if(rider.IsHuman())
				gui.m_tResults[i-1].SetTextColor((byte)0);
			else gui.m_tResults[i-1].SetTextColor((byte)3);
			
			rider.SetExcluded(0);
		}		
		
		gui.m_tHomePoints.SetText(m_TeamHome.GetPointInfo());
		gui.m_tAwayPoints.SetText(m_TeamVisitor.GetPointInfo());
		gui.m_tHomeAdded.SetText(new StringBuffer().append(m_TeamHome.GetLastRunResult()>0?"+":"").append(m_TeamHome.GetLastRunResult()).toString());
		gui.m_tAwayAdded.SetText(new StringBuffer().append(m_TeamVisitor.GetLastRunResult()>0?"+":"").append(m_TeamVisitor.GetLastRunResult()).toString());

		// With a control-centre parent of 13 the previous screen is shown again; otherwise the
		// results screen replaces the control centre.
		if(m_oGUI.m_nParent == 13)
		{
			m_oSpeedwayModule.HideAllGUIs();
			m_oSpeedwayModule.ShowPrevGUI();
		}
		else
		{
			m_oGUI.Hide();
			m_oSpeedwayModule.ShowGUI(GUIModule.GUI_RACE_RESULTS);
		}
	}	

	/**
	 * Records each rider's place and race points in the tournament stats, updates the tournament
	 * table or finishes the match, re-sorts the standings and sets up the next heat.
	 */
	void EndRace(RaceRiders riders_)
	{
		GameObject.LogR(new StringBuffer("EndRace() ").append(m_iRaceNumber).append("\n").toString());
		if(m_oSpeedwayModule!= null)
			m_oSpeedwayModule.HideAllGUIs();
		
		int i, m;

		for(m = 0; m < riders_.number; m++)
		{
			Rider rider = riders_.GetRiderOnPos(m + 1);
			
			GameObject.LogR(new StringBuffer(String.valueOf(rider.m_Profile.GetNamesShort())).append(" pts ").append(rider.m_Race.m_iPoints).append(" race_num ").append(m_iRaceNumber).append("\n").toString());

			rider.m_Tournament.Results((byte)(m + 1), (rider.m_Race.m_iPoints));
		}

		if(m_iRaceNumber < RACE_FINAL)
		{
			// Here the race number is the 1-based number of the heat just run, so heats 1 to 4
			// form round 1, 5 to 8 round 2, and 13 and 14 both fall in round 4 ((13-1)/4+1 = 4).
			int round = (m_iRaceNumber - 1) / 4 + 1;
		
			for(m = 0; m < riders_.number; m++)
			{
				Rider rider = riders_.GetRiderOnPos(m + 1);
				m_oTable.m_cRows[rider.m_Tournament.m_nStartIdx].SetRacePoints(m_iRaceNumber, rider.m_Tournament.m_tPoints[round - 1]);
				m_oTable.m_cRows[rider.m_Tournament.m_nStartIdx].SetRoundPoints(round, rider.m_Tournament.m_iPoints);			
				// Column 5 holds the running total; it is written again for every rider after the
				// sort below.
				if(round < 5)
					m_oTable.m_cRows[rider.m_Tournament.m_nStartIdx].SetRoundPoints(5, rider.m_Tournament.m_iPoints);
			}	
		}	
		else if(m_iRaceNumber == RACE_FINAL)
		{
			// After the heat numbered RACE_FINAL the final riders are copied, Results shows the
			// match result and the race manager is released.
			m_cRidersFinal = new ArrayList(riders_.GetRaceRiders());
			Results();
			
			if(m_oRaceMgr != null)
			{
				m_oRaceMgr.RaceDelete();
				m_oRaceMgr = null;
			}
		}		
		
		// The standings are sorted after every heat and each rider's 1-based position is stored
		// and shown in the table.
		Collections.sort(m_cRidersSort, COMPARE_POINTS);
		
		for(i = 0; i < m_cRidersSort.size(); i++)
		{
			Rider rider = (Rider)m_cRidersSort.get(i);
			rider.m_Tournament.m_nPosition = (byte)(i + 1);
			m_oTable.m_cRows[rider.m_Tournament.m_nStartIdx].SetPosition(i + 1);
			m_oTable.m_cRows[rider.m_Tournament.m_nStartIdx].SetRoundPoints(5, rider.m_Tournament.m_iPoints);
		}
		// Only before the last heat does scoring lead straight into setting up the next one.
		if(m_iRaceNumber < RACE_FINAL)
			InitNextRace();
			
		m_TrackFlatter.SetVisible(true);
		
		// The start tape is raised if the start machine is found.
		StartMachine sm = (StartMachine)Game.GetObjectByName("START_MACHINE");
			if(sm!= null)
				sm.TapeUp();		
	}
	
	/**
	 * Team totals are updated before the teams' own PostEndRace, and the heat score is also
	 * recorded on the current event.
	 */
	void PostEndRace(int iHomePoints, int iVisitorPoints)
	{
		m_TeamHome.AddPoints(iHomePoints);
		m_TeamVisitor.AddPoints(iVisitorPoints);
		
		m_TeamHome.PostEndRace();
		m_TeamVisitor.PostEndRace();
		
		AddRunResult(m_TeamHome, iHomePoints, m_TeamVisitor, iVisitorPoints);
	}
	
	
	/**
	 * Settles the match once all heats are counted: fills both teams' rider lists in standings
	 * order, awards match and bonus points, stores them in the event and pays the human rider.
	 */
	void Results()
	{
		GameObject.LogR("Results()\n");
		
		Collections.sort(m_cRidersSort, COMPARE_POINTS);
		
		m_oCommentator.DeleteNextComments();
		m_oCommentator.Say(261, m_cRidersSort.get(0));
		
		TournamentResults gui =(TournamentResults)m_oSpeedwayModule.GetGUI(GUIModule.GUI_TOURNAMENT_RESULTS);
		
		int PlayerRiderPoints = -1;
		int k = 0;
		gui.ClearAwayRiders();
		// Two passes over the standings, visitors then home, so each side lists its riders in
		// standings order with k counting only within the side. PlayerRiderPoints stays -1 when no
		// human rider is found.
		for(int i = 0; i < m_cRidersSort.size(); i++)
		{
			Rider rider = (Rider)m_cRidersSort.get(i);
			if(rider.m_Team == m_TeamVisitor)
			{
				gui.SetAwayRider(k, rider.m_Profile.GetNames(), rider.m_Tournament.m_iPoints, rider.IsHuman());
				if(rider.IsHuman())
					PlayerRiderPoints = rider.m_Tournament.m_iPoints;
				k++;
			}
		}
		k=0;
		gui.ClearHomeRiders();
		for(int i = 0; i < m_cRidersSort.size(); i++)
		{
			Rider rider = (Rider)m_cRidersSort.get(i);
			if(rider.m_Team == m_TeamHome)
			{
				gui.SetHomeRider(k, rider.m_Profile.GetNames(), rider.m_Tournament.m_iPoints, rider.IsHuman());
				if(rider.IsHuman())
					PlayerRiderPoints = rider.m_Tournament.m_iPoints;
				k++;
			}
		}
		
		

		int iHomeMatchPoints = 0;
		int iVisitorMatchPoints = 0;
		
		// The higher team total earns 2 match points; a draw gives 1 each.
		if(m_TeamHome.GetPoints()>m_TeamVisitor.GetPoints())
		{
			iHomeMatchPoints = 2;
			m_TeamHome.m_bMatchWon = true;
		}
		else if(m_TeamHome.GetPoints()<m_TeamVisitor.GetPoints())
		{
			iVisitorMatchPoints = 2;
			m_TeamVisitor.m_bMatchWon = true;
		}
		else
		{
			iHomeMatchPoints = 1;
			iVisitorMatchPoints = 1;
		}
		
		LeagueEvent event = null;
		if(ms_GameType == 4)
		{
			if(!m_bRevenge)
				event = m_League.GetEventByID(0, 0);
			else
				event = m_League.GetEventByID(0, 1);
		}
		else
		{
			if(League.m_iCupStage != 3)
				event = m_League.GetCurrentEvent(m_League.m_PlayerTeam.GetLeagueID());
			else
				event = m_League.GetCurrentPlayerBarrageEvent();
		}
		// The result is stored twice: first without bonus and with the last flag false, then again
		// after the bonus check with bonus values and true.
		event.SetResult(iHomeMatchPoints, iVisitorMatchPoints, m_TeamHome.GetPoints(), m_TeamVisitor.GetPoints(), 0, 0, false);
		
		Game.LogR(new StringBuffer("$$!$$ m_bRevenge").append(m_bRevenge).append("\n").toString());
		
		int iHomeBonus = 0;
		int iVisitorBonus = 0;
		// In a revenge match each team that DeserveBonus approves gets one extra match point, for
		// example a home win of 2 becomes 3.
		if(m_bRevenge)
		{
			if(m_League.DeserveBonus(m_TeamHome, m_TeamVisitor))
			{
				iHomeMatchPoints++;
				iHomeBonus = 1; //1 means add bonus point to the HOME team
			}
			if(m_League.DeserveBonus(m_TeamVisitor, m_TeamHome))
			{
				iVisitorMatchPoints++;
				iVisitorBonus = 1; //1 means add bonus point to the AWAY team
			}
		}
		
		
		event.SetResult(iHomeMatchPoints, iVisitorMatchPoints, m_TeamHome.GetPoints(), m_TeamVisitor.GetPoints(), iHomeBonus, iVisitorBonus, true);
		gui.m_tHomePoints.SetText(new StringBuffer().append(iHomeMatchPoints).toString());
		gui.m_tAwayPoints.SetText(new StringBuffer().append(iVisitorMatchPoints).toString());
		gui.m_tHomeAdded.SetText(new StringBuffer().append(m_TeamHome.GetPoints()).toString());
		gui.m_tAwayAdded.SetText(new StringBuffer().append(m_TeamVisitor.GetPoints()).toString());
		
		Rider rider = GetHumanRider();
		
		if(rider != null)
		{
			int league = rider.m_Team.GetLeagueID();
			
			// Pay is the league base reward, plus the match-won reward if the player's team won,
			// plus the reward for the human rider's points; each part is also kept in League's
			// static fields for the money notification.
			float fVal = 0.0f;
			League.m_bMoneyNotification = true;
			League.m_fMoneyBase = RewardList.GetRewardBase(league);
			fVal += RewardList.GetRewardBase(league);
			Game.LogR(new StringBuffer("$$!$$ - MONEY: +").append(RewardList.GetRewardBase(league)).append(" for BASE\n").toString());
			
			if(rider.m_Team.IsMatchWon())
			{
				fVal += RewardList.GetRewardForMatchWon(league);
				League.m_fMoneyMatchWon = RewardList.GetRewardForMatchWon(league);
				Game.LogR(new StringBuffer("$$!$$ - MONEY: +").append(RewardList.GetRewardForMatchWon(league)).append(" for MATCH WON\n").toString());
			}			

			fVal += RewardList.GetRewardForMatchPoints(league, PlayerRiderPoints);
			League.m_fMoneyBestRider = RewardList.GetRewardForMatchPoints(league, PlayerRiderPoints);
			Game.LogR(new StringBuffer("$$!$$ - MONEY: +").append(RewardList.GetRewardForMatchPoints(league, PlayerRiderPoints)).append(" for PLACE ").append(PlayerRiderPoints).append("\n").toString());
	
			rider.m_fCash += fVal;
			SpeedwayGame.ms_oPlayerProfile.m_iCashEarned += (int)fVal;
		}
		
		m_oSpeedwayModule.HideAllGUIs();
		m_oSpeedwayModule.ShowGUI(GUIModule.GUI_TOURNAMENT_RESULTS);
	}

	/**
	 * If this object is collected while a race manager still exists, the manager is deleted then.
	 */
	public void finalize()
	{
		if(m_oRaceMgr != null)
			m_oRaceMgr.delete();
	}
	
	/**
	 * Announces the heat, called with the 0-based index, and adds remarks on strong line-ups,
	 * unbeaten riders, pointless riders and favourites.
	 */
	private void CommentRace()
	{
		m_oCommentator.Say(257, new Integer(m_iRaceNumber + 1));
		if(m_iRaceNumber >= 20)
			return;
		int goodcast = 0;
		
		Rider invincible = null; int invincibles = 0;
		Rider loser = null; int losers = 0;
		ArrayList favourites = new ArrayList(); 
		
		for(int i = 0; i < m_oRaceRiders.number; i++)
		{
			if(m_oRaceRiders.GetRider(i).m_Profile.m_iRankIndex < GOOD_CAST )
				goodcast++;
		}
		
		if(goodcast == 3)
			m_oCommentator.Say(262);
		else if(goodcast == 4)
			m_oCommentator.Say(263);
		
		//INVINCIBLE & LOSERS
		int round = m_iRaceNumber/4 + 1;
		// From round 3 on, meaning index 8 and later, unbeaten and pointless riders are counted; a
		// single one is named, several unbeaten riders are only counted.
		if(round >= 3)
		{
			for(int i = 0; i < m_oRaceRiders.number; i++)
			{
				if(m_oRaceRiders.GetRider(i).IsInvincible())
				{
					invincibles++;
					Game.LogR(new StringBuffer("Invincible: ").append(m_oRaceRiders.GetRider(i).m_Profile.GetNames()).append(", ").append(m_oRaceRiders.GetRider(i).m_Tournament.m_tPoints).append("\n").toString());
					invincible = m_oRaceRiders.GetRider(i);
				}
			}	
			
			if(invincibles == 1)
			{
				Game.LogR("COM - invincibles = 1\n");
				m_oCommentator.Say(266, invincible);
			}
			else if(invincibles > 1)
			{
				Game.LogR("COM - invincibles > 1\n");
				m_oCommentator.Say(267, new Integer(invincibles));				
			}
				
			for(int i = 0; i < m_oRaceRiders.number; i++)
			{
				if(m_oRaceRiders.GetRider(i).m_Tournament.m_iPoints == 0)
				{
					losers++;
					loser = m_oRaceRiders.GetRider(i);
				}
			}
			
			if(losers == 1)
			{
				m_oCommentator.Say(268, loser);
			}
			if(losers > 0)
			{
			    GameObject.LogR(new StringBuffer("CommentRace().losers: ").append(losers).append(" pts: ").append(loser.m_Tournament.m_iPoints).append("\n").toString());
			}
		}
		
		// In round 4 (indices 12 to 14) a favourite needs at least 2.1*(4-1) = 6.3 points, so 7 or
		// more; one favourite is named and ends the comments, several are announced together.
		if(round >= 4)
		{
			for(int i = 0; i < m_oRaceRiders.number; i++)
			{
				if(m_oRaceRiders.GetRider(i).m_Tournament.m_iPoints >= (2.1f * (round-1)))
				{
					favourites.add(m_oRaceRiders.GetRider(i));
				}
			}
			if(favourites.size() == 1)
			{
				m_oCommentator.Say(264, favourites.get(0));
				return;
			}
			else if(!favourites.isEmpty())
			{
				m_oCommentator.Say(265, favourites);
			}
		}
	}

	/**
	 * Fills the control centre with the current line-up: one column per box, white for the human
	 * rider, plus points, results, team logo and helmet colour.
	 */
	public void FillCenterGUI()
	{
		m_oGUI.SetPlayerRun(m_oRaceRiders.GetRiderHuman() != null);
		GPCenter gui = m_oGUI;
		boolean bPlayerInRaceAlready = false;
		
		for (int i=0; i<gui.m_tNames.length; i++)
		{
			Rider rider = m_oRaceRiders.GetRiderFromBox(i);
			
			if(rider.IsHuman())
			{
				gui.SetColumnColor(i, 1.0f, 1.0f, 1.0f);
				bPlayerInRaceAlready = true;
			}
			else
				gui.SetColumnColor(i, GUI.COLORS[3].fX, GUI.COLORS[3].fY, GUI.COLORS[3].fZ);

			gui.m_tNames[i].SetText(rider.m_Profile.GetNamesShort());
			gui.m_tPoints[i].SetText(new StringBuffer().append(rider.m_Tournament.m_iPoints).toString());
			gui.m_tResults[i].SetText(new StringBuffer().append(rider.m_Tournament.PointsToString()).toString());
			gui.SetColumnLogo(i, rider.m_Team.GetSkinName());
			gui.SetHelmetColor(i, rider.m_iHelmetColorIndex);
		}
		
		if(m_iRaceNumber <= 15)
			gui.m_oRaceField.SetText(new StringBuffer(String.valueOf(Text.Get("&GPCenter_Race&"))).append(" ").append(m_iRaceNumber).toString());
		
		// When the human rider has no more table heats, the screen switches to pre-final before
		// race 14 and otherwise disables going to the final; an injured human rider always gets
		// the final option.
		Rider rider = GetHumanRider();
		if(GetNextRunNumberFor(rider) == -1)
		{
			if(m_iRaceNumber < 14)
				m_oGUI.SetToPreFinal();
			else
				m_oGUI.DisableToFinal();
		}
		if(rider.IsInjured())
			m_oGUI.SetToFinal();
		UIStatic ui = (UIStatic)gui.GetElem("ID_TEAMS_INFO");
		if(ui != null)
			ui.SetText(new StringBuffer().append(m_TeamHome.GetName()).append("    ")
										 .append(m_TeamHome.GetPointInfo()).append(" : ")
										 .append(m_TeamVisitor.GetPointInfo()).append("    ")
										 .append(m_TeamVisitor.GetName()).toString());

		Team PlayerTeam = GetPlayerTeam();
		Team AITeam = GetAITeam();
	
		// The tactical reserve is enabled only when the human rider is not in this heat, the race
		// number is 3 to 15, no tactical or golden reserve was used or is active, the player's
		// team trails by at least 6, and the human rider is not injured; 20 against 26 just
		// qualifies.
		UIButton but = (UIButton)gui.GetElem("ID_TAC_RESERVE");
		if(!bPlayerInRaceAlready && m_iRaceNumber>=3 && m_iRaceNumber<=15&& !PlayerTeam.WasTacticalReserveUsed() && !PlayerTeam.WasTacticalGoldenReserveUsed() && PlayerTeam.GetPoints() - AITeam.GetPoints() <= -6 && !PlayerTeam.IsTacticalReserveNow() && !PlayerTeam.IsTacticalGoldenReserveNow() && !GetHumanRider().IsInjured())
		{
			but.SetDisabled(false);
		}
		else
		{
			but.SetDisabled(true);
		}
		
		// The golden reserve has the same rules, but the player's league ID must not be 0 and the
		// team must trail by at least 10.
		but = (UIButton)gui.GetElem("ID_GOLDEN_TAC_RESERVE");
		if(PlayerTeam.GetLeagueID()!=0&&!bPlayerInRaceAlready && m_iRaceNumber>=3 && m_iRaceNumber<=15 && !PlayerTeam.WasTacticalReserveUsed() && !PlayerTeam.WasTacticalGoldenReserveUsed() && PlayerTeam.GetPoints() - AITeam.GetPoints() <= -10 && !PlayerTeam.IsTacticalReserveNow() && !PlayerTeam.IsTacticalGoldenReserveNow() && !GetHumanRider().IsInjured())
		{
			but.SetDisabled(false);
		}
		else
		{
			but.SetDisabled(true);
		}
		
		// The swap reserve needs race numbers 2 to 13, an unused swap, no active tactical reserve
		// and an uninjured human rider.
		but = (UIButton)gui.GetElem("ID_SWAP_RESERVE");
		if(!bPlayerInRaceAlready && m_iRaceNumber>=2 && m_iRaceNumber<=13 && !PlayerTeam.WasSwapReserveUsed() && !PlayerTeam.IsTacticalReserveNow() && !PlayerTeam.IsTacticalGoldenReserveNow() && !GetHumanRider().IsInjured())
		{
			but.SetDisabled(false);
		}
		else
		{
			but.SetDisabled(true);
		}
		Refresh3DScoreBoard();
		m_oSpeedwayModule.ShowGUI(GUIModule.GUI_TOURNAMENT_CONTROL_CENTER);
	}

	/**
	 * Shows the stadium presentation, then binds the control centre and both tournament tables;
	 * the table gets the full rider list, so m_cRiders must be filled first.
	 */
	private void InitGUI()
	{
		m_oSpeedwayModule.ShowGUI(GUIModule.GUI_TOURNAMENT_STADIUM_PRESENTATION, m_oStadium.m_sWavePath);
		
		m_oGUI = (GPCenter)m_oSpeedwayModule.GetGUI(GUIModule.GUI_TOURNAMENT_CONTROL_CENTER);
		m_oGUI.Init(this);

		m_oTable = (TournamentTable)m_oSpeedwayModule.GetGUI(GUIModule.GUI_TOURNAMENT_TABLE);
		m_oTable.Init(m_cRiders);
		
		m_oTable2 = (TournamentTableEtc)m_oSpeedwayModule.GetGUI(GUIModule.GUI_TOURNAMENT_TABLE_ETC);
	}	
	
	/**
	 * Each rider draws a start box from a Lotto of size 4 through Pop(0), and the list is then
	 * ordered by box.
	 */
	void SelectBoxes(ArrayList riders_)
	{
		Lotto lotto = new Lotto(4);
        for (int i=0; i<riders_.size(); i++)
		{
			Rider rider = (Rider)riders_.get(i);
			rider.IsHuman();
			rider.m_iStartBox = (byte)lotto.Pop(0);
		}			
		Collections.sort(riders_, COMPARE_BOXES);
	}

	/**
	 * The track flatter is deleted before the base class cleans up.
	 */
	void Destroy()
	{
		GameObject.CrashLogInfo("GameTour.Destroy();\n");
		m_TrackFlatter.delete();
		super.Destroy();
	}
	
	/**
	 * Only the points go to the event stored by the constructor.
	 */
	void AddRunResult(Team Home, int HomePoints, Team Visitor, int VisitorPoints)
	{
		m_Event.AddRunResult(HomePoints, VisitorPoints);
	}
	
	/**
	 * Shows each team's total on the 3D scoreboard as tens and ones digit meshes; nothing changes
	 * if any of the four meshes is missing. A total of 47 gives a tens skin of 4 and a ones skin
	 * of 7, and totals below 10 hide the tens mesh.
	 */
	void Refresh3DScoreBoard()
	{
		MeshObject meshHomeTen = (MeshObject)Module.GetObjectByName("HOME_TEN");
		MeshObject meshHomeOne = (MeshObject)Module.GetObjectByName("HOME_ONE");
		MeshObject meshAwayTen = (MeshObject)Module.GetObjectByName("AWAY_TEN");
		MeshObject meshAwayOne = (MeshObject)Module.GetObjectByName("AWAY_ONE");
		if(meshHomeTen == null || meshHomeOne == null || meshAwayTen == null || meshAwayOne == null)
			return;
		int iHomePoints = m_TeamHome.GetPoints();
		int iAwayPoints = m_TeamVisitor.GetPoints();
		
		if(iHomePoints < 10)
		{
			meshHomeTen.EnableRendering(false);
			meshHomeOne.SetSkin(new StringBuffer().append(iHomePoints).toString());
		}
		else
		{
			meshHomeTen.EnableRendering(true);
			int rest = iHomePoints%10;
			int tens = (iHomePoints - rest) / 10;
			meshHomeTen.SetSkin(new StringBuffer().append(tens).toString());
			meshHomeOne.SetSkin(new StringBuffer().append(rest).toString());
		}
		if(iAwayPoints < 10)
		{
			meshAwayTen.EnableRendering(false);
			meshAwayOne.SetSkin(new StringBuffer().append(iAwayPoints).toString());
		}
		else
		{
			meshAwayTen.EnableRendering(true);
			int rest = iAwayPoints%10;
			int tens = (iAwayPoints - rest) / 10;
			meshAwayTen.SetSkin(new StringBuffer().append(tens).toString());
			meshAwayOne.SetSkin(new StringBuffer().append(rest).toString());
		}
	}
}
