//==============================================================================================================

//--------------------------------------------------------------------------------------------------------------
public class GUIResult extends UIWindow
{
//--------------------------------------------------------------------------------------------------------------
public static final byte ER_NAME = 0;
/**
 * These constants index m_tFields: 0 is name, 1 is points, 2 is time.
 */
public static final byte ER_POINTS = 1;
public static final byte ER_TIME = 2;

/**
 * Filled in OnInit from the elements "ID_FIELD_0" through "ID_FIELD_2".
 */
protected UIStatic[] m_tFields = new UIStatic[3];
/**
 * Holds the last color index that SetTextColor accepted.
 */
private byte m_nColor;

public void OnInit()
{
	super.OnInit();

	// Builds each id by appending i, giving "ID_FIELD_0" to "ID_FIELD_2".
	for (int i = 0; i < 3; i++ )
		m_tFields[ i ] = (UIStatic)GetElem(new StringBuffer("ID_FIELD_").append(i).toString());
}

//------------------------------------------------------------------------------------------
public void SetTextColor( byte type_ )
{
	// An index outside GUI.COLORS is ignored, and the previous color remains.
	if( type_ >= GUI.COLORS.length || type_ < 0 )
		return;

	m_nColor = type_;

	for( int i = 0; i < 3; i++ )
		m_tFields[i].SetTextColorV( GUI.COLORS[ type_ ] );
}
//------------------------------------------------------------------------------------------
public void SetText( String name_, String sNation_, String points_, String time_ )
{
	// All three texts are set even if points is then hidden. A null or empty nation leaves the
	// points field's visibility as it was; "NET" hides it, and any other value shows it.
	m_tFields[ ER_NAME ].SetText( name_ );
	m_tFields[ER_POINTS].SetText( points_ );
	m_tFields[ER_TIME].SetText( time_ );
	if(sNation_==null || sNation_.equals("")) {}
	else if(sNation_.equals("NET")) {m_tFields[ER_POINTS].SetVisible(false);}
	else {m_tFields[ER_POINTS].SetVisible(true);}
}
//------------------------------------------------------------------------------------------
public void SetNetText( String name_, String points_ )
{
	// The network variant hides the points field and puts points_ into the time field.
	m_tFields[ER_NAME].SetText( name_ );
	m_tFields[ER_POINTS].SetVisible( false );
	m_tFields[ER_TIME].SetText( points_ );
}
//------------------------------------------------------------------------------------------
}
//--------------------------------------------------------------------------------------------------------------

//==============================================================================================================
