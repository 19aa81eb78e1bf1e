/*
 * Runs a three-division speedway league through its regular season, its cup stages and its
 * promotions and relegations, and keeps all of that in one shared instance reached through
 * GetInstance. InitNewSeason or NextSeason groups teams into divisions and calls SetupAllMatches
 * to build a double round-robin per division. The game then plays rounds by a single index shared
 * by all three divisions: SimulateEvent scores the computer matches, GameTournament plays the
 * player's, and NextEvent records the round and moves on. When every event is complete,
 * EnterCupPhase and SetupCupStage build each cup stage's two-legged ties from the tables and the
 * earlier results, and EndSeason applies the outcome. readExternal and writeExternal save and
 * restore this state field by field in one fixed order.
 */
import Util.Timer;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Per-division state is kept in arrays of length three indexed by division ID 0, 1 and 2, matching
 * EXTRA_LEAGUE, FIRST_LEAGUE and SECOND_LEAGUE; many methods reach the instance through the static
 * singleton, so a second instance would not be seen by the comparators.
 */
public class League
	implements Externalizable, Info
	{
	static final boolean ms_bLog=true;

	/**
	 * Orders teams for the league table, best first: more match points first, then more run points
	 * scored in the two head-to-head legs against the other team, then more run points overall,
	 * then the lower profile index. The last key makes the order fixed for teams level on
	 * everything else.
	 */
	public static class CompareLeaguePoints implements Comparator
		{
		public int compare(Object ob1, Object ob2)
			{
			Team t1=(Team)ob1;
			Team t2=(Team)ob2;
			
			if(t1.GetMatchPoints()>t2.GetMatchPoints())
				return -1;
			if(t1.GetMatchPoints()<t2.GetMatchPoints())
				return 1;
			int Team1RunPoints,Team2RunPoints;
			
			// The head-to-head sums come from the singleton's event lists, so this comparator only
			// gives head-to-head ordering while GetInstance returns the league that holds these
			// teams' events; if either leg is missing, both sums fall back to 0 and the check is
			// skipped.
			Team1RunPoints=League.GetInstance().GetRunPointsBetween(t1,t2);
			Team2RunPoints=League.GetInstance().GetRunPointsBetween(t2,t1);
			if(Team1RunPoints>Team2RunPoints)
				return -1;
			if(Team1RunPoints<Team2RunPoints)
				return 1;
			if(t1.GetRunPoints()>t2.GetRunPoints())
				return -1;
			if(t1.GetRunPoints()<t2.GetRunPoints())
				return 1;
			
			// Example: two teams level on 20 match points, on head-to-head run points and on total
			// run points, with profile indices 3 and 7, sort with index 3 first.
			if(t1.m_Profile.m_iIndex<t2.m_Profile.m_iIndex)
				return -1;
			if(t1.m_Profile.m_iIndex>t2.m_Profile.m_iIndex)
				return 1;
				
			return 0;
			}
		}

	/**
	 * Picks the winner of a two-legged cup tie. The points compared are totals for the current cup
	 * stage only, because SetupCupStage sets m_iMatchPoints and m_iRunPoints to zero before each
	 * stage is played.
	 */
	public static class CompareCupPoints implements Comparator
		{
		public int compare(Object ob1, Object ob2)
			{
			Team t1=(Team)ob1;
			Team t2=(Team)ob2;
			
			if(t1.GetMatchPoints()>t2.GetMatchPoints())
				return -1;
			if(t1.GetMatchPoints()<t2.GetMatchPoints())
				return 1;
			
			if(t1.GetRunPoints()>t2.GetRunPoints())
				return -1;
			if(t1.GetRunPoints()<t2.GetRunPoints())
				return 1;
			
			
			// Lower stored main-phase position means a better league finish, because positions are
			// 0-based indices into the sorted table.
			if(t1.GetMainPhaseTablePos()<t2.GetMainPhaseTablePos())
				return -1;
			if(t1.GetMainPhaseTablePos()>t2.GetMainPhaseTablePos())
				return 1;
			
			
			return 0;
			}
		}
				
	/**
	 * Shared by SortTables and readExternal; being static, one instance serves every League.
	 */
	static CompareLeaguePoints m_oComparator=new CompareLeaguePoints();
	/**
	 * Cup ties go to the better main-table position.
	 */
	static Comparator m_oComparatorCup=new CompareCupPoints();

	/**
	 * Searched by GetHumanRider for the first rider flagged as human.
	 */
	private ArrayList m_cRiders=new ArrayList();
	/**
	 * Read by Results to hand out positions by index and sorted at the end of readExternal.
	 */
	private ArrayList m_cRidersSort=new ArrayList();
	/**
	 * Per-division standings. During the league phase each list holds every team of its division
	 * and SortTables reorders it; after the third cup stage MakeTablesFinal replaces the contents
	 * with the cup's finishing order, which can include null entries.
	 */
	public ArrayList m_TableLists[]=new ArrayList[3];
	/**
	 * The same finishing order as m_TableLists after the cup, with null entries left out;
	 * EndSeason promotes the team at index 0 of divisions 1 and 2.
	 */
	public ArrayList m_FinalTableLists[]=new ArrayList[3];
	/**
	 * Winners and losers of the first cup stage, appended by NextEvent after each second leg and
	 * sorted by the cup comparator in SetupCupStage before the second stage is paired.
	 */
	private ArrayList m_BiMatchWinners[]=new ArrayList[3];
	private ArrayList m_BiMatchLoosers[]=new ArrayList[3];
	/**
	 * Winners and losers of the second-stage semi-final ties, used to pair the final and the
	 * third-place tie.
	 */
	private ArrayList m_SemiFinalWinners[]=new ArrayList[3];
	private ArrayList m_SemiFinalLoosers[]=new ArrayList[3];
	
	/**
	 * One team per division for each single tie: the last-place match (type 5), the third-place
	 * tie (type 4), the barrage (type 6) and the final (type 3). Entries stay null until that
	 * tie's second leg is recorded, and are written as -1 when null.
	 */
	private Team m_LastWinner[]=new Team[3];
	private Team m_LastLooser[]=new Team[3];
	private Team m_SubFinalWinner[]=new Team[3];
	private Team m_SubFinalLooser[]=new Team[3];
	private Team m_BarrageWinner[]=new Team[3];
	private Team m_BarrageLooser[]=new Team[3];
	private Team m_FinalWinner[]=new Team[3];
	private Team m_FinalLooser[]=new Team[3];

	/**
	 * Receives UI calls from NextEvent and EndTournament, so SetGarageModule must be called before
	 * either runs.
	 */
	GarageModule m_GarageModule=null;
	
	/**
	 * Counts tournaments started by NextTournament; Results passes it minus one as the rider's
	 * points slot, so it must be incremented before Results runs.
	 */
	private byte m_iTournamentNum;
	GameTournament m_oTournament;

	/**
	 * Static match state shared with SingleTournament: m_bRevenge picks which leg to start, and
	 * m_TeamHome and m_TeamVisitor are also overwritten by NextTournament, PredictEventBalance and
	 * SimulateEvent.
	 */
	static boolean m_bRevenge=false;
	static Team m_TeamHome=null,m_TeamVisitor=null;
	
	/**
	 * Stage values are consecutive so that NextEvent can move to the next stage with
	 * m_iCupStage++; CUP_STAGE_NONE marks the league phase, and DeserveBonus tests for it by its
	 * value -1.
	 */
	static final int CUP_STAGE_NONE=-1;
	static final int CUP_STAGE_1=0;
	static final int CUP_STAGE_2=1;
	static final int CUP_STAGE_3=2;
	static final int CUP_STAGE_BARRAGE=3;
	static final int CUP_STAGE_END=4;
	
	/**
	 * Static, so it outlives the instance; InitNewSeason, NextSeason and readExternal set it, and
	 * Destroy leaves it alone.
	 */
	static int m_iCupStage=CUP_STAGE_NONE;
	/**
	 * Starts at 1 in InitNewSeason and rises by one in NextSeason; GetInfo shows it minus one as
	 * the number of seasons finished.
	 */
	static int m_iSeasonCount=0;
		
	/**
	 * Prize data for the UI: NextEvent sets the flag and the master or vice-master amount at the
	 * end of the cup, and Destroy sets every amount back to the value -1 it uses for none.
	 */
	static boolean m_bMoneyNotification=false;
	static float m_fMoneyBase=-1;
	static float m_fMoneyMatchWon=-1;
	static float m_fMoneyBestRider=-1;
	static float m_fMoneyMaster=-1;
	static float m_fMoneyViceMaster=-1;
	static boolean m_bAfterPhaseNotification=false;
	
	/**
	 * Optional; when present it is told of each finished event and is saved behind a presence
	 * flag.
	 */
	BetCard m_BetCard=null;

	private static League ms_oSingleton;
	
	/**
	 * Instance field initializers run before this body whatever their position in the class, so
	 * m_Teams and m_EventList, declared further down, are already arrays of length three here.
	 * Every per-division list starts empty and no cup counts as won.
	 */
	public League()
		{
		for(int i=0;i<3;i++)
			{
			m_TableLists[i]=new ArrayList();
			m_FinalTableLists[i]=new ArrayList();
			m_BiMatchWinners[i]=new ArrayList();
			m_BiMatchLoosers[i]=new ArrayList();
			m_SemiFinalWinners[i]=new ArrayList();
			m_SemiFinalLoosers[i]=new ArrayList();
			m_Teams[i]=new ArrayList();
			m_EventList[i]=new ArrayList();
			}
		for(int i=0;i<6;i++)
			m_bCupsWon[i]=false;

		}

	/**
	 * Creates the league lazily on first use; every later call returns the same object until
	 * Destroy or DestroyInstance clears the reference.
	 */
	public static League GetInstance()
		{
		if(ms_oSingleton==null)
			ms_oSingleton=new League();
		return ms_oSingleton;
		}
	
	/**
	 * Resets the player, rider and team profiles in SpeedwayGame even when no instance exists, so
	 * it also throws away any career state kept there.
	 */
	public static void DestroyInstance()
		{
		Game.LogR("$$!$$ - League.DestroyInstance()\n");
		if(ms_oSingleton!=null)
			{
			ms_oSingleton.Destroy();
			ms_oSingleton=null;
			}
			
		SpeedwayGame.ResetPlayerProfile();
		SpeedwayGame.ResetAllRiderProfiles();
		SpeedwayGame.ResetAllTeamProfiles();
		}
		
	public static boolean IsInstance()
		{
		if(ms_oSingleton!=null)
			return true;
		else
			return false;
		}

	/**
	 * Ends any running tournament, clears the singleton reference and resets the static match and
	 * prize fields, so the next GetInstance builds a new league.
	 */
	public void Destroy( )
		{
		if(m_oTournament!=null)
			m_oTournament.Destroy();
		ms_oSingleton=null;
			
		m_bRevenge=false;
		m_TeamHome=null;
		m_TeamVisitor=null;
		
		m_bMoneyNotification=false;
		m_fMoneyBase=-1;
		m_fMoneyMatchWon=-1;
		m_fMoneyBestRider=-1;
		m_fMoneyMaster=-1;
		m_fMoneyViceMaster=-1;
		
		GameObject.LogR(" ## GP.Destroy() OK\n");
		}

	/**
	 * Starts the player's match for the current round. Outside the barrage the event comes from
	 * the player's own division list; in the barrage the ties sit in lists 0 and 1 and join teams
	 * from two divisions, so the player's event is looked up there instead. The match is held at
	 * the home team's stadium, and the event must exist or this throws.
	 */
	void NextTournament()
		{
		LeagueEvent event=null;
		
		
		if(m_iCupStage!=CUP_STAGE_BARRAGE)
			event=GetCurrentEvent(m_PlayerTeam.GetLeagueID());
		else
			event=GetCurrentPlayerBarrageEvent();
		
		m_TeamHome=event.GetHomeTeam();
		m_TeamVisitor=event.GetVisitorTeam();
		Stadium stadium=SpeedwayGame.GetStadiumByPath(m_TeamHome.GetStadiumPath());
		
		m_oTournament=new GameTournament(this,stadium,m_TeamHome,m_TeamVisitor,event.IsRevenge());
		m_iTournamentNum++;
		}



	/**
	 * Indexed by the CUP_* constants 0 to 5; written only through PlayerWinsCup and saved as six
	 * booleans.
	 */
	boolean m_bCupsWon[]=new boolean[6];
	
	/**
	 * m_iCurrentEvent is one round index for all three divisions: event k of each list is played
	 * in the same round, and a list shorter than the index simply has no event in that round.
	 */
	ArrayList m_Teams[]=new ArrayList[3];
	int m_iCurrentEvent=0;
	ArrayList m_EventList[]=new ArrayList[3];

	/**
	 * Returned by GetNextPlayerEventID when the player has no unplayed event at or after the
	 * current index; chosen above any event index the lists reach.
	 */
	static final int NO_MORE_EVENTS=666;
	
	Team m_PlayerTeam=null;

	final static long serialVersionUID=0;
	/**
	 * Written first by writeExternal; readExternal only reads the rest of the data for version 0.
	 */
	final static int ms_lVersion=0;

	/**
	 * Builds each division's double round-robin. It makes every ordered pair of teams, shuffles
	 * them, then greedily picks half of them into rounds of n/2 matches. In a round no team
	 * appears twice. No team repeats its home or away role from the previous round. Each pairing
	 * is picked in one orientation only. Example with 6 teams: 30 events, 15 picked into 5 rounds
	 * of 3. The second half is the reverse fixtures in reverse order, so the last first-leg match
	 * is mirrored first.
	 */
	void SetupAllMatches()
		{		
		for(int i=0;i<3;i++)
			{
			m_EventList[i].clear();
			ArrayList TempList=new ArrayList();
			
			for(int j=0;j<m_Teams[i].size();j++)
				for(int k=0;k<m_Teams[i].size();k++)
					if(j!=k)
						{
						LeagueEvent event=new LeagueEvent(GetTeam(i,j),GetTeam(i,k));
						TempList.add(event);
						}
			
			Collections.shuffle(TempList);

			ArrayList TempSorted=new ArrayList();
			ArrayList Temp=new ArrayList(); 
			ArrayList TempLast=new ArrayList();
			int iCycle=0;
			// The first half ends when exactly half of the n(n-1) ordered pairs remain, one
			// orientation of each pairing.
			int iTargetSize=TempList.size()/2;
			while(TempList.size()>iTargetSize)
				{
				for(int l=0;l<TempList.size();l++)
					{
					LeagueEvent ev=(LeagueEvent)TempList.get(l);
		
					// An event joins the round being built only if neither team is already in it,
					// neither team had the same home or away role in the round just closed, and
					// its reverse fixture was not already chosen.
					if (!_HasTeams(Temp,ev.GetHomeTeam(),ev.GetVisitorTeam()))
						if (!_HasAnyTeamAsTheSame(TempLast,ev))
							if (!_HasSuchEventInverted(TempSorted,ev))
								{
								Temp.add(ev);
								TempSorted.add(ev);
								// A full round moves to TempLast so that the next round can check
								// home and away roles against it.
								if (Temp.size()==GetTeamNum(i)/2)
									{
									TempLast.clear();
									TempLast.addAll(Temp);
									Temp.clear();
									}		
								TempList.remove(ev);		
								}
					}
				
				iCycle++;
				// After 16 passes without emptying the list, both the partial round and the
				// previous-round limit are dropped; events already in TempSorted stay, and the
				// next picks start a new round without the home and away rule.
				if(iCycle>15)
					{
					TempLast.clear();
					Temp.clear();
					iCycle=0;
					}
				}


			int iN=TempSorted.size();
			
			ArrayList TempSortedRev=new ArrayList();
			// Walking TempSorted backwards and taking each event's reverse from the unused events
			// gives a second half that mirrors the first; a missing reverse is only logged, which
			// leaves the lists unequal.
			for(int l=iN-1;l>=0;l--)
				{
				LeagueEvent ev=(LeagueEvent)TempSorted.get(l);
				LeagueEvent rev=_GetRevengeTo(TempList,ev);
				if(rev!=null)
					TempSortedRev.add(rev);
				else
					Game.LogR(new StringBuffer().append("$$!$$    no revenge for ").append(ev.GetInfo()).append("\n").toString());
				}
			m_EventList[i].clear();
			m_EventList[i].addAll(TempSorted);
			m_EventList[i].addAll(TempSortedRev);
			
			// Marks as revenge each event whose pairing already appears earlier in its list, which
			// flags the whole second half.
			SetupRevenges();
			}	
		}

	/**
	 * Starts a first season: cup stage back to the league phase and season count to 1. With a
	 * career from zero, the player's team profile swaps rank, starting division, skill and league
	 * profile with the last team profile, so the player takes that team's place. Teams are then
	 * built from profiles and grouped by starting division, and the schedule is drawn.
	 */
	void InitNewSeason()
		{
		m_iCupStage=CUP_STAGE_NONE;	
		m_iSeasonCount=1;

		if(SpeedwayGame.ms_bCareerFromZero)
			{
			TeamProfile PlayerTeam=SpeedwayGame.ms_oPlayerProfile.m_oProfile.m_TeamProfile;
			TeamProfile LastTeam=SpeedwayGame.GetTeamProfile(SpeedwayGame.GetTeamProfilesNum()-1);
			
			float fTempRank=PlayerTeam.m_fRank;
			PlayerTeam.m_fRank=LastTeam.m_fRank;
			LastTeam.m_fRank=fTempRank;
		
			int iTempLeague=PlayerTeam.m_iStartLeague;
			PlayerTeam.m_iStartLeague=LastTeam.m_iStartLeague;
			LastTeam.m_iStartLeague=iTempLeague;
		
			float fTempSkill=PlayerTeam.m_fSkill;
			PlayerTeam.m_fSkill=LastTeam.m_fSkill;
			LastTeam.m_fSkill=fTempSkill;
		
			LeagueProfile TempProfile=PlayerTeam.m_LeagueProfile;
			PlayerTeam.m_LeagueProfile=LastTeam.m_LeagueProfile;
			LastTeam.m_LeagueProfile=TempProfile;
			}
	
	
		for(int i=0;i<3;i++)
			{
			m_Teams[i].clear();
			for(int j=0;j<SpeedwayGame.GetTeamProfilesNum();j++)
				{
				TeamProfile tp=SpeedwayGame.GetTeamProfile(j);
				if(tp.m_iStartLeague==i)
					{
					Team t=new Team(tp);
					m_Teams[i].add(t);
					m_TableLists[i].add(t);
					// The player's team is found by comparing profile objects by identity, so the
					// player's rider profile must already point at the exact team profile held by
					// SpeedwayGame.
					if(SpeedwayGame.ms_oPlayerProfile.m_oProfile.m_TeamProfile==tp)
						m_PlayerTeam=t;
					}
				}
			}			
		
		SetupAllMatches();
		}
	
	/**
	 * Removes and returns the first event in the list that matches all three flags: player event,
	 * player at home and revenge leg. Returns null and leaves the list as it was when none
	 * matches.
	 */
	LeagueEvent _PopEvent(ArrayList list,boolean bPlayer, boolean bHome, boolean bRevenge)
		{
		for(int i=0;i<list.size();i++)
			{
			LeagueEvent ev=(LeagueEvent)list.get(i);
			if(ev.IsPlayer()==bPlayer)
				if(ev.GetHomeTeam().IsPlayerTeam()==bHome)
					if(ev.IsRevenge()==bRevenge)
						{
						list.remove(ev);
						return ev;
						}
			}
		return null;
		}

	/**
	 * True when the team plays in any event of the list, home or away.
	 */
	boolean _HasTeam(ArrayList list,Team team)
		{
		for(int i=0;i<list.size();i++)
			{
			LeagueEvent ev=(LeagueEvent)list.get(i);
			if(ev.GetHomeTeam()==team||ev.GetVisitorTeam()==team)
				return true;
			}
		return false;
		}

	/**
	 * True when either team plays in any event of the list, in either role; used to keep a team
	 * from appearing twice in one scheduled round.
	 */
	boolean _HasTeams(ArrayList list,Team team1,Team team2)
		{
		for(int i=0;i<list.size();i++)
			{
			LeagueEvent ev=(LeagueEvent)list.get(i);
			if(ev.GetHomeTeam()==team1||ev.GetVisitorTeam()==team2||ev.GetHomeTeam()==team2||ev.GetVisitorTeam()==team1)
				return true;
			}
		return false;
		}

	/**
	 * True when some event in the list has the same home team or the same away team as evin.
	 */
	boolean _HasAnyTeamAsTheSame(ArrayList list,LeagueEvent evin)
		{
		for(int i=0;i<list.size();i++)
			{
			LeagueEvent ev=(LeagueEvent)list.get(i);
			if(ev.GetHomeTeam()==evin.GetHomeTeam())
				return true;
			if(ev.GetVisitorTeam()==evin.GetVisitorTeam())
				return true;
			}
		return false;
		}

	/**
	 * Returns the first event in the list that is ev with home and away swapped, or null.
	 */
	LeagueEvent _GetRevengeTo(ArrayList list,LeagueEvent ev)
		{
		for(int i=0;i<list.size();i++)
			{
			LeagueEvent rev=(LeagueEvent)list.get(i);
			if(rev.GetHomeTeam()==ev.GetVisitorTeam())
				if(rev.GetVisitorTeam()==ev.GetHomeTeam())
					return rev;
			}
		return null;
		}

	/**
	 * True when the list already holds ev with home and away swapped.
	 */
	boolean _HasSuchEventInverted(ArrayList list,LeagueEvent evin)
		{
		for(int i=0;i<list.size();i++)
			{
			LeagueEvent ev=(LeagueEvent)list.get(i);
			if(ev.GetHomeTeam()==evin.GetVisitorTeam())
				if(ev.GetVisitorTeam()==evin.GetHomeTeam())
					return true;
			}
		return false;
		}
		
	
	/**
	 * Applies the season's result, then starts the next season. The main-table 8th places (index
	 * 7) of divisions 0 and 1 go down, and so does each barrage loser that started in the higher
	 * of its two divisions. Division 0's final winner and loser are marked master and vice-master.
	 * The top of the final table of divisions 1 and 2 goes up, and so does each barrage winner
	 * from the lower division. Every team read here must be set, which needs finished cup and
	 * barrage stages and at least 8 teams in divisions 0 and 1.
	 */
	void EndSeason()
		{
		 
		Game.LogR("########### END SEASON #########\n");
		
		GetTeamByMainTablePos(0,7).Drop();
		GetTeamByMainTablePos(1,7).Drop();
		Team BarrageLooser0=GetTeamBarrageLooser(0);
		if(BarrageLooser0.m_Profile.m_iStartLeague==0) BarrageLooser0.Drop();
		Team BarrageLooser1=GetTeamBarrageLooser(1);
		if(BarrageLooser1.m_Profile.m_iStartLeague==1) BarrageLooser1.Drop();
		
		GetTeamFinalWinner(0).Master();
		GetTeamFinalLooser(0).ViceMaster();
				
		GetTeamFromFinalTable(1,0).Advance(false);
		GetTeamFromFinalTable(2,0).Advance(false);
		
		Team BarrageWinner0=GetTeamBarrageWinner(0);
		if(BarrageWinner0.m_Profile.m_iStartLeague==1) BarrageWinner0.Advance(true);
		Team BarrageWinner1=GetTeamBarrageWinner(1);
		if(BarrageWinner1.m_Profile.m_iStartLeague==2) BarrageWinner1.Advance(true);
		
		// NextSeason regroups teams by their profile's m_iStartLeague, which it reads only after
		// these calls.
		NextSeason();
		}
	
	/**
	 * Gathers every team from all divisions and resets each one. It rebuilds the division, table
	 * and final-table lists by each profile's starting division, finds the player's team again by
	 * its profile, and draws a new schedule. The cup result arrays are not cleared here.
	 */
	void NextSeason()
		{
		m_iSeasonCount++;
		SpeedwayGame.ms_oPlayerProfile.m_iSeasonsCompleted++;
		
		m_iCupStage=CUP_STAGE_NONE;
		ArrayList TeamList=new ArrayList();
		
		for(int i=0;i<3;i++)
			for(int j=0;j<m_Teams[i].size();j++)
				if(m_Teams[i].get(j)!=null)
					TeamList.add((Team)m_Teams[i].get(j));
		
		for(int i=0;i<3;i++)
			{
			m_Teams[i].clear();
			m_TableLists[i].clear();
			m_FinalTableLists[i].clear();
			
			for(int j=0;j<TeamList.size();j++)
				{
				Team t=(Team)TeamList.get(j);
				t.ResetFull();
				TeamProfile tp=t.m_Profile;
				if(tp.m_iStartLeague==i)
					{
					m_Teams[i].add(t);
					m_TableLists[i].add(t);
					if(SpeedwayGame.ms_oPlayerProfile.m_oProfile.m_TeamProfile==tp)
						m_PlayerTeam=t;
					}
				}
			}			
		
		SetupAllMatches();
		}

	/**
	 * Closes the current round and moves on. During a cup stage each second leg in the round
	 * settles its tie: the two teams are sorted with the cup comparator and index 0 goes into the
	 * winners. The round index then rises. When no division has an incomplete event left, the cup
	 * moves to its next stage, or the player is told the league phase is over.
	 */
	void NextEvent()
		{
		Game.LogR("\nNextEvent()\n");
		Game.LogR(new StringBuffer().append("$$!$$ - stage: ").append(m_iCupStage).append("\n").toString());
		
		switch(m_iCupStage)
			{
			case CUP_STAGE_1:
				{
				for(int i=0;i<3;i++)
					{
					Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append("\n").toString());
					LeagueEvent event=GetCurrentEvent(i);
					if(event==null)
						{
						}
					else
						{
						// Only second legs settle a tie: by then both legs count toward the stage
						// totals that CompareCupPoints compares.
						if(event.IsRevenge())
							{
							ArrayList temp=new ArrayList();
							temp.add(event.GetHomeTeam());
							temp.add(event.GetVisitorTeam());
							Collections.sort(temp,m_oComparatorCup);
					
							m_BiMatchWinners[i].add((Team)temp.get(0));
							Game.LogR(new StringBuffer().append("$$!$$ - Added to bi_winners: ").append(((Team)temp.get(0)).GetName()).append("\n").toString());
							m_BiMatchLoosers[i].add((Team)temp.get(1));
							Game.LogR(new StringBuffer().append("$$!$$ - Added to bi_loosers: ").append(((Team)temp.get(1)).GetName()).append("\n").toString());
							}
						}
					}
				}
				break;
				
			case CUP_STAGE_2:
				for(int i=0;i<3;i++)
					{
					Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append("\n").toString());
					LeagueEvent event=GetCurrentEvent(i);
					if(event==null)
						{
						}
					else
						{
						if(event.IsRevenge())
							{
							Team t1=event.GetHomeTeam();
							Team t2=event.GetVisitorTeam();
							// Type 5 is the last-place match, which exists only in divisions of at
							// least 8 teams; its result sets the 7th and 8th places, not a
							// semi-final.
							if(!event.IsType(5))
								{
								ArrayList temp=new ArrayList();
								temp.add(t1);
								temp.add(t2);
								Collections.sort(temp,m_oComparatorCup);
						
								m_SemiFinalWinners[i].add((Team)temp.get(0));
								Game.LogR(new StringBuffer().append("$$!$$ - Added to semi_final_winners: ").append(((Team)temp.get(0)).GetName()).append("\n").toString());
								m_SemiFinalLoosers[i].add((Team)temp.get(1));
								Game.LogR(new StringBuffer().append("$$!$$ - Added to semi_final_loosers: ").append(((Team)temp.get(1)).GetName()).append("\n").toString());
								}
							else
								{
								ArrayList temp=new ArrayList();  
								temp.add(t1);
								temp.add(t2);
								Collections.sort(temp,m_oComparatorCup);
						    
								m_LastWinner[i]=(Team)temp.get(0);
								Game.LogR(new StringBuffer().append("$$!$$ - Last_winner: ").append(((Team)temp.get(0)).GetName()).append("\n").toString());
								m_LastLooser[i]=(Team)temp.get(1);
								Game.LogR(new StringBuffer().append("$$!$$ - Lase_looser: ").append(((Team)temp.get(1)).GetName()).append("\n").toString());
																	
								}
							}
						}
					}
				break;
				
			case CUP_STAGE_3:
				for(int i=0;i<3;i++)
					{
					Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append("\n").toString());
					LeagueEvent event=GetCurrentEvent(i);
					if(event==null)
						{
						}
					else
						{
						if(event.IsRevenge())
							{
							Team t1=event.GetHomeTeam();
							Team t2=event.GetVisitorTeam();
							ArrayList temp=new ArrayList();
							temp.add(t1);
							temp.add(t2);
							Collections.sort(temp,m_oComparatorCup);
							
							if(event.IsType(3))
								{
								m_FinalWinner[i]=(Team)temp.get(0);
								Game.LogR(new StringBuffer().append("$$!$$ - Final_winner: ").append(((Team)temp.get(0)).GetName()).append("\n").toString());
								m_FinalLooser[i]=(Team)temp.get(1);
								Game.LogR(new StringBuffer().append("$$!$$ - Final_loosers: ").append(((Team)temp.get(1)).GetName()).append("\n").toString());
								}
							else
								if(event.IsType(4))
									{
									m_SubFinalWinner[i]=(Team)temp.get(0);
									Game.LogR(new StringBuffer().append("$$!$$ - Sub_Final_winner: ").append(((Team)temp.get(0)).GetName()).append("\n").toString());
									m_SubFinalLooser[i]=(Team)temp.get(1);
									Game.LogR(new StringBuffer().append("$$!$$ - Sub_Final_loosers: ").append(((Team)temp.get(1)).GetName()).append("\n").toString());
									}
								}
						}
					}
				// Runs after every third-stage round, so the final tables always hold whatever
				// final and third-place results are recorded so far; unset places stay null.
				MakeTablesFinal();
				break;
				
			case CUP_STAGE_BARRAGE:
				for(int i=0;i<3;i++)
					{
					Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append("\n").toString());
					LeagueEvent event=GetCurrentEvent(i);


					if(event==null)
						{
						}
					else
						{
						if(event.IsRevenge())
							{
							Team t1=event.GetHomeTeam();
							Team t2=event.GetVisitorTeam();
							ArrayList temp=new ArrayList();
							temp.add(t1);
							temp.add(t2);
							Collections.sort(temp,m_oComparatorCup);
							
							if(event.IsType(6))
								{
								m_BarrageWinner[i]=(Team)temp.get(0);
								Game.LogR(new StringBuffer().append("$$!$$ - ").append(i).append(". Barrage_winner: ").append(((Team)temp.get(0)).GetName()).append("\n").toString());
								m_BarrageLooser[i]=(Team)temp.get(1);
								Game.LogR(new StringBuffer().append("$$!$$ - ").append(i).append(". Barrage_looser: ").append(((Team)temp.get(1)).GetName()).append("\n").toString());
								}
							}
						}
					}
				break;
			}
			
		m_iCurrentEvent++;				
		// Completion, not the index, decides when a stage ends; events left unplayed keep the
		// stage open even past the end of the lists.
		if(WasThatLastTournament())
			{
			if(IsCupStage())
				{
				m_iCupStage++;
				m_iCurrentEvent=0;
				// SetupCupStage has no branch for CUP_STAGE_END, so moving there only records the
				// stage and builds no events.
				SetupCupStage(m_iCupStage);

				if(m_iCupStage==CUP_STAGE_BARRAGE)
					m_GarageModule.NotifyPlayer(2);
				else if(m_iCupStage==CUP_STAGE_END)
					{
					m_GarageModule.NotifyPlayer(3);

					// At the end of the cup the player's rider earns the master reward for their
					// division's final winner, or the vice-master reward for its final loser; the
					// amount is also kept for the notification.
					Rider r=GetPlayerRider();
					if(r!=null)
						{
						Team t=r.m_Team;
						int league=t.GetLeagueID();
					
						if(GetTeamFinalWinner(league)==t)
							{
							r.m_fCash+=RewardList.GetRewardForMaster(league);
							m_bMoneyNotification=true;
							m_fMoneyMaster=RewardList.GetRewardForMaster(league);
							Game.LogR(new StringBuffer().append("$$!$$ - MONEY: +").append(RewardList.GetRewardForMaster(league)).append(" for MASTER\n").toString());
							}
						else if(GetTeamFinalLooser(league)==t)
							{
							r.m_fCash+=RewardList.GetRewardForViceMaster(league);
							m_bMoneyNotification=true;
							m_fMoneyViceMaster=RewardList.GetRewardForViceMaster(league);
							Game.LogR(new StringBuffer().append("$$!$$ - MONEY: +").append(RewardList.GetRewardForViceMaster(league)).append(" for VICEMASTER\n").toString());
							}
						}
					}
				else
					{
					m_GarageModule.ShowGUI(GUIModule.GUI_LEAGUE_GARAGE);
					m_GarageModule.m_oGUI=(LeagueGarage)m_GarageModule.GetGUI(GUIModule.GUI_LEAGUE_GARAGE);
					m_GarageModule.UpdateUI();
					}
				}
			else
				{
				Game.LogR("$$!$$ - NOTIFY PLAYER: CUP_STAGE_1\n");
				m_GarageModule.NotifyPlayer(1);
				}
			m_GarageModule.UpdateUI();
			}
		else
			{
			m_GarageModule.ShowGUI(GUIModule.GUI_LEAGUE_GARAGE);
			m_GarageModule.m_oGUI=(LeagueGarage)m_GarageModule.GetGUI(GUIModule.GUI_LEAGUE_GARAGE);
			m_GarageModule.UpdateUI();
			}
		}

	/**
	 * Order matters: sorting the tables and then storing each team's position freezes the league
	 * finish that the cup comparator and GetTeamByMainTablePos read later.
	 */
	void EnterCupPhase()
		{
		m_iCupStage=CUP_STAGE_1;
		SortTables();
		StoreTeamTablePositions();
		SetupCupStage(m_iCupStage);
		}
	
	/**
	 * Builds the events of one cup stage for every division. First legs are listed before second
	 * legs and the round index restarts at 0, so leg one of each tie is played before any leg two.
	 * Each stage sets every team's stage points and match count to zero, so cup ties are decided
	 * by points from this stage alone.
	 */
	void SetupCupStage(int stage)
		{
		Game.LogR(new StringBuffer().append("\n$$!$$ - SETUP CUP STAGE: ").append(stage).append("\n\n").toString());
		
		LeagueEvent event;
		m_iCupStage=stage;
		
		switch(m_iCupStage)
			{
			case CUP_STAGE_1:
				Game.LogR(new StringBuffer().append("$$!$$ - STAGE: ").append(stage).append("\n").toString());
				for(int i=0;i<3;i++)
					{
					m_BiMatchWinners[i].clear();
					m_BiMatchLoosers[i].clear();
					
					for(int k=0;k<GetTeamNum(i);k++)
						{
						Team t=GetTeam(i,k);
						t.m_iMatchPoints=0;
						t.m_iRunPoints=0;
						t.m_iMatchCount=0;
						}
					
					m_EventList[i].clear();
					// Stage one pairs table positions 6th v 1st, 5th v 2nd and 4th v 3rd, with the
					// lower-placed team at home first; every division needs at least six teams.
					event=new LeagueEvent(GetTeamFromTable(i,5),GetTeamFromTable(i,0));
					event.SetType(1);
					m_EventList[i].add(event);
					event=new LeagueEvent(GetTeamFromTable(i,4),GetTeamFromTable(i,1));
					event.SetType(1);
					m_EventList[i].add(event);
					event=new LeagueEvent(GetTeamFromTable(i,3),GetTeamFromTable(i,2));
					event.SetType(1);
					m_EventList[i].add(event);
					
					event=new LeagueEvent(GetTeamFromTable(i,0),GetTeamFromTable(i,5));
					event.SetType(1);
					m_EventList[i].add(event);
					event=new LeagueEvent(GetTeamFromTable(i,1),GetTeamFromTable(i,4));
					event.SetType(1);
					m_EventList[i].add(event);
					event=new LeagueEvent(GetTeamFromTable(i,2),GetTeamFromTable(i,3));
					event.SetType(1);
					m_EventList[i].add(event);
					
					m_iCurrentEvent=0;
					SetupRevenges();
					}
				break;
				
			case CUP_STAGE_2:
				Game.LogR(new StringBuffer().append("$$!$$ - STAGE: ").append(stage).append("\n").toString());
				for(int i=0;i<3;i++)
					{
					m_SemiFinalWinners[i].clear();
					m_SemiFinalLoosers[i].clear();
					// Sorting by stage-one totals decides the pairings: the best loser meets the
					// best winner, and the second and third winners meet, giving four
					// semi-finalists.
					Collections.sort(m_BiMatchWinners[i],m_oComparatorCup);
					Collections.sort(m_BiMatchLoosers[i],m_oComparatorCup);
					m_EventList[i].clear();
					event=new LeagueEvent(GetTeamBiMatchLooser(i,0),GetTeamBiMatchWinner(i,0));
					event.SetType(2);
					m_EventList[i].add(event);
					event=new LeagueEvent(GetTeamBiMatchWinner(i,2),GetTeamBiMatchWinner(i,1));
					event.SetType(2);
					m_EventList[i].add(event);
					// Divisions with 8 or more teams also play a last-place match between
					// main-table 7th and 8th (indices 6 and 7); smaller divisions have two fewer
					// events, and GetCurrentEvent returns null for them once the index passes
					// their end.
					if(GetTeamNum(i)>=8)
						{
						event=new LeagueEvent(GetTeamByMainTablePos(i,7),GetTeamByMainTablePos(i,6));
						event.SetType(5);
						m_EventList[i].add(event);
						}
					
					event=new LeagueEvent(GetTeamBiMatchWinner(i,0),GetTeamBiMatchLooser(i,0));
					event.SetType(2);
					m_EventList[i].add(event);
					event=new LeagueEvent(GetTeamBiMatchWinner(i,1),GetTeamBiMatchWinner(i,2));
					event.SetType(2);
					m_EventList[i].add(event);
					if(GetTeamNum(i)>=8)
						{
						event=new LeagueEvent(GetTeamByMainTablePos(i,6),GetTeamByMainTablePos(i,7));
						event.SetType(5);
						m_EventList[i].add(event);
						}
					
					m_iCurrentEvent=0;
					SetupRevenges();
					
					for(int k=0;k<GetTeamNum(i);k++)
						{
						Team t=GetTeam(i,k);
						t.m_iMatchPoints=0;
						t.m_iRunPoints=0;
						t.m_iMatchCount=0;
						}
					}
				break;

			case CUP_STAGE_3:
				Game.LogR(new StringBuffer().append("$$!$$ - STAGE: ").append(stage).append("\n").toString());
				for(int i=0;i<3;i++)
					{
					Game.LogR(new StringBuffer().append("$$!$$ -    league: ").append(i).append("\n").toString());
					Collections.sort(m_SemiFinalWinners[i],m_oComparatorCup);
					Collections.sort(m_SemiFinalLoosers[i],m_oComparatorCup);
					m_EventList[i].clear();

					Game.LogR(new StringBuffer().append("$$!$$ -    A: ").append(i).append("\n").toString());
					Game.LogR(new StringBuffer().append("$$!$$ - SFW1: ").append(GetTeamSemiFinalWinner(i,1).GetName()).append(", SFW0: ").append(GetTeamSemiFinalWinner(i,0).GetName()).append("\n").toString());
					// The two best-sorted semi-final winners meet in the final (type 3) and the
					// two losers in the third-place tie (type 4), with the index-1 team at home
					// first.
					event=new LeagueEvent(GetTeamSemiFinalWinner(i,1),GetTeamSemiFinalWinner(i,0));
					event.SetType(3);
					m_EventList[i].add(event);
					Game.LogR(new StringBuffer().append("$$!$$ - SFL1: ").append(GetTeamSemiFinalLooser(i,1).GetName()).append(", SFL0: ").append(GetTeamSemiFinalLooser(i,0).GetName()).append("\n").toString());
					event=new LeagueEvent(GetTeamSemiFinalLooser(i,1),GetTeamSemiFinalLooser(i,0));
					event.SetType(4);
					m_EventList[i].add(event);

					Game.LogR("$$!$$ - X1\n");
					event=new LeagueEvent(GetTeamSemiFinalWinner(i,0),GetTeamSemiFinalWinner(i,1));
					event.SetType(3);
					m_EventList[i].add(event);
					Game.LogR("$$!$$ - X2\n");
					event=new LeagueEvent(GetTeamSemiFinalLooser(i,0),GetTeamSemiFinalLooser(i,1));
					event.SetType(4);
					m_EventList[i].add(event);

					m_iCurrentEvent=0;
					SetupRevenges();

					Game.LogR("$$!$$ - X3\n");
					for(int k=0;k<GetTeamNum(i);k++)
						{
						Team t=GetTeam(i,k);
						t.m_iMatchPoints=0;
						t.m_iRunPoints=0;
						t.m_iMatchCount=0;
						}
					}
				break;
				
			case CUP_STAGE_BARRAGE:
				Game.LogR(new StringBuffer().append("$$!$$ - STAGE: ").append(stage).append("\n").toString());
				
				for(int i=0;i<3;i++)
					m_EventList[i].clear();
				// The barrage uses lists 0 and 1 only: division 0's main-table 7th meets division
				// 1's final loser, and division 1's 7th meets division 2's final loser. List 2 is
				// left empty, so that division has no event in this stage.
				event=new LeagueEvent(GetTeamByMainTablePos(0,6),GetTeamFinalLooser(1));
				event.SetType(6);
				m_EventList[0].add(event);
				event=new LeagueEvent(GetTeamByMainTablePos(1,6),GetTeamFinalLooser(2));
				event.SetType(6);
				m_EventList[1].add(event);

				event=new LeagueEvent(GetTeamFinalLooser(1),GetTeamByMainTablePos(0,6));
				event.SetType(6);
				m_EventList[0].add(event);
				event=new LeagueEvent(GetTeamFinalLooser(2),GetTeamByMainTablePos(1,6));
				event.SetType(6);
				m_EventList[1].add(event);
				
				m_iCurrentEvent=0;
				SetupRevenges();

				for(int i=0;i<3;i++)
					for(int k=0;k<GetTeamNum(i);k++)
						{
						Team t=GetTeam(i,k);
						t.m_iMatchPoints=0;
						t.m_iRunPoints=0;
						t.m_iMatchCount=0;
						}
				break;
			}
		}

	/**
	 * Flags an event as revenge when any earlier event in the same list has the same pair of
	 * teams, whatever the home side; the flag is only ever set here, never cleared. Example: the
	 * list A-B, C-D, B-A, D-C flags the events at indices 2 and 3.
	 */
	void SetupRevenges()
		{
		for(int i=0;i<3;i++)
			for(int k=0;k<m_EventList[i].size();k++)
				{
				LeagueEvent Event=GetEventByID(i,k);
				for(int j=k-1;j>=0;j--)
					{
					if(j>=0)
						{
						LeagueEvent OtherEvent=GetEventByID(i,j);
						if(OtherEvent.HasTeams(Event.GetHomeTeam(),Event.GetVisitorTeam()))
							Event.SetRevenge(true);
						}
					}
				}
		}
		
	void SetGarageModule(GarageModule module)
		{
		m_GarageModule=module;	
		}		
	
	/**
	 * Plays a standalone two-leg match in list 0. On the first call it builds both teams from the
	 * player's profile and the chosen opponent, queues both legs with the second marked revenge,
	 * and starts the first leg at the player's stadium. When m_bRevenge is set it swaps the static
	 * home and visitor teams, so the player is away. It relies on nothing else having overwritten
	 * those statics since the first leg.
	 */
	void SingleTournament()
		{
		if(!m_bRevenge)
			{
			m_TeamHome=new Team(SpeedwayGame.ms_oPlayerProfile.m_oProfile.m_TeamProfile);
			m_TeamVisitor=new Team(SpeedwayGame.ms_oSelectedOpponentTeamProfile);
			m_PlayerTeam=m_TeamHome;
					
			m_EventList[0].clear();
			LeagueEvent event=new LeagueEvent(m_TeamHome,m_TeamVisitor);
			m_EventList[0].add(event);
			event=new LeagueEvent(m_TeamVisitor,m_TeamHome);
			event.SetRevenge(true);
			m_EventList[0].add(event);
			
			Stadium stadium=SpeedwayGame.GetStadiumByPath(m_TeamHome.GetStadiumPath());
			m_oTournament=new GameTournament(this,stadium,m_TeamHome,m_TeamVisitor,false);
			}
		else
			{
			Team temp=m_TeamHome;
			m_TeamHome=m_TeamVisitor;
			m_TeamVisitor=temp;
			
			m_PlayerTeam=m_TeamVisitor;
			Stadium stadium=SpeedwayGame.GetStadiumByPath(m_TeamHome.GetStadiumPath());
			m_oTournament=new GameTournament(this,stadium,m_TeamHome,m_TeamVisitor,true);
			}
		}
		
	/**
	 * Fast-forwards the season: while the player's match is not the current round, it simulates
	 * the computer matches of the round in every division and closes the round; it stops once the
	 * player plays in the current round or nothing is left to play.
	 */
	void JumpToNextPlayerEvent()
		{
		if(IsPlayerEventNext())
			return;
			
		while(!IsPlayerEventNext()&&!WasThatLastTournament())
			{
			for(int i=0;i<3;i++)
				SimulateEvent(i,m_iCurrentEvent,false);
			NextEvent();
			}
		}

	/**
	 * Plays out the rest of the current stage, player's matches included, until NextEvent changes
	 * the stage or every event is complete. The forced simulation also replays events that already
	 * have a result.
	 */
	void _SkipPhase()
		{
		int iTempPhase=m_iCupStage;
		
		while(m_iCupStage==iTempPhase&&!WasThatLastTournament())
			{
			for(int i=0;i<3;i++)
				SimulateEvent(i,m_iCurrentEvent,true);
			NextEvent();
			}
		}

	/**
	 * Like JumpToNextPlayerEvent, but always closes at least one round first, even when the
	 * player's match is due now; that match is skipped by the simulation, not played.
	 */
	void _ForceJumpToNextPlayerEvent()
		{
		for(int i=0;i<3;i++)
			SimulateEvent(i,m_iCurrentEvent,false);
		NextEvent();
		
		while(!IsPlayerEventNext()&&!WasThatLastTournament())
			{
			for(int i=0;i<3;i++)
				SimulateEvent(i,m_iCurrentEvent,false);
			NextEvent();
			}
		}	
	
	/**
	 * Gives the same home-minus-away balance as SimulateEvent, without the random term and using
	 * the raw rank difference times 0.2. GetTeamTablePos is 0-based, so indices 0 to 3 add
	 * (index-1)*0.05 and indices 7 and up add (index-6)*0.05. Example: ranks 4 and 3, home at
	 * index 2, visitor at index 7: 0.2+0.15+0.05-0.05 = 0.35. It also overwrites the static home
	 * and visitor teams.
	 */
	float PredictEventBalance(LeagueEvent event)
		{
		m_TeamHome=event.GetHomeTeam();
		m_TeamVisitor=event.GetVisitorTeam();
		
		float fBalance=0;
		float fRankDiffWeight=0.2f;
		float fVisitorWeight=0.15f;
		float fTableWeight=0.1f;
		
		float fRankDiff=m_TeamHome.m_Profile.GetRank()-m_TeamVisitor.m_Profile.GetRank(); 

		fBalance+=fRankDiff*fRankDiffWeight;
		fBalance+=fVisitorWeight;
	
		int iTablePos=GetTeamTablePos(m_TeamHome);
		if(iTablePos<=3)
			fBalance+=0.5f*(iTablePos-1)*fTableWeight;
		if(iTablePos>=7)
			fBalance+=0.5f*(iTablePos-6)*fTableWeight;
		
		iTablePos=GetTeamTablePos(m_TeamVisitor);
		if(iTablePos<=3)
			fBalance-=0.5f*(iTablePos-1)*fTableWeight;
		if(iTablePos>=7)
			fBalance-=0.5f*(iTablePos-6)*fTableWeight;

		return fBalance;
		}

	/**
	 * Scores one computer match. A balance is built from the ranks scaled by one fifth and
	 * weighted 0.3, a fixed 0.15 for the home side, the same table-position terms as
	 * PredictEventBalance and a random term of up to plus or minus 0.45. A balance within 0.1 of
	 * zero is a 45-45 draw worth 1 match point each; otherwise the winner gets 2 and the run
	 * points always total 90. Unless forced, completed events and the player's events are left
	 * alone.
	 */
	void SimulateEvent(int LeagueID,int EventID,boolean bForcePlayerEventsToo)
		{
		LeagueEvent event=GetEventByID(LeagueID,EventID);

		if(event==null)
			{
			return;
			}
			
		if(!bForcePlayerEventsToo)
			{
			if(event.IsCompleted())
				return;
			if(event.IsPlayer())
				return;
			}
			
		League league=GetInstance();
		
		m_TeamHome=event.GetHomeTeam();
		m_TeamVisitor=event.GetVisitorTeam();
		
		float fBalance=0;
		float fRankWeight=0.3f;
		float fVisitorWeight=0.15f;
		float fTableWeight=0.1f;
		float fRandomWeight=0.45f;
		
		float fRank=m_TeamHome.m_Profile.GetRank()/5.0f;
		fBalance+=fRank*fRankWeight;
		fRank=m_TeamVisitor.m_Profile.GetRank()/5.0f;
		fBalance-=fRank*fRankWeight;


		fBalance+=fVisitorWeight;
	
		int iTablePos=league.GetTeamTablePos(m_TeamHome);
		if(iTablePos<=3)
			fBalance+=0.5f*(iTablePos-1)*fTableWeight;
		if(iTablePos>=7)
			fBalance+=0.5f*(iTablePos-6)*fTableWeight;
		
		iTablePos=league.GetTeamTablePos(m_TeamVisitor);
		if(iTablePos<=3)
			fBalance-=0.5f*(iTablePos-1)*fTableWeight;
		if(iTablePos>=7)
			fBalance-=0.5f*(iTablePos-6)*fTableWeight;
			
		fBalance+=GameObject.RandomFloat(-1.0f,1.0f)*fRandomWeight;
		
		int iHomePoints=0;
		int iVisitorPoints=0;
		int iHomeMatchPoints=0;
		int iVisitorMatchPoints=0;
		
		if (Math.abs(fBalance)<=0.1f)
			{
			iHomePoints=45;
			iVisitorPoints=45;
			iHomeMatchPoints=1;
			iVisitorMatchPoints=1;
			}
		else if (fBalance>0.1)
			{
			// Example: a balance of 0.5 gives 45+(int)(0.4*35)=59 home and 31 away. Just above 0.1
			// the formula gives 45-45, which the check below turns into 46-44 so that a win never
			// ties on runs.
			iHomePoints=45+(int)((fBalance-0.1f)*35);
			iVisitorPoints=90-iHomePoints;
			
			if(iHomePoints==iVisitorPoints)
				{
				iHomePoints++; iVisitorPoints--;
				}
			
			iHomeMatchPoints=2;
			iVisitorMatchPoints=0;
			}
		else
			{
			// This branch adds 0.1 to the size of the balance instead of taking it away: a balance
			// of -0.5 gives 45+(int)(0.6*35)=66 away and 24 home, so an away win is never closer
			// than 52-38 and the tie check never applies.
			iVisitorPoints=45+(int)((-fBalance+0.1f)*35);
			iHomePoints=90-iVisitorPoints;
			
			if(iHomePoints==iVisitorPoints)
				{
				iHomePoints--; iVisitorPoints++;
				}
			
			iHomeMatchPoints=0;
			iVisitorMatchPoints=2;
			}

		// The result is stored once without the completion flag so that DeserveBonus, which finds
		// this very event through GetEventByTeams, sees this leg's points when it sums both legs.
		event.SetResult(iHomeMatchPoints,iVisitorMatchPoints,iHomePoints,iVisitorPoints,0,0,false);

		int iHomeBonus=0,iVisitorBonus=0;

		// Bonus match points are only considered on the second leg, once both legs have a score.
		if(event.IsRevenge())
			{
			if(league.DeserveBonus(m_TeamHome,m_TeamVisitor))
				{
				iHomeMatchPoints++;
				iHomeBonus=1;
				}
			if(league.DeserveBonus(m_TeamVisitor,m_TeamHome))
				{
				iVisitorMatchPoints++;
				iVisitorBonus=1;
				}
			}
		
		Game.LogR(new StringBuffer("$$!$$ EventSim: ").append(event.GetHomeTeam().GetName()).append(" - ").append(event.GetVisitorTeam().GetName()).append("\n").toString());
		Game.LogR(new StringBuffer("$$!$$ fBalance: ").append(fBalance).append(",H: ").append(iHomePoints).append(" : ").append(iVisitorPoints).append("\n").toString());
		event.SetResult(iHomeMatchPoints,iVisitorMatchPoints,iHomePoints,iVisitorPoints,iHomeBonus,iVisitorBonus,true);
		}

	/**
	 * Gives each rider in the tournament's classification their points in the slot for this
	 * tournament, by finishing order starting at 1. It then numbers the sorted riders from 1 and
	 * shows the results table, so a tournament must exist.
	 */
	void Results()
		{
		GameObject.LogR("\n\nGP classification:\n");
		ArrayList gp_riders=m_oTournament.GetRidersClassification();
		
		for(int i=0;i<gp_riders.size();i++)
			{
			Rider rider=(Rider)gp_riders.get(i);
			rider.m_GP.AddPoints((byte)(m_iTournamentNum-1),(byte)(i+1),rider.m_Tournament.m_iPoints);
			}
	
		for(byte i=0;i<m_cRidersSort.size();i++)
			{
			Rider rider=(Rider)m_cRidersSort.get(i);
			rider.m_GP.SetPosition((byte)(i+1));
		
			}
	
		
		
		GameType.m_oSpeedwayModule.ShowGUI(GUIModule.GUI_TABLE,this);
		}
	
	/**
	 * Decides whether TestedTeam earns the bonus match point for its two-leg meeting with
	 * OtherTeam: only in the league phase, and only if both legs exist. More match points over
	 * both legs wins it; equal match points fall back to run points, and a full tie earns nothing.
	 * Example: a 2-0 home win and a 0-2 away loss make 2-2; runs 50-40 and 42-48 give 92 to 88, so
	 * the bonus is earned.
	 */
	boolean DeserveBonus(Team TestedTeam,Team OtherTeam)
	 	{
	 	Game.LogR(new StringBuffer("$$!$$ DeservesBonus(").append(TestedTeam.GetName()).append(",").append(OtherTeam.GetName()).append(")\n").toString());
	 	
	 	if(m_iCupStage!=-1)
	 		return false;
	 		
		LeagueEvent event1=GetEventByTeams(TestedTeam,OtherTeam,false);
		LeagueEvent event2=GetEventByTeams(TestedTeam,OtherTeam,true);

		if(event1==null||event2==null)
			{
			if(event1==null)
				Game.LogR(new StringBuffer("$$!$$ event1 = null ").append(TestedTeam.GetName()).append(" and ").append(OtherTeam.GetName()).append("\n").toString());
			if(event2==null)
				Game.LogR(new StringBuffer("$$!$$ event2 = null ").append(OtherTeam.GetName()).append(" and ").append(TestedTeam.GetName()).append("\n").toString());
			return false;
			}
		
		// GetEventByTeams matches either orientation, so the legs are swapped if needed to make
		// event1 the one where TestedTeam was at home; the sums below count home points from
		// event1 and away points from event2.
		if(event1.GetHomeTeam()!=TestedTeam)
			{
			LeagueEvent temp=event1;
			event1=event2;
			event2=temp;
			}

		int TestedSum=0;
		TestedSum+=event1.GetHomeMatchPoints();
		TestedSum+=event2.GetVisitorMatchPoints();
		
		int OtherSum=0;
		OtherSum+=event1.GetVisitorMatchPoints();
		OtherSum+=event2.GetHomeMatchPoints();

		Game.LogR(new StringBuffer("$$!$$ - TestedSum: ").append(TestedSum).append(", OtherSum: ").append(OtherSum).append("\n").toString());
		
		if(TestedSum>OtherSum)
			return true;
			
		if(TestedSum==OtherSum)
			{
			int TestedRunSum=0;
			TestedRunSum+=event1.GetHomePoints();
			TestedRunSum+=event2.GetVisitorPoints();
			
			int OtherRunSum=0;
			OtherRunSum+=event1.GetVisitorPoints();
			OtherRunSum+=event2.GetHomePoints();

			Game.LogR(new StringBuffer("$$!$$ - TestedRunSum: ").append(TestedRunSum).append(", OtherRunSum: ").append(OtherRunSum).append("\n").toString());
			
			if(TestedRunSum>OtherRunSum)
				return true;
			}
		
		return false;
		}
	
	/**
	 * Sorts each division's table with the league comparator, whose head-to-head check reads the
	 * singleton's events.
	 */
	void SortTables()
		{
		for(int i=0;i<3;i++)
			{

			Collections.sort(m_TableLists[i],m_oComparator);
			
			}
		}
	
	/**
	 * Rebuilds each division's table in cup finishing order: final winner and loser, third-place
	 * winner and loser, the two stage-one losers at sorted indices 1 and 2, then the winner and
	 * loser of the last-place match. Unset places stay null in m_TableLists and are left out of
	 * m_FinalTableLists, so a division without a last-place match ends with six teams there.
	 */
	void MakeTablesFinal()
		{
		Game.LogR("$$!$$ - MakeTablesFinal()\n");
		for(int i=0;i<3;i++)
			{
			m_TableLists[i].clear();

			m_TableLists[i].add(GetTeamFinalWinner(i));
			m_TableLists[i].add(GetTeamFinalLooser(i));
			m_TableLists[i].add(GetTeamSubFinalWinner(i));
			m_TableLists[i].add(GetTeamSubFinalLooser(i));

			m_TableLists[i].add(GetTeamBiMatchLooser(i,1));
			m_TableLists[i].add(GetTeamBiMatchLooser(i,2));
			
			m_TableLists[i].add(GetTeamLastWinner(i));
			m_TableLists[i].add(GetTeamLastLooser(i));

			m_FinalTableLists[i].clear();
			for(int j=0;j<m_TableLists[i].size();j++)
				if(m_TableLists[i].get(j)!=null)
					m_FinalTableLists[i].add(m_TableLists[i].get(j));
			}
		}
	
	/**
	 * Saves each team's 0-based league position; SortTables must run first, as EnterCupPhase does,
	 * for these to mean the final league order.
	 */
	void StoreTeamTablePositions()
		{
		for(int i=0;i<3;i++)
			for(int j=0;j<GetTeamNum(i);j++)
				{
				Team t=GetTeam(i,j);
				
				t.m_iMainPhaseTablePos=GetTeamTablePos(t); 
				}
		}
	
	/**
	 * True when every division has no incomplete event, which includes the case of empty lists.
	 */
	boolean WasThatLastTournament()
		{
		for(int i=0;i<3;i++)
			if(GetIncompleteEventNum(i)>0)
				return false;
		return true;
		}
	
	boolean IsCupStage()
		{
		if (m_iCupStage!=CUP_STAGE_NONE)
			return true;
		else
			return false;
		}
		
	/**
	 * Ends the player's match, simulates the rest of the current round in every division, skipping
	 * the player's event, and returns to the league garage. It does not close the round itself.
	 */
	void EndTournament()
		{
		if(m_oTournament!=null)
			{
			m_oTournament.Destroy();
			m_oTournament=null;
			}

		for(int i=0;i<3;i++)
			SimulateEvent(i,m_iCurrentEvent,false);

		
		SpeedwayGame.GetSingleton().EnterLeagueGarage();
	
		m_GarageModule.UpdateUI();
		}

	Rider GetHumanRider()
		{
		for(int i=0;i<m_cRiders.size();i++)
			{
			Rider rider=(Rider)m_cRiders.get(i);
			if(rider.IsHuman())
				return rider;
			}
		return null;
		}

	/**
	 * Null when no player team is set, as before a season or single match is started.
	 */
	Rider GetPlayerRider()
		{
		if(m_PlayerTeam==null)
			return null;
		else
			return m_PlayerTeam.GetPlayerRider();
		}

	ArrayList GetSortedRiders()                                 {return m_cRidersSort;}
	public int GetTournamentNumber()                             {return m_iTournamentNum;}
		
	/**
	 * A league is running when an instance exists and bit 0x10 of the game type is set;
	 * readExternal sets the game type to 16, which has that bit.
	 */
	public static boolean IsLeague()
		{
		if(IsInstance())
			if((GameType.ms_GameType&0x10)>0)
				return true;
		return false;
		}
	
	
	/**
	 * Restores a saved league into this instance, which the deserializer makes with the public
	 * no-argument constructor, so every list it appends to starts empty. An existing singleton is
	 * destroyed and replaced by this one, so an instance must already exist. Fields are read in
	 * exactly the order writeExternal writes them. Teams come before the cup lists because those
	 * store profile indices, which are resolved through the teams just read. Any version but 0
	 * reads nothing after the version.
	 */
	public void readExternal(ObjectInput in)throws IOException,ClassNotFoundException
		{
		int v=in.readInt();
		
		ms_oSingleton.Destroy();
		ms_oSingleton=this;
    	
    	int iSize=0;
		int iId=-1;
		Team team=null;
    	
		switch(v)
			{
			case 0:
				{
				SpeedwayGame.m_nDifficulty=in.readInt();
				m_iCupStage=in.readInt();
				m_iSeasonCount=in.readInt();

				SpeedwayGame.ResetAllRiderProfiles();
				// The writer stores the player profile's m_iRankIndex; it is read back minus one
				// as the index into the rider profiles.
				SpeedwayGame.ms_oPlayerProfile.m_oProfile=SpeedwayGame.GetRiderProfile(in.readInt()-1);
				SpeedwayGame.ms_oPlayerProfile.m_oProfile.m_TeamProfile=SpeedwayGame.GetTeamProfile(in.readInt());
				SpeedwayGame.ms_oPlayerProfile.m_sOfficialForename=in.readUTF();
				SpeedwayGame.ms_oPlayerProfile.m_sOfficialSurname=in.readUTF();
				SpeedwayGame.ms_oPlayerProfile.m_oProfile.m_bIsHuman=true;
				
				Game.LogR("$$!$$ - reading teams...\n");
				for(int i=0;i<3;i++)
					{
					int size=in.readInt();
					Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(", count: ").append(size).append("\n").toString());
					m_Teams[i]=new ArrayList();
					
					for(int j=0;j<size;j++)
						{
						Team t=(Team)in.readObject();
						m_Teams[i].add(t);
						m_TableLists[i].add(t);
						
						if(t.IsPlayerTeam())
							m_PlayerTeam=t;
						Game.LogR(new StringBuffer().append("$$!$$ - team: ").append(t.GetName()).append("\n").toString());
						}
					}
				
				Game.LogR("$$!$$ - reading events...\n");
				for(int i=0;i<3;i++)
					{
					int size=in.readInt();
					Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(", count: ").append(size).append("\n").toString());
					m_EventList[i]=new ArrayList();
					
					for(int j=0;j<size;j++)
						{
						LeagueEvent ev=(LeagueEvent)in.readObject();
						m_EventList[i].add(ev);
						Game.LogR(new StringBuffer().append("$$!$$ - event: ").append(ev.GetHomeTeam().GetName()).append(" : ").append(ev.GetVisitorTeam().GetName()).append("\n").toString());
						}
					}
				m_iCurrentEvent=in.readInt();
				Game.LogR(new StringBuffer().append("$$!$$ - current event: ").append(m_iCurrentEvent).append("\n").toString());

				Game.LogR("$$!$$ - reading misc data...\n");
				for(int i=0;i<3;i++)
					{
					iSize=in.readInt();
					Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(", BiMatchWinners count: ").append(iSize).append("\n").toString());
					for(int j=0;j<iSize;j++)
						{
						iId=in.readInt();
						m_BiMatchWinners[i].add(GetTeamByProfileIndex(iId));
						Game.LogR(new StringBuffer().append("$$!$$ - id: ").append(iId).append(" , ").append(GetTeamByProfileIndex(iId).GetName()).append("\n").toString());
						}
					iSize=in.readInt();
					Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(", BiMatchLoosers count: ").append(iSize).append("\n").toString());
					for(int j=0;j<iSize;j++)
						{
						iId=in.readInt();
						m_BiMatchLoosers[i].add(GetTeamByProfileIndex(iId));
						Game.LogR(new StringBuffer().append("$$!$$ - id: ").append(iId).append(" , ").append(GetTeamByProfileIndex(iId).GetName()).append("\n").toString());
						}
					iSize=in.readInt();
					Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(", SemiFinalWinners count: ").append(iSize).append("\n").toString());
					for(int j=0;j<iSize;j++)
						{
						iId=in.readInt();
						m_SemiFinalWinners[i].add(GetTeamByProfileIndex(iId));
						Game.LogR(new StringBuffer().append("$$!$$ - id: ").append(iId).append(" , ").append(GetTeamByProfileIndex(iId).GetName()).append("\n").toString());
						}
					iSize=in.readInt();
					Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(", SemiFinalLoosers count: ").append(iSize).append("\n").toString());
					for(int j=0;j<iSize;j++)
						{
						iId=in.readInt();
						m_SemiFinalLoosers[i].add(GetTeamByProfileIndex(iId));
						Game.LogR(new StringBuffer().append("$$!$$ - id: ").append(iId).append(" , ").append(GetTeamByProfileIndex(iId).GetName()).append("\n").toString());
						}
					iSize=in.readInt();
					Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(", FinalTableLists count: ").append(iSize).append("\n").toString());
					for(int j=0;j<iSize;j++)
						{
						iId=in.readInt();
						m_FinalTableLists[i].add(GetTeamByProfileIndex(iId));
						Game.LogR(new StringBuffer().append("$$!$$ - id: ").append(iId).append(" , ").append(GetTeamByProfileIndex(iId).GetName()).append("\n").toString());
						}

					// Single cup places are stored as a profile index, or -1 when unset, which is
					// restored as null.
					iId=in.readInt();
					if(iId!=-1)
						{
						m_LastWinner[i]=GetTeamByProfileIndex(iId);
						Game.LogR(new StringBuffer().append("$$!$$ - m_LastWinner: ").append(GetTeamByProfileIndex(iId).GetName()).append("\n").toString());
						}
					else
						{
						m_LastWinner[i]=null;
						Game.LogR(new StringBuffer().append("$$!$$ - m_LastWinner: NONE\n").toString());
						}
					iId=in.readInt();
					if(iId!=-1)
						{
						m_LastLooser[i]=GetTeamByProfileIndex(iId);
						Game.LogR(new StringBuffer().append("$$!$$ - m_LastLooser: ").append(GetTeamByProfileIndex(iId).GetName()).append("\n").toString());
						}
					else
						{
						m_LastLooser[i]=null;
						Game.LogR(new StringBuffer().append("$$!$$ - m_LastLooser: NONE\n").toString());
						}
					
					iId=in.readInt();
					if(iId!=-1)
						{
						m_SubFinalWinner[i]=GetTeamByProfileIndex(iId);
						Game.LogR(new StringBuffer().append("$$!$$ - m_SubFinalWinner: ").append(GetTeamByProfileIndex(iId).GetName()).append("\n").toString());
						}
					else
						{
						m_SubFinalWinner[i]=null;
						Game.LogR(new StringBuffer().append("$$!$$ - m_SubFinalWinner: NONE\n").toString());
						}
					iId=in.readInt();
					if(iId!=-1)
						{
						m_SubFinalLooser[i]=GetTeamByProfileIndex(iId);
						Game.LogR(new StringBuffer().append("$$!$$ - m_SubFinalLooser: ").append(GetTeamByProfileIndex(iId).GetName()).append("\n").toString());
						}
					else
						{
						m_SubFinalLooser[i]=null;
						Game.LogR(new StringBuffer().append("$$!$$ - m_SubFinalLooser: NONE\n").toString());
						}
						
					iId=in.readInt();
					if(iId!=-1)
						{
						m_BarrageWinner[i]=GetTeamByProfileIndex(iId);
						Game.LogR(new StringBuffer().append("$$!$$ - m_BarrageWinner: ").append(GetTeamByProfileIndex(iId).GetName()).append("\n").toString());
						}
					else
						{
						m_BarrageWinner[i]=null;
						Game.LogR(new StringBuffer().append("$$!$$ - m_BarrageWinner: NONE\n").toString());
						}
					iId=in.readInt();
					if(iId!=-1)
						{
						m_BarrageLooser[i]=GetTeamByProfileIndex(iId);
						Game.LogR(new StringBuffer().append("$$!$$ - m_BarrageLooser: ").append(GetTeamByProfileIndex(iId).GetName()).append("\n").toString());
						}
					else
						{
						m_BarrageLooser[i]=null;
						Game.LogR(new StringBuffer().append("$$!$$ - m_BarrageLooser: NONE\n").toString());
						}
					
					iId=in.readInt();
					if(iId!=-1)
						{
						m_FinalWinner[i]=GetTeamByProfileIndex(iId);
						Game.LogR(new StringBuffer().append("$$!$$ - m_FinalWinner: ").append(GetTeamByProfileIndex(iId).GetName()).append("\n").toString());
						}
					else
						{
						m_FinalWinner[i]=null;
						Game.LogR(new StringBuffer().append("$$!$$ - m_FinalWinner: NONE\n").toString());
						}
					iId=in.readInt();
					if(iId!=-1)
						{
						m_FinalLooser[i]=GetTeamByProfileIndex(iId);
						Game.LogR(new StringBuffer().append("$$!$$ - m_FinalLooser: ").append(GetTeamByProfileIndex(iId).GetName()).append("\n").toString());
						}
					else
						{
						m_FinalLooser[i]=null;
						Game.LogR(new StringBuffer().append("$$!$$ - m_FinalLooser: NONE\n").toString());
						}
					}
				for(int i=0;i<6;i++)
					m_bCupsWon[i]=in.readBoolean();
					
				boolean bBetCard=in.readBoolean();
				if(bBetCard)
					m_BetCard=(BetCard)in.readObject();
				break;
				}
			}
		// Marks the game as a league game so that IsLeague returns true after loading.
		GameType.ms_GameType=16;
		Collections.sort(m_cRidersSort,m_oComparator);
		}

	/**
	 * Writes the version, then state in the order readExternal expects: difficulty, cup stage,
	 * season count, player profile data, each division's teams, then each division's events. After
	 * those come the round index and, per division, five team lists and eight single places,
	 * written as profile indices with -1 for null. The six cup flags and an optional bet card
	 * close the stream. Teams and events are written whole; cup results only by reference.
	 */
	public void writeExternal(ObjectOutput out)throws IOException
		{
		out.writeInt(ms_lVersion);
		switch(ms_lVersion)
			{
			case 0:
				out.writeInt(SpeedwayGame.m_nDifficulty);
				out.writeInt(m_iCupStage);
				out.writeInt(m_iSeasonCount);

				out.writeInt(SpeedwayGame.ms_oPlayerProfile.m_oProfile.m_iRankIndex);
				out.writeInt(SpeedwayGame.ms_oPlayerProfile.m_oProfile.m_TeamProfile.m_iIndex);
				out.writeUTF(SpeedwayGame.ms_oPlayerProfile.m_sOfficialForename);
				out.writeUTF(SpeedwayGame.ms_oPlayerProfile.m_sOfficialSurname);
				
				Game.LogR("$$!$$ - writing teams...\n");
				for(int i=0;i<3;i++)
					{
					out.writeInt(m_Teams[i].size());
					Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,count: ").append(m_Teams[i].size()).append("\n").toString());
					for(int j=0;j<m_Teams[i].size();j++)
						{
						out.writeObject((Team)m_Teams[i].get(j));
						Game.LogR(new StringBuffer().append("$$!$$ - team: ").append(((Team)m_Teams[i].get(j)).GetName()).append("\n").toString());
						}
					}
				
				Game.LogR("$$!$$ - writing events...\n");
				for(int i=0;i<3;i++)
					{
					out.writeInt(m_EventList[i].size());
					Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,count: ").append(m_EventList[i].size()).append("\n").toString());
					for(int j=0;j<m_EventList[i].size();j++)
						{
						out.writeObject((LeagueEvent)m_EventList[i].get(j));
						LeagueEvent ev=(LeagueEvent)m_EventList[i].get(j);
						Game.LogR(new StringBuffer().append("$$!$$ - event: ").append(ev.GetHomeTeam().GetName()).append(" : ").append(ev.GetVisitorTeam().GetName()).append("\n").toString());
						}
					}
				out.writeInt(m_iCurrentEvent);
				Game.LogR(new StringBuffer().append("$$!$$ - current event: ").append(m_iCurrentEvent).append("\n").toString());
				
				Game.LogR("$$!$$ - writing misc data\n");
				for(int i=0;i<3;i++)
					{
					out.writeInt(m_BiMatchWinners[i].size());
					Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,BiMatchWinners count: ").append(m_BiMatchWinners[i].size()).append("\n").toString());
					for(int k=0;k<m_BiMatchWinners[i].size();k++)
						{
						out.writeInt(((Team)m_BiMatchWinners[i].get(k)).m_Profile.m_iIndex);
						Game.LogR(new StringBuffer().append("$$!$$ - id: ").append(((Team)m_BiMatchWinners[i].get(k)).m_Profile.m_iIndex).append(" - ").append(((Team)m_BiMatchWinners[i].get(k)).GetName()).append("\n").toString());
						}
					out.writeInt(m_BiMatchLoosers[i].size());
					Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,BiMatchLoosers count: ").append(m_BiMatchLoosers[i].size()).append("\n").toString());
					for(int k=0;k<m_BiMatchLoosers[i].size();k++)
						{
						out.writeInt(((Team)m_BiMatchLoosers[i].get(k)).m_Profile.m_iIndex);
						Game.LogR(new StringBuffer().append("$$!$$ - id: ").append(((Team)m_BiMatchLoosers[i].get(k)).m_Profile.m_iIndex).append(" - ").append(((Team)m_BiMatchLoosers[i].get(k)).GetName()).append("\n").toString());
						}
					out.writeInt(m_SemiFinalWinners[i].size());
					Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,SemiFinalWinners count: ").append(m_SemiFinalWinners[i].size()).append("\n").toString());
					for(int k=0;k<m_SemiFinalWinners[i].size();k++)
						{
						out.writeInt(((Team)m_SemiFinalWinners[i].get(k)).m_Profile.m_iIndex);
						Game.LogR(new StringBuffer().append("$$!$$ - id: ").append(((Team)m_SemiFinalWinners[i].get(k)).m_Profile.m_iIndex).append(" - ").append(((Team)m_SemiFinalWinners[i].get(k)).GetName()).append("\n").toString());
						}
					out.writeInt(m_SemiFinalLoosers[i].size());
					Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,SemiFinalLoosers count: ").append(m_SemiFinalLoosers[i].size()).append("\n").toString());
					for(int k=0;k<m_SemiFinalLoosers[i].size();k++)
						{
						out.writeInt(((Team)m_SemiFinalLoosers[i].get(k)).m_Profile.m_iIndex);
						Game.LogR(new StringBuffer().append("$$!$$ - id: ").append(((Team)m_SemiFinalLoosers[i].get(k)).m_Profile.m_iIndex).append(" - ").append(((Team)m_SemiFinalLoosers[i].get(k)).GetName()).append("\n").toString());
						}
					out.writeInt(m_FinalTableLists[i].size());
					Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,FinalTableLists count: ").append(m_FinalTableLists[i].size()).append("\n").toString());
					for(int k=0;k<m_FinalTableLists[i].size();k++)
						{
						out.writeInt(((Team)m_FinalTableLists[i].get(k)).m_Profile.m_iIndex);
						Game.LogR(new StringBuffer().append("$$!$$ - id: ").append(((Team)m_FinalTableLists[i].get(k)).m_Profile.m_iIndex).append(" - ").append(((Team)m_FinalTableLists[i].get(k)).GetName()).append("\n").toString());
						}
					
					if(m_LastWinner[i]!=null)
						{
						out.writeInt(m_LastWinner[i].m_Profile.m_iIndex);
						Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,m_LastWinner: ").append(m_LastWinner[i].GetName()).append("\n").toString());
						}
					else
						{
						out.writeInt(-1);
						Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,m_LastWinner: NONE\n").toString());
						}
					if(m_LastLooser[i]!=null)
						{
						out.writeInt(m_LastLooser[i].m_Profile.m_iIndex);
						Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,m_LastLooser: ").append(m_LastLooser[i].GetName()).append("\n").toString());
						}
					else
						{
						out.writeInt(-1);
						Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,m_LastLooser: NONE\n").toString());
						}
					
					if(m_SubFinalWinner[i]!=null)
						{
						out.writeInt(m_SubFinalWinner[i].m_Profile.m_iIndex);
						Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,m_SubFinalWinner: ").append(m_SubFinalWinner[i].GetName()).append("\n").toString());
						}
					else
						{
						out.writeInt(-1);
						Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,m_SubFinalWinner: NONE\n").toString());
						}
					if(m_SubFinalLooser[i]!=null)
						{
						out.writeInt(m_SubFinalLooser[i].m_Profile.m_iIndex);
						Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,m_SubFinalLooser: ").append(m_SubFinalLooser[i].GetName()).append("\n").toString());
						}
					else
						{
						out.writeInt(-1);
						Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,m_SubFinalLooser: NONE\n").toString());
						}
					
					if(m_BarrageWinner[i]!=null)
						{
						out.writeInt(m_BarrageWinner[i].m_Profile.m_iIndex);
						Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,m_BarrageWinner: ").append(m_BarrageWinner[i].GetName()).append("\n").toString());
						}
					else
						{
						out.writeInt(-1);
						Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,m_BarrageWinner: NONE\n").toString());
						}
					if(m_BarrageLooser[i]!=null)
						{
						out.writeInt(m_BarrageLooser[i].m_Profile.m_iIndex);
						Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,m_BarrageLooser: ").append(m_BarrageLooser[i].GetName()).append("\n").toString());
						}
					else
						{
						out.writeInt(-1);
						Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,m_BarrageLooser: NONE\n").toString());
						}

					if(m_FinalWinner[i]!=null)
						{
						out.writeInt(m_FinalWinner[i].m_Profile.m_iIndex);
						Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,m_FinalWinner: ").append(m_FinalWinner[i].GetName()).append("\n").toString());
						}
					else
						{
						out.writeInt(-1);
						Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,m_FinalWinner: NONE\n").toString());
						}
					if(m_FinalLooser[i]!=null)
						{
						out.writeInt(m_FinalLooser[i].m_Profile.m_iIndex);
						Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,m_FinalLooser: ").append(m_FinalLooser[i].GetName()).append("\n").toString());
						}
					else
						{
						out.writeInt(-1);
						Game.LogR(new StringBuffer().append("$$!$$ - league: ").append(i).append(" ,m_FinalLooser: NONE\n").toString());
						}
					}
				for(int i=0;i<6;i++)
					out.writeBoolean(m_bCupsWon[i]);
				
				out.writeBoolean(m_BetCard!=null);
				if(m_BetCard!=null)
					out.writeObject(m_BetCard);
				break;
			}
		}
	

	static final int EXTRA_LEAGUE=0;
	static final int FIRST_LEAGUE=1;
	static final int SECOND_LEAGUE=2;
	
	static final int LEAGUE_NUM=3;	
	
	/**
	 * Cup IDs run 2 per division, master then vice: division times 2, plus 1 for vice-master.
	 */
	static final int CUP_EXTRA_LEAGUE_MASTER=0;
	static final int CUP_EXTRA_LEAGUE_VICE  =1;
	static final int CUP_FIRST_LEAGUE_MASTER=2;
	static final int CUP_FIRST_LEAGUE_VICE  =3;
	static final int CUP_SECOND_LEAGUE_MASTER=4;
	static final int CUP_SECOND_LEAGUE_VICE  =5;
	
	static final int CUP_NUM=6;

	/**
	 * Builds the player's status text from localized labels: date, difficulty, division and team
	 * names, rider name, league position shown from 1, seasons finished (season count minus one)
	 * and cash cut to a whole number. The player's rider must exist.
	 */
	public String GetInfo()
		{
		String str="";
		int LeagueID=GetPlayerRider().m_Profile.m_TeamProfile.m_iStartLeague;
		LeagueProfile league=SpeedwayGame.GetLeagueProfile(LeagueID);
		Team team=GetPlayerRider().m_Team;
		TeamProfile team_prof=team.m_Profile;

		
		str+=Text.Get("&Info_Date&:  ")+Timer.GetDate()+"\n\n";
		str+=Text.Get("&Info_Difficulty&:  ")+Text.Get("&DifficultLevel_"+SpeedwayGame.m_nDifficulty+"&")+"\n\n";
		str+=Text.Get("&League&:  ")+league.m_sName+"\n";
		str+=Text.Get("&Team&:  ")+team_prof.m_sName+"\n";
		str+=Text.Get("&LeagueGarage_PlayingAs&:  ")+SpeedwayGame.ms_oPlayerProfile.m_sOfficialForename+" "+SpeedwayGame.ms_oPlayerProfile.m_sOfficialSurname+"\n\n";
		str+=Text.Get("&CurrentTablePos&:  ")+(GetTeamTablePos(team)+1)+"\n";
		str+=Text.Get("&SeasonCount&:  ")+(m_iSeasonCount-1)+"\n";
		str+=Text.Get("&Info_Cash&:  ")+(int)GetPlayerRider().m_fCash+"\n";
		
		return str;
		}

	public int GetEventNum(int LeagueID)                             {return m_EventList[LeagueID].size();}
	/**
	 * Returns null for an index outside the list, which lets SimulateEvent and the round loops
	 * pass indices past the end of shorter lists.
	 */
	public LeagueEvent GetEventByID(int LeagueID,int EventID)
		{
		if(EventID<0||EventID>=m_EventList[LeagueID].size())
			return null;
			
		return (LeagueEvent)m_EventList[LeagueID].get(EventID);
		}
	public int GetCurrentEventID()                               {return m_iCurrentEvent;}
	public int GetIncompleteEventNum(int LeagueID)
		{
		int count=0;
		for(int i=0;i<GetEventNum(LeagueID);i++)
			{
			LeagueEvent event=(LeagueEvent)m_EventList[LeagueID].get(i);
			if(!event.IsCompleted())
				count++;
			}
		return count;
		}
	/**
	 * Null once the shared round index is past this division's last event, as happens in shorter
	 * cup stages and in list 2 during the barrage.
	 */
	public LeagueEvent GetCurrentEvent(int LeagueID)
		{
			if(m_iCurrentEvent<m_EventList[LeagueID].size())
				return (LeagueEvent)m_EventList[LeagueID].get(m_iCurrentEvent);
		return null;
		}

	/**
	 * During the barrage the player's tie can be in list 0 or list 1, so both are checked at the
	 * current index for an event flagged as the player's; null if neither is.
	 */
	public LeagueEvent GetCurrentPlayerBarrageEvent()
		{
		if(m_iCurrentEvent<m_EventList[0].size())
			{
			LeagueEvent ev=(LeagueEvent)m_EventList[0].get(m_iCurrentEvent);
			if(ev.IsPlayer())
				return ev;
			}
		if(m_iCurrentEvent<m_EventList[1].size())
			{
			LeagueEvent ev=(LeagueEvent)m_EventList[1].get(m_iCurrentEvent);
			if(ev.IsPlayer())
				return ev;
			}
		
		return null;
		}
			
	/**
	 * Searches divisions 0, 1 and 2 in turn from the current index, and returns the index of the
	 * first event with the player's team in it. This is the lowest such index within the first
	 * division that has one, not across all three.
	 */
	public int GetNextPlayerEventID()
		{
		for(int j=0;j<3;j++)
			for(int i=m_iCurrentEvent;i<GetEventNum(j);i++)
				{
				LeagueEvent event=(LeagueEvent)m_EventList[j].get(i);
				if(event.GetHomeTeam()==m_PlayerTeam || event.GetVisitorTeam()==m_PlayerTeam)
					return i;
				}
		return NO_MORE_EVENTS;
		}



	/**
	 * Finds the event between two teams in either orientation whose revenge flag matches the one
	 * asked for, searching Team1's division list, or list 0 when the game type is 4, as in a
	 * single match. Null when no such event exists.
	 */
	public LeagueEvent GetEventByTeams(Team Team1,Team Team2,boolean bRevenge)
		{
		int LeagueID=Team1.GetLeagueID();
		if(GameType.ms_GameType==4)
			LeagueID=0;
		
		for(int i=0;i<GetEventNum(LeagueID);i++)
			{
			LeagueEvent event=(LeagueEvent)m_EventList[LeagueID].get(i);
			
			if(event.IsRevenge()==bRevenge) 
				{
				if(event.GetHomeTeam()==Team1)
					if(event.GetVisitorTeam()==Team2)
						return event;
				if(event.GetHomeTeam()==Team2)
					if(event.GetVisitorTeam()==Team1)
						return event;
					}
			}
		return null;
		}
	
	public String GetEventInfo(int LeagueID,int EventID)
		{
		LeagueEvent event=GetEventByID(LeagueID,EventID);
		return event.GetInfo();
		}
	
	/**
	 * Describes the player's next match as the opponent's name, marked away when the player visits
	 * and marked as revenge for a second leg. In the barrage it checks list 0 first and takes list
	 * 1 when list 0 has no player event at that index. Returns the no-more-events text once
	 * nothing is left or the cup has ended.
	 */
	public String GetNextPlayerEventInfo()
		{
		int id=GetNextPlayerEventID();
		int LeagueID=m_PlayerTeam.GetLeagueID();
		String str="";

		if(id==NO_MORE_EVENTS||m_iCupStage==CUP_STAGE_END)
			return Text.Get("&NoMorePlayerEvents&");
		
		LeagueEvent event=null;
		if(m_iCupStage!=CUP_STAGE_BARRAGE)
			event=(LeagueEvent)m_EventList[LeagueID].get(id);
		else
			{
			if(m_EventList[0].size()>id)
				{
				event=(LeagueEvent)m_EventList[0].get(id);
				if(!event.IsPlayer())
					event=null;
					}
			if(event==null)
				event=(LeagueEvent)m_EventList[1].get(id);
			}
		
		if(event.GetHomeTeam()==m_PlayerTeam)
			str=event.GetVisitorTeam().GetName();
		else
			str=event.GetHomeTeam().GetName()+" (&Away&)";
	
		if(event.IsRevenge())
			str+=" "+Text.Get("&RevengeMark&");

		return str; 
		}
	
	/**
	 * Checks by team identity against m_PlayerTeam, not through the event's own player flag; the
	 * index must be in range.
	 */
	public boolean IsPlayerEvent(int LeagueID,int EventID)
		{
		LeagueEvent event=(LeagueEvent)m_EventList[LeagueID].get(EventID);
		Team team;
	
		team=event.GetHomeTeam();
		if(team==m_PlayerTeam)
			return true;
		team=event.GetVisitorTeam();
		if(team==m_PlayerTeam)
			return true;
		
		return false;
		}

	public boolean IsPlayerEventNext()
		{
		if(m_iCurrentEvent==GetNextPlayerEventID())
			return true;
		return false;
		}
	
	int GetTeamNum(int LeagueID)                                     {return m_Teams[LeagueID].size();}
	/**
	 * Returns the position within the team's own division list, so the same number recurs across
	 * divisions; -1 if the team is in none.
	 */
	int GetTeamID(Team team)
		{
		for(int i=0;i<3;i++)
			for(int j=0;j<m_Teams[i].size();j++)
				if(team==GetTeam(i,j))
					return j;
		return -1;
		}
	Team GetTeam(int LeagueID,int TeamID)                           {return (Team)m_Teams[LeagueID].get(TeamID);}
	/**
	 * Used to resolve saved references; the profile index is looked for across all divisions, and
	 * null is returned if no team has it.
	 */
	Team GetTeamByProfileIndex(int iIndex)
		{
		for(int i=0;i<3;i++)
			for(int j=0;j<GetTeamNum(i);j++)
				{
				Team t=GetTeam(i,j);
				if(t!=null)
					if(t.m_Profile.m_iIndex==iIndex)
						return t;
				}
		return null;
		}
	/**
	 * Finds a team by its stored 0-based league position, so 6 and 7 mean 7th and 8th; null if no
	 * team in the division holds it.
	 */
	Team GetTeamByMainTablePos(int LeagueId,int iPos)
		{
		for(int j=0;j<GetTeamNum(LeagueId);j++)
			{
			Team t=GetTeam(LeagueId,j);
			if(t!=null)
				if(t.GetMainPhaseTablePos()==iPos)
					return t;
			}

		return null;
		}
	Team GetTeamFromTable(int LeagueID,int pos)                     {return (Team)m_TableLists[LeagueID].get(pos);}
	Team GetTeamFromFinalTable(int LeagueID,int pos)                {return (Team)m_FinalTableLists[LeagueID].get(pos);}
	Team GetTeamBiMatchWinner(int LeagueID,int pos)                 {return (Team)m_BiMatchWinners[LeagueID].get(pos);}
	Team GetTeamBiMatchLooser(int LeagueID,int pos)                 {return (Team)m_BiMatchLoosers[LeagueID].get(pos);} 
	Team GetTeamSemiFinalWinner(int LeagueID,int pos)               {return (Team)m_SemiFinalWinners[LeagueID].get(pos);} 
	Team GetTeamSemiFinalLooser(int LeagueID,int pos)               {return (Team)m_SemiFinalLoosers[LeagueID].get(pos);}
	Team GetTeamLastWinner(int LeagueID)								{return m_LastWinner[LeagueID];}
	Team GetTeamLastLooser(int LeagueID)                            {return m_LastLooser[LeagueID];}
	Team GetTeamSubFinalWinner(int LeagueID)                        {return m_SubFinalWinner[LeagueID];}
	Team GetTeamSubFinalLooser(int LeagueID)                        {return m_SubFinalLooser[LeagueID];}
	Team GetTeamFinalWinner(int LeagueID)                           {return m_FinalWinner[LeagueID];}
	Team GetTeamFinalLooser(int LeagueID)                           {return m_FinalLooser[LeagueID];}
	Team GetTeamBarrageWinner(int LeagueID)                         {return m_BarrageWinner[LeagueID];}
	Team GetTeamBarrageLooser(int LeagueID)                         {return m_BarrageLooser[LeagueID];}

	/**
	 * Sums the run points Tested scored in its completed legs against Opponent; an unplayed leg
	 * adds nothing. If the second leg is missing the result is 0 even when the first leg was
	 * played.
	 */
	int GetRunPointsBetween(Team Tested,Team Opponent)
		{
		int count=0;
		
		LeagueEvent event=GetEventByTeams(Tested,Opponent,false);
		if(event==null) return 0;
		
		if(event.IsCompleted())
			if(event.GetHomeTeam()==Tested)
				count+=event.GetHomePoints();
			else
				count+=event.GetVisitorPoints();
		
		event=GetEventByTeams(Tested,Opponent,true);
		if(event==null) return 0;
		
		if(event.IsCompleted())
			if(event.GetHomeTeam()==Tested)
				count+=event.GetHomePoints();
			else
				count+=event.GetVisitorPoints();
		
		
		return count;
		}
	
	/**
	 * 0-based position in the division's current table, or -1 if the team is not in it.
	 */
	int GetTeamTablePos(Team team)
		{
		int LeagueID=team.GetLeagueID();
		
		for(int i=0;i<m_TableLists[LeagueID].size();i++)
			{
			Team t=(Team)m_TableLists[LeagueID].get(i);
			if(t==team)
				return i;
			}
		return -1;
		}
		
	/**
	 * IDs outside 0 to 5 are treated as not won.
	 */
	boolean WasCupWonByPlayer(int CupId)
		{
		if(CupId<0||CupId>=CUP_NUM)
			return false;
		
		return m_bCupsWon[CupId];
		}
	
	/**
	 * IDs outside 0 to 5 are logged and ignored.
	 */
	void PlayerWinsCup(int CupId)
		{
		Game.LogR("PLAYER WINS CUP: "+CupId+"\n");
		
		if(CupId<0||CupId>=CUP_NUM)
			return;
		
		m_bCupsWon[CupId]=true;
		}

	
	
	
	/**
	 * Passes each finished event to the bet card when one is active.
	 */
	void OnEventFinished(LeagueEvent ev)
		{
		if(m_BetCard!=null)
			m_BetCard.OnEventFinished(ev);
		}
	}
