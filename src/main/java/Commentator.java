/*
 * Turns race events into spoken commentary held in a TreeSet of Comment entries, each a list of
 * wave names with a priority and an absolute expiry deadline, ordered by ComparePriority.
 * GetNextComment drops expired entries and takes the best one. Overtakes, lead changes and
 * last-place changes are queued as wordless rider placeholders, which RiderGetComment words only
 * when taken, from the rider's current gap, speed and per-start-box history. Analyse and
 * WatchRaceProgress detect position changes, collisions and race phases through RaceRiders, and
 * MakeDefaultComment picks leader, last-place, line-position, attack or summary remarks. Most
 * entry points return at once unless SetEnabled(true) was called, and Init must run before Restart
 * because it creates the history lists and the RaceRiders snapshot that Restart reuses.
 */
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

public class Commentator extends GameObject {
	/**
	 * While false, each `REFEREE_CAN_STOP_RACE ? true : m_bIsRace` in RefereeSay leaves m_bIsRace
	 * unchanged.
	 */
	public static final boolean REFEREE_CAN_STOP_RACE = false;

	/**
	 * Referee event codes for the two RefereeSay overloads; only CREFEREE_CRASH gives words in the
	 * overload without a rider.
	 */
	public static final int CREFEREE_DOUBLE = 33;	// podwójny falstart
	public static final int CREFEREE_EXCLUSION = 34;	// złamane przepisy - wykluczenie
	public static final int CREFEREE_CRASH = 35;
	public static final int CREFEREE_CRASHFENCE = 36;	// wypadek z ogrodzeniem
	public static final int CREFEREE_FALSTART = 37;	// pojedynczy falstart
	public static final int CREFEREE_TRACKOUT = 38; // wyjechanie poza starty

	/**
	 * Rider event kinds stored in Comment.m_iType by RiderInitComment and dispatched in
	 * RiderGetComment; RiderInitComment never queues CRIDER_ATTACK, and plain comments keep the
	 * default m_iType 0, which equals CRIDER_ATTACK.
	 */
	public static final int CRIDER_ATTACK = 0;
	public static final int CRIDER_FIRST = 1;
	public static final int CRIDER_GETSLAST = 2;
	public static final int CRIDER_LAST = 3;
	public static final int CRIDER_OVERTAKEN = 4;
	public static final int CRIDER_OVERTAKES = 5;
	public static final int CRIDER_TAKESLEAD = 6;

	/**
	 * Number of rider kinds, used as the base offset of the CDEFAULT_ codes.
	 */
	public static final int CRIDER_ALLCOMMENTS = 7;

	/**
	 * Worked values: 7 + 58 = 65, 7 + 59 = 66, 7 + 60 = 67.
	 */
	public static final int CDEFAULT_ORDER = CRIDER_ALLCOMMENTS + 58;
	public static final int CDEFAULT_FIRST_NO_CHANGE = CRIDER_ALLCOMMENTS + 59;
	public static final int CDEFAULT_LAST_NO_CHANGE = CRIDER_ALLCOMMENTS + 60;

	/**
	 * Queue priorities for rider remarks: ComparePriority puts the lower number first, so
	 * TAKESLEAD (3) is heard before FIRST or LAST (6), and FixPriority lowers each by one for a
	 * human rider.
	 */
	public static final int PRIORITY_ATTACK = 5;
	public static final int PRIORITY_FIRST = 6;
	public static final int PRIORITY_GETSLAST = 4;
	public static final int PRIORITY_LAST = 6;
	public static final int PRIORITY_OVERTAKEN = 5;
	public static final int PRIORITY_OVERTAKES = 4;
	public static final int PRIORITY_TAKESLEAD = 3;
    
	/**
	 * Idle remarks use 9, behind every rider priority; referee remarks use -1, ahead of all of
	 * them.
	 */
	public static final int PRIORITY_DEFAULT = 9;
	public static final int PRIORIRY_REFEREE = -1;

	/**
	 * Lifetimes added to GetTime() in the Comment constructors to form m_fTime;
	 * ClearDelayedComments drops an entry once that deadline has passed, so TIME_REFEREE at 200
	 * keeps announcements queued far longer than event remarks.
	 */
	public static final float TIME_ATTACK = 0.2F;
	public static final float TIME_FIRST = 0.5F;
	public static final float TIME_GETSLAST = 0.9F;
	public static final float TIME_LAST = 0.3F;
	public static final float TIME_OVERTAKEN = 0.6F;
	public static final float TIME_OVERTAKES = 1.8F;
	public static final float TIME_TAKESLEAD = 2.5F;
	public static final float TIME_DEFAULT = 0.25F;
	public static final float TIME_REFEREE = 200.0F;

	/**
	 * Rider_First switches from the AGAIN wording to the TIME wording once the lead has been held
	 * longer than this since m_fLeadTime.
	 */
	public static final float LEAD_TIME = 5.0F;	// po ilu sekundach przypomnieæ o liderze
	/**
	 * Gap thresholds in race progress: a lead under LEAD_NEAR gets the NEAR wording, one over
	 * LEAD_DISTANCE the DISTANCE wording; Analyse also compares GetLastHitTime against LEAD_NEAR.
	 */
	public static final float LEAD_NEAR = 0.025F;
	public static final float LEAD_DISTANCE = 0.35F;

	// kibic nie ostrzega³ przed ostatnim miejscem je¿eli minê³o najwy¿ej 5 sekund od zmiany pozycji
	public static final float LAST_TIME = 5.0F;

	//Interface------------------------------------------------------------ /Public/ -
	void Activate() {
		// Activate and Deactivate only toggle module registration; the queue and m_bEnabled are
		// untouched.
		ActivateOnModule();
	}


	void Deactivate() {
		DeactivateOnModule();
	}


	//static
	static Commentator New(Module oModule_) {
		LogR("## Commentator New\n");

		// The module creates the object from its class name; the cast assumes it returns a
		// Commentator.
		return (Commentator)oModule_.CreateObject("Commentator");
	}


	//
	// Klasa paczki komentarzy.
	//
	private class Comment {
		/**
		 * Ordered wave names; GetNextWord consumes them from the front, so a Comment is used up as
		 * it plays. Null for rider placeholders.
		 */
		public final ArrayList m_cComment;
		public final int m_iPriority;
		/**
		 * Absolute expiry deadline, GetTime() at construction plus the lifetime; ComparePriority
		 * also orders equal priorities by it, earliest first.
		 */
		public final float m_fTime;
		public float m_fStartTime;

		/**
		 * Set for rider remarks; GetNextComment treats any queued entry with a rider as a
		 * placeholder to resolve through RiderGetComment.
		 */
		final Rider m_oRider;
		/**
		 * String kind read by IsInQueue and written to the rider history; m_iType is the numeric
		 * kind read by RiderGetComment and DeleteInitComments.
		 */
		String m_sType;
		int m_iType;

		/**
		 * Plain entry: words, priority and lifetime only, no rider or kind, and m_iType stays 0.
		 */
		public Comment(ArrayList comment_,  int priority_, float time_) {
			m_cComment = comment_;
			m_iPriority = priority_;
			m_fTime = time_ + GetTime();
			m_oRider = null;
			m_sType = null;
		}


		/**
		 * Appends the UTIL SILENCE words to the passed list itself, so the caller's list grows by
		 * that pause after the spoken words.
		 */
		public Comment(ArrayList comment_,  int priority_, float time_, int type_) {
			m_cComment = comment_;
			m_cComment.addAll(Comments.Get("UTIL", "SILENCE"));
			m_iPriority = priority_;
			m_fTime = time_ + GetTime();
			m_oRider = null;
			m_iType = type_;
		}


		/**
		 * Worded rider remark: the same trailing silence, plus rider and string kind so IsInQueue
		 * and the history can recognise it.
		 */
		public Comment(ArrayList comment_,  int priority_, float time_, Rider rider_, String type_) {
			m_cComment = comment_;
			m_cComment.addAll(Comments.Get("UTIL", "SILENCE"));
			m_iPriority = priority_;
			m_fTime = time_ + GetTime();
			m_oRider = rider_;
			m_sType = type_;
		}


		/**
		 * Placeholder queued by RiderInitComment: no words, only rider and numeric kind; IsEmpty
		 * reports it empty because m_cComment is null.
		 */
		public Comment(int priority_, float time_, Rider rider_, int type_) {
			m_cComment = null;
			m_iPriority = priority_;
			m_fTime = time_ + GetTime();
			m_oRider = rider_;
			m_iType = type_;
		}


		/**
		 * Appends the other comment's words after this one's; the other must have a word list.
		 */
		void Add(Comment c_) {
			m_cComment.addAll(c_.m_cComment);
		}


		/**
		 * Consumes the front word, so repeated calls walk the list in order and return null once
		 * it is exhausted or absent.
		 */
		private String GetNextWord() {
			if (IsEmpty())
				return null;

			String word = (String)m_cComment.get(0);
			m_cComment.remove(0);

			return word;
		}


        /**
         * A null list and an empty list both count as empty, which covers COMMENT_EMPTY and
         * placeholders.
         */
        @SuppressWarnings("unchecked")
		public boolean IsEmpty() {
			if (m_cComment == null || m_cComment.isEmpty()) {
				return true;
			}
			return false;
		}

	}

	/**
	 * Lower m_iPriority first, then earlier m_fTime. Returning 0 for equal priority and deadline
	 * makes the TreeSet treat a second such entry as a duplicate, so it is not added.
	 */
	public static class ComparePriority implements Comparator {
		public int compare(Object ob1, Object ob2) {
			Comment msg1 = (Comment)ob1;
			Comment msg2 = (Comment)ob2;

			if (msg1.m_iPriority < msg2.m_iPriority) {
				return -1;
			}
			else if (msg1.m_iPriority > msg2.m_iPriority) {
				return 1;
			}
			else {
				if (msg1.m_fTime < msg2.m_fTime) {
					return -1;
				}
				else if (msg1.m_fTime > msg2.m_fTime) {
					return 1;
				}
			}

			return 0;
		}

	};

	/**
	 * Earlier motor start time first.
	 */
	public static class CompareRiderStart implements Comparator {

		public int compare(Object ob1, Object ob2) {
			Rider r1 = (Rider)ob1;
			Rider r2 = (Rider)ob2;

			if (r1.m_Motor.GetStartTime() < r2.m_Motor.GetStartTime()) {
				return -1;
			}
			else if (r1.m_Motor.GetStartTime() > r2.m_Motor.GetStartTime()) {
				return 1;
			}
			else {
				return 0;
			}
		}

	};

	/**
	 * Larger start boost first.
	 */
	public static class CompareRiderStartBoost implements Comparator {

		public int compare(Object ob1, Object ob2) {
			Rider r1 = (Rider)ob1;
			Rider r2 = (Rider)ob2;

			if (r1.m_Motor.GetStartBoost() > r2.m_Motor.GetStartBoost()) {
				return -1;
			}
			else if (r1.m_Motor.GetStartBoost() < r2.m_Motor.GetStartBoost()) {
				return 1;
			}
			else {
				return 0;
			}
		}

	};


	/**
	 * Descending track progress, so the rider furthest along sorts to the front; Comment_StartRank
	 * uses it just after the start.
	 */
	public static class CompareRiderStartDistance implements Comparator {

		public int compare(Object ob1, Object ob2) {
			Rider r1 = (Rider)ob1;
			Rider r2 = (Rider)ob2;

			if (r1.m_Motor.GetTrackProgress() > r2.m_Motor.GetTrackProgress()) {
				return -1;
			}
			else if (r1.m_Motor.GetTrackProgress() < r2.m_Motor.GetTrackProgress()) {
				return 1;
			}
			else {
				return 0;
			}
		}

	};


	/**
	 * Shared "nothing to say" sentinel with a null word list, priority 10 and a deadline at
	 * creation; code compares against it by identity. Java needs an outer instance to create an
	 * inner Comment, hence new Commentator().
	 */
	public static final Comment COMMENT_EMPTY = new Commentator().new Comment(null, 10, 0.0F);

	/**
	 * Comment being spoken word by word; set to COMMENT_EMPTY rather than null, so IsEmpty can
	 * always be called on it.
	 */
	private Comment m_oComment = COMMENT_EMPTY;
	/**
	 * Pending comments; first() is the best entry by ComparePriority.
	 */
	private TreeSet m_cComments = new TreeSet(new ComparePriority());

	/**
	 * Time of the last counted collision; Analyse counts another only after 0.2 more.
	 */
	private float m_fLastCollisionTime = 0.0F;
	/**
	 * Time of the last detected position change, compared against by Comment_Order and the idle
	 * summaries; 0 means none seen yet.
	 */
	private float m_fLastChangeTime = 0.0F;
	private float m_fLastOrderSaidTime = 0.0F;

	/**
	 * True until someone takes the lead or becomes last after the start, or the referee removes
	 * the leading or last rider; Rider_First and Rider_Last pick their from-start wording while
	 * set.
	 */
	private boolean m_bFirstFromStart = true;
	private boolean m_bLastFromStart = true;

	/**
	 * Kind of the previous idle remark, using the local E codes of MakeDefaultComment, so the same
	 * kind is not chosen twice in a row.
	 */
	private int m_iLastDefaultComment;

	/**
	 * Counts Comment_Winner calls; any non-zero value silences MakeDefaultComment.
	 */
	private byte m_RacerOnFinishNum = 0;
	/**
	 * Counters feeding the excitement score in Comment_Finish.
	 */
	private short m_iPosChanges = 0;
	private short m_iCollision = 0;

	protected RaceRiders m_oRaceRiders = null;
	/**
	 * Per-start-box history of string kinds already said, indexed by GetStartBoxIndex(), so box
	 * indices must be 0 to 3; Init creates the four lists and Restart clears them.
	 */
	private ArrayList m_cRidersHistory[] = new ArrayList[4];

	/**
	 * True while a race is watched; gates WatchRaceProgress and MakeDefaultComment.
	 */
	private boolean m_bIsRace = false;
	/**
	 * Id of the last played wave; -1 means none, and only ids above 0 are checked for playback.
	 */
	private int m_iWaveID = -1;
	private int m_iRaceType;

	/**
	 * Countdown to the next idle remark, reset to 3 by Restart.
	 */
	private float m_fIdleTime = 3.0F;

	/**
	 * Start phase: true until Comment_StartRank runs; Say(CRACE_START) and Restart set it again.
	 */
	private boolean m_bStart = true;
	/**
	 * Set by CRACE_FINISH; both RefereeSay overloads do nothing while it is set.
	 */
	private boolean m_bFinished = false;
	/**
	 * Phase latches reset by Restart: the last-lap and last-curve calls are made once each, and
	 * m_bProgress enables change detection in Analyse.
	 */
	private boolean m_bLastLap = false;
	private boolean m_bLastCurve = false;
	private boolean m_bProgress = false;
	/**
	 * Keep the repeat order wording and the no-change summaries to once per race.
	 */
	private boolean m_bSaidOrder = false;
	private boolean m_bSaidFirstNoChange = false;
	private boolean m_bSaidLastNoChange = false;
	/**
	 * Master switch checked first by most methods; only SetEnabled sets it true.
	 */
	private boolean m_bEnabled = false;

	/**
	 * False for race types 1 and 4 (set in Init), which makes SetPause do nothing.
	 */
	private boolean m_bComment;

	/**
	 * Per start box, the summed wave durations of that box's part of the presentation, filled by
	 * Comment_StartPositions; boxes without a rider stay 0.
	 */
	float[]				m_tPresentationWaveTimes;

	//Frame----------------------------------------------------------- /BaseObject/ -
	public void OnCreate() {
		LogR("Commentator.OnCreate()\n");
	}

	public void OnDestroy() {
		DeactivateOnModule();
	}

	public void OnFrame () {
		m_bEnabled = false;

		if (!m_bEnabled)
			return;

		WatchRaceProgress();

		if (IsTalking()) return;

		String word = m_oComment.GetNextWord();

		if (word != null) {
			m_iWaveID = PlayWave(word, false);

			if (m_iWaveID == -1)
				CrashLogError(new StringBuffer("COMMENT - CANT FIND: ").append(word).toString());
		}
		else {
			if (!GetNextComment()) {
				if (m_bIsRace && !m_bStart) {
					m_iWaveID = -1;

					if (m_fIdleTime < 0.0F) {
						MakeDefaultComment();

						m_fIdleTime = RandomFloat(1.0F, 2.5F);
					}
					else
						m_fIdleTime -= GetTimeDelta();
				}
			}
		}
	}

	/**
	 * Maps a keyword to a word list and queues it; an unknown keyword leaves the list null, which
	 * the list overload ignores.
	 */
	public void AddComment(String what_, int priority_, float time_) {
		if (!m_bEnabled)
			return;

		ArrayList comment = null;

		if (what_.equals("START_RANK"))
			comment = Comment_StartRank();

		else if (what_.equals("ORDER"))
			comment = Comment_Order();

		else if (what_.equals("HALF"))
			comment = Comments.Get("PROGRESS", "HALF");

		else if (what_.equals("LASTLAP")) {
			// Latched, so the last-lap call is heard once until Restart.
			if (m_bLastLap)
				return;

			GameObject.LogR("LASTLAP\n");
			comment = Comments.Get("PROGRESS", "LASTLAP");

			m_bLastLap = true;
		}
		else if (what_.equals("LASTCURVE")) {
			if (m_bLastCurve)
				return;

			GameObject.LogR("LASTCURVE\n");
			comment = Comments.Get("PROGRESS", "LASTCURVE");

			m_bLastCurve = true;
		}

		AddComment(comment, priority_, time_);
	}

	/**
	 * Null or empty lists are dropped; a list equal in priority and deadline to a queued entry is
	 * rejected by the TreeSet.
	 */
	public void AddComment(ArrayList comment_, int priority_, float time_) {
		if (!m_bEnabled)
			return;

		if (comment_ == null || comment_.isEmpty())
			return;

		// Three-argument constructor: no trailing silence, rider or kind.
		Comment comment = new Comment(comment_, priority_, time_);
		m_cComments.add(comment);
	}

	/**
	 * Must run before Restart and the race methods: it builds the RaceRiders snapshot and the four
	 * history lists they use.
	 */
	public void Init(ArrayList riders_, int race_type_) {
		if (!m_bEnabled)
			return;

		m_oRaceRiders = new RaceRiders(riders_);
		m_iRaceType = race_type_;

		m_cRidersHistory[0] = new ArrayList();
		m_cRidersHistory[1] = new ArrayList();
		m_cRidersHistory[2] = new ArrayList();
		m_cRidersHistory[3] = new ArrayList();

		// Race types 1 and 4 get no commentary: the object is deactivated and SetPause ignores
		// later calls.
		m_bComment = m_iRaceType != 1 && m_iRaceType != 4;

		if (m_bComment)
			ActivateOnModule();
		else
			DeactivateOnModule();

		Restart();
	}

	/**
	 * Busy if words remain in the current comment or its wave still plays; an id of 0 or -1 is
	 * never checked for playback.
	 */
	public boolean IsComment() {
		if (!m_oComment.IsEmpty() || (m_iWaveID > 0 && IsWavePlaying(m_iWaveID)))
			return true;

		return false;
	}

	/**
	 * Also counts comments still waiting in the queue.
	 */
	public boolean HasComment() {
		if (!IsComment() && m_cComments.isEmpty())
			return false;

		return true;
	}

	public boolean IsRace() {
		return m_bIsRace;
	}

	/**
	 * Audio only: unlike IsComment, remaining words of the current comment do not count.
	 */
	public boolean IsTalking() {
		if (m_iWaveID > 0 && IsWavePlaying(m_iWaveID))
			return true;

		return false;
	}

	//Action---------------------------------------------------------------------- -
	public void Restart (ArrayList riders_) {
		// Replaces the rider set, then performs the full reset; Init must already have created the
		// history lists.
		if (!m_bEnabled)
			return;

		m_oRaceRiders = new RaceRiders(riders_);
		Restart();
	}

	public void Restart () {
		if (!m_bEnabled)
			return;

		StopTalking();

		m_fIdleTime = 3.0F;

		m_bStart = true;
		m_bFinished = false;
		m_bLastLap = false;
		m_bLastCurve = false;
		m_bProgress = false;
		m_bSaidOrder = false;
		m_bSaidFirstNoChange = false;
		m_bSaidLastNoChange = false;

		m_bFirstFromStart = true;
		m_bLastFromStart = true;

		m_RacerOnFinishNum = 0;
		m_iPosChanges = 0;
		m_iCollision = 0;

		m_fLastChangeTime = 0F;
		m_fLastOrderSaidTime = 0F;

		// Clears every box's history, so first-time wordings return for every rider.
		m_cRidersHistory[0].clear();
		m_cRidersHistory[1].clear();
		m_cRidersHistory[2].clear();
		m_cRidersHistory[3].clear();

		// Rebuilds RaceRiders from its own rider list, discarding order and analysis state from
		// the previous race.
		m_oRaceRiders = new RaceRiders(m_oRaceRiders.GetRaceRiders());

		StopTalking();
	}

	/**
	 * Queues a prebuilt comment as is, without AddComment's empty-list check.
	 */
	public void Say(Comment comment_) {
		if (!m_bEnabled)
			return;
		m_cComments.add(comment_);
	}

	/**
	 * Keyword path at priority 0 with the referee lifetime, ahead of every rider remark;
	 * WatchRaceProgress uses it for START_RANK.
	 */
	public void Say(String what_) {
		if (!m_bEnabled)
			return;

		AddComment(what_, 0, TIME_REFEREE);
	}

	/**
	 * Pausing unregisters from the module and pauses a playing wave; resuming unpauses any wave id
	 * above 0 before reactivating. Queue and current comment are kept.
	 */
	public void SetPause(boolean pause_) {
		if (!m_bComment)
			return;

		if (pause_) {
			DeactivateOnModule();

			if (m_iWaveID > 0 && IsWavePlaying(m_iWaveID))
				PauseWave(m_iWaveID);
		}
		else {
			if (m_iWaveID > 0)
				UnPauseWave(m_iWaveID);

			ActivateOnModule();
		}
	}

	public void StartRace () {
		m_bIsRace = true;
	}

	public void EndRace () {
		m_bIsRace = false;
	}

	public void SetRace(boolean is_race_) {
		m_bIsRace = is_race_;
	}

	/**
	 * Stops the audio, abandons the rest of the current comment and empties the queue; the wave id
	 * is reset only when a wave was actually playing.
	 */
	public void StopTalking() {
		if (m_iWaveID > 0 && IsWavePlaying(m_iWaveID)) {
			StopWave(m_iWaveID);
			m_iWaveID = -1;
		}

		if (!m_oComment.IsEmpty())
			m_oComment = COMMENT_EMPTY;

		m_cComments.clear();
	}

	/**
	 * Leaves the current comment to finish.
	 */
	public void DeleteNextComments() {
		m_cComments.clear();
	}

	/**
	 * Expired entries are collected and removed after the loop, because removing from the TreeSet
	 * during iteration would break the iterator. An expired rider entry resets that rider's
	 * m_iPlaceProgress to 0, discarding the place changes it would have reported.
	 */
	void ClearDelayedComments() {
		float time = GetTime();
        @SuppressWarnings("unchecked")
		ArrayList to_del = new ArrayList();
		Comment comment;

		Iterator itr = m_cComments.iterator();
		while(itr.hasNext()) {
			comment = (Comment)itr.next();

			if (comment.m_fTime < time) {
				to_del.add(comment);

				if (comment.m_oRider != null)
					comment.m_oRider.m_oCommentObject.m_iPlaceProgress = 0;
			}


		}

		m_cComments.removeAll(to_del);
	}

	// KOMENTARZE

	// Na pocz¹tku wyœcigu
    @SuppressWarnings("unchecked")
	ArrayList Comment_StartPositions() {
		// Builds the pre-start presentation by start box and records in m_tPresentationWaveTimes
		// how long each box's part lasts; fewer than two riders give an empty list.
		if (!m_bEnabled)
			return null;

		Rider rider;
		ArrayList comment = null;
		int j;

		if (m_oRaceRiders.number < 2)
			return new ArrayList();

		// Rider comment kind 4 is used for these lookups, and 31 is restored before returning.
		Comments.SetRiderCommentKind(4);

		m_tPresentationWaveTimes = new float[4];
		// Per-box wording unless exactly four riders race and RandomInt(5) returns below 4, which
		// selects the single POSITIONS sequence.
		if (m_oRaceRiders.number != 4 || RandomInt(5) >= 4) {
			comment = Comments.Get("BEFORE_START", "POSITIONS_INIT");

			for (int i = 0; i < 4; ++i) {
				rider = m_oRaceRiders.GetRiderFromBox(i);
				if (rider != null)
					comment.addAll(Comments.Get("BEFORE_START", new StringBuffer("POS_").append(i).toString(), rider));
			}

			// Walks the word list two words per occupied box, the first occupied box also taking
			// word 0. Example with boxes 0, 1 and 3 occupied and seven words: box 0 gets words 0
			// to 2, box 1 words 3 and 4, box 3 words 5 and 6, where j reaches the last index 6 and
			// the loop stops; box 2 stays 0.
			j = 0;
			for (int i = 0; i < 4; i++)
				if (m_oRaceRiders.GetRiderFromBox(i) != null) {
					if (j == 0)
						m_tPresentationWaveTimes[i] = GetWaveDuration((String) comment.get(0));
					m_tPresentationWaveTimes[i] += GetWaveDuration((String)comment.get(++j));
					if (comment.size() - 1 == j) break;
					m_tPresentationWaveTimes[i] += GetWaveDuration((String) comment.get(++j));
					if (comment.size() - 1 == j) break;
				}
		}
		else {
			comment = Comments.Get("BEFORE_START", "POSITIONS", m_oRaceRiders.GetRaceRiders());
			Comments.SetRiderCommentKind(31);

			// Six words: boxes 0 to 2 take words 1 to 3 and box 3 takes words 4 and 5, with word 0
			// counted for no box. Eight words: two per box in order. Any other length leaves all
			// four times at 0.
			if (comment.size() == 6) {
				m_tPresentationWaveTimes[0] = GetWaveDuration((String)comment.get(1));
				m_tPresentationWaveTimes[1] = GetWaveDuration((String)comment.get(2));
				m_tPresentationWaveTimes[2] = GetWaveDuration((String)comment.get(3));
				m_tPresentationWaveTimes[3] = GetWaveDuration((String)comment.get(4));
				m_tPresentationWaveTimes[3] += GetWaveDuration((String)comment.get(5));
			}
			else if (comment.size() == 8) {
				j = 0;
				for (int i = 0; i < 4; i++) {
					m_tPresentationWaveTimes[i] = GetWaveDuration((String)comment.get(j++));
					m_tPresentationWaveTimes[i] += GetWaveDuration((String)comment.get(j++));
				}
			}
		}

		for (int i = 0; i < 4; ++i)
			GameObject.LogR(new StringBuffer("wave length: ").append(m_tPresentationWaveTimes[i]).append("\n").toString());

		Comments.SetRiderCommentKind(31);

		return comment;
	}

	// Start
	ArrayList Comment_StartRank() {
		// Judges the start by gaps in track progress. m_bStart is cleared first, even when fewer
		// than two riders return null, so WatchRaceProgress asks for this once.
		if (!m_bEnabled)
			return null;

		ArrayList comment = null;
		float diff;

		m_bStart = false;

		if (m_oRaceRiders.number < 2)
			return null;

		m_oRaceRiders.QSort(new CompareRiderStartDistance());

		GameObject.LogR("$$!$$ \nSTART_RANK:");
		for (int i = 0; i < m_oRaceRiders.number; ++i) {
			Rider rider = m_oRaceRiders.GetRider(i);
			LogR(new StringBuffer("$$!$$ ").append(i).append(". ").append(rider.m_Profile.GetNames()).append(",").append(rider.m_Motor.GetTrackProgress()).toString());
		}
		GameObject.LogR("$$!$$ \n");

		// First and second of the order just sorted. Example: leader at 0.062, second at 0.050
		// gives 0.012, at least 0.01, so the leader gets START GOOD and the last-place check is
		// skipped.
		diff = m_oRaceRiders.GetRiderFirst().m_Motor.GetTrackProgress() - m_oRaceRiders.GetRiderOnPos(2).m_Motor.GetTrackProgress();
		GameObject.LogR(new StringBuffer("$$!$$ first_diff: ").append(diff).toString());

		if (diff >= 0.01F) {
			comment = Comments.Get("START", "GOOD", m_oRaceRiders.GetRiderFirst());
			return comment;
		}
		// ostatni upierdzielil
		diff = m_oRaceRiders.GetRiderOnPos(2).m_Motor.GetTrackProgress() - m_oRaceRiders.GetRiderLast().m_Motor.GetTrackProgress();
		// Second place minus last; a gap of 0.01 or more means the last rider started badly and
		// gets START BAD.
		GameObject.LogR(new StringBuffer("$$!$$  last_diff: ").append(diff).toString());

		if (diff >= 0.01F) {
			comment = Comments.Get("START", "BAD", m_oRaceRiders.GetRiderLast());
			return comment;
		}
		// No clear gap at either end: the race-progress order is restored for later analysis and
		// an even start is reported, with separate wording for four riders.
		m_oRaceRiders.QSortByProgress();

		if (m_oRaceRiders.number == 4)
			comment = Comments.Get("START", "EQUAL4");
		else
			comment = Comments.Get("START", "EQUAL");

		return comment;
	}

	static int CHANGES_ON_LAP1 = 4;
	static int CHANGES_ON_LAP2 = 7;
	static int CHANGES_ON_LAP3 = 9;
	static int CHANGES_ON_LAP4 = 10;

	// najlepszy, gorszy i równo
    @SuppressWarnings("unchecked")
	ArrayList Comment_Order() {
		// Reads the current order: leader, middle positions, then the last rider; with exactly two
		// riders, only leader and follower.
		if (!m_bEnabled)
			return null;

		ArrayList comment = null;

		LogR(new StringBuffer("m_oRaceRiders:\n").append(m_oRaceRiders).append("\n").toString());

		if (m_oRaceRiders.number < 2)
			return null;

		Comments.SetRiderCommentKind(4);

		LogR(new StringBuffer("[COMMENTATOR]:Comment_Order()").append(" ").append(m_bSaidOrder).append("\n").toString());
		comment = new ArrayList();

		if (m_oRaceRiders.number != 2) {
			// On a repeat, a leading ORDER_NONE says nothing changed since the last reading and
			// ORDER that something did; with equal timestamps the list starts empty.
			if (m_bSaidOrder) {
				if (m_fLastOrderSaidTime > m_fLastChangeTime && m_fLastOrderSaidTime > 0.0F) {
					LogR("[COMMENTATOR]:Comment_Order() 1\n");
					comment = Comments.Get("CHANGES", "ORDER_NONE");
				}
				else if (m_fLastOrderSaidTime < m_fLastChangeTime) {
					LogR("[COMMENTATOR]:Comment_Order() 2\n");
					comment = Comments.Get("CHANGES", "ORDER");
				}
			}

			comment.addAll(Comments.Get("FIRST", "NEXT", m_oRaceRiders.GetRiderFirst()));
			// Positions are 1-based here: GetRiderOnPos(2) to number - 1 are the middle riders,
			// and the last rider gets its own wording.
			for (int i = 2; i < m_oRaceRiders.number; ++i) {
				comment.addAll(Comments.Get("UTIL", "PLAYER_M", m_oRaceRiders.GetRiderOnPos(i)));
			}
			// Only the word list of Rider_Last's result is taken; no history entry is recorded,
			// since RiderGetComment is not involved.
			comment.addAll(Rider_Last(m_oRaceRiders.GetRiderLast()).m_cComment);
		}
		else {
			comment = Comments.Get("FIRST", "NEXT2", m_oRaceRiders.GetRiderFirst());
			comment.addAll(Comments.Get("UTIL", "PLAYER_M", m_oRaceRiders.GetRiderOnPos(2)));
		}

		// Stamped so the next call can tell whether positions changed since.
		m_fLastOrderSaidTime = GetTime();
		m_bSaidOrder = true;

		Comments.SetRiderCommentKind(31);
		return comment;
	}

	/**
	 * Race-phase codes handled by Say(int) and Say(int, Object).
	 */
	static public final int CRACE_BEFORE_START = 129;
	static public final int CRACE_BEFORE_RESTART = 130;
	static public final int CRACE_START = 131;
	static public final int CRACE_HALF = 132;
	static public final int CRACE_LAST_LAP = 133;
	static public final int CRACE_LAST_CURVE = 134;
	static public final int CRACE_WINNER = 135;
	static public final int CRACE_FINISH = 136;
	static public final int CRACE_PRE_PRESENTATION = 137;

	/**
	 * Tournament codes, split between Say(int) for fixed announcements and Say(int, Object) for
	 * ones that need a number, rider or list.
	 */
	static public final int CGP_RACE = 257;
	static public final int CGP_ROUND = 258;
	static public final int CGP_SEMIFINAL = 259;
	static public final int CGP_FINAL = 260;
	static public final int CGP_WINNER = 261;

	static public final int CGP_GOOD_CAST = 262;
	static public final int CGP_EXTREAM_CAST = 263;

	static public final int CGP_FAVOURITE = 264;
	static public final int CGP_FAVOURITES = 265;

	static public final int CGP_INVINCIBLE = 266;
	static public final int CGP_INVINCIBLES = 267;

	static public final int CGP_LOSER = 268;

	// Tylko zwyciêzca
	ArrayList Comment_Winner() {
		// Only the first call per race gives words; the post-increment makes each later call
		// return null until Restart zeroes the counter.
		if (!m_bEnabled)
			return null;

		ArrayList comment;

		if (m_RacerOnFinishNum++ > 0)
			return null;

		GameObject.LogR("WINNER\n");

		Comments.SetRiderCommentKind(4);
		//First
		m_oRaceRiders.QSortByProgress();
		Rider rider = m_oRaceRiders.GetRiderFirst();
		if (m_oRaceRiders.number == 1) {
			comment = Comments.Get("FINISH", "WINS", rider);
		}
		else {
			float diff = 0F;
			// diff is how far the runner-up still is from the finish in laps. Example with
			// GT_LAPNUMBER 4 and the runner-up at 3.4: diff 0.6, above 0.5, so WINS_BIG; at 3.7 it
			// is 0.3 and plain WINS.
			if (m_oRaceRiders.GetRiderOnPos(2) != null)
				diff = RaceManager.GT_LAPNUMBER - m_oRaceRiders.GetRiderOnPos(2).GetRaceProgress();
			if (diff > 0.5F) {
				comment = Comments.Get("FINISH", "WINS_BIG", rider);
			}
			else
				comment = Comments.Get("FINISH", "WINS", rider);
		}

		Comments.SetRiderCommentKind(31);
		return comment;
	}

	// Rostring po zakoñczeniu (le¿¹cy lub kolejnoœæ) przez wszystkich
    @SuppressWarnings("unchecked")
	ArrayList Comment_Finish() {
		// Final summary once riders finish: a rating of the race, then the full order sorted by
		// RaceRiders.CompareTime.
		if (!m_bEnabled)
			return null;

		ArrayList comment = null;

		GameObject.LogR("FINISH\n");

		if (m_oRaceRiders.number < 2)
			return new ArrayList();

		m_oRaceRiders.QSort(new RaceRiders.CompareTime());

		//First
		Rider rider = m_oRaceRiders.GetRiderFirst();

		Comments.SetRiderCommentKind(4);
		if (m_oRaceRiders.number == 1) {
			comment = Comments.Get("FINISH", "WINS", rider);

			Comments.SetRiderCommentKind(31);
			return comment;
		}
		else {
			// Excitement score: collisions capped at 10, plus two per position change, capped at
			// 20 once changes exceed 10. Example: 3 collisions and 7 changes give 3 + 14 = 17,
			// above 15, so GREAT_RACE; 1 and 1 give 3, below 5, so BAD_RACE; 5 to 15 adds no
			// rating.
			int o = m_iCollision > 10 ? 10 : m_iCollision;
			o += m_iPosChanges > 10 ? 20 : 2 * m_iPosChanges;

			if (o > 15) {
				comment = Comments.Get("FINISH", "GREAT_RACE");
			}
			else if (o < 5) {
				comment = Comments.Get("FINISH", "BAD_RACE");
			}
			else {
				comment = new ArrayList();
			}

			comment.addAll(Comments.Get("FINISH", "ORDER_INIT"));
			// Ordinal wave for place 1 in its "-y" form, then the winner through PLAYER_W; later
			// places use PLAYER_M.
			comment.add(CommentNumbers.GetWave(1, "-y"));
			comment.addAll(Comments.Get("UTIL", "PLAYER_W", rider));

			for (int i = 2; i <= m_oRaceRiders.number; ++i) {
				comment.add(CommentNumbers.GetWave(i, "-y"));
				comment.addAll(Comments.Get("UTIL", "PLAYER_M", m_oRaceRiders.GetRiderOnPos(i)));
			}

			Comments.SetRiderCommentKind(31);
			return comment;
		}

	}



	/**
	 * Drops expired entries, then takes the best remaining one into m_oComment. A rider entry is
	 * stored there first because RiderGetComment reads its m_iType; if it cannot be worded the
	 * loop tries the next entry. Returns false with COMMENT_EMPTY once the queue runs dry.
	 */
	private boolean GetNextComment() {
		ClearDelayedComments();

		// wybieramy najlepszy komentarz do powiedzenia
		do {
			if (m_cComments.isEmpty() ) {
				m_oComment = COMMENT_EMPTY;
				return false;
			}

			m_oComment = (Comment)m_cComments.first();
			// Removed before speaking, so a placeholder that cannot be worded is gone for good.
			m_cComments.remove(m_oComment);
		} while (m_oComment.m_oRider != null && !RiderGetComment(m_oComment.m_oRider));

		return true;
	}


	/**
	 * Picks one idle remark. An attack between neighbours goes straight into m_oComment, bypassing
	 * the queue; the other choices are queued, leader and last as placeholders.
	 */
	private void MakeDefaultComment() {
		if (!m_bEnabled)
			return;

		if (!m_bIsRace)
			return;

		// Every rider's place counter restarts at 0, so later overtake wording counts only changes
		// after this point.
		for (int i = 0; i < m_oRaceRiders.number; i++) {
			Rider rider = m_oRaceRiders.GetRider(i);
			rider.m_oCommentObject.m_iPlaceProgress = 0;
		}

		// kibice milcz¹ po mecie
		if (m_RacerOnFinishNum > 0)
			return;

		// jeœli wsyscy prawie mecie, to komentarze o kolejnoœci nie zmieniajq sî ¿adne
		if (m_bLastCurve && m_oRaceRiders.GetRiderFirst().GetRaceProgress() > 3.77F)
			return;

		// Random choice of remark kind; on the last curve it is forced to 0, the leader case.
		int rand = GameObject.RandomInt(0, 20);
		if (m_bLastCurve)
			rand = 0;

		GameObject.LogR(new StringBuffer("MakeDefaultComment()").append(rand).append("\n").toString());

		{
			float _ATTACK_SPEED = 20.0F;
			// 16/1000 = 0.016 of race progress. A pair within 0.016 counts as an attack when the
			// chaser is faster by more than 20; within 0.032, by more than 40. Example: gap 0.02,
			// leader speed 60, chaser 105: 60 < 105 - 40, so the chaser attacks.
			float _ATTACK_SUPERIORITY = 16.0F / 1000.0F;

			// GetRider(i + 1) is directly behind GetRider(i); the first pair that qualifies is
			// used.
			for (int i = 0; i < m_oRaceRiders.number - 1; i++) {
				if (m_oRaceRiders.GetRiderSuperiority(i) <= (_ATTACK_SUPERIORITY) ) {
					Rider r1 = m_oRaceRiders.GetRider(i);
					Rider r2 = m_oRaceRiders.GetRider(i + 1);

					LogR(new StringBuffer("$$ AttackSpeed r1 = ").append(r1.GetSpeed()).append(" r2 = ").append(r2.GetSpeed()).append("\n").toString());
					if (r1.GetSpeed() < (r2.GetSpeed() - _ATTACK_SPEED)) {
						m_oComment = Rider_Attack(r2, r1);
						return;
					}
				}
				else if (m_oRaceRiders.GetRiderSuperiority(i) <= (2.0F * _ATTACK_SUPERIORITY) ) {
					Rider r1 = m_oRaceRiders.GetRider(i);
					Rider r2 = m_oRaceRiders.GetRider(i + 1);

					LogR(new StringBuffer("$$ AttackSpeed r1 = ").append(r1.GetSpeed()).append(" r2 = ").append(r2.GetSpeed()).append("\n").toString());
					if (r1.GetSpeed() < (r2.GetSpeed() - (2.0F * _ATTACK_SPEED))) {
						m_oComment = Rider_Attack(r2, r1);
						return;
					}
				}
			}
		}

		// Local codes for m_iLastDefaultComment; each kind is skipped when it was also the
		// previous idle remark.
		final int ENONE = 0;
		final int EFIRST = 1;
		final int ELAST = 2;
		final int EOUTER = 3;
		final int EEQUAL = 4;
		final int EORDER = 5;

		switch (rand) {
			case 0: case 1: case 2: case 3: case 4: {// Lider
 				GameObject.LogR(new StringBuffer("Default FIRST ").append(m_iLastDefaultComment).append("\n").toString());
				// Needs at least two riders; queued as a CRIDER_FIRST placeholder and worded when
				// taken.
				if (m_oRaceRiders.number >= 2 && m_iLastDefaultComment != EFIRST) {
					m_iLastDefaultComment = EFIRST;
					RiderInitComment(m_oRaceRiders.GetRiderFirst(), CRIDER_FIRST);
				}

				break;
			}
			case 10: case 11: {// wychodzi ostatni
				GameObject.LogR(new StringBuffer("Default LAST ").append(m_iLastDefaultComment).append("\n").toString());
				// Records ELAST with two riders but queues the last-place placeholder only with
				// three or more.
				if (m_oRaceRiders.number >= 2 && m_iLastDefaultComment != ELAST) {
					m_iLastDefaultComment = ELAST;

					if (m_oRaceRiders.number >= 3)
						RiderInitComment(m_oRaceRiders.GetRiderLast(), CRIDER_LAST);
				}

				break;
			}
			case 13: case 14: case 15: case 16: case 17: case 18: {// OUTER
				GameObject.LogR(new StringBuffer("Default OUTER ").append(m_iLastDefaultComment).append("\n").toString());
				if (m_iLastDefaultComment == EOUTER)
					break;

				m_iLastDefaultComment = EOUTER;

				Rider rider = m_oRaceRiders.GetRiderOnOuter();
				if (rider != null)
					GameObject.LogR(new StringBuffer("Default OUTER ").append(rider.GetMotor().m_fCurrentTrackWidthPos).append("\n").toString());

				// A track width position above 0.65 counts as the outer line, 0.15 or below as the
				// inner line; outer is tried first.
				if (rider != null && rider.GetMotor().m_fCurrentTrackWidthPos > 0.65F) {
					AddComment(Comments.Get("LOCATION", "OUTER", rider), PRIORITY_DEFAULT, TIME_DEFAULT);
					break;
				}

				rider = m_oRaceRiders.GetRiderOnInner();
				if (rider != null)
					GameObject.LogR(new StringBuffer("Default INNER ").append(rider.GetMotor().m_fCurrentTrackWidthPos).append("\n").toString());

				if (rider != null && rider.GetMotor().m_fCurrentTrackWidthPos <= 0.15F) {
					AddComment(Comments.Get("LOCATION", "INNER", rider), PRIORITY_DEFAULT, TIME_DEFAULT);
					break;
				}
				// nobody on the outer or inner line: fall through to the summaries
			}
			default: {	// podsumowania
				GameObject.LogR(new StringBuffer("Default ELSE ").append(m_iLastDefaultComment).append("\n").toString());

				// The previous kind is kept for the ORDER and EQUAL checks, then cleared, so only
				// those two branches leave a mark that blocks their own repeat.
				int lastKind = m_iLastDefaultComment;
				m_iLastDefaultComment = ENONE;

				// First match only. On the last lap with the leader past 3.5 race progress and the
				// smallest gap above 0.1, the whole order is called settled, once per race.
				if (m_bLastLap && !m_bSaidFirstNoChange && m_oRaceRiders.GetRiderFirst().GetRaceProgress() > 3.5F && m_oRaceRiders.GetMinSuperiority() > 0.1F) {
					AddComment(Comments.Get("PROGRESS", "NOCHANGE"), PRIORITY_DEFAULT, TIME_DEFAULT);
					m_bSaidFirstNoChange = true;
				}
				else if (m_oRaceRiders.number > 1 && m_bLastLap && !m_bSaidFirstNoChange && m_oRaceRiders.GetLeaderSuperiority() > 0.35F) {	// tzn, wygra raczej na mecie
					AddComment(Comments.Get("PROGRESS", "FIRST_NOCHANGE", m_oRaceRiders.GetRiderFirst()), PRIORITY_DEFAULT, TIME_DEFAULT);
					m_bSaidFirstNoChange = true;
				}
				else if (m_oRaceRiders.number > 1 && m_bLastLap && !m_bSaidFirstNoChange && m_oRaceRiders.GetRiderFirst().GetRaceProgress() > 3.5F && m_oRaceRiders.GetLeaderSuperiority() > 0.2F) {
 					AddComment(Comments.Get("PROGRESS", "FIRST_NOCHANGE", m_oRaceRiders.GetRiderFirst()), PRIORITY_DEFAULT, TIME_DEFAULT);
					m_bSaidFirstNoChange = true;
				}
				else if (m_oRaceRiders.number > 1 && m_bLastLap  && !m_bSaidLastNoChange && m_oRaceRiders.GetRiderFirst().GetRaceProgress() > 3.5F && m_oRaceRiders.GetLastLoss() > 0.2F) {
					AddComment(Comments.Get("PROGRESS", "FIRST_NOCHANGE", m_oRaceRiders.GetRiderLast()), PRIORITY_DEFAULT, TIME_DEFAULT);
					m_bSaidLastNoChange = true;
				}
				else if (m_fLastChangeTime > 0.0F && (GetTime() - m_fLastChangeTime) > (10 + 3 * m_oRaceRiders.GetRiderFirst().GetLapNumber())) {
					AddComment(Comments.Get("CHANGES", "NONE"), PRIORITY_DEFAULT, TIME_DEFAULT);
					m_fLastChangeTime = GetTime();
				}
				else if (lastKind != EORDER && m_oRaceRiders.number > 1 && m_oRaceRiders.GetMinSuperiority() > 0.08F) {
					AddComment(Comment_Order(), PRIORITY_DEFAULT, TIME_DEFAULT);
					m_iLastDefaultComment = EORDER;
				}
				else if (lastKind != EEQUAL && m_oRaceRiders.number > 1 && m_oRaceRiders.GetMaxSuperiority() < (0.018F * (m_oRaceRiders.number - 1))) {
					AddComment(Comments.Get("PROGRESS", "EQUAL"), PRIORITY_DEFAULT, 0.125F);
					m_iLastDefaultComment = EEQUAL;

				}

				break;
			}
		}
	}


	/**
	 * Runs the change analysis, then advances the phases from the leader's progress: start rank,
	 * then change tracking, then the last-curve call.
	 */
	private void WatchRaceProgress() {
		if (!m_bIsRace)
			return;

		Analyse();

		Rider rider = m_oRaceRiders.GetRiderFirst();

		if (rider == null)
			return;

		if (m_bStart) {
			// 0.05 race progress is taken as far enough to judge the start; Comment_StartRank
			// clears m_bStart, so this fires once.
			if (rider.GetRaceProgress() > 0.05F)
				Say("START_RANK");
		}
		else if (!m_bProgress) {
			// Change tracking begins once the leader has more than 0.2 race progress while in the
			// first half of a lap.
			if (rider.GetTrackProgress() < 0.5F && rider.GetRaceProgress() > 0.2F) {
				m_bProgress = true;
			}
		}
		else if (m_bLastLap && !m_bLastCurve && rider.GetTrackProgress() < 0.85F && rider.GetRaceProgress() > (-0.40F + RaceManager.GT_LAPNUMBER )) {
			AddComment("LASTCURVE", 5, 1.0F);
		}
	}


	// Mo¿liwe komentarze:
	// lider
	// odrzucenie przez najlepszego ( 1 komentarz)
	// odrzucanie przez ostatniego (1 komentarz)
	// wyprzedze( 2 komentarze)
	private void Analyse () {
		// Before change tracking starts it only keeps the order sorted. Afterwards a sort without
		// position change may count a collision; a sort with one counts the change, updates each
		// rider's place counter and queues one rider placeholder.
		if (!m_bEnabled)
			return;

		if (!m_bProgress) {
			m_oRaceRiders.QSortByProgress();
			return;
		}

		if (!m_oRaceRiders.SortByProgress()) {
			// Counted when GetLastHitTime is below the 0.025 LEAD_NEAR value and no collision was
			// counted in the last 0.2; queued at priority 8 with a 0.25 lifetime, so it expires
			// unless spoken soon.
			if (m_oRaceRiders.GetLastHitTime() < LEAD_NEAR && (m_fLastCollisionTime == 0.0F || (GetTime() - m_fLastCollisionTime) > 0.2F)) {

				m_iCollision++;
				m_fLastCollisionTime = GetTime();

				AddComment(Comments.Get("PROGRESS", "COLLISION"), 8, 0.25F);
			}
			return;
		}

		m_iPosChanges++;

		GameObject.LogR("CHANGES\n");
		for (int i = 0; i < m_oRaceRiders.number; i++) {
			Rider rider = m_oRaceRiders.GetRider(i);

			LogR(new StringBuffer(String.valueOf(rider.RaceInfo())).append("\n").toString());
		}
		GameObject.LogR("\n");

		m_oRaceRiders.Analyse();

		for (int i = 0; i < m_oRaceRiders.number; i++) {
			Rider rider = m_oRaceRiders.GetRider(i);
			// Signed place changes add up until a remark uses them or they are reset; two passes
			// in a row leave +2, which selects the OVERTAKES2 wording.
			rider.m_oCommentObject.m_iPlaceProgress += m_oRaceRiders.GetRiderPosProgress(rider);
		}

		m_fLastChangeTime = GetTime();

		// nowy lider
		if (m_oRaceRiders.m_bLeaderChange && m_oRaceRiders.m_iBestProgress == m_oRaceRiders.GetRiderFirst())
			RiderInitComment(m_oRaceRiders.m_iBestProgress, CRIDER_TAKESLEAD);
		else {
			// Leader change applies only when the biggest gainer is now first. Otherwise the
			// gainer is chosen if the gain is at least the size of the worst loss and RandomInt(7)
			// is below 6, else the biggest loser, as GETSLAST if now last or OVERTAKEN otherwise.
			// Gains +1 against a loss of -2 skip the gainer.
			int bestp = m_oRaceRiders.GetRiderPosProgress(m_oRaceRiders.m_iBestProgress);
			int worstp = m_oRaceRiders.GetRiderPosProgress(m_oRaceRiders.m_iWorstProgress);

			if (bestp >= Math.abs(worstp)  && RandomInt(7) < 6)
				RiderInitComment(m_oRaceRiders.m_iBestProgress, CRIDER_OVERTAKES);
			else if (m_oRaceRiders.m_iWorstProgress == m_oRaceRiders.GetRiderLast())
				RiderInitComment(m_oRaceRiders.m_iWorstProgress, CRIDER_GETSLAST);
			else if (m_oRaceRiders.m_iWorstProgress != null)
				RiderInitComment(m_oRaceRiders.m_iWorstProgress, CRIDER_OVERTAKEN);
		}
	}


	/**
	 * A FIRST entry already queued for this rider gives COMMENT_EMPTY. The first time, the wording
	 * follows the gap to second: over 0.35 DISTANCE, under 0.025 NEAR naming the runner-up,
	 * otherwise LEADS.
	 */
	private Comment Rider_First(Rider rider_) {
		if (!m_bEnabled)
			return null;

		ArrayList comment = null;
		String type = "FIRST";

		if (IsInQueue(rider_, type))
			return COMMENT_EMPTY;

		if (!Again(rider_, type)) {
			if (m_oRaceRiders.number > 1) {
				if (m_oRaceRiders.GetLeaderSuperiority() > LEAD_DISTANCE)
					comment = Comments.Get("FIRST", "DISTANCE", rider_);
				else if (m_oRaceRiders.GetLeaderSuperiority() < LEAD_NEAR )
					comment = Comments.Get("FIRST", "NEAR", rider_, m_oRaceRiders.GetRiderOnPos(2));
				else
					comment = Comments.Get("FIRST", "LEADS", rider_);
			}
			else
				comment = Comments.Get("FIRST", "LEADS", rider_);

			// Priority is PRIORITY_FIRST - 1 = 5 on every path.
			return new Comment(comment, PRIORITY_FIRST - 1, TIME_FIRST, rider_, type);
		}
		// Nie mówiemy LEADS jak ktoœ ju¿ by³ liderem
		else {
			// Repeat order: FROM_START while nobody else has taken the lead since the start, then
			// DISTANCE for a big lead, then TIME once the lead has lasted over LEAD_TIME, else
			// AGAIN with 1.5 × 0.5 = 0.75 lifetime.
			if (m_bFirstFromStart) {
				comment = Comments.Get("FIRST", "FROM_START", rider_);
				return new Comment(comment, PRIORITY_FIRST - 1, TIME_FIRST, rider_, type);
			}
			else if (m_oRaceRiders.number > 1 && m_oRaceRiders.GetLeaderSuperiority() > LEAD_DISTANCE) {
				comment = Comments.Get("FIRST", "DISTANCE", rider_);
				return new Comment(comment, PRIORITY_FIRST - 1, TIME_FIRST, rider_, type);
			}
			else {
				if ((GetTime() - rider_.m_oCommentObject.m_fLeadTime) > LEAD_TIME) {
					comment = Comments.Get("FIRST", "TIME", rider_);
					return new Comment(comment, PRIORITY_FIRST - 1, TIME_FIRST, rider_, type);
				}
				else {
					comment = Comments.Get("FIRST", "AGAIN", rider_);
					return new Comment(comment, PRIORITY_FIRST - 1, TIME_FIRST * 1.5F, rider_, type);
				}
			}
		}
	}


	/**
	 * First time, LAST DISTANCE when trailing by more than 0.3, else LAST LAST. Repeats return
	 * plain comments with no rider or kind, which IsInQueue cannot match later.
	 */
	private Comment Rider_Last(Rider rider_) {
		if (!m_bEnabled)
			return null;

		ArrayList comment = null;
		String type = "LAST";

		if (IsInQueue(rider_, type))
			return COMMENT_EMPTY;

		if (!Again(rider_, type)) {
			if (m_oRaceRiders.GetLastLoss() > 0.3F)
				comment = Comments.Get("LAST", "DISTANCE", rider_);
			else
				comment = Comments.Get("LAST", "LAST", rider_);

			return new Comment(comment, PRIORITY_LAST, 0.5F, rider_, type);
		}
		else {
			// While nobody has become last since the start, or more than LAST_TIME after this
			// rider became last (m_fLossTime), the TIME wording is used; the from-start case gets
			// priority 5.
			if (m_bLastFromStart) {
				comment = Comments.Get("LAST", "TIME", rider_);
				return new Comment(comment, PRIORITY_LAST - 1, 0.5F);
			}
			else if ((GetTime() - rider_.m_oCommentObject.m_fLossTime) > LAST_TIME) {
				comment = Comments.Get("LAST", "TIME", rider_);
				return new Comment(comment, PRIORITY_LAST, 0.5F);
			}
			else if (m_oRaceRiders.GetLastLoss() > 0.3F) {
				comment = Comments.Get("LAST", "DISTANCE", rider_);
				return new Comment(comment, PRIORITY_LAST - 1, 0.5F);
			}
			else {
				comment = Comments.Get("LAST", "AGAIN", rider_);
				return new Comment(comment, PRIORITY_LAST, 0.5F);
			}
		}
	}


	private Comment Rider_Overtaken(Rider rider_) {
		if (!m_bEnabled)
			return null;

		ArrayList comment = null;
		String type = "OVERTAKEN";

		if (IsInQueue(rider_, "OVERTAKEN"))
			return COMMENT_EMPTY;

		// A repeat uses OVERTAKEN_AGAIN; a first remark uses OVERTAKEN2 after losing more than one
		// place (counter -2 or lower) and OVERTAKEN otherwise.
		boolean again = Again(rider_, "OVERTAKEN");

		if (again) {
			comment = Comments.Get("RIDER", "OVERTAKEN_AGAIN", rider_);
		}
		else if (rider_.m_oCommentObject.m_iPlaceProgress < -1)
			comment = Comments.Get("RIDER", "OVERTAKEN2", rider_);
		else
			comment = Comments.Get("RIDER", "OVERTAKEN", rider_);

		// Reset so the next remark counts only new place changes.
		rider_.m_oCommentObject.m_iPlaceProgress = 0;

		// Repeats carry no rider or kind; first remarks carry both.
		return (again ?
			new Comment(comment, PRIORITY_OVERTAKEN, 0.5F) :
			new Comment(comment, PRIORITY_OVERTAKEN, 0.5F, rider_, type));
	}


	/**
	 * Same shape as Rider_Overtaken, without the multi-place wording.
	 */
	private Comment Rider_GetsLast(Rider rider_) {
		if (!m_bEnabled)
			return null;

		LogR("Rider_GetsLast()\n");

		ArrayList comment = null;
		String type = "GETS_LAST";

		if (IsInQueue(rider_, "GETS_LAST"))
			return COMMENT_EMPTY;

		boolean again = Again(rider_, "GETS_LAST");

		// Uwaga na Again
		if (again)
			comment = Comments.Get("RIDER", "GETS_LAST_AGAIN", rider_);
		else
			comment = Comments.Get("RIDER", "GETS_LAST", rider_);

		rider_.m_oCommentObject.m_iPlaceProgress = 0;

		return (again ?
			new Comment(comment, PRIORITY_GETSLAST, 0.5F) :
			new Comment(comment, PRIORITY_GETSLAST, 0.5F, rider_, type));
	}


	/**
	 * More than one place gained selects OVERTAKES2, and the repeat wording appends _AGAIN to the
	 * kind, giving OVERTAKES2_AGAIN; the queue and history checks use the same kind.
	 */
	private Comment Rider_Overtakes(Rider rider_) {
		if (!m_bEnabled)
			return null;

		ArrayList comment = null;
		String type = (rider_.m_oCommentObject.m_iPlaceProgress > 1) ? "OVERTAKES2" : "OVERTAKES";

		if (IsInQueue(rider_, type))
			return COMMENT_EMPTY;

		boolean again = Again(rider_, type);

		if (again)
			comment = Comments.Get("RIDER", new StringBuffer(type).append("_AGAIN").toString(), rider_);
		else
			comment = Comments.Get("RIDER", type, rider_);

		rider_.m_oCommentObject.m_iPlaceProgress = 0;

		return (again ?
			new Comment(comment, PRIORITY_OVERTAKES, 0.5F) :
			new Comment(comment, PRIORITY_OVERTAKES, 0.5F, rider_, type));
	}


	/**
	 * Lifetime TIME_TAKESLEAD (2.5) on both paths.
	 */
	private Comment Rider_TakesLead(Rider rider_) {
		if (!m_bEnabled)
			return null;

		ArrayList comment = null;
		String type = "TAKES_LEAD";

		if (IsInQueue(rider_, "TAKES_LEAD"))
			return COMMENT_EMPTY;

		boolean again = Again(rider_, "TAKES_LEAD");

		if (again)
			comment = Comments.Get("RIDER", "TAKES_LEAD_AGAIN", rider_);
		else
			comment = Comments.Get("RIDER", "TAKES_LEAD", rider_);

		rider_.m_oCommentObject.m_iPlaceProgress = 0;

		return (again ?
			new Comment(comment, PRIORITY_TAKESLEAD, TIME_TAKESLEAD) :
			new Comment(comment, PRIORITY_TAKESLEAD, TIME_TAKESLEAD, rider_, type));
	}

	private Comment Rider_Attack(Rider attacker_, Rider defender_) {
		if (!m_bEnabled)
			return null;

		ArrayList comment = null;
		String type = "ATTACK";

		LogR("Rider_Attack()\n");

		GameObject.LogR(new StringBuffer("\nATTACK_LIST: ").append(m_oRaceRiders.GetRiderPosition(attacker_)).append(" ").append(m_oRaceRiders.GetRiderPosition(defender_)).append("\n").toString());
		for (int i = 0; i < m_oRaceRiders.number; i++) {
			Rider rider = m_oRaceRiders.GetRider(i);

			LogR(new StringBuffer(String.valueOf(rider.RaceInfo())).append("\n").toString());
		}

		// drops queued lead comments that belong to another rider
		IsInQueue(attacker_, "TAKES_LEAD");
		IsInQueue(defender_, "TAKES_LEAD");

		// After those checks, an ATTACK already queued for this attacker suppresses a new one; one
		// queued for another rider has been removed by IsInQueue.
		if (IsInQueue(attacker_, "ATTACK"))
			return COMMENT_EMPTY;

		boolean again = Again(attacker_, "ATTACK");

		// Attack lookups use rider comment kind 7, and 31 is restored afterwards.
		Comments.SetRiderCommentKind(7);
		if (again)
			comment = Comments.Get("RIDER", "ATTACK_AGAIN", attacker_);
		else if (GameObject.RandomInt(100) > 50)
			comment = Comments.Get("RIDER", "ATTACK_HIM", attacker_, defender_);
		else
			comment = Comments.Get("RIDER", "ATTACK", attacker_);
		Comments.SetRiderCommentKind(31);

		return (again ?
			new Comment(comment, PRIORITY_ATTACK, TIME_ATTACK) :
			new Comment(comment, PRIORITY_ATTACK, TIME_ATTACK, attacker_, type));
	}


	/**
	 * Linear search of the rider's start-box history for this kind; entries recorded without a
	 * kind never match.
	 */
	private boolean Again(Rider rider_, String type_) {
		Iterator itr = m_cRidersHistory[rider_.GetStartBoxIndex()].iterator();

		while (itr.hasNext()) {
			if (type_.equals(itr.next()))
				return true;
		}

		return false;
	}


	/**
	 * Looks only at the first queued entry of this string kind: true if it belongs to this rider,
	 * otherwise that entry is removed and false returned. Removing through the set works here
	 * because the method returns at once, so the iterator is not advanced afterwards.
	 */
	private boolean IsInQueue(Rider rider_, String type_) {
		Iterator itr = m_cComments.iterator();
		Comment c;

		while (itr.hasNext()) {
			c = (Comment)itr.next();

			if (type_.equals(c.m_sType)) {
				if (c.m_oRider == rider_) {
					return true;
				}
				else {
					m_cComments.remove(c);
					return false;
				}
			}
		}

		return false;
	}


	/**
	 * Same first-match scan, but the entry is removed only if it belongs to this rider; one for
	 * another rider stays queued.
	 */
	private boolean DeleteComment(Rider rider_, String type_) {
		Iterator itr = m_cComments.iterator();
		Comment c;

		while (itr.hasNext()) {
			c = (Comment)itr.next();

			if (type_.equals(c.m_sType)) {
				if (c.m_oRider == rider_) {
					m_cComments.remove(c);
					return true;
				}
				else
					return false;
			}
		}

		return false;
	}

	/**
	 * A human rider's remarks get one step better priority, e.g. PRIORITY_OVERTAKES 4 becomes 3.
	 */
	private int FixPriority (Rider rider_) {
		if (rider_.IsHuman())
			return -1;

		return 0;
	}


	// Jeœli jest to drugi taki sam komentarz, to usuwamy pierwszy.
	private void RiderInitComment(Rider rider_, int type_) {
		// Queues a wordless placeholder for a rider event; RiderGetComment picks the words later.
		// An unknown kind, CRIDER_ATTACK included, queues nothing.
		if (!m_bEnabled)
			return;

		Comment comment = null;

		LogR(new StringBuffer("I can say RIDER COMMENT type: ").append(type_).append("\n").toString());

		// Wybranie czasu zale¿ywm do rodzaju komentarza
		switch (type_) {
			case CRIDER_FIRST:
				comment = new Comment(PRIORITY_FIRST + FixPriority(rider_), TIME_FIRST, rider_, type_);
				break;

			case CRIDER_GETSLAST:
				// Last place changed hands since the start; the stamp is read by Rider_Last.
				m_bLastFromStart = false;
				rider_.m_oCommentObject.m_fLossTime = GetTime();
				comment = new Comment(PRIORITY_GETSLAST + FixPriority(rider_), TIME_GETSLAST, rider_, type_);
				break;

			case CRIDER_LAST:
				comment = new Comment(PRIORITY_LAST + FixPriority(rider_), TIME_LAST, rider_, type_);
				break;

			case CRIDER_OVERTAKEN:
				comment = new Comment(PRIORITY_OVERTAKEN + FixPriority(rider_), TIME_OVERTAKEN, rider_, type_);
				break;

			case CRIDER_OVERTAKES:
				comment = new Comment(PRIORITY_OVERTAKES + FixPriority(rider_), TIME_OVERTAKES, rider_, type_);
				break;

			case CRIDER_TAKESLEAD:
				// The lead changed hands since the start; the stamp is read by Rider_First.
				m_bFirstFromStart = false;
				rider_.m_oCommentObject.m_fLeadTime = GetTime();
				comment = new Comment(PRIORITY_TAKESLEAD + FixPriority(rider_), TIME_TAKESLEAD, rider_, type_);
				break;

			default:
				return;
		}

		// Removes the first queued entry of the same numeric kind before adding, so a newer event
		// replaces a pending one; plain comments have kind 0 and never match kinds 1 to 6.
		DeleteInitComments(type_);

		m_cComments.add(comment);
	}

	// Rozwi¹zywanie ptotrzeb rider'a
	private boolean RiderGetComment(Rider rider_) {
		// Words the placeholder in m_oComment for its rider according to its m_iType. Returns
		// false, letting GetNextComment try the next entry, when disabled, with no riders, for an
		// unknown kind or when the chosen method yields COMMENT_EMPTY.
		if (!m_bEnabled) return false;

		LogR(new StringBuffer("RiderGetComment(): ").append(m_oComment.m_iType).append("\n").toString());

		if (m_oRaceRiders.number < 1) {
			m_oComment = COMMENT_EMPTY;
			return false;
		}

		switch (m_oComment.m_iType) {
			case CRIDER_FIRST: {
				m_oComment = Rider_First(rider_);
				break;
			}
			case CRIDER_LAST: {
				m_oComment = Rider_Last(rider_);
				break;
			}
			case CRIDER_OVERTAKEN: {
				m_oComment = Rider_Overtaken(rider_);
				break;
			}
			case CRIDER_GETSLAST: {
				m_oComment = Rider_GetsLast(rider_);
				break;
			}
			case CRIDER_OVERTAKES: {
				// Voiced if the rider still leads the next rider by more than 0.001 or passes the
				// speed test, or has gained more than one place; otherwise nothing is said.
				if (((m_oRaceRiders.GetRiderSuperiority(rider_) > 0.001F ) || (rider_.GetSpeed() > m_oRaceRiders.GetRiderOnPos(m_oRaceRiders.GetRiderPosition(rider_)).GetSpeed() + 1.0F))) {
					m_oComment = Rider_Overtakes(rider_);
				}
				else if (rider_.m_oCommentObject.m_iPlaceProgress > 1)
					m_oComment = Rider_Overtakes(rider_);
				else
					m_oComment = COMMENT_EMPTY;

				break;
			}
			case CRIDER_TAKESLEAD: {
				// The lead counts as confirmed when the leader is more than 0.001 ahead or more
				// than 1 faster than second; a rider who gained more than one place gets the
				// overtaking wording instead either way.
				if (((m_oRaceRiders.GetLeaderSuperiority() > 0.001F ) || (m_oRaceRiders.GetRiderOnPos(1).GetSpeed() > m_oRaceRiders.GetRiderOnPos(2).GetSpeed() + 1.0F))) {
					if (rider_.m_oCommentObject.m_iPlaceProgress > 1)
						m_oComment = Rider_Overtakes(rider_);
					else
						m_oComment = Rider_TakesLead(rider_);
				}
				else if (rider_.m_oCommentObject.m_iPlaceProgress > 1)
					m_oComment = Rider_Overtakes(rider_);
				else
					m_oComment = COMMENT_EMPTY;
				break;
			}
			default: {
				return false;
			}
		}

		if (m_oComment == COMMENT_EMPTY)
			return false;

		// Records the spoken comment's string kind; repeat wordings carry none, so null is added
		// and later Again checks ignore it.
		m_cRidersHistory[rider_.GetStartBoxIndex()].add(m_oComment.m_sType);
		return true;
	}

	/**
	 * Removes only the first match and stops, so the iterator is not used after the removal.
	 */
	private void DeleteInitComments(int type_) {
		Iterator itr = m_cComments.iterator();
		Comment c;

		while (itr.hasNext()) {
			c = (Comment)itr.next();

			if (type_ == c.m_iType) {
				m_cComments.remove(c);
				break;
			}
		}
	}

	/**
	 * Referee call without a rider, ignored after the finish. Any accepted type clears the queue,
	 * but only CREFEREE_CRASH adds words (CRASH_HARD); unknown types are logged and change
	 * nothing.
	 */
	void RefereeSay(int type_) {
		if (!m_bEnabled)
			return;

		if (	m_bFinished)
			return;

		ArrayList comment = null;

		switch (type_) {
			case CREFEREE_DOUBLE:	// podwójny falstart
			case CREFEREE_EXCLUSION:	// wykluczenie
			case CREFEREE_CRASHFENCE:	// wypadek z ogrodzeniem
			case CREFEREE_FALSTART:	// falstart
			case CREFEREE_TRACKOUT:	// wyjechanie poza starty
				break;
			case CREFEREE_CRASH:
				m_bIsRace = REFEREE_CAN_STOP_RACE ? true : m_bIsRace;
				comment = Comments.Get("REFEREE", "CRASH_HARD");
				break;
			default: {
				CrashLogError(new StringBuffer("I can't say REFEREE COMMENT type: ").append(type_).toString());
				return;
			}
		}

		// Cleared so the referee remark, at priority -1, is the only entry left queued.
		m_cComments.clear();

		AddComment(comment, PRIORIRY_REFEREE, TIME_REFEREE);
	}

	void RefereeSay(int type_, Rider rider_) {
		if (!m_bEnabled)
			return;

		if (	m_bFinished)
			return;

		// The removed rider's place passes to someone who did not hold it from the start, so the
		// from-start wording is turned off for that end.
		if (m_oRaceRiders.GetRiderFirst() == rider_)
			m_bFirstFromStart = false;
		else if (m_oRaceRiders.GetRiderLast() == rider_)
			m_bLastFromStart = false;

		// Taken out of the race order before the remark is built, so later order and gap checks
		// skip this rider.
		m_oRaceRiders.SubRider(rider_);

		ArrayList comment = null;

		switch (type_) {
			case CREFEREE_DOUBLE:	// podwójny falstart
				comment = Comments.Get("REFEREE", "DOUBLE", rider_);
				break;
			case CREFEREE_EXCLUSION:	// wykluczenie
				m_bIsRace = REFEREE_CAN_STOP_RACE ? true : m_bIsRace;
				comment = Comments.Get("REFEREE", "EXCLUSION", rider_);
				break;
			case CREFEREE_CRASH:
				m_bIsRace = REFEREE_CAN_STOP_RACE ? true : m_bIsRace;
				comment = Comments.Get("REFEREE", "CRASH", rider_);
				break;
			case CREFEREE_CRASHFENCE:	// wypadek z ogrodzeniem
				m_bIsRace = REFEREE_CAN_STOP_RACE ? true : m_bIsRace;
				comment = Comments.Get("REFEREE", "CRASH_FENCE", rider_);
				break;
			case CREFEREE_FALSTART:	// falstart
				m_bIsRace = REFEREE_CAN_STOP_RACE ? true : m_bIsRace;
				comment = Comments.Get("REFEREE", "FALSTART", rider_);
				break;
			case CREFEREE_TRACKOUT:	// wyjechanie poza starty
				comment = Comments.Get("REFEREE", "TRACKOUT", rider_);
				break;
			default: {
				CrashLogError(new StringBuffer("I can't say REFEREE COMMENT type: ").append(type_).toString());
				return;
			}
		}

		m_cComments.clear();

		AddComment(comment, PRIORIRY_REFEREE, TIME_REFEREE);

		// With no riders left, race tracking stops.
		if (m_oRaceRiders.number < 1)
			m_bIsRace = false;
	}

	// Komentarze z typem
	public void Say (int type_) {
		// Announcements by phase or tournament code, queued at priority -1; the half, last-lap and
		// last-curve codes and unknown codes queue nothing.
		if (!m_bEnabled)
			return;

		ArrayList comment = null;

		switch (type_) {
			case CRACE_BEFORE_START: {			// przed startem – informacja o zawodnikach i ich pozycjach startowych
				comment = Comment_StartPositions();
				m_bFinished = false;

				break;
			}
			case CRACE_BEFORE_RESTART: {			// przed powtórzeniem
				if (m_oRaceRiders.number == 4)
					comment = Comments.Get("RACE", "RESTART_FULL");
				else
					comment = Comments.Get("RACE", "RESTART_NOTFULL");

				m_bFinished = false;

				break;
			}
			case CRACE_START: {			// przy starcie
				m_bStart = true;

				if (m_oRaceRiders.number == 1)
					comment = Comments.Get("START", "GO_ONE");
				else
					comment = Comments.Get("START", "GO");

				break;
			}
			case CRACE_HALF: case CRACE_LAST_LAP: case CRACE_LAST_CURVE: {
				break;
			}
			case CRACE_WINNER: {			// zwyciêzca
				comment = Comment_Winner();
				break;
			}
			case CRACE_FINISH: {
				comment = Comment_Finish();
				m_bFinished = true;
				break;
			}

			case CGP_SEMIFINAL: {
				comment = Comments.Get("TOURNAMENT", "SEMIFINAL");
				comment.addAll(Comments.Get("TOURNAMENT", "SEMIFINALb"));
				break;
			}
			case CGP_FINAL: {
				comment = Comments.Get("TOURNAMENT", "FINAL");
				comment.addAll(Comments.Get("TOURNAMENT", "FINALb"));
				break;
			}

			case CGP_GOOD_CAST: {
				LogR("GOOD_CAST\n");

				comment = Comments.Get("TOURNAMENT", "GOOD_CAST");
				break;
			}
			case CGP_EXTREAM_CAST: {
				LogR("GOOD_CAST4\n");

				comment = Comments.Get("TOURNAMENT", "GOOD_CAST4");
				break;
			}

			default: return;
		}

		// The lifetime grows with queue size + 1, so with 2 entries queued the deadline is
		// GetTime() + 200 + 2 + 1 = 203 later, after entries queued just before, keeping
		// announcements in call order.
		AddComment(comment, -1, TIME_REFEREE + m_cComments.size() + 1.0F);
	}

    /**
     * Announcements that need a value. BEFORE_START, BEFORE_RESTART and PRE_PRESENTATION fall back
     * to Say(type) when not given an Integer; the tournament codes return on a wrong type or a
     * number below 1.
     */
    @SuppressWarnings("unchecked")
	public void Say(int type_, Object obj_) {
		if (!m_bEnabled)
			return;

		ArrayList comment = null;

		Comments.SetRiderCommentKind(4);

		switch (type_) {
			case CRACE_BEFORE_START: {			// przed startem – informacja o zawodnikach i ich pozycjach startowych
				if (!(obj_ instanceof Integer)) {
					Say(type_);
					Comments.SetRiderCommentKind(31);
					return;
				}

				comment = Comment_StartPositions();
				break;
			}
			case CRACE_BEFORE_RESTART: {			// przed powtórzeniem
				if (!(obj_ instanceof Integer)) {
					Say(type_);
					Comments.SetRiderCommentKind(31);
					return;
				}
				int num = ((Integer)obj_).intValue();

				// num below 2 selects the first-restart wording; otherwise RandomInt(100) above 33
				// names the number, and the rest use the generic next wording.
				if (num < 2)
					comment = Comments.Get("RACE", "FIRST_RESTART");
				else if (RandomInt(100) > 33)
					comment = Comments.Get("RACE", "NUM_RESTART", num);
 				else
					comment = Comments.Get("RACE", "NEXT_RESTART");

				break;
			}
			case CRACE_PRE_PRESENTATION: {			// wys³anie lisczby wszystkich zawodnikow
				if (!(obj_ instanceof Integer)) {
					Say(type_);
					Comments.SetRiderCommentKind(31);
					return;
				}
				int num = ((Integer)obj_).intValue();

				if (num < 2)
					comment = Comments.Get("RACE", "FIRST");
				else if (RandomInt(100) > 33)
					comment = Comments.Get("RACE", "NUM", num);
 				else
					comment = Comments.Get("RACE", "NEXT");

				break;
			}


			case CGP_RACE: {
				if (!(obj_ instanceof Integer)) {
					return;
				}
				int num = ((Integer)obj_).intValue();

				if (num < 1)
					return;

				// num 1 to 4 maps to keys such as NUM3b for 3; 21 and 22 to the two semifinal
				// keys, 23 to FINAL, anything else to NEXT.
				if (num < 5) {
					comment = Comments.Get("GP_RACE", new StringBuffer("NUM").append(num).append("b").toString());
				}
				else if (num == 21) {
					comment = Comments.Get("GP_RACE", "SEMIFINAL");
				}
				else if (num == 22) {
					comment = Comments.Get("GP_RACE", "SEMIFINALb");
				}
				else if (num == 23) {
					comment = Comments.Get("GP_RACE", "FINAL");
				}
				else {
					comment = Comments.Get("GP_RACE", "NEXT");
				}

				break;
			}
			case CGP_ROUND: {
				if (!(obj_ instanceof Integer)) {
					return;
				}
				int num = ((Integer)obj_).intValue();

				if (num < 1)
					return;

				// From round 2 on, ROUND_NUM<n> or ROUND_NEXT, then always ROUND_NUM<n>b, e.g.
				// ROUND_NUM2 then ROUND_NUM2b; round 1 gets only ROUND_NUM1.
				if (num > 1) {
					if (RandomInt(100) > 33)
						comment = Comments.Get("TOURNAMENT", new StringBuffer("ROUND_NUM").append(num).toString());
					else
						comment = Comments.Get("TOURNAMENT", "ROUND_NEXT");

					comment.addAll(Comments.Get("TOURNAMENT", new StringBuffer("ROUND_NUM").append(num).append("b").toString()));
				}
				else
					comment = Comments.Get("TOURNAMENT", new StringBuffer("ROUND_NUM").append(num).toString());

				break;
			}

			//-------- jeœli jest to zwyciêsca ca³ych mistrzostw
			case CGP_WINNER: {
				LogR("TOURNAMENT WINNER\n");

				if (!(obj_ instanceof Rider)) {
					return;
				}

				Rider rider = (Rider)obj_;

				comment = Comments.Get("TOURNAMENT", "WINNER", rider);

				break;
			}
			case CGP_FAVOURITE: {
				LogR("FAVOURITE\n");

				if (!(obj_ instanceof Rider)) {
					return;
				}

				LogR("FAVOURITE\n");

				comment = Comments.Get("TOURNAMENT", "FAVOURITE", (Rider)obj_);

				break;
			}
			case CGP_FAVOURITES: {
				LogR("FAVOURITES\n");

				if (!(obj_ instanceof ArrayList)) {
					return;
				}

				LogR("FAVOURITES\n");
				ArrayList riders = (ArrayList)obj_;
				comment = Comments.Get("TOURNAMENT", "FAVOURITES_INIT");

				// Each listed rider follows FAVOURITES_INIT through PLAYER_M; the list must hold
				// Rider objects.
				for (int i = 0; i < riders.size(); i++)
					comment.addAll(Comments.Get("UTIL", "PLAYER_M", (Rider)riders.get(i)));

				break;
			}

			case CGP_INVINCIBLE: {
				LogR("INVINCIBLE\n");

				if (!(obj_ instanceof Rider)) {
					return;
				}

				LogR("INVINCIBLE\n");
				Rider rider = (Rider)obj_;

				comment = Comments.Get("TOURNAMENT", "INVINCIBLE", rider);
				break;
			}
			case CGP_INVINCIBLES: {
				LogR("INVINCIBLES\n");

				if (!(obj_ instanceof Integer)) {
					return;
				}

				LogR("INVINCIBLES\n");
				int num = ((Integer)obj_).intValue();

				if (num < 1)
					return;

				// Counts 1 to 3 may get a numbered key such as INVINCIBLES2 when RandomInt(100) is
				// above 33; otherwise the generic key.
				if (num < 4 && RandomInt(100) > 33)
					comment = Comments.Get("TOURNAMENT", new StringBuffer("INVINCIBLES").append(num).toString());
				else
					comment = Comments.Get("TOURNAMENT", "INVINCIBLES");

				break;
			}
			case CGP_LOSER: {
				LogR("LOSER\n");

				if (!(obj_ instanceof Rider)) {
					return;
				}

				LogR("LOSER\n");
				Rider rider = (Rider)obj_;

				comment = Comments.Get("TOURNAMENT", "ZERO", rider);

				break;
			}
			default: {
				Comments.SetRiderCommentKind(31);
				return;
			}
		}

		// Restored before queueing; the lookups above ran with kind 4.
		Comments.SetRiderCommentKind(31);



		AddComment(comment, -1, TIME_REFEREE + m_cComments.size() + 1.0F);
	}

	/**
	 * Queues one wave name as a priority -1 announcement; this method itself skips the m_bEnabled
	 * check, but AddComment applies it.
	 */
	void PresentStadium (String wave_) {
        @SuppressWarnings("unchecked")
		ArrayList comment = new ArrayList();
		comment.add(wave_);
		AddComment(comment, -1, TIME_REFEREE);
	}

	void Notify (int what_) {

	}

	void SetEnabled(boolean set) {
		m_bEnabled = set;
	}

	// czy komentator mo¿e siê wypowiedzieæ:)
	boolean IsEnabled() {
		return m_bEnabled;
	}

	/**
	 * Delegates to RaceRiders, so Init must have run.
	 */
	int GetCountryRiderNum(String country) {
		return m_oRaceRiders.GetCountryRiderNum(country);
	}

}
