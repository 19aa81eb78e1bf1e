/**
 * Transmission of type 4 with three modes: low, medium and high. After the base constructor fills
 * the maps, a second pass over the same Parameter children copies durability into fields. It also
 * copies speed and acceleration into three-slot arrays indexed by mode. GetParam and GetParamTun
 * answer those three PM_ keys from the current mode's slot and send any other key to the base
 * maps.
 */
class ItemTransmission extends Item
{
    static final long serialVersionUID = 0;

    public static final int MODE_LOW    = 0;
    public static final int MODE_MEDIUM = 1;
    public static final int MODE_HIGH   = 2;
    /**
     * These are localization keys indexed by m_nMode, which GetMode returns.
     */
    public static final String[] MODES = { "&ItemParam_Transmission00&", "&ItemParam_Transmission01&", "&ItemParam_Transmission02&" };

    private float[] m_tAccel = new float[3];
    private float   m_fDurbality;
    private float[] m_tSpeed = new float[3];

    private float[] m_tAccelTun = new float[3];
    private float   m_fDurbalityTun;
    private float[] m_tSpeedTun = new float[3];

    /**
     * Selects the slot that GetParam and GetParamTun read; it must be 0, 1 or 2, or the array
     * index throws.
     */
    int m_nMode = 1;

    public ItemTransmission()
    {
        super();
    }

    ItemTransmission( String sName_, float fPrice_ )
    {
        super( 4, sName_, fPrice_ );
    }

    ItemTransmission( ParseKeyword oKey_ )
    {
        super( 4, oKey_ );

        m_cShopParams.add( PMV_DURBALITY );
        m_cShopParams.add( PMV_ACCELERATION    );
        m_cShopParams.add( PMV_SPEED     );

        // The base constructor has already put these entries in the maps; this pass only moves the
        // three recognized keys into fields.
        for( ParseKeyword itr = oKey_.GetChild(); itr != null; itr = itr.GetNext() )
        {
            if( itr.Equals( "Parameter" ) )
            {
                if( itr.GetSParam( 0 ).equals( PM_DURBALITY ) )
                {
                    m_fDurbality    = itr.GetFParam( 1 );
                    m_fDurbalityTun = itr.GetFParam( 2 );
                }
                else if( itr.GetSParam( 0 ).equals( PM_SPEED ) )
                {
                    // The Parameter line gives the medium values, with base at param 1 and tuned
                    // at param 2. Low and High children give their own slots at params 0 and 1,
                    // and a slot with no child stays 0. For example, Parameter "&ItemParam_Speed&"
                    // 10 12 with child Low 8 9 gives speeds {8, 10, 0}.
                    m_tSpeed[ MODE_MEDIUM ]    = itr.GetFParam( 1 );
                    m_tSpeedTun[ MODE_MEDIUM ] = itr.GetFParam( 2 );
                    for( ParseKeyword citr = itr.GetChild(); citr != null; citr = citr.GetNext() )
                    {
                        if( citr.Equals( "Low" ) )
                        {
                            m_tSpeed[ MODE_LOW ]    = citr.GetFParam( 0 );
                            m_tSpeedTun[ MODE_LOW ] = citr.GetFParam( 1 );
                        }
                        else if( citr.Equals( "High" ) )
                        {
                            m_tSpeed[ MODE_HIGH ]    = citr.GetFParam( 0 );
                            m_tSpeedTun[ MODE_HIGH ] = citr.GetFParam( 1 );
                        }
                    }
                }
                else if( itr.GetSParam( 0 ).equals( PM_ACCELERATION ) )
                {
                    m_tAccel[ MODE_MEDIUM ]    = itr.GetFParam( 1 );
                    m_tAccelTun[ MODE_MEDIUM ] = itr.GetFParam( 2 );
                    for( ParseKeyword citr = itr.GetChild(); citr != null; citr = citr.GetNext() )
                    {
                        if( citr.Equals( "Low" ) )
                        {
                            m_tAccel[ MODE_LOW ]    = citr.GetFParam( 0 );
                            m_tAccelTun[ MODE_LOW ] = citr.GetFParam( 1 );
                        }
                        else if( citr.Equals( "High" ) )
                        {
                            m_tAccel[ MODE_HIGH ]    = citr.GetFParam( 0 );
                            m_tAccelTun[ MODE_HIGH ] = citr.GetFParam( 1 );
                        }
                    }
                }
            }
        }
    }

    ItemTransmission( ItemTransmission i )
    {
        super( i );

        // Cloning the arrays lets the copy's per-mode values change without affecting the source.
        m_tAccel       = i.m_tAccel.clone();
        m_fDurbality   = i.m_fDurbality;
        m_tSpeed       = i.m_tSpeed.clone();
        m_tAccelTun    = i.m_tAccelTun.clone();
        m_fDurbalityTun= i.m_fDurbalityTun;
        m_tSpeedTun    = i.m_tSpeedTun.clone();
    }

    Item Clone()
    {
        return new ItemTransmission( this );
    }

    /**
     * Only the PM_ keys are caught here, so the PMV_ keys in the shop list still go to the base
     * map.
     */
    float GetParam( String sParam_ )
    {
        if( sParam_.equals( PM_DURBALITY ) )
        {
            return m_fDurbality;
        }
        else if( sParam_.equals( PM_SPEED ) )
        {
            return m_tSpeed[ m_nMode ];
        }
        else if( sParam_.equals( PM_ACCELERATION ) )
        {
            return m_tAccel[ m_nMode ];
        }

        return super.GetParam( sParam_ );
    }

    float GetParamTun( String sParam_ )
    {
        if( sParam_.equals( PM_DURBALITY ) )
        {
            return m_fDurbalityTun;
        }
        else if( sParam_.equals( PM_SPEED ) )
        {
            return m_tSpeedTun[ m_nMode ];
        }
        else if( sParam_.equals( PM_ACCELERATION ) )
        {
            return m_tAccelTun[ m_nMode ];
        }

        return super.GetParamTun( sParam_ );
    }

    String GetMode()
    {
        return MODES[ m_nMode ];
    }
}
