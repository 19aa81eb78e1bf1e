/*
 * Keeps a race's riders in two views: a list in standing order and a four-slot array where slot i
 * holds the rider in start box i. The constructors fill both views, and SortByStartBox rebuilds
 * the array after boxes change or riders leave. Sort and SortByProgress bubble-sort the list by
 * progress and record, per start box, how many places each rider moved. Analyse and
 * GetRiderPosProgress read those counts, so a progress sort must run before Analyse. The field
 * number holds the rider count and bounds most scans over the list.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RaceRiders
{
    // ==== pseudo ENUM ====

    public static int BOX_A = 0, BOX_B = 1, BOX_C = 2, BOX_D = 3;
    /**
     * Values matched against each rider's m_iHelmetColorIndex by GetRiderByHelmetColor.
     */
    public static int HELMET_RED = 0, HELMET_BLUE = 1, HELMET_WHITE = 2, HELMET_YELLOW = 3;

    /**
     * Rider count; the constructors, SubRider and SubRiders set it, and it bounds the loops that
     * read only the first number entries of the list.
     */
    public int              number;

    /**
     * Former leaders, newest first: SortByProgress inserts the displaced leader at index 0, and
     * GetOldLeader reads by that index.
     */
    ArrayList               m_cOldLeaders = new ArrayList();

    /**
     * Indexed by start box; a slot is null when no rider uses that box.
     */
    private Rider[]         m_cStartRiders = new Rider[4];
    private ArrayList       m_cRiders = new ArrayList();
    /**
     * Net places gained in the last Sort, indexed by start box: positive means the rider moved up,
     * negative means moved down, and Sort clears it first.
     */
    private int[]           m_cRaceProgress = new int[4];
    /**
     * Head of the list after the last Sort or QSort; ComparePosProgress uses it to break ties.
     */
    private Rider           m_oRiderFirst;
    /**
     * Total swaps made by Sort since construction; nothing here resets it.
     */
    private int             m_iPosChanges = 0;

    // ==== SORTING OPERATORS ====
    final static public CompareStartBox CMP_BOX = new CompareStartBox();
    final static public  ComparePosition CMP_POSITIONS = new ComparePosition();
    final static public  CompareRaceProgress CMP_PROGRESS = new CompareRaceProgress();
    final static public  CompareReplayProgress CMP_REPLAY_PROGRESS = new CompareReplayProgress();
    final static public  CompareTime CMP_TIME = new CompareTime();
    /**
     * Not static, because the comparator is an inner class that reads this object's progress
     * counts and m_oRiderFirst.
     */
    final public  ComparePosProgress CMP_POSITION_PROGRESS = new ComparePosProgress();

    /**
     * Analyse sets this and the next two fields, clearing them first.
     */
    public Rider m_iBestProgress;
    public Rider m_iWorstProgress;
    public boolean m_bLeaderChange;

    /**
     * Orders by GetRaceProgress, highest first; equal progress compares as 0, so both sorts used
     * here keep such riders in their current order.
     */
    public static class CompareRaceProgress implements Comparator
    {
        public int compare (Object r_, Object r__)
        {
            Rider r1 = (Rider) r_,
                  r2 = (Rider) r__;

            if (r1.GetRaceProgress() > r2.GetRaceProgress()) return -1;
            else if (r1.GetRaceProgress() < r2.GetRaceProgress()) return 1;
            return 0;
        }
    }

    /**
     * Same ordering as CompareRaceProgress, but reads each rider's m_oReplay progress, so every
     * rider sorted with it needs a replay.
     */
    public static class CompareReplayProgress implements Comparator
    {
        public int compare (Object r_, Object r__)
        {
            Rider r1 = (Rider) r_,
                  r2 = (Rider) r__;

            if (r1.m_oReplay.GetRaceProgress() > r2.m_oReplay.GetRaceProgress()) return -1;
            else if (r1.m_oReplay.GetRaceProgress() < r2.m_oReplay.GetRaceProgress()) return 1;
            return 0;
        }
    }

    /**
     * Ascending start box index, so box 0 comes first.
     */
    public static class CompareStartBox implements Comparator
    {
        public int compare (Object r_, Object r__)
        {
            Rider r1 = (Rider) r_,
                  r2 = (Rider) r__;

            if (r1.GetStartBoxIndex() < r2.GetStartBoxIndex()) return -1;
            else if (r1.GetStartBoxIndex() > r2.GetStartBoxIndex()) return 1;
            return 0;
        }
    }

    /**
     * Ascending m_fTotalTime, so the lowest total time comes first.
     */
    public static class CompareTime implements Comparator
    {
        public int compare (Object r_, Object r__)
        {
            Rider r1 = (Rider) r_,
                  r2 = (Rider) r__;

            if (r1.m_fTotalTime < r2.m_fTotalTime) return -1;
            else if (r1.m_fTotalTime > r2.m_fTotalTime) return 1;
            return 0;
        }
    }

    /**
     * Ascending m_Race.m_iPosition among riders of the same excluded state.
     */
    public static class ComparePosition implements Comparator
    {
        public int compare (Object r_, Object r__)
        {
            Rider r1 = (Rider) r_,
                  r2 = (Rider) r__;

            // An excluded rider is placed after a non-excluded one, whatever the
            // positions.
            if (r1.IsExcluded() != r2.IsExcluded()) return r1.IsExcluded() ? 1 : -1;
            if (r1.m_Race.m_iPosition < r2.m_Race.m_iPosition) return -1;
            else if (r1.m_Race.m_iPosition > r2.m_Race.m_iPosition) return 1;
            return 0;
        }
    }

    /**
     * Orders by places gained in the last Sort, most first; on a tie, the current leader
     * m_oRiderFirst goes ahead.
     */
    private class ComparePosProgress implements Comparator
    {
        public int compare (Object r_, Object r__)
        {
            Rider r1 = (Rider) r_,
                  r2 = (Rider) r__;

            if (GetRiderPosProgress(r1) > GetRiderPosProgress(r2)) return -1;
            else if (GetRiderPosProgress(r1) < GetRiderPosProgress(r2)) return 1;

            if (r1 == m_oRiderFirst) return -1;
            else if (r2 == m_oRiderFirst) return 1;

            return 0;
        }
    }

    /**
     * Gives each rider a distinct random box by drawing 0 to 3 until an unused one comes up; i
     * advances only on a hit, so it needs at most four riders.
     */
    void SetRandomStartBoxes()
    {
        boolean [] box_map = {true, true, true, true};

        for(int i=0; i<m_cRiders.size();)
        {
            int random = GameObject.RandomInt(4);
            if(box_map[random])
            {
                ((Rider)m_cRiders.get(i)).m_iStartBox = (byte)random;
                box_map[random] = false;
                i++;
            }
        }
    }

    /**
     * Places every rider through the no-argument SetOnStartBox, leaving boxes and list order as
     * they are.
     */
    void SetInStartBoxes()
    {
        Rider rider;

        for (int i=0; i < m_cRiders.size(); i++)
        {
            rider = (Rider)m_cRiders.get(i);
            rider.SetOnStartBox();
        }
    }

    static int prof = 0;

    /**
     * When random_ is set, boxes are redrawn as in SetRandomStartBoxes but only among non-null
     * entries of boxes_, so there must be at least as many non-null boxes as riders. Each rider is
     * then placed on boxes_[m_iStartBox], and the slot array is rebuilt at the end because the
     * boxes may have changed.
     */
    public void SetInStartBoxes(StartBox [] boxes_, boolean random_)
    {
        Rider rider;

        if(random_)
        {
            boolean [] box_map = {true, true, true, true};

            for(int i=0; i<m_cRiders.size();)
            {
                int random = GameObject.RandomInt(4);
                if(box_map[random] && boxes_[random] != null)
                {
                    ((Rider)m_cRiders.get(i)).m_iStartBox = (byte)random;
                    box_map[random] = false;
                    i++;
                }
            }
        }

        for (int i=0; i < m_cRiders.size(); i++)
        {
            rider = (Rider)m_cRiders.get(i);
            // A profile entry times each rider's placement and log line, and the measured time
            // goes to the crash log.
            prof = GameObject.ProfileAdd("BeingPerformance2", "RacePrepare");
            GameObject.ProfileBegin(prof);
            rider.SetOnStartBox(boxes_[rider.m_iStartBox]);
            if (rider.m_oNetRelay != null)
                Game.LogR("$$!$$ rider.SetOnStartBox("+boxes_[rider.m_iStartBox].m_iIndex+"|"+boxes_[rider.m_iStartBox]+") - "+rider.m_oNetRelay.GetNick()+"\n");
            else
                Game.LogR("$$!$$ rider.SetOnStartBox("+boxes_[rider.m_iStartBox].m_iIndex+"|"+boxes_[rider.m_iStartBox]+") - relay = NULL\n");            
            float time =  GameObject.ProfileEnd( prof );
            GameObject.CrashLogInfo("RaceRiders prof1 - " + time + "\n");            

        }
        SortByStartBox();
    }


    /**
     * Hands every rider this object's own list, so later reordering here is what the riders see if
     * they keep the reference.
     */
    public void SetRiderEnemies()
    {
        GameObject.LogR("SetRiderEnemies()!\n");

        for (int i=0; i < m_cRiders.size(); i++)
            ((Rider)m_cRiders.get(i)).SetRiders(m_cRiders);
    }

    void SetRaceManager(RaceManager mgr_)
    {
        for (int i=0; i < m_cRiders.size(); i++)
            ((Rider)m_cRiders.get(i)).m_RaceManager = mgr_;
    }

    void SetPause( boolean pause_)
    {
        Rider rider;

        for (int i=0; i < m_cRiders.size(); i++)
        {
            rider = (Rider)m_cRiders.get(i);
            rider.SetPause(pause_);
        }
    }

    /**
     * Finds the rider in the next occupied start box after rider_'s box, wrapping from box 3 to
     * box 0. Example: riders in boxes 0 and 2 with rider_ in box 2: box 3 is empty, idx reaches 4
     * and wraps, box 0 is occupied and below 2, so the box 0 rider is returned. rider_ itself is
     * returned when no other box is occupied.
     */
    Rider GetNext( Rider rider_)
    {
        int idx;
        if ( number == 0)
            return null;
        if ( number == 1)
            return rider_;

        idx = rider_.GetStartBoxIndex();

        do
        {
            idx++;
            if (idx >= 4)
            {   
                // Set to -1 so the inner loop's first increment checks box 0.
                idx = -1;

                do
                {
                    idx++;
                    // Reaching rider_'s own box means the wrapped scan found no other rider.
                    if (idx >= rider_.GetStartBoxIndex())
                        return rider_;
                }
                while (m_cStartRiders[idx] == null);
                return m_cStartRiders[idx];
            }
        }
        while (m_cStartRiders[idx] == null);

        return m_cStartRiders[idx];
    }

    Rider GetRiderHuman()
    {
        Rider rider;

        for (int i=0; i < m_cRiders.size(); i++)
        {
            rider = (Rider)m_cRiders.get(i);
            if (rider.IsHuman())
                return rider;
        }
        return null;
    }

    /**
     * True if any of the first number riders is excluded, or has fallen while its progress is
     * below RaceManager.GT_LAPNUMBER.
     */
    boolean AreExcluded()
    {
        Rider rider;

        for (int i=0; i < number; i++)
        {
            rider = (Rider)m_cRiders.get(i);

            if (rider.IsExcluded())
                return true;
            else if ( rider.GetRaceProgress() < RaceManager.GT_LAPNUMBER && rider.GetMotor().bFallen )
                return true;
        }
        return false;
    }

    boolean AreOutOfTrack()
    {
        Rider rider;

        for (int i=0; i < number; i++)
        {
            rider = (Rider)m_cRiders.get(i);
            if (rider.IsOutOfTrack())
                return true;
        }
        return false;
    }

    /**
     * Collects excluded riders in current list order; GetOutOfTrack works the same way for
     * IsOutOfTrack.
     */
    ArrayList GetExcluded()
    {
        ArrayList excluded = new ArrayList();
        Rider rider;

        for (int i=0; i < number; i++)
        {
            rider = (Rider)m_cRiders.get(i);
            if (rider.IsExcluded())
                excluded.add( rider );
        }
        return excluded;
    }

    ArrayList GetOutOfTrack()
    {
        ArrayList excluded = new ArrayList();
        Rider rider;

        for (int i=0; i < number; i++)
        {
            rider = (Rider)m_cRiders.get(i);
            if (rider.IsOutOfTrack())
                excluded.add( rider );
        }
        return excluded;
    }

    /**
     * Only the upper bound is checked; an index that is too large logs an error and gives null.
     */
    public Rider GetRider( int i_)
    {
        if (i_ >= m_cRiders.size())
        {
            GameObject.CrashLogError("Wrong rider position!");
            return null;
        }
        return (Rider)m_cRiders.get(i_); 
    }

    public Rider GetInjured()
    {
        for (int i=0; i<m_cStartRiders.length; i++)
        {
            if ((m_cStartRiders[i] != null)&&(m_cStartRiders[i].IsInjured()))
                return m_cStartRiders[i];
        }

        return null;
    }

    /**
     * In a net game it reads the slot directly and hides excluded riders; otherwise it scans the
     * slots for a matching m_iStartBox, and excluded riders can be returned.
     */
    public Rider GetRiderFromBox( int box_)
    {
        if ( Game.IsNetGame() )
            return GetLegalRiderFromBox( box_);

        for (int i=0; i<m_cStartRiders.length; i++)
        {
            if ((m_cStartRiders[i] != null)&&(m_cStartRiders[i].m_iStartBox == box_))
                return m_cStartRiders[i];
        }
        return null; 
    }

    public Rider GetRiderByHelmetColor( int color)
    {
        for (int i=0; i<m_cStartRiders.length; i++)
        {
            if ((m_cStartRiders[i] != null)&&(m_cStartRiders[i].m_iHelmetColorIndex == color))
                return m_cStartRiders[i];
        }
        return null; 
    }

    /**
     * Returns null for an empty slot or an excluded rider, and also for a box past the array,
     * where it logs an error as well.
     */
    public Rider GetLegalRiderFromBox(int box_)
    {
        if (box_ >= m_cStartRiders.length)
        {
            GameObject.CrashLogError("No rider in start box " + box_);
            return null;
        }
        else if (m_cStartRiders[box_] == null)
            return null;
        else if (m_cStartRiders[box_].IsExcluded())
            return null;
        return m_cStartRiders[box_];
    }

    /**
     * Counts from the back, so the last rider is position 1 in a full list. Example: with number
     * 4, position 2 gives index 2, the second from last; a negative result is logged but still
     * passed to get.
     */
    public Rider GetRiderOnBackPos( int position_)
    {
        position_ = number - position_;

        if (position_ < 0)
            GameObject.CrashLogError("Wrong rider position!");
        return (Rider)m_cRiders.get(position_);
    }

    /**
     * Positions are 1-based: position 1 is index 0, the current leader.
     */
    public Rider GetRiderOnPos(int position_)
    {
        position_--;
        if (position_ >= m_cRiders.size())
        {
            GameObject.CrashLogError("Wrong rider position!");
            return null;
        }
        return (Rider)m_cRiders.get(position_);
    }

    public Rider GetRiderFirst()
    {
        // An empty list logs an error and gives null; callers such as SortByProgress then compare
        // nulls.
        if (m_cRiders.isEmpty())
        {
            GameObject.CrashLogError("No first Rider!!");
            return null;
        }
        else
            return (Rider)m_cRiders.get(0);
    }

    public Rider GetAnyLegalRider()
    {
        Rider r;

        for (int i=0; i<m_cRiders.size(); i++)
        {
            r = (Rider)m_cRiders.get(i);

            if (!r.IsExcluded())
                return r;
        }

        return null;
    }

    public Rider GetHumanRider()
    {
        Rider r;

        for (int i=0; i<m_cRiders.size(); i++)
        {
            r = (Rider)m_cRiders.get(i);
            if (r.IsHuman())
                return r;
        }
        return null;
    }

    public int GetCountryRiderNum(String country)
    {
        Rider r;
        int number = 0;

        for (int i=0; i<m_cRiders.size(); i++)
        {
            r = (Rider)m_cRiders.get(i);
            if (r.m_Profile.GetCountry().equals(country))
                number ++;
        }
        return number;
    }

    /**
     * Needs at least two riders; with fewer it logs an error and returns null.
     */
    public Rider GetRiderLast()
    {
        if (m_cRiders.size() < 2)
        {
            GameObject.CrashLogError("No last Rider!!");
            return null;
        }
        else
            return (Rider)m_cRiders.get(m_cRiders.size()-1);
    }

    /**
     * Index 0 is the most recent former leader; an index beyond the history gives null.
     */
    public Rider GetOldLeader( int i_)
    {
        if ( m_cOldLeaders.size() > i_ )
            return (Rider)m_cOldLeaders.get(i_);

        return null;
    }

    /**
     * Compares by identity and returns a 1-based position, or -1 if the rider is absent;
     * GetRiderIndex below gives the 0-based index.
     */
    public int GetRiderPosition(Rider rider_)
    {
        for (int i=0; i < m_cRiders.size(); i++)
        {
            if (rider_ == m_cRiders.get(i))
                return (i+1);
        }
        return -1;
    }

    public int GetRiderIndex(Rider rider_)
    {
        for (int i=0; i < m_cRiders.size(); i++)
        {
            if (rider_ == m_cRiders.get(i))
                return i;
        }
        return -1;
    }

    /**
     * Returns the internal list itself, so changes made by a caller change the order these methods
     * see.
     */
    public ArrayList GetRaceRiders()
    {
        return m_cRiders;
    }

    /**
     * Returns the live count array only if at least one rider changed place in the last Sort;
     * otherwise null.
     */
    public int [] GetRaceProgress()
    {
        for (int i=0; i<m_cRaceProgress.length; i++)
            if (m_cRaceProgress[i] != 0)
                return m_cRaceProgress;
        return null;
    }

    public int GetPositionChanges()
    {
        return m_iPosChanges;
    }

    /**
     * A null rider counts as 0 places gained.
     */
    public int GetRiderPosProgress(Rider rider_)
    {
        if (rider_ == null)
            return 0;
        return m_cRaceProgress[rider_.m_iStartBox];
    }

    /**
     * Clears every slot and refills it from the list, so a removed rider's slot does not stay
     * filled; a rider's list position does not affect its slot.
     */
    public void SortByStartBox()
    {
        int i;

        for (i=0; i<m_cStartRiders.length; i++)
            m_cStartRiders[i] = null;

        for (i=0; i<m_cRiders.size(); i++)
        {
            Rider rider = (Rider)m_cRiders.get(i);
            m_cStartRiders[rider.GetStartBoxIndex()] = rider;
        }
    }

    /**
     * Reorders by progress without updating m_oRiderFirst, the per-box counts or the swap total.
     */
    public void QSortByProgress()
    {
        Collections.sort(m_cRiders, CMP_PROGRESS);
    }

    /**
     * Updates m_oRiderFirst but leaves m_cRaceProgress alone, which lets Analyse reorder twice
     * without losing the counts from the last Sort.
     */
    public void QSort( Comparator comp_)
    {
        Collections.sort(m_cRiders, comp_);
        m_oRiderFirst = GetRiderFirst();
    }

    /**
     * Records the previous head in m_cOldLeaders only when the head changes after a full progress
     * sort.
     */
    public boolean SortByProgress()
    {
        Rider leader = GetRiderFirst(); 
        boolean change = Sort(CMP_PROGRESS);
        if (leader != GetRiderFirst())
            m_cOldLeaders.add(0, leader);
        return change;
    }

    /**
     * Returns whether any swap happened; each swap updates the per-box counts, so a rider's count
     * is its net places moved.
     */
    private boolean Sort( Comparator comp_)
    {
        boolean changes = false;

        for (int i=0; i<m_cRaceProgress.length; i++)
            m_cRaceProgress[i] = 0;

        // Bubble Sort
        for (int i=0; i<m_cRiders.size(); i++)
        {
            for(int j=0; j<(m_cRiders.size() -1); j++)
            {
                // Only a strictly greater result swaps, so riders that compare equal keep their
                // order, and a sorted list causes no swaps.
                if (comp_.compare(m_cRiders.get(j), m_cRiders.get(j+1)) > 0)
                {
                    // The rider at j drops one place and the one at j+1 rises one. Example: box 3
                    // at j, box 1 at j+1 gives [1]=+1 and [3]=-1. Indexing by m_iStartBox needs
                    // every box within 0 to 3.
                    m_cRaceProgress[((Rider)m_cRiders.get(j)).m_iStartBox]--;
                    m_cRaceProgress[((Rider)m_cRiders.get(j+1)).m_iStartBox]++;
                    Object tmp = m_cRiders.get(j);
                    // Removing at j then inserting at j+1 swaps the two neighbours.
                    m_cRiders.remove(j);
                    m_cRiders.add( j+1, tmp);
                    m_iPosChanges++;
                    changes = true;
                }
            }
        }

        m_oRiderFirst = GetRiderFirst();
        return changes;
    }

    /**
     * Reads counts from the last Sort: m_bLeaderChange is set if the current leader gained places
     * there. The best is the head and the worst the tail of the places-gained ordering, and the
     * tail is null with fewer than two riders. The list ends in progress order.
     */
    public void Analyse()
    {
        m_bLeaderChange = false;
        m_iBestProgress = null;
        m_iWorstProgress = null;

        // check leader change
        if (GetRiderPosProgress(GetRiderFirst()) > 0)
            m_bLeaderChange = true;

        // check best progress
        QSort(CMP_POSITION_PROGRESS);
        m_iBestProgress = GetRiderFirst();

        // check worst progress
        m_iWorstProgress = GetRiderLast();

        // QSort leaves m_cRaceProgress untouched, so GetRaceProgress still reports the last Sort's
        // changes after Analyse.
        QSort(CMP_PROGRESS);
    }

    // RACE RIDERS ANALYSER
    public float GetMinRaceProgressDiff()
    {
        // Starts at 5, so the smallest gap between neighbours is capped at 5, and 5 is returned
        // with fewer than two riders.
        float diff = 5.0f;
        for (int i=0; i < m_cRiders.size()-1; i++)
        {
            float gap = ((Rider)m_cRiders.get(i)).GetRaceProgress() - ((Rider)m_cRiders.get(i+1)).GetRaceProgress();
            if (gap < diff)
                diff = gap;
        }
        return diff;
    }

    public float GetLeaderSuperiority()
    {
        // Leader's progress minus the second rider's, so it needs at least two riders.
        return GetRiderFirst().GetRaceProgress() - GetRiderOnPos(2).GetRaceProgress();
    }

    /**
     * The index is 0-based: the gap to the next rider, with -1 for the last of number riders.
     * Example: progress 3.5 and 3.0 at indices 0 and 1 gives 0.5.
     */
    public float GetRiderSuperiority(int i_)
    {
        if (i_+1 == number)
            return -1.0f;
        return GetRider(i_).GetRaceProgress() - GetRider(i_+1).GetRaceProgress();
    }

    public float GetRiderSuperiority(Rider rider_)
    {
        return GetRiderSuperiority(GetRiderIndex(rider_));
    }

    /**
     * Starts at 0, so negative gaps never count, and 0 is returned with fewer than two riders.
     */
    public float GetMaxSuperiority()
    {
        float superioriry = 0, s;

        for (int i=0; i < (number-1); i++)
        {
            s = GetRiderSuperiority(i);
            if (s > superioriry)
                superioriry = s;
        }
        return superioriry;
    }

    /**
     * Starts at 5, so the result is at most 5.
     */
    public float GetMinSuperiority()
    {
        float superioriry = 5, s;

        for (int i=0; i < (number-1); i++)
        {
            s = GetRiderSuperiority(i);
            if (s < superioriry)
                superioriry = s;
        }
        return superioriry;
    }

    /**
     * Progress of the second-from-last rider minus that of the last one.
     */
    public float GetLastLoss()
    {
        return GetRiderOnBackPos(2).GetRaceProgress() - GetRiderLast().GetRaceProgress();
    }

    /**
     * Gap to the rider ahead; index 0 has no one ahead and gives -1.
     */
    public float GetRiderLoss(int i_)
    {
        if (i_ - 1 < 0)
            return -1.0f;
        return GetRider(i_-1).GetRaceProgress() - GetRider(i_).GetRaceProgress();
    }

    public float GetRiderLoss(Rider rider_)
    {
        return GetRiderLoss(GetRiderIndex(rider_));
    }

    /**
     * Only riders with m_fCurrentTrackWidthPos below 0.45 qualify and the lowest value wins; null
     * if none. GetRiderOnOuter below mirrors this above 0.55, highest value winning.
     */
    public Rider GetRiderOnInner()
    {
        Rider rider = null;
        float location = 0.45f;
        for (int i=0; i<number; i++)
            if (GetRider( i).GetMotor().m_fCurrentTrackWidthPos < location)
            {
                rider = GetRider( i);
                location = GetRider( i).GetMotor().m_fCurrentTrackWidthPos;
            }

        return rider;
    }

    public Rider GetRiderOnOuter()
    {
        Rider rider = null;
        float location = 0.55f;
        for (int i=0; i<number; i++)
            if (GetRider( i).GetMotor().m_fCurrentTrackWidthPos > location)
            {
                rider = GetRider( i);
                location = GetRider( i).GetMotor().m_fCurrentTrackWidthPos;
            }

        return rider;
    }

    /**
     * The minimum over indices 0 to number-2; the start value 1000000 is returned when number is
     * below 2.
     */
    public float GetLastHitTime()
    {
        float time = 1000000, t;

        for (int i=0; i < (number-1); i++)
        {
            t = GetRider(i).GetLastHitTime();
            if (time > t)
                time = t;
        }
        return time;
    }


    /**
     * The slot is cleared and the count lowered only if the rider was in the list, so a repeated
     * call changes nothing.
     */
    public void SubRider( Rider rider_)
    {
        if (m_cRiders.remove(rider_))
        {
            m_cStartRiders[rider_.GetStartBoxIndex()] = null;
            number --;
        }
    }

    /**
     * Recounts from the list instead of subtracting, so riders named twice or not present do not
     * throw the count off, then rebuilds the slots.
     */
    public void SubRiders( ArrayList riders_)
    {
        m_cRiders.removeAll(riders_);
        number = m_cRiders.size();
        SortByStartBox();
    }

    /**
     * Random order; m_oRiderFirst and the counts keep their old values until the next sort.
     */
    public void Shuffle()
    {
        Collections.shuffle(m_cRiders);
    }

    /**
     * Goes through the slot array, so only riders holding a box are reached; Delete below does the
     * same.
     */
    public void DestroyMotors()
    {
        for (int i=0; i<m_cStartRiders.length; i++)
            if (m_cStartRiders[i] != null)
                m_cStartRiders[i].DestroyMotor();
    }

    public void Delete()
    {
        for (int i=0; i<m_cStartRiders.length; i++)
            if (m_cStartRiders[i] != null)
                m_cStartRiders[i].Delete();
    }

    /**
     * Copies the given list, puts it in box order and fills each rider's slot from its own box
     * index.
     */
    public RaceRiders( ArrayList riders_)
    {
        m_cRiders = new ArrayList(riders_);
        Collections.sort(m_cRiders, CMP_BOX);
        for (int i=0; i<m_cRiders.size(); i++)
        {
            Rider rider = (Rider)m_cRiders.get(i);
            m_cStartRiders[rider.GetStartBoxIndex()] = rider;
        }
        number = m_cRiders.size();
    }

    public RaceRiders( Rider rider_)
    {
        m_cRiders = new ArrayList();
        m_cRiders.add(rider_);
        m_cStartRiders[rider_.GetStartBoxIndex()] = rider_;
        number = 1;
    }

    /**
     * Argument order fixes the boxes 0 to 3; every argument must be non-null, since each one's
     * m_iStartBox is set before the null check.
     */
    public RaceRiders( Rider ra_, Rider rb_, Rider rc_, Rider rd_)
    {
        m_cStartRiders[0] = ra_;
        m_cStartRiders[1] = rb_;
        m_cStartRiders[2] = rc_;
        m_cStartRiders[3] = rd_;

        m_cStartRiders[0].m_iStartBox = 0;
        m_cStartRiders[1].m_iStartBox = 1;
        m_cStartRiders[2].m_iStartBox = 2;
        m_cStartRiders[3].m_iStartBox = 3;

        for (int i=0; i<m_cStartRiders.length; i++)
            if (m_cStartRiders[i] != null)
                m_cRiders.add( m_cStartRiders[i] );

        number = m_cRiders.size();
    }

    /**
     * Shares the same Rider objects as the source and builds the list in box order; old leaders,
     * counts and swap total start fresh.
     */
    public RaceRiders(RaceRiders riders_)
    {
        m_cStartRiders[0] = riders_.m_cStartRiders[0];
        m_cStartRiders[1] = riders_.m_cStartRiders[1];
        m_cStartRiders[2] = riders_.m_cStartRiders[2];
        m_cStartRiders[3] = riders_.m_cStartRiders[3];

        for (int i=0; i<m_cStartRiders.length; i++)
            if (m_cStartRiders[i] != null)
                m_cRiders.add( m_cStartRiders[i] );

        number = m_cRiders.size();
    }

    /**
     * Concatenates RaceInfo of each rider in current list order, leader first.
     */
    public String toString()
    {
        String s = new String();
        for (int i=1; i<=m_cRiders.size(); i++)
            s += GetRiderOnPos(i).RaceInfo();

        return s;
    }

    /**
     * Counts riders among the first number that are neither excluded nor fallen.
     */
    public int GetLegalRiderNum()
    {
        Rider rider;
        int num = 0;

        for (int i=0; i < number; i++)
        {
            rider = (Rider)m_cRiders.get(i);
            if (!rider.IsExcluded() && rider.m_Motor.bFallen == false )
                num ++;
        }
        return num;
    }

    /**
     * Moves a randomly picked rider to the end of the list, repeated a count drawn by
     * GameObject.RandomInt(10).
     */
    public void Randomize()
    {
        int N = GameObject.RandomInt(10);
        for(int i=0; i<N; i++)
        {
            int A = GameObject.RandomInt( number);
            Rider r = (Rider)m_cRiders.get(A);
            m_cRiders.remove(r);
            m_cRiders.add(r);
        }
    }

}
