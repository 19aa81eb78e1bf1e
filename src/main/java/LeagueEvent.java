import Util.LeagueRunResult;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

/**
 * 
 * League event describes the charachter of match between two teams.
 * 
 */

class LeagueEvent implements Externalizable {
	/** Event types */
	final static int ET_GENERIC = 0;
	/**
	 * Type values are written to saved games as m_iType, so renumbering them changes the meaning
	 * of existing saves.
	 */
	final static int ET_CUP_STAGE_1 = 1;
	final static int ET_CUP_STAGE_2 = 2;
	final static int ET_FIGHT_FOR_1ST_AND_2ND = 3;
	final static int ET_FIGHT_FOR_3RD_AND_4TH = 4;
	final static int ET_FIGHT_FOR_7TH_AND_8TH = 5;
	final static int ET_BARRAGE = 6;

	/**
	 * 
	 * Constructor.
	 * 
	 */
	public LeagueEvent() {
	}

	/**
	 * 
	 * Prepares an event with two particular teams.
	 * 
	 * @param team1_
	 *            Home team.
	 * @param team2_
	 *            Visitor team.
	 */
	public LeagueEvent(Team team1_, Team team2_) {
		m_TeamHome = team1_;
		m_TeamVisitor = team2_;
	}

	/**
	 * 
	 * Checks whether this event match to given type.
	 * 
	 * @param iType_
	 *            Type to check.
	 * @return
	 */
	public boolean IsType(int iType_) {
		if (iType_ == m_iType)
			return true;
		return false;
	}

	/**
	 * 
	 * Sets type of event.
	 * 
	 * @param iType_
	 */
	public void SetType(int iType_) {
		m_iType = iType_;
	}

	/**
	 * 
	 * Returns home team.
	 * 
	 */
	Team GetHomeTeam() {
		return m_TeamHome;
	}

	/**
	 * 
	 * Returns visitor team.
	 * 
	 */
	Team GetVisitorTeam() {
		return m_TeamVisitor;
	}

	/**
	 * 
	 * Sets final result.
	 * 
	 * @param iHomeMathPoints_
	 *            Home match points.
	 * @param iVisitorMathPoints_
	 *            Visitor match points.
	 * @param iHomePoints_
	 *            Home points.
	 * @param iVisitorPoints_
	 *            Visitor points.
	 * @param iHomeBonus_
	 *            Home match points bonus.
	 * @param iVisitorBonus_
	 *            Visitor match points bonus.
	 * @param bNew_
	 *            If false then the result is also added to the teams
	 *            aggregates, if true only the bonuses are added.
	 */
	void SetResult(int iHomeMathPoints_, int iVisitorMathPoints_,
			int iHomePoints_, int iVisitorPoints_, int iHomeBonus_,
			int iVisitorBonus_, boolean bNew_) {
		m_bCompleted = true;
		m_iHomePoints = iHomePoints_;
		m_iVisitorPoints = iVisitorPoints_;
		m_iHomeMatchPoints = iHomeMathPoints_;
		m_iVisitorMatchPoints = iVisitorMathPoints_;

		// With bNew_ false, both teams get their match points and the point difference: home 10
		// and visitor 8 give +2 and -2. With true, only the bonuses are added. In both cases the
		// event keeps the full result.
		if (!bNew_) {
			m_TeamHome.AddFinalResult(iHomeMathPoints_, iHomePoints_
					- iVisitorPoints_);
			m_TeamVisitor.AddFinalResult(iVisitorMathPoints_, iVisitorPoints_
					- iHomePoints_);
		} else {
			m_TeamHome.m_iMatchPoints += iHomeBonus_;
			m_TeamVisitor.m_iMatchPoints += iVisitorBonus_;
		}

		// The league is notified on every call, and a repeated call with bNew_ false adds the
		// result to the teams again.
		League.GetInstance().OnEventFinished(this);
	}

	/**
	 * 
	 * Sets Revange flag to true or false.
	 * 
	 * @param bRevange_
	 *            Value to set, true stands that this match is revanche.
	 */
	void SetRevenge(boolean bRevange_) {
		m_bRevenge = bRevange_;
	}

	/**
	 * 
	 * Chacks whether this match is revenge?
	 * 
	 */
	boolean IsRevenge() {
		return m_bRevenge;
	}

	/**
	 * 
	 * Chacks whether match is completed already, if not then it hasnt result.
	 * 
	 */
	boolean IsCompleted() {
		return m_bCompleted;
	}

	/**
	 * 
	 * Chechs whether this event corresponds to player.
	 * 
	 */
	boolean IsPlayer() {
		if (m_TeamHome.IsPlayerTeam() || m_TeamVisitor.IsPlayerTeam())
			return true;
		return false;
	}

	/**
	 * 
	 * Checks whether event contain given teams.
	 * 
	 * @param team1_
	 *            Team #1 to check.
	 * @param team2_
	 *            Team #2 to check.
	 */
	boolean HasTeams(Team team1_, Team team2_) {
		// Team order does not matter: (A, B) and (B, A) both match.
		if (m_TeamHome == team1_ && m_TeamVisitor == team2_)
			return true;
		if (m_TeamHome == team2_ && m_TeamVisitor == team1_)
			return true;
		return false;
	}

	/**
	 * 
	 * Returns home match points.
	 * 
	 */
	int GetHomeMatchPoints() {
		return m_iHomeMatchPoints;
	}

	/**
	 * 
	 * Returns visitor match points.
	 * 
	 */
	int GetVisitorMatchPoints() {
		return m_iVisitorMatchPoints;
	}

	/**
	 * 
	 * Returns home points.
	 * 
	 */
	int GetHomePoints() {
		return m_iHomePoints;
	}

	/**
	 * 
	 * Returns visitor points.
	 * 
	 */
	int GetVisitorPoints() {
		return m_iVisitorPoints;
	}

	/**
	 * 
	 * Returns info about this event.
	 * 
	 */
	String GetInfo() {
		String str;

		// Gives for example "Home - Visitor    3 : 1", plus the revenge mark if set.
		str = m_TeamHome.GetName() + " - " + m_TeamVisitor.GetName();
		if (IsCompleted())
			str += ("    " + GetHomeMatchPoints()) + " : "
					+ GetVisitorMatchPoints();
		if (IsRevenge())
			str += "   " + Text.Get("&RevengeMark&");

		return str;
	}

	/**
	 * 
	 * Returns extended info about this event.
	 * 
	 */
	String GetExtendedInfo() {
		String str = "";

		if (IsCompleted()) {
			// Gives for example "3 : 1" with "(45 : 42)" on a second line.
			str += GetHomeMatchPoints() + " : " + GetVisitorMatchPoints();
			str += "\n" + "(" + GetHomePoints() + " : " + GetVisitorPoints()
					+ ")";
		} else {
			str = Text.Get("&MatchNotPlayed&");
		}

		return str;
	}

	/**
	 * 
	 * Addes a result into list of match lap results.
	 * 
	 * @param iHomePoints_
	 *            Home points.
	 * @param iVisitorPoints_
	 *            Visitor points.
	 */
	void AddRunResult(int iHomePoints_, int iVisitorPoints_) {
		// Lap results are kept only in memory; writeExternal does not store them.
		m_RunResults.add(new LeagueRunResult(iHomePoints_, iVisitorPoints_));
	}

	/**
	 * 
	 * Reads this class object from serialized stream.
	 * 
	 * @param is_
	 *            Stream to read from.
	 * @exception IOException
	 *                Could not read from stream.
	 * @exception ClassNotFoundException
	 *                Could not read from stream.
	 */
	public void readExternal(ObjectInput is_) throws IOException,
			ClassNotFoundException {
		// Only version 0 is read. Any other version reads nothing past the version int and leaves
		// the defaults.
		int lVersion = is_.readInt();
		switch (lVersion) {
		case 0: {
			int idt1, idl1;
			int idt2, idl2;

			// The read order must match writeExternal field for field: visitor first, then home.
			// Each team is a league and ID pair resolved by League, so the teams must exist before
			// loading.
			idl2 = is_.readInt();
			idt2 = is_.readInt();
			m_TeamVisitor = League.GetInstance().GetTeam(idl2, idt2);

			idl1 = is_.readInt();
			idt1 = is_.readInt();
			m_TeamHome = League.GetInstance().GetTeam(idl1, idt1);

			Game.LogR("$$!$$ - " + m_TeamVisitor.GetName() + " : "
					+ m_TeamHome.GetName() + "\n");

			m_iVisitorPoints = is_.readInt();
			m_iVisitorMatchPoints = is_.readInt();

			m_iType = is_.readInt();

			m_iHomePoints = is_.readInt();
			m_iHomeMatchPoints = is_.readInt();

			m_bRevenge = is_.readBoolean();
			m_bCompleted = is_.readBoolean();
		}
			break;
		}
	}

	/**
	 * 
	 * Write this class object into serialized stream.
	 * 
	 * @param os_
	 *            Stream to write into.
	 * @exception IOException
	 *                Could not write into stream.
	 */
	public void writeExternal(ObjectOutput os_) throws IOException {
		// Adding a field needs a new version here and a matching case in readExternal.
		final int lVersion = 0;
		os_.writeInt(lVersion);
		switch (lVersion) {
		case 0: {
			// The team's starting league is written, paired with its ID in the current league.
			os_.writeInt(m_TeamVisitor.m_Profile.m_iStartLeague);
			os_.writeInt(League.GetInstance().GetTeamID(m_TeamVisitor));

			os_.writeInt(m_TeamHome.m_Profile.m_iStartLeague);
			os_.writeInt(League.GetInstance().GetTeamID(m_TeamHome));

			Game.LogR("$$!$$ - " + m_TeamVisitor.GetName() + " : "
					+ m_TeamHome.GetName() + "\n");

			os_.writeInt(m_iVisitorPoints);
			os_.writeInt(m_iVisitorMatchPoints);

			os_.writeInt(m_iType);

			os_.writeInt(m_iHomePoints);
			os_.writeInt(m_iHomeMatchPoints);

			os_.writeBoolean(m_bRevenge);
			os_.writeBoolean(m_bCompleted);

		}
			break;
		}
	}

	/** Type of this event */
	private int m_iType = ET_GENERIC;
	/** Completness status */
	private boolean m_bCompleted = false;
	/** Revanche status */
	private boolean m_bRevenge = false;

	/** Home team */
	public Team m_TeamHome = null;
	/** Visitor team */
	private Team m_TeamVisitor = null;

	/** Home points */
	private int m_iHomePoints = 0;
	/** Visitor points */
	private int m_iVisitorPoints = 0;
	/** Home match points */
	private int m_iHomeMatchPoints = 0;
	/** Visitro match points */
	private int m_iVisitorMatchPoints = 0;

	/** Laps results for this match */
	ArrayList m_RunResults = new java.util.ArrayList();

	/** Version UID */
	static final long serialVersionUID = 0;
	/** Version number */
	static final int ms_lVersion = 0;

}
