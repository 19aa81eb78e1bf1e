/**
 * Fills a tournament results screen loaded from its script file. It writes rider names and
 * positions for any of the bracket tables, and points for the final table only. Every write builds
 * an element id from a prefix, the table number and a slot from 0 to 3, then sets the text of the
 * matching static. With the TABLE_ constants, table 3 addresses ids ending 30 to 33. The back
 * button is the only command handled here: it defers OnBack, which shows the previous GUI and then
 * hides this one.
 */
public class TournamentTableEtc extends GUI {
	public static final int TABLE_SEMIFINAL_1		=1;
	public static final int TABLE_SEMIFINAL_2		=2;
	public static final int TABLE_FINAL				=3;
	static final String ID_BACK = "ID_BACK";	
	static final String ID_POINTS_ = "ID_POINTS_";
	static final String ID_POSITION_ = "ID_POSITION_";
	static final String ID_RIDER_ = "ID_RIDER_";
	static final String ID_FINAL = "ID_FINAL";
	static final String ID_SEMIFINAL_1 = "ID_SEMIFINAL_1";
	static final String ID_SEMIFINAL_2 = "ID_SEMIFINAL_2";
	

	TournamentTableEtc()
	{
		m_sFileName = "data\\menu\\scr\\TourTableEtc.scr";
	}
	
	/**
	 * Only command code 0 is acted on, after the base handler has run. The back button queues
	 * OnBack by name and also has the sender itself run OnTextureChange at frame end.
	 */
	void OnUICommand(UIWindow oSender_, int nCommand_) 
	{
			super.OnUICommand(oSender_,nCommand_);
			if ( nCommand_ == 0 ) {
							
				if		( oSender_.m_sId.equals(ID_BACK) )	{ CallOnFrameEnd("OnBack"); oSender_.CallOnFrameEnd("OnTextureChange"); }
				
		}
	}
	void OnBack()
	{
		m_oGUIModule.ShowPrevGUI();
		Hide();
	}

	/**
	 * The cast is unchecked, so an id that names an element of another type fails here rather than
	 * at SetText.
	 */
	UIStatic GetStatic(String sID_)
	{
		return (UIStatic)GetElem(sID_);
	}	
		
	/**
	 * The slot digit follows the table number, so nType_ 1 writes sName1_ into ID_RIDER_10 through
	 * sName4_ into ID_RIDER_13.
	 */
	void SetNames(int nType_, String sName1_, String sName2_, String sName3_, String sName4_)
	{
	
		GetStatic(new StringBuffer(ID_RIDER_).append(nType_).append(0).toString()).SetText( sName1_ );
		GetStatic(new StringBuffer(ID_RIDER_).append(nType_).append(1).toString()).SetText( sName2_ );
		GetStatic(new StringBuffer(ID_RIDER_).append(nType_).append(2).toString()).SetText( sName3_ );
		GetStatic(new StringBuffer(ID_RIDER_).append(nType_).append(3).toString()).SetText( sName4_ );
		
	}

	/**
	 * Points are only shown for the final, so the ids are fixed to table 3 (TABLE_FINAL):
	 * nPoints1_ goes to ID_POINTS_30 through nPoints4_ to ID_POINTS_33.
	 */
	void SetPointsFinal( int nPoints1_, int nPoints2_,  int nPoints3_, int nPoints4_ )
	{
	
		GetStatic("ID_POINTS_30").SetText( new StringBuffer().append(nPoints1_).toString() );
		GetStatic("ID_POINTS_31").SetText( new StringBuffer().append(nPoints2_).toString() );
		GetStatic("ID_POINTS_32").SetText( new StringBuffer().append(nPoints3_).toString() );
		GetStatic("ID_POINTS_33").SetText( new StringBuffer().append(nPoints4_).toString() );
	}

	/**
	 * Uses the same id pattern as SetNames, with each integer written as decimal text; for
	 * example, nType_ 2 and nPos1_ 4 put "4" into ID_POSITION_20.
	 */
	void SetPositions( int nType_, int nPos1_, int nPos2_, int nPos3_, int nPos4_)
	{
	
		GetStatic(new StringBuffer(ID_POSITION_).append(nType_).append(0).toString()).SetText( new StringBuffer().append( nPos1_ ).toString() );
		GetStatic(new StringBuffer(ID_POSITION_).append(nType_).append(1).toString()).SetText( new StringBuffer().append( nPos2_ ).toString() );
		GetStatic(new StringBuffer(ID_POSITION_).append(nType_).append(2).toString()).SetText( new StringBuffer().append( nPos3_ ).toString() );
		GetStatic(new StringBuffer(ID_POSITION_).append(nType_).append(3).toString()).SetText( new StringBuffer().append( nPos4_ ).toString() );
	}
	
};
