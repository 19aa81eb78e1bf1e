/**
 * Holds one track's settings, read from a keyword tree parsed from Data/Stadiums/Stadiums.scr.
 * Load walks the top-level keywords and builds a Stadium from the first one whose first localized
 * string parameter equals the requested name. The constructor first sets defaults, then reads each
 * child keyword into the field named by that keyword. GetSlideSurfaceWav and GetRideSurfaceWav
 * pick sound names from the fields filled here, using the SURFACE_ constants.
 */
public class Stadium
{
/**
 * Both identity fields come from the root keyword's first parameter: m_sID holds it as read, and
 * m_sName holds it after a Text.Get lookup.
 */
final String m_sID;
final String m_sName;
String m_sGPName;
String m_sCity;
String m_sCountry;
String m_sSystemCountry;
String m_sDescription;
String m_sTrackCondition;
String m_sMapPath;
String m_sMapPathNet;
String m_sAviPath;
String m_sWavePath;
String m_sScreenPath;
String m_sScreenBlurredPath;
String m_sScreenSharpPath;
String m_sArbitrator;
String m_sDate;

/**
 * Filled from an integer parameter, so the track length is always a whole number even though it is
 * stored as a float.
 */
float m_fTrackLength;
float m_fTrackWidth;
float m_fTrackCurveWidth;
float m_fBestTime;
float m_fBestTimeAI;

String m_sSteerSkin;

float m_fTrackFrictionGeneral;
float m_fCurveAdjustmentStart;
float m_fCurveAdjustmentEnd;
float m_fFallSpeedMul;
float m_fAI_TurnDelay;
float m_fAI_InsideNextMul;

/**
 * Read together from one WeatherCondition keyword, as its first, second and third integer
 * parameters.
 */
int m_nTemperature;
int m_nHumidity;
int m_nPressure;
int m_nIndex;
float m_fSim_OversteerMul;

/**
 * The wav getters only test for SURFACE_TRACK. Any other value, not just SURFACE_OFF_TRACK,
 * selects the off-track sound.
 */
static final int SURFACE_TRACK     = 0;
static final int SURFACE_OFF_TRACK = 1;

String m_sRideOnTrackWavName;
String m_sRideOffTrackWavName;
String m_sSlideOnTrackWavName;
String m_sSlideOffTrackWavName;

	
/**
 * Defaults are assigned before parsing so that keywords missing from the file keep them. Fields
 * without a default here stay null or 0 when their keyword is absent.
 */
Stadium (ParseKeyword pRoot_)
{
    m_sSteerSkin = "";
    m_fTrackFrictionGeneral = 1.0f;
    m_fCurveAdjustmentStart = 0.0f;
    m_fCurveAdjustmentEnd   = 0.0f;
    m_fFallSpeedMul = 1.0f;
    m_fAI_TurnDelay = 0.0f;
    m_fAI_InsideNextMul = 1.0f;
    m_sRideOnTrackWavName = "ROTA";
    m_sRideOffTrackWavName = "ROTB";
    m_sSlideOnTrackWavName = "ROTC";
    m_sSlideOffTrackWavName = "ROTD";
    m_fSim_OversteerMul	= 1.0f;


    m_sID = pRoot_.GetSParamLocalized(0);
    m_sName = Text.Get(pRoot_.GetSParamLocalized(0));
    // Each child keyword is matched by name against the chain below, and only the first matching
    // branch runs. Unknown keywords are skipped. If a keyword appears twice, the later one
    // overwrites the earlier value.
    ParseKeyword pKey = pRoot_.GetChild();
    while (pKey!=null)
    {
            if (pKey.Equals("MapPath"))
                    m_sMapPath = pKey.GetSParam(0);
            else if (pKey.Equals("MapPathNet"))
                    m_sMapPathNet = pKey.GetSParam(0);
            else if (pKey.Equals("GPName"))
                    m_sGPName = pKey.GetSParamLocalized(0);
            else if (pKey.Equals("TrackCondition"))
            {
                    m_sTrackCondition = pKey.GetSParamLocalized(0);
            }
            else if (pKey.Equals("WeatherCondition"))
            {
                    m_nTemperature = pKey.GetIParam(0);
                    m_nHumidity    = pKey.GetIParam(1);
                    m_nPressure    = pKey.GetIParam(2);
            }
            else if (pKey.Equals("Description"))
                    m_sDescription = pKey.GetSParamLocalized(0);
            else if (pKey.Equals("AviPath"))
                    m_sAviPath = pKey.GetSParam(0);
            else if (pKey.Equals("Wave"))
                    m_sWavePath = pKey.GetSParam(0);
            else if (pKey.Equals("TrackLength"))
                    m_fTrackLength = pKey.GetIParam(0);
            else if (pKey.Equals("TrackWidth"))
                    m_fTrackWidth = pKey.GetFParam(0);
            else if (pKey.Equals("TrackCurveWidth"))
                    m_fTrackCurveWidth = pKey.GetFParam(0);
            else if (pKey.Equals("Arbitrator"))
                    m_sArbitrator = pKey.GetSParamLocalized(0);
            else if (pKey.Equals("BestTime"))
                    m_fBestTime = pKey.GetFParam(0);
            else if (pKey.Equals("BestTimeAI"))
                    m_fBestTimeAI = pKey.GetFParam(0);
            else if (pKey.Equals("Date"))
                    m_sDate = pKey.GetSParam(0);
            else if (pKey.Equals("City"))
                    m_sCity = pKey.GetSParam(0);
            else if (pKey.Equals("Country"))
                    m_sCountry = pKey.GetSParam(0);
            else if (pKey.Equals("SystemCountry"))
                    m_sSystemCountry = pKey.GetSParam(0);
            else if (pKey.Equals("Screen"))
                m_sScreenPath = pKey.GetSParam(0);
            else if (pKey.Equals("ScreenBlurred"))
                m_sScreenBlurredPath = pKey.GetSParam(0);
            else if (pKey.Equals("ScreenSharp"))
                m_sScreenSharpPath = pKey.GetSParam(0);
            else if (pKey.Equals("SteerSkin"))
                m_sSteerSkin = pKey.GetSParam(0);
            else if (pKey.Equals("AviOrPicture"))
            {
            }
            else if (pKey.Equals("GeneralFriction"))
            {
                m_fTrackFrictionGeneral = pKey.GetFParam(0);				
            }
            else if (pKey.Equals("CurveAdjustment"))
            {
                m_fCurveAdjustmentStart = pKey.GetFParam(0);
                m_fCurveAdjustmentEnd   = pKey.GetFParam(1);		
            }
            else if (pKey.Equals("FallSpeedMul"))
            {
                m_fFallSpeedMul = pKey.GetFParam(0);		
            }
            else if (pKey.Equals("AI_TurnDelay"))
            {
                    m_fAI_TurnDelay = pKey.GetFParam(0);
            }
            else if (pKey.Equals("AI_InsideNextMul"))
            {
                m_fAI_InsideNextMul = pKey.GetFParam(0);
            }
            else if (pKey.Equals("RideOnTrackWavName"))
            {
                m_sRideOnTrackWavName = pKey.GetSParam(0);				
            }
            else if (pKey.Equals("RideOffTrackWavName"))
            {
                m_sRideOffTrackWavName = pKey.GetSParam(0);
            }
            else if (pKey.Equals("SlideOnTrackWavName"))
            {
                m_sSlideOnTrackWavName = pKey.GetSParam(0);
            }
            else if (pKey.Equals("SlideOffTrackWavName"))
            {
                m_sSlideOffTrackWavName = pKey.GetSParam(0);		
            }
            else if (pKey.Equals("Sim_OversteerMul"))
            {
            	m_fSim_OversteerMul	= pKey.GetFParam(0);
            }

            // Advancing to the next sibling is what ends the loop; it stops when GetNext returns
            // null.
            pKey = pKey.GetNext();
    }
}

/**
 * Returns the first match in file order. If the file does not parse or no entry matches, it logs a
 * crash error and returns null, so callers must handle null.
 */
public static Stadium Load(String sStadium_)
{
    final String SCR_NAME = "Data/Stadiums/Stadiums.scr";

    ParseKeyword pRoot = GameObject.ParseFile(SCR_NAME);
    if (pRoot!=null)
    {
        ParseKeyword pKwi = pRoot;
        while (pKwi!=null)
        {
            // The value compared here is the same one the constructor stores in m_sID, so a
            // stadium is looked up by its ID.
            if (pKwi.GetSParamLocalized(0).equals(sStadium_))
                return new Stadium (pKwi);
            pKwi = pKwi.GetNext();
        }		
    }
    GameObject.CrashLogError("I can't find stadium: "+sStadium_);

    return null;
}

/**
 * For example, GetSlideSurfaceWav(SURFACE_OFF_TRACK) returns m_sSlideOffTrackWavName, which is
 * "ROTD" unless a SlideOffTrackWavName keyword replaced it.
 */
String GetSlideSurfaceWav(int iSurface)
{
    if (iSurface == SURFACE_TRACK)
        return m_sSlideOnTrackWavName;
    else
        return m_sSlideOffTrackWavName;
}

String GetRideSurfaceWav(int iSurface)
{
    if (iSurface == SURFACE_TRACK)
        return m_sRideOnTrackWavName;
    else
        return m_sRideOffTrackWavName;
}
}
