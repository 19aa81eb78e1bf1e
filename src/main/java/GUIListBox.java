/**
 * A list box that lays its visible window of items out top to bottom with margins and hides every
 * item outside that window. Up and down keys move the selection, and key 28 sends command 1 for
 * the selected item. The scroll thumb is active only when there are more items than m_nCapacity;
 * while it is inactive, scroll-bar clicks and mouse moves are dropped.
 */
public class GUIListBox extends UIListBox
{
	GUIListBox()
	{
		// fButtonMarginY is an absolute gap: it is added once above the first item and twice
		// between items. m_fButtonMarginX is a fraction of the item width applied on each side.
		fButtonMarginY = 0.5f;
		m_fButtonMarginX = 0.025f;
	}

	public void OnInit( ) 
	{
	    // The thumb's original position and size are saved before super.OnInit runs;
	    // UpdateThumbSize restores that size later.
	    m_btnThumb = ( UIButton )GetElem( "ID_THUMB" );
		m_btnThumb.Hide();
		m_btnThumb.GetPos(m_vThumbPos);
		m_btnThumb.GetSize(m_vThumbSize);
		m_btnThumb.SetRelativePos(Vector.GiveTemp(0.0f, 0.0f, 0.0f));

		super.OnInit( );	

		SetAutoShowScroll(false);
		
		this.SetEditState();
		this.ExitEditState();
	}
	   
	
	@Override
	void OnKeyPressed( int nKey_, char nASCII_ ) {
		
		// Keys are handled only while focused. Key 28 sends command 1 with the selected item and
		// stops there.
		if (!m_bFocus) {
			return;
		}

		if (nKey_ == 28) {
	            Command( GetSelected(),  1  );
	            return;
	        }
			
			int nSelection = this.GetSelection();
			
			switch (nKey_) {
			case 200:
				// Selection is clamped at both ends. When it moves, the new button plays its check
				// sound, takes focus, and a Notify 3 goes out.
				if (nSelection > 0) {
					nSelection--;
					this.SetSelection(nSelection);					
		   			UIButton cBtn = (UIButton) this.GetSelected();	
					if (cBtn != null) {
						cBtn.m_bPlayCheckSound = true;
						cBtn.OnCheckSound();					
						cBtn.SetFocus(true);
						Notify(this, 3);
					}

				}
				// EnsureVisible runs even when the selection did not move.
				this.EnsureVisible(nSelection);
				break;
			case 208:
				if (nSelection < this.GetItemCount() - 1) {
					nSelection++;
					this.SetSelection(nSelection);
		   			UIButton cBtn = (UIButton) this.GetSelected();
					if (cBtn != null) {
						cBtn.m_bPlayCheckSound = true;
						cBtn.OnCheckSound();						
						cBtn.SetFocus(true);
						Notify(this, 3);
					}
				}
				this.EnsureVisible(nSelection);
				break;
			default:
				break;
			}
	}
	
    public Vector GetThumbPos()
    {
        return m_btnThumb.GetPosVolatile();
    }
    
    public void SetSize(Vector size_)
    {
        super.SetSize(size_);
        if (m_btnMember != null)
        {
            m_btnMember.GetSize(m_vSize);
            // The width shrinks by twice the margin fraction: a width of 200 becomes 200 − 0.05 ×
            // 200 = 190.
            m_vSize.fX -= m_fButtonMarginX * 2.f  * m_vSize.fX;
            m_btnMember.SetSize(m_vSize);
        }
    }
	
	void ChangeScrollBarPos()
	{
		// The scroll bar moves only when the items do not all fit.
		if ( nItemCount > m_nCapacity )
		{
			super.ChangeScrollBarPos();
		}
	}
	
	void UpdateList()
	{
		int			i, j;
		UIWindow		wndTmp;

		// Items before and after the visible window are hidden and deactivated first.
		for ( i = 0; i < nFirstVisible; i++ )
		{
			wndTmp = (UIWindow)vItems.elementAt( i );
			wndTmp.Hide();
			wndTmp.SetActive( false );
		}
		
		for ( i = nFirstVisible + m_nCapacity; i < nItemCount; i++ )
		{
			wndTmp = (UIWindow)vItems.elementAt( i );
			wndTmp.Hide();
			wndTmp.SetActive( false );
		}

        if ( bAutoShowScroll ) 
        {
        	if ( nItemCount <= m_nCapacity )
        	{
        		ShowScroll(false);
        	} else {
        		ShowScroll(true);
        	}
        }
		
		// Layout starts at vItemsFirstPos, shifted right by the margin fraction and down by one
		// margin.
		m_vPos.Set( vItemsFirstPos );
		m_vPos.fY += fButtonMarginY;
		m_btnMember.GetSize(m_vSize);
		m_vPos.fX += m_fButtonMarginX*m_vSize.fX;
		
		// An empty list returns before the scroll bar update.
		if( nItemCount == 0 )
		{
			return;
		}

		for ( i = nFirstVisible, j = 0; i < nFirstVisible + m_nCapacity; i++, j++ )
		{
			// Stops early when the window extends past the last item.
			if (i == nItemCount) 
			{
				break;
			}
			
			wndTmp = (UIWindow)vItems.elementAt( i );
		    wndTmp.SetRelativePos(m_vPos);
			wndTmp.UpdateLogicSizeAndPos(wndTmp.GetSizeVolatile(), wndTmp.GetPosVolatile());
			wndTmp.ReloadSizeAndPos(  );
			wndTmp.Reload( );
		    // The next item starts below this one. Starting at y0 + 0.5 with an item 10 high, the
		    // next one sits at y0 + 0.5 + 11.
		    m_vPos.fY += wndTmp.GetSizeVolatile().fY + 2.f*fButtonMarginY;

		    // Items inside the window are shown and activated only while the list itself is
		    // visible.
		    if( IsVisible() )
		    {
				wndTmp.Show();
				wndTmp.SetActive( true );
				wndTmp.Reload( );
		    } else {
		    	wndTmp.Hide();
				wndTmp.SetActive( false );
		    }		    
		}
		
		ChangeScrollBarPos();
	}
	
	void UpdateThumbSize()
	{
		m_btnThumb.SetRealSize( m_vThumbSize );
		m_btnThumb.Show();
		// The thumb is active and visible only when the items exceed capacity.
		if ( nItemCount > m_nCapacity )
		{
			m_bIsThumbActive = true;
		}
		else
		{
			m_bIsThumbActive = false;
			m_btnThumb.Hide();
		}
	}


	float 	m_fButtonMarginX;
	
	boolean	m_bIsThumbActive;
	
	/**
	 * These are static scratch vectors shared by all instances and reused by SetSize and
	 * UpdateList.
	 */
	static Vector m_vSize = new Vector();
	static Vector m_vPos  = new Vector();
	

	private Vector				m_vThumbSize	= new Vector();
    private Vector				m_vThumbPos		= new Vector();
		
	
	void OnLBDownScrollBar( float fMouseX_, float fMouseY_ )
	{
		CrashLogError("OnLBDownScrollBar::m_btnThumb.m_bDisabled == " + m_btnThumb.m_bDisabled);
		
		if (!m_bIsThumbActive) {
			return;
		}
		super.OnLBDownScrollBar(fMouseX_, fMouseY_);
	}
	
	void OnMouseMove( float fMouseX_, float fMouseY_, int iButtonsFlags_ )
	{
		if (!m_bIsThumbActive) {
			return;
		}
		super.OnMouseMove(fMouseX_, fMouseY_, iButtonsFlags_);
	}
};
