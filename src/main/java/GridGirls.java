/*
 * Shows four animated figures, each with an umbrella mesh attached, in front of the riders on the
 * starting grid. OnPostCreate builds the four pairs once, and the other methods index them. Init
 * places one pair per rider, picks a shared random animation and resets the timer. Show toggles
 * rendering and stops the animations on hide. UpdateMe advances the timer, which IsAnimOver
 * compares with the animation length, only after Show(true) has set m_bVisible.
 */
import java.util.ArrayList;

/** Obiekt startowego grida */
public class GridGirls extends GameObject {

    boolean m_bVisible = false;

    /**
     * Slot i of each array belongs to the i-th rider passed to Init, so Init can handle at most
     * four riders.
     */
    MeshObject m_Girls[] = new MeshObject[4];
    MeshObject m_Umbrellas[] = new MeshObject[4];
    int m_iLastAnimIDs[] = new int[4];
    Vector m_vTemp = new Vector();

    /**
     * World distance from each rider's motor, along its forward vector, at which the figure
     * stands.
     */
    float m_fTapeDistance = 470.0f;
    float m_fWalkSpeed = 100.0f;
    /**
     * A slot stops walking once the timer plus its start delay reaches this, e.g. a delay of 0.4
     * ends walking at timer 2.1.
     */
    float m_fWalkTime = 2.5f;
    boolean m_bWalking[] = new boolean[4];
    float m_fAnimDelays[] = new float[4];
    float m_fTimer = 0.0f;
    /**
     * Set by Init: 10 for an A animation, 15 for a B animation.
     */
    float m_fAnimLength = 10.0f;

    public void OnPostCreate() {
        int leagueID;

        // Without a League instance the league ID stays 0; it ends the umbrella skin names, e.g.
        // slot 0 in league 2 gives parasol_01_2.
        leagueID = 0;
        if (League.IsInstance()) {
            leagueID = League.GetInstance().GetPlayerRider().m_Team.GetLeagueID();
        }

        // Stworz obiekty
        for (int i = 0; i < 4; i++) {
            // Dziwczyna
            m_Girls[i] = (MeshObject) CreateObjectNoInit("MeshObject");
            m_Girls[i].LoadMesh("gridgirl_new.msh");
            m_Girls[i].InitObject();
            m_Girls[i].ActivateOnModule();
            m_Girls[i].ClearFlag(4);
            m_Girls[i].SetSkin(new StringBuffer("GridGirl_0").append(i + 1).toString());

            // Parasol
            m_Umbrellas[i] = (MeshObject) CreateObjectNoInit("MeshObject");
            m_Umbrellas[i].LoadMesh("parasol.MSH");
            m_Umbrellas[i].InitObject();
            m_Umbrellas[i].ActivateOnModule();
            m_Umbrellas[i].ClearFlag(4);
            m_Umbrellas[i].SetSkin(new StringBuffer("parasol_0").append(i + 1).append("_").append(leagueID).toString());

            // Doczep
            int iBoneID = m_Girls[i].GetElementID("umbrella");
            m_Girls[i].AttachChild(m_Umbrellas[i], iBoneID);
        }

        ActivateOnModule();
    }

    public void OnDestroy() {
        for (int i = 0; i < 4; i++) {
            m_Girls[i].DeactivateOnModule();
            m_Girls[i].delete();
            m_Umbrellas[i].DeactivateOnModule();
            m_Umbrellas[i].delete();
        }
    }

    public void UpdateMe(float fTime) {
        if (!m_bVisible) {
            return;
        }

        m_fTimer += fTime;
        for (int i = 0; i < 4; i++) {
            if (m_bWalking[i] && (m_fTimer + m_fAnimDelays[i]) >= m_fWalkTime) {
                m_bWalking[i] = false;
            }
            m_Girls[i].AdjustExtentsToAllElements(false, false);
        }
    }

    // ------------------------------------------------
    // 	Wyswietla animatki dla danych riderow
    // ------------------------------------------------
    public void Init(ArrayList Riders) {
        Show(false);

        int leagueID;

        leagueID = 0;
        if (League.IsInstance()) {
            leagueID = League.GetInstance().GetPlayerRider().m_Team.GetLeagueID();
        }

        m_fTimer = 0.0f;

        // For race types 1 and 4 the figures stay hidden, and the animation length keeps its
        // previous value.
        if ((GameType.GetInstance().GetRaceManager().GetRaceType() == 1)
                || (GameType.GetInstance().GetRaceManager().GetRaceType() == 4)) {
            return;
        }

        // Bierzemy dwie animki na oko
        String strAnim = "";

        if (RandomInt(100) < 50) {
            strAnim += "A";
            m_fAnimLength = 10.0f;
        } else {
            strAnim += "B";
            m_fAnimLength = 15.0f;
        }
        strAnim += "0";

        // The name joins A or B, 0 and a number, e.g. A01 or B02; every figure in this call plays
        // the same one, each with its own delay.
        strAnim += (1 + RandomInt(2));

        for (int i = 0; i < Riders.size(); i++) {
            Rider r;

            r = (Rider) Riders.get(i);

            r.m_Motor.GetPosition(m_vTemp);
            m_vTemp.Add(r.m_Motor.GetForwardVectorVolatile().MulStatic(m_fTapeDistance));

            m_Girls[i].SetPosition(m_vTemp);

            m_Girls[i].SetDir(r.m_Motor.GetForwardVectorVolatile().NegateStatic());

            m_Girls[i].EnableRendering(true);

            // Ustaw skina
            m_Girls[i].SetSkin(new StringBuffer("GridGirl_0").append(r.GetStartBoxIndex() + 1).toString());

            // Rozpocznij animacje
            m_fAnimDelays[i] = RandomFloat(0.5f);
            // The returned ID is kept so Show(false) can stop this sequence.
            m_iLastAnimIDs[i] = m_Girls[i].PlayAnimAtTime("dmain", strAnim, m_fAnimDelays[i], 1, true);
            m_Girls[i].SetFlag(256);

            // Ustaw skina na parasolu
            m_Umbrellas[i].EnableRendering(true);
            m_Umbrellas[i].SetSkin(new StringBuffer("parasol_0").append(r.GetStartBoxIndex() + 1).append("_").append(leagueID).toString());
            m_Umbrellas[i].SetFlag(256);

            m_bWalking[i] = true;
        }
    }

    // ------------------------------------------------
    // 	Pokazuje/Chowa dziewczyny
    // ------------------------------------------------
    public void Show(boolean show) {
        m_bVisible = show;
        for (int i = 0; i < 4; i++) {
            m_Girls[i].EnableRendering(show);
            m_Umbrellas[i].EnableRendering(show);

            if (!show) {
                // Zatrzymaj animacje
                m_Girls[i].StopAnimSeq("dmain", m_iLastAnimIDs[i], true);
                m_bWalking[i] = false;
            }
        }
    }

    public void HideAll() {
        Show(false);
    }

    public void HideIn(float time) {
        // HideAll is called by name after the delay, so renaming it breaks this.
        CallMethodIn("HideAll", time);
    }

    // ------------------------------------------------
    // 	Sprawdza, czy animki sie skonczyly
    // ------------------------------------------------
    public boolean IsAnimOver() {
        if (m_fTimer >= m_fAnimLength) {
            return true;
        }
        return false;
    }

    // ------------------------------------------------
    // 	Zwraca losowy ID widzialnego placka, jakikolwiek
    // ------------------------------------------------
    public int GetRandomVisible() {
        // Collects the slot indices of renderable figures and returns one chosen by RandomInt,
        // e.g. with slots 1 and 3 visible it returns 1 or 3.
        ArrayList list;

        list = new ArrayList();

        for (int i = 0; i < 4; i++) {
            if (m_Girls[i].IsRenderable()) {
                list.add(new Integer(i));
            }
        }

        int r;
        r = RandomInt(list.size());

        return ((Integer) list.get(r)).intValue();
    }
};
