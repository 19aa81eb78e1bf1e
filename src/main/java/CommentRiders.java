/*
 * Keeps up to four riders ordered for race commentary and measures how that order changes. Riders
 * are indexed both by start box (fixed array) and by current order (list). Sort bubble-sorts the
 * list and records each start box's net places gained. Analyse then uses those counts to flag a
 * leader change and find the biggest gainer and loser. The getters read the current list order, so
 * they reflect the last sort.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CommentRiders {

    /**
     * Descending race progress: the rider furthest ahead comes first.
     */
    public static class CompareRaceProgress implements Comparator {

        public int compare(Object ob1, Object ob2) {
            Rider r1 = (Rider) ob1;
            Rider r2 = (Rider) ob2;

            if (r1.GetRaceProgress() > r2.GetRaceProgress()) {
                return -1;
            }
            else if (r1.GetRaceProgress() < r2.GetRaceProgress()) {
                return +1;
            }
            return 0;
        }
    }

    /**
     * Ascending start box; the list constructor sorts with this before filling the box array.
     */
    public static class CompareStartBox implements Comparator {

        public int compare(Object ob1, Object ob2) {
            Rider r1 = (Rider) ob1;
            Rider r2 = (Rider) ob2;

            if (r1.m_iStartBox < r2.m_iStartBox) {
                return -1;
            }
            else if (r1.m_iStartBox > r2.m_iStartBox) {
                return +1;
            }
            return 0;
        }
    }

    public static class CompareTime implements Comparator {

        public int compare(Object ob1, Object ob2) {
            Rider r1 = (Rider) ob1;
            Rider r2 = (Rider) ob2;

            if (r1.m_fTotalTime < r2.m_fTotalTime) {
                return -1;
            }
            else if (r1.m_fTotalTime > r2.m_fTotalTime) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Inner class so it can read m_cRaceProgress and m_oRiderFirst. Riders with the most places
     * gained come first, and on a tie the leader after the last sort comes first.
     */
    private class ComparePosProgress implements Comparator {

        ComparePosProgress() {}

        public int compare(Object ob1, Object ob2) {
            Rider r1 = (Rider) ob1;
            Rider r2 = (Rider) ob2;

            if (GetRiderPosProgress(r1) > GetRiderPosProgress(r2)) {
                return -1;
            }
            else if (GetRiderPosProgress(r1) < GetRiderPosProgress(r2)) {
                return +1;
            }
            else if (r1 == m_oRiderFirst) {
                return -1;
            }
            else if (r2 == m_oRiderFirst) {
                return +1;
            }
            return 0;
        }
    }

    public final int number;
    public boolean m_bLeaderChange;
    public Rider m_iBestProgress;
    public Rider m_iWorstProgress;
    /**
     * Indexed by start box, so each m_iStartBox must be 0 to 3.
     */
    private Rider[] m_cStartRiders = new Rider[4];
    private ArrayList m_cRiders = new ArrayList();
    /**
     * Net places gained in the last Sort, per start box; positive means moved forward.
     */
    private int[] m_cRaceProgress = new int[4];
    private Rider m_oRiderFirst;
    private int m_iPosChanges = 0;

    CompareRaceProgress m_oProgressComp = new CompareRaceProgress();
    CompareStartBox m_oBoxComp = new CompareStartBox();
    ComparePosProgress m_oPosProgressComp = new ComparePosProgress();

    public static int BOX_A = 0;
    public static int BOX_B = 1;
    public static int BOX_C = 2;
    public static int BOX_D = 3;
    public static int HELMET_RED = 0;
    public static int HELMET_BLUE = 1;
    public static int HELMET_WHITE = 2;
    public static int HELMET_YELLOW = 3;
    
    public CommentRiders(ArrayList riders_) {
        
    	m_cRiders = new ArrayList(riders_);
        Collections.sort(m_cRiders, m_oBoxComp);
        for (int i = 0; i < m_cRiders.size(); i++) {
            Rider rider = (Rider) m_cRiders.get(i);
            m_cStartRiders[rider.m_iStartBox] = rider;
        }
        number = m_cRiders.size();
    }

    
    
    /**
     * A null rider leaves its box empty and is skipped in the list, so number counts only non-null
     * riders; list order follows box order.
     */
    public CommentRiders(Rider ra_, Rider rb_, Rider rc_, Rider rd_) {
        // based on riders positions
        m_cStartRiders[0] = ra_;
        m_cStartRiders[1] = rb_;
        m_cStartRiders[2] = rc_;
        m_cStartRiders[3] = rd_;

        for (int i = 0; i < m_cStartRiders.length; i++) {
            if (m_cStartRiders[i] != null) {
                m_cRiders.add(m_cStartRiders[i]);
            }
        }
        number = m_cRiders.size();
    }

    // basic getters //////////////
    public Rider GetRider(int i_) {
        if (i_ >= m_cRiders.size()) {
            GameObject.CrashLogError("Wrong rider position!");
        }
        return (Rider) m_cRiders.get(i_);
    }

    public Rider GetRiderFromBox(int i_) {
        if (i_ >= m_cStartRiders.length) {
            GameObject.CrashLogError("Wrong rider start box!");
        }
        return m_cStartRiders[i_];
    }

    /**
     * Counts from the back: with four riders, 1 gives index 3 (the last rider) and 2 gives index
     * 2.
     */
    public Rider GetRiderOnBackPos(int i_) {
        i_ = (number - i_);
        if (i_ < 0) {
            GameObject.CrashLogError("Wrong rider position!");
        }
        return (Rider) m_cRiders.get(i_);
    }

    /**
     * Positions are 1-based: position 1 is index 0.
     */
    public Rider GetRiderOnPos(int i_) {
        --i_;
        if (i_ >= m_cRiders.size()) {
            GameObject.CrashLogError("Wrong rider position!");
        }
        return (Rider) m_cRiders.get(i_);
    }

    public Rider GetRiderFirst() {
        return (Rider) m_cRiders.get(0);
    }

    public Rider GetRiderLast() {
        if (m_cRiders.size() < 2) {
            GameObject.CrashLogError("Wrong box!");
            return null;
        }
        return (Rider) m_cRiders.get(m_cRiders.size() - 1);
    }

    public ArrayList GetRiders() {
        return m_cRiders;
    }

    /**
     * Returns null before any Sort or when the last Sort swapped nothing, since any swap leaves
     * some rider with a nonzero net count.
     */
    public int[] GetRaceProgress() {
        for (int i = 0; i < m_cRaceProgress.length; i++) {
            if (m_cRaceProgress[i] != 0) {
                return m_cRaceProgress;
            }
        }
        return null;
    }

    public int GetPositionChanges() {
        return m_iPosChanges;
    }

    public int GetRiderPosProgress(Rider rider_) {
        return m_cRaceProgress[rider_.m_iStartBox];
    }

    /**
     * Unlike Sort, this leaves the progress counts, m_iPosChanges and m_oRiderFirst untouched.
     */
    public void QSortByProgress() {
        Collections.sort(m_cRiders, m_oProgressComp);
    }

    public void QSort(Comparator comp_) {
        Collections.sort(m_cRiders, comp_);
        // ComparePosProgress uses the rider recorded here to break ties.
        m_oRiderFirst = GetRiderFirst();
    }

    public boolean SortByProgress() {
        return Sort(m_oProgressComp);
    }

    /**
     * A hand-written bubble sort so each swap can be counted: the rider moving back loses one and
     * the one moving forward gains one. Example: order A, B, C with A ahead of B and C furthest
     * ahead. C passes B, then A, so C ends at +2, A and B at -1 each, and m_iPosChanges rises by
     * 2.
     */
    private boolean Sort(Comparator comp_) {
        boolean changes = false;

        // clear race status
        for (int i = 0; i < m_cRaceProgress.length; i++) {
            m_cRaceProgress[i] = 0;
        }

        for (int i = 0; i < m_cRiders.size(); i++) {
            for (int j = 0; j < m_cRiders.size() - 1; j++) {
                if (comp_.compare(m_cRiders.get(j), m_cRiders.get(j + 1)) > 0) {
                    m_cRaceProgress[((Rider) m_cRiders.get(j)).m_iStartBox]--;
                    m_cRaceProgress[((Rider) m_cRiders.get(j + 1)).m_iStartBox]++;

                    Object tmp = m_cRiders.get(j);
                    m_cRiders.remove(j);
                    m_cRiders.add(j + 1, tmp);
                    m_iPosChanges++;
                    changes = true;
                }
            }
        }
        m_oRiderFirst = GetRiderFirst();
        return changes;
    }

    /**
     * Meant to follow Sort. The leader flag is set when the current first rider gained places.
     * Best and worst are the riders with the most and fewest places gained, and the list ends back
     * in progress order.
     */
    public void Analyse() {
        // leader changed position?
        m_bLeaderChange = false;
        m_iBestProgress = null;
        m_iWorstProgress = null;

        if (GetRiderPosProgress(GetRiderFirst()) > 0) {
            m_bLeaderChange = true;
        }

        QSort(m_oPosProgressComp);

        m_iBestProgress = GetRiderFirst();
        // GetRiderLast needs two riders; with fewer, the worst stays null.
        m_iWorstProgress = GetRiderLast();

        QSort(m_oProgressComp);
    }

    /** Gets the smallest race progress gap between neighbouring riders, capped at 5 */
    public float GetMinRaceProgressDiff() {
        // The gap starts at 5, so larger gaps never lower it. With progress 9, 7 and 6.5 the gaps
        // are 2 and 0.5, giving 0.5. The list should be in progress order, or gaps turn negative.
        float diff = 5.0f;
        for (int i = 0; i < m_cRiders.size() - 1; i++) {
            float gap = ((Rider) m_cRiders.get(i)).GetRaceProgress() - ((Rider) m_cRiders.get(i + 1)).GetRaceProgress();
            if (gap < diff) {
                diff = gap;
            }
        }
        return diff;
    }

    public float GetLeaderSuperiority() {
        return GetRiderFirst().GetRaceProgress() - GetRiderOnPos(2).GetRaceProgress();
    }

    /**
     * The index is 0-based; the last rider has nobody behind it and gets -1.
     */
    public float GetRiderSuperiority(int i_) {
        if (i_ + 1 == number) {
            return -1;
        }
        return GetRider(i_).GetRaceProgress() - GetRider(i_ + 1).GetRaceProgress();
    }

    public float GetMaxSuperiority() {
        float superioriry = 0;
        for (int i = 0; i < number - 1; i++) {
            float s = GetRiderSuperiority(i);
            if (s > superioriry) {
                superioriry = s;
            }
        }
        return superioriry;
    }

    public float GetMinSuperiority() {
        float superioriry = 5;
        for (int i = 0; i < number - 1; i++) {
            float s = GetRiderSuperiority(i);
            if (s < superioriry) {
                superioriry = s;
            }
        }
        return superioriry;
    }

    /**
     * Gap from second-to-last to last; with three riders that is index 1 minus index 2.
     */
    public float GetLastLoss() {
        return GetRiderOnBackPos(2).GetRaceProgress() - GetRiderLast().GetRaceProgress();
    }

    public float GetRiderLoss(int i_) {
        if (i_ - 1 < 0) {
            return -1;
        }
        // Index 0 returns -1; otherwise this rider's progress minus the one just ahead, zero or
        // below in progress order.
        return GetRider(i_).GetRaceProgress() - GetRider(i_ - 1).GetRaceProgress();
    }

    public String toString() {
        String s = new String();
        for (int i = 1; i <= m_cRiders.size(); i++) {
            s += GetRiderOnPos(i).RaceInfo();
        }
        return s;

    }
}
