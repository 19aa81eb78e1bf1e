/*
 * Abstract base for the shop's vehicle parts. Each subclass passes a fixed type number and then
 * appends the keys its shop listing shows to m_cShopParams, and GetParamName, GetParamValue and
 * GetParamCount index that list. The ParseKeyword constructor reads the name, the price and the
 * child keywords into the parameter maps and the tuning and wear fields. LoadMesh must run before
 * SetPosition or SetScale, because those two use the mesh without a null check. Hide, Show and
 * Rotate do nothing until a mesh exists.
 */
import java.util.ArrayList;
import java.util.HashMap;

abstract class Item
{
    /**
     * ItemTransmission matches these keys exactly to send durability, speed and acceleration to
     * its own fields instead of the maps.
     */
    static final String PM_ACCELERATION   = "&ItemParam_Accel&";
    static final String PM_DURBALITY      = "&ItemParam_Durability&";
    static final String PM_POWER          = "&ItemParam_Power&";
    static final String PM_SPEED          = "&ItemParam_Speed&";
    static final String PM_TRACTION       = "&ItemParam_Traction&";
    static final String PM_WEIGHT         = "&ItemParam_Weight&";

    static final String PM_AGILITY        = "&ItemParam_Agility&";
    static final String PM_BOOST_MUL      = "&ItemParam_BoostMul&";
    static final String PM_GOOD_RPM_GATE  = "&ItemParam_GoodRPM&";
    static final String PM_DEFECT_RISK    = "&ItemParam_DefectRisk&";

    /**
     * Subclasses list these keys in m_cShopParams, and GetParamValue looks them up in m_cParams,
     * so a shop row reads -1 unless the data declared a parameter under that exact key.
     */
    static final String PMV_ACCELERATION  = "&ItemParam_AccelVal&";
    static final String PMV_DURBALITY     = "&ItemParam_DurabilityVal&";
    static final String PMV_POWER         = "&ItemParam_PowerVal&";
    static final String PMV_SPEED         = "&ItemParam_SpeedVal&";
    static final String PMV_TRACTION      = "&ItemParam_TractionVal&";
    static final String PMV_WEIGHT        = "&ItemParam_WeightVal&";

    static final String PMV_AGILITY       = "&ItemParam_AgilityVal&";
    static final String PMV_BOOST_MUL     = "&ItemParam_BoostMulVal&";
    static final String PMV_GOOD_RPM_GATE = "&ItemParam_GoodRPMVal&";
    static final String PMV_DEFECT_RISK   = "&ItemParam_DefectRiskVal&";


    static final float PC_GREAT  = 1.0f;
    static final float PC_GOOD   = 0.0f;
    static final float PC_POOR   = 0.4f;
    static final float PC_CAN_DEFECT = 0.2f;
    static final float PC_DEFECT = 0.0f;

    static final String NONE = "";

    public int    m_nType;
    public String m_sName;
    public float  m_fPrice;

    String m_sPath      = NONE;
    String m_sSkin      = "default";
    float  m_fScaleMul  = 1.0f;

    float m_fTuningPrice;
    float m_fTuningPrice2;
    float m_fLifeThreshold;
    float m_fWearThreshold;
    float m_fWearRate;
    float m_fRepairRate;
    /**
     * Defaults kept when the data gives no matching keyword.
     */
    int m_iTimeRate = 1;
    int m_iRepairRate = 5;

    /**
     * Both are set from one GPID keyword: the id from param 0 and the lap time from param 1.
     */
    private byte  m_nGPID;
    private float m_fTime;

    /**
     * The three maps share keys: a Parameter entry stores its base, first tuned and second tuned
     * values as boxed Float.
     */
    HashMap m_cParams = new HashMap();
    HashMap m_cParamsTun = new HashMap();
    HashMap m_cParamsTun2 = new HashMap();
    /**
     * Ordered keys for the shop listing, appended by subclass constructors after this constructor
     * has run.
     */
    ArrayList m_cShopParams = new ArrayList();
    
    private float   m_fCondition  = 0.7f;
    private boolean m_bTuning     = false;
    private float   m_fRiskFactor = PC_DEFECT;

    private MeshObject m_oMesh;
    
    Item()
    {}

    Item( int nType_, String sName_, float fPrice_ )
    {
        m_nType =  nType_;
        m_sName =  sName_;
        m_fPrice = fPrice_;
    }

    /**
     * Param 0 is the localized name and param 1 the price, and the child keywords then fill the
     * maps and the scalar settings.
     */
    Item( int nType_, ParseKeyword oKey_ )
    {
        m_nType =  nType_;
        m_sName =  oKey_.GetSParamLocalized( 0 );//"Name"
        m_fPrice = oKey_.GetFParam( 1 );//"Price"

        // Children are read in order, so a repeated keyword overwrites the earlier value. Unknown
        // keywords are ignored.
        for( ParseKeyword itr = oKey_.GetChild(); itr != null; itr = itr.GetNext() )
        {
            if( itr.Equals( "Parameter" ) )
            {
                m_cParams.put   ( itr.GetSParam( 0 ), new Float( itr.GetFParam( 1 ) ) );
                m_cParamsTun.put( itr.GetSParam( 0 ), new Float( itr.GetFParam( 2 ) ) );
                m_cParamsTun2.put( itr.GetSParam( 0 ), new Float( itr.GetFParam( 3 ) ) );
            }
            else
            if( itr.Equals( "ParameterNoTune" ) )
            {
                // This goes only into the base map, so GetParamTun and GetParamTun2 return -1 for
                // this key.
                m_cParams.put( itr.GetSParam( 0 ), new Float( itr.GetFParam( 1 ) ) );
            }
            else
            if( itr.Equals( "MeshPath" ) )
            {
                m_sPath = itr.GetSParam( 0 );
            }
            else
            if( itr.Equals( "Skin" ) )
            {
                m_sSkin = itr.GetSParam( 0 );
            }
            else
            if( itr.Equals( "ScaleMul" ) )
            {
                m_fScaleMul = itr.GetFParam( 0 );
            }
            else
            if( itr.Equals( "TuningPrice" ) )
            {
                m_fTuningPrice = itr.GetFParam(0);
                m_fTuningPrice2 = itr.GetFParam(1);
            }
            else
            if( itr.Equals( "LifeThreshold" ) )
            {
                m_fLifeThreshold = itr.GetFParam( 0 );
            }
            else
            if( itr.Equals( "WearThreshold" ) )
            {
                m_fWearThreshold = itr.GetFParam( 0 );
            }
            else
            if( itr.Equals( "WearRate" ) )
            {
                m_fWearRate = itr.GetFParam( 0 );
            }
            else
            if( itr.Equals( "RepairRate" ) )
            {
                m_fRepairRate = itr.GetFParam( 0 );
            }
            else
            if( itr.Equals( "GPID" ) )
            {
                // The cast keeps the low 8 bits, so 300 becomes 44.
                m_nGPID = (byte) itr.GetIParam( 0 );
                m_fTime = itr.GetFParam( 1 );
            }
            else
            if( itr.Equals( "TimeRate" ) )
            {
                m_iTimeRate = itr.GetIParam( 0 );
            }
            else
            if( itr.Equals( "RepairRate" ) )
            {
                m_iRepairRate = itr.GetIParam( 0 );
            }
        }
    }

    /**
     * Copies the type, name, price, appearance, wear settings and the condition, tuning and risk
     * state. new String makes a distinct String with the same contents.
     */
    Item( Item i )
    {
        m_nType       = i.m_nType;
        m_sName       = new String( i.m_sName );
        m_fPrice      = i.m_fPrice;
        m_sPath       = i.m_sPath;
        m_sSkin       = i.m_sSkin;
        m_fScaleMul   = i.m_fScaleMul;
        m_fTuningPrice= i.m_fTuningPrice;
        m_fLifeThreshold= i.m_fLifeThreshold;
        m_fWearThreshold= i.m_fWearThreshold;
        m_fWearRate     = i.m_fWearRate;
        m_fRepairRate   = i.m_fRepairRate;
        m_fCondition  = i.m_fCondition;
        m_bTuning     = i.m_bTuning;
        m_fRiskFactor = i.m_fRiskFactor;
    }

    /**
     * Overwrites price, appearance and wear and repair settings from another item, and keeps this
     * item's type, name, condition, tuning and risk.
     */
    void FillScriptParams( Item i )
    {
        m_fPrice      = i.m_fPrice;
        m_sPath       = i.m_sPath;
        m_sSkin       = i.m_sSkin;
        m_fScaleMul   = i.m_fScaleMul;
        m_fTuningPrice= i.m_fTuningPrice;
        m_fLifeThreshold= i.m_fLifeThreshold;
        m_fWearThreshold= i.m_fWearThreshold;
        m_fWearRate     = i.m_fWearRate;
        m_fRepairRate   = i.m_fRepairRate;
    }

    public void LoadMesh(Module oModule_)
    {
        // Deletes any earlier mesh first, so a repeated call replaces it.
        if( m_oMesh != null )
            m_oMesh.delete();

        m_oMesh = (MeshObject)oModule_.CreateObjectNoInit( "MeshObject" );

        m_oMesh.LoadMesh(m_sPath);
        m_oMesh.FromUpForwardPos(Vector.Up, Vector.Forward, Vector.Zero);
        m_oMesh.InitObject();
        m_oMesh.SetSkin(m_sSkin);
    }

    /**
     * Needs LoadMesh first; with no mesh this throws NullPointerException.
     */
    public void SetPosition(Vector v) { m_oMesh.SetPosition(v); }

    public void SetScale(float scale) { m_oMesh.SetScale(scale, scale, scale); }

    public void Hide()
    {
        if( m_oMesh != null )
            m_oMesh.DeactivateOnModule();
    }

    public void Show()
    {
        if( m_oMesh != null )
            m_oMesh.ActivateOnModule();
    }

    public void Rotate(float fAngle_)
    {
        if( m_oMesh != null )
            m_oMesh.RotateLocal(Vector.Up, fAngle_);
    }

    /**
     * Each subclass returns a new instance built by its own copy constructor.
     */
    abstract Item Clone();

    byte  GetGPID()      { return m_nGPID; }
    float GetLapTime()   { return m_fTime; }

    float GetParam( String sParam_ )
    {
        // A missing key returns -1, which cannot be told apart from a stored value of -1.
        return m_cParams.containsKey( sParam_ ) ? ( (Float)m_cParams.get( sParam_ ) ).floatValue() : -1.0f;
    }
    float GetParamTun( String sParam_ )
    {
        return m_cParamsTun.containsKey( sParam_ ) ? ( (Float)m_cParamsTun.get( sParam_ ) ).floatValue() : -1.0f;
    }
    float GetParamTun2( String sParam_ )
    {
        return m_cParamsTun2.containsKey( sParam_ ) ? ( (Float)m_cParamsTun2.get( sParam_ ) ).floatValue() : -1.0f;
    }

    /**
     * The index must be between 0 and GetParamCount() - 1, otherwise ArrayList throws
     * IndexOutOfBoundsException.
     */
    String GetParamName( int nParam_ )
    {
        return (String)m_cShopParams.get( nParam_ );
    }

    float GetParamValue( int nParam_ )
    {
        return GetParam( (String)m_cShopParams.get( nParam_ ) );
    }

    int   GetParamCount()
    {
        return m_cShopParams.size();
    }

    int   GetTimeRate()  { return m_iTimeRate; }
    int   GetRepairRate()  { return m_iRepairRate; }
    
    /**
     * Produces text of the form " Type: 0 Name: X Price: 10.0 ...", ending with the condition.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer(" Type: ");
        
        sb.append(m_nType);
        sb.append(" Name: ");
        sb.append(m_sName);
        sb.append(" Price: ");
        sb.append(m_fPrice);
        sb.append(" TuningPrice: ");
        sb.append(m_fTuningPrice);
        sb.append(" LifeThreshold: ");
        sb.append(m_fLifeThreshold);
        sb.append(" WearThreshold: ");
        sb.append(m_fWearThreshold);
        sb.append(" WearRate: ");
        sb.append(m_fWearRate);
        sb.append(" RepairRate: ");
        sb.append(m_fRepairRate);
        sb.append(" Condition: ");
        sb.append(m_fCondition);

        return sb.toString();
    }
    
}
