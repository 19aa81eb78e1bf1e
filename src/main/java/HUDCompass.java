/**
 * Draws a rotating compass on the HUD and places waypoint labels around it by their bearing and
 * distance from the player. OnInit fetches the UI elements and creates the waypoint manager, and
 * SetParams takes the radius and sun angle from the current level, with fallbacks. While the
 * compass is visible, each OnPostBeingsUpdate recomputes the map angle from the camera, blinks
 * gold-sack markers in skirmish mode and repositions the rotor elements. AddWaypoint registers a
 * waypoint with both the manager and the rotor text and links their indices, and HideLocation
 * removes both. CalculateMapAngle fills the shared player vectors that CalculateWaypointPos reads.
 */
public class HUDCompass extends HUDComponent
{	
	/**
	 * Waypoint indices here are linked to rotor element indices through SetWaypointRotorIdx in
	 * AddWaypoint.
	 */
	protected HUDWaypointsManager    m_cWaypointsManager = null; // obiekt zarzadzajacy 
	protected UIRotorText            m_cRotorText		  = null; // element UI wyswietlajacy informacje o waypointach
	protected boolean                m_bMapInited        = false;	
        boolean m_bWaypointsAreUpdated = false;

        
    /* / / / / / / / / / / / / / / / / / / / /
    /                                         /
    /  Konstruktor, OnCreate                  /
    /                                         /  
    / / / / / / / / / / / / / / / / / / / / */
    HUDCompass()
    {
        m_nHudElementId = EnumHudElement._COMPASS;
    }

    public void OnCreate()
    {
        super.OnCreate();
        ActivateOnModule();
    }

    UIWindow m_cCompassMain = null;

    public void OnInit()
    {
        super.OnInit();

        // The dial and needle keep their aspect ratio; the dial is rotated each frame in
        // UpdateCompass, and the needle is not touched after this.
        m_cCompassMain = GetElem("ID_COMPASS_MAIN");
        m_cRotorText   = (UIRotorText)GetElem("ID_ROTOR_TEXT");
        UIWindow cNeedle = GetElem("ID_COMPASS_NEEDLE");

        m_cCompassMain.SetKeepAspectRatio(true);
        cNeedle.SetKeepAspectRatio(true);

        // Created here; AddWaypoint also creates one if it is null.
        m_cWaypointsManager = new HUDWaypointsManager();

        CalculateMapAngle();
    }

    public void SetParams(Being being, HUDManager cHud)
    {
        super.SetParams(being, cHud);

        // Oblicz promien
        LawmanModule cModule = (LawmanModule)GetModule();
        // The radius and sun angle come from the current level only when the whole chain of
        // objects is non-null.
        if(cModule != null && cModule.cGameInitInfo != null && cModule.cGameInitInfo.cLevels != null)
        {
            LevelContent cLevel = cModule.cGameInitInfo.cLevels.GetCurrent();

            if(cLevel != null)
            {
                m_fCompassRadius = cLevel.fCompassRadius;

                m_fSunAngle = cLevel.fSunAngle;
            }
        }
        // -1 marks no level value, including a level that stores -1; the fallback radius is 2000
        // in a network game and 10000 otherwise.
        if(m_fCompassRadius == -1.0f)
        {
	        if(IsNetGame())
            	m_fCompassRadius = 2000.0f;
	        else
				m_fCompassRadius = 10000.0f;
        }

        if(m_Being != null && m_Being.GetNetIsOwner())
            Show();
        else
            Hide();
    }

	public void OnPostBeingsUpdate()
	{
		super.OnPostBeingsUpdate();

        if(!IsVisible())
            return;

		UpdateCompass();
	}

    void UpdateCompass()
    {
		CalculateMapAngle();
		// The dial turns by the negated map angle so it counters the view heading.
		m_cCompassMain.SetRotation(-m_fMapAngle);
		
        UpdateGoldSacks();

		UpdateWaypointsPos();
    }

   /**
    * The sack shows when the integer part of 2.5 times the time is odd, e.g. time 0.5 gives 1.25
    * and is visible, while 0.9 gives 2.25 and is hidden.
    */
   float m_fGoldSackBlinkSpeed = 2.5f;
    
    void UpdateGoldSacks()
    {
        if(GameMode.cSingleton instanceof GameModeSkirmish)
        {   
            boolean bVisibleByTime = ((int)(m_fGoldSackBlinkSpeed * GetTime()) % 2) != 0;
            for(int i=0; i<m_cRotorText.GetElementsSize(); i++)
            {
                DefLocation cLocation = GetObjectLocation(i);
                
                // sprawdź czym jest obiekt
                if(cLocation == null || !(cLocation.m_TrackedObject instanceof LawmanASPNetMission))
                    continue;
                
                // ukryty tylko jak go ktos niesie
                boolean bVisible = bVisibleByTime;
          
                LawmanASPNetMission cObj  = (LawmanASPNetMission)cLocation.m_TrackedObject;

                // sprawdz czy, ktos nia nikt to zawsze pokaz
                if(!((GameModeSkirmish)GameMode.cSingleton).IsWarningObjectCurrentlyCarrying(cObj))
                    bVisible = true;

                // sprawdzam czy juz nie jest w tym samym stanie
                boolean bLastVisible = (cLocation.m_eColor.nValue == EnumLocationColor._GOLD_SACK);
                // The new color is applied by disabling and re-enabling the location, and i is
                // then decremented so the same index is checked again; if that index then holds a
                // location whose color already matches, the loop moves on.
                if(cLocation.IsEnabled() && bVisible != bLastVisible)
                {
                    // ustaw aktualna wartosc
                    int nNewColor = bVisible ? EnumLocationColor._GOLD_SACK : EnumLocationColor._TRANSPARENT;

                    // wylacz i wlacz na nowo obiekt
                    cLocation.m_eColor = new EnumLocationColor(nNewColor);
                    cLocation.Disable();
                    cLocation.Enable();
                    
                    i--;
                }
            }
        }
    }

    void CalculateMapAngle()
    {
        if(m_Being == null)
            return;

        m_Being.GetPosition(m_vPlayerPos);
        m_cHUDManager.m_Camera.GetForwardVector(m_vPlayerForward);
        m_cHUDManager.m_Camera.GetLeftVector(m_vPlayerRight);

        // m_vPlayerRight holds the camera's left vector here; the map angle is its horizontal
        // angle plus 90 plus the level's sun angle.
        m_fMapAngle = BeingTools.GetVectorHorzAngle(m_vPlayerRight) + 90 + m_fSunAngle;

        // Forward and right are flattened to the XZ plane and normalized for the bearing math in
        // CalculateWaypointPos.
        m_vPlayerForward.fY = 0.f;
        m_vPlayerForward.Normalize();

        m_vPlayerRight.fY = 0.f;
        m_vPlayerRight.Normalize();
    }

    void UpdateWaypointsPos()
    {
        float fArmLength = GetArmLength();

        // zaaktualizuj pozycje waypointow
        for(int i=0; i<m_cRotorText.GetElementsSize(); i++)
        {
            // The same index i is used both for the manager lookup and for the rotor element being
            // moved.
            CalculateWaypointPos(i, m_cTempWaypointPos);

            m_cRotorText.UpdateElemPos(i, m_cTempWaypointPos.m_fAngle, m_cTempWaypointPos.m_fDistance, m_fCompassRadius, fArmLength);
        }
    }

    /**
     * The angle is in degrees around the compass, and the distance is the horizontal world
     * distance from the player.
     */
    class WaypointCompassPos
    {
        float    m_fAngle      = 0.0f;      // kat pod jakim znajduje się ikonka na kompasie
        float    m_fDistance   = 0.0f;
        
        void WaypointCompassPos(float fAngle, float fDistance)
        {    
            Set(fAngle,fDistance);
        }
        void Set(float fAngle, float fDistance)
        {    
            m_fAngle = fAngle;    
            m_fDistance = fDistance;    
        }

        void Zero()
        {
            m_fAngle = 0.0f;
            m_fDistance = 0.0f;        
        }
        
    }

    WaypointCompassPos m_cTempWaypointPos = new WaypointCompassPos();
    // pomocnicze obiekty
    private static final Vector sm_vrTempDistance = new Vector();
    private static final Vector sm_vrPos  = new Vector();

    protected void  CalculateWaypointPos(int nWaypoint, WaypointCompassPos cPos)
    {
		if(cPos == null)
			return;

        cPos.Zero();

        // pobierz pozycje waypointa
        GetWaypointPos(nWaypoint, sm_vrPos);

		if(m_vPlayerPos == null)
			return;

        // oblicz, vektor ze współrzędnych waypointa
        sm_vrTempDistance.fX = sm_vrPos.fX - m_vPlayerPos.fX;
        sm_vrTempDistance.fY = 0;
        sm_vrTempDistance.fZ = sm_vrPos.fZ - m_vPlayerPos.fZ;

        // oblicz odleglosc
        float fDistance = sm_vrTempDistance.Len();
        sm_vrTempDistance.Normalize();

        
        // oblicz koordynaty, wysuniecia w prawo wektora gracza        
        m_vPlayerRight.fX = -m_vPlayerForward.fZ;
        m_vPlayerRight.fZ = m_vPlayerForward.fX;

        // wysuniecie mojego obliczonego przeze mnie kierunku na kierunki oblicone na podstwie pozycji gracza i waypointa.
        float fCosAlpha = sm_vrTempDistance.Dot(m_vPlayerForward);
        float fCosBeta  = sm_vrTempDistance.Dot(m_vPlayerRight);

        // With forward (0,0,1): straight ahead gives 0 and stores 90, behind gives 180 and stores
        // 270, toward (-1,0,0) stores 180, and toward (1,0,0) becomes 270 and stores 360.
        double fAngleAlpha =  Tools.acos(fCosAlpha);
        
        // zamień na deg
        double fAngle = fAngleAlpha * 180.0/3.141592653589793/*M_PI*/;
        
        // prawy czy lewy?
        double fRetAngle = fCosBeta >= 0.f ? fAngle : (180 + (180 - fAngle));

        // snapshot
        cPos.Set((float)fRetAngle + 90.f, fDistance);
    }
    
    // pokaz ikonke waypoiont - obiekt zarejstrowal na piedescie i zalezy mu na tym zeby byl pokazywany    
    void ShowLocation(DefLocation cLocation)
    {
            AddWaypoint(cLocation);
    }        

    void HideLocation(DefLocation cLocation)
    {
        // Removes the rotor element by the index stored at registration, then the manager entry;
        // an unknown location changes nothing.
        HUDWaypointsManager.HUDWaypoint cPoint = m_cWaypointsManager.FindWaypoint(cLocation);
        if (cPoint != null)
        {
            // usuwamy elemnt zwiazany z tym punktem
            m_cRotorText.RemoveElem(cPoint.GetRotorIdx());
            // usun element zwiazany z tym waypointem
            m_cWaypointsManager.RemoveWaypoint(cLocation);
        }
    }

    int AddWaypoint(String sName, Vector vPos, boolean bActive)
    {
        return AddWaypoint(sName, vPos, bActive, null);
    }

    int AddWaypoint(DefLocation cLocation)
    {
        return AddWaypoint(null, null, false, cLocation);
    }

    // dodaj waypoint, zwraca indeks waypointa lub -1 jezeli jakis blad i waypoint nie zostal dodany
    int AddWaypoint(String sName, Vector vPos, boolean bActive, DefLocation cLocation)
    {
        // indeks dodanego waypointa
        int nIndex = -1;

        // musi byc stworzone urzadzenie do wyswietlania tekstu
        if (m_cRotorText == null)
        {
            CrashLogError("UICompassAndMapIndicator::AddWaypoint() - nie jest zainicjowany system opisow waypointow; m_cRotorText == null");
            return -1;
        }

        // stworz obiekt zarzadzajacy
        if (m_cWaypointsManager == null)
            m_cWaypointsManager = new HUDWaypointsManager();            
        // sprawdz czy juz nie istneje taki waypoint
        if (m_cWaypointsManager.FindWaypoint(cLocation) != null)
            return -1;

        // pozwol obiektowi na obsluge nowego obiektu
        nIndex = m_cWaypointsManager.AddWaypoint(sName, vPos, bActive, cLocation);
        // oblicz pozycje waypointa na ekranie
        CalculateWaypointPos(nIndex, m_cTempWaypointPos);
        // dodaj element
        int nRotorIdx = m_cRotorText.AddElem(GetWaypointName(nIndex), m_cTempWaypointPos.m_fAngle, cLocation);

        UIRotorText.RotorTextElement cElem = m_cRotorText.GetElem(nRotorIdx);

        // podcznij w obiekcie zarzadzajacym informacje, o indeksie przypisanym do obiektu
        m_cWaypointsManager.SetWaypointRotorIdx(nIndex, cElem.m_nIndex);
            
        // sprawdz czy poprzedni obiekt to ikonka gracza
        if(m_nPlayerWaypointID < 0)
            m_nPlayerWaypointID = nIndex;

        SetCurrentWaypoint();

        UpdateWaypointsPos();

        // Returns the manager index; the first waypoint added while m_nPlayerWaypointID is
        // negative became the player waypoint.
        return nIndex;
    }

    protected String GetWaypointName(int nIndex)
    {
        if (m_cWaypointsManager != null)
            return m_cWaypointsManager.GetWaypointName(nIndex);
        else
        {
            CrashLogError("HUDCompass::GetWaypointName - m_cWaypointsManager == null; nie moge pobrac nazwy\n");
            return null;
        }
    }

    protected boolean GetWaypointPos(int nIndex, Vector vResult)
    {
        if (vResult == null)
            return false;

        if (m_cWaypointsManager != null)
            return m_cWaypointsManager.GetWaypointPos(nIndex, vResult);
        else
        {
            CrashLogError("HUDCompass::GetWaypointPos - m_cWaypointsManager == null; nie moge pobrac nazwy\n");
            return false;
        }
    }    

    /**
     * Returns null without logging when there is no manager; UpdateGoldSacks skips such entries.
     */
    DefLocation GetObjectLocation(int nIndex)
    {
        if(m_cWaypointsManager != null)
            return m_cWaypointsManager.GetElemLocation(nIndex);
        else
            return null;
    }
    
    boolean IsWaypointActive(int nIndex)
    {
        if (m_cWaypointsManager != null)
            return m_cWaypointsManager.IsWaypointActive(nIndex);
        else
        {
            CrashLogError("HUDCompass::IsWaypointActive - m_cWaypointsManager == null; nie moge pobrac nazwy\n");
            return false;
        }
    }

    /**
     * Compares rotor positions with the player waypoint's manager index; that element is moved to
     * the top and drawn at full white, and all others at 0.8 on every channel, alpha included.
     */
    protected void SetCurrentWaypoint()
    {
        for(int i=0; i< m_cRotorText.GetElementsSize(); i++)
        {
            if(i==m_nPlayerWaypointID)
            {
                // przesun element na gore i pokoloruj go
                m_cRotorText.MoveTopElement(i);
                m_cRotorText.SetElementTextColor(i, 1,1,1,1);
            }
            else
                m_cRotorText.SetElementTextColor(i, 0.8f, 0.8f, 0.8f, 0.8f);
        }
    }
	
    //indeks gracza wsrod waypointow
	protected int m_nPlayerWaypointID = -1;
	
	protected float m_fCompassRadius = -1.0f;
	
    protected final Vector m_vPlayerPos = new Vector();
    protected final Vector m_vPlayerForward = new Vector(0.0f, 0.0f, 1.0f);
    protected final Vector m_vPlayerRight = new Vector(1.0f, 0.0f, 0.0f);
    protected float m_fSunAngle=0.0f;
	
    protected float m_fMapAngle = 0.0f;

    /**
     * Half of 9 percent of the screen width, scaled to an 800-wide reference: a width of 800 gives
     * 0.045, and a width of 1600 gives 0.09.
     */
    static float GetArmLength()
    {
        float fArmLength = 0.0f;
        float fScreenWidth = GetScreenWidth();

        fArmLength = ((0.09f * fScreenWidth) / 800.0f) * 0.5f;
        return fArmLength;
    }
};
