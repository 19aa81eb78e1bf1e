/*
 * Fills one stadium sector mesh with crowd FX and flags, and their number follows a mood value.
 * OnPostCreate measures the mesh once. SetMood deletes the current objects, lays a jittered grid
 * of positions over the sector and shuffles it, then hands positions first to big flares, flares
 * and flashes, then to flags. m_FXList and m_FlagList hold the spawned objects until DestroyFX and
 * DestroyFlags delete them.
 */
import Util.Lotto;

import java.util.ArrayList;

public class AudienceGroupNew extends MeshObject
{		
	int m_iPriority = 0;					
	static String m_iPriorityInfo = "f:EDIT;c:AUDIENCEGROUPNEW;d:Stadium sector priority;";
	
	int m_iHome				= 1;
	static String m_iHomeInfo = "f:EDIT;c:AUDIENCEGROUPNEW;d:1 - home fans sector, 0 - away fans sector;";
	
	int m_iCountX			= 10;
	static String m_iCountXInfo = "f:EDIT;c:AUDIENCEGROUPNEW;d:Number of FX and flags along width;";
	
	int m_iCountZ			= 6;
	static String m_iCountZInfo = "f:EDIT;c:AUDIENCEGROUPNEW;d:Number of FX and flags along depth;";	
	
	/**
	 * Each ...Num counts the objects of one kind made by the last SetMood, and its Max partner
	 * times the mood caps it.
	 */
	int m_iBigFlareNum 			= 0;
	int m_iMaxBigFlareNum 		= 2;	
	static String m_iMaxBigFlareNumInfo = "f:EDIT;c:AUDIENCEGROUPNEW;d:Maximum number of big flares to create;";
	
	int m_iFlareNum 			= 0;
	int m_iMaxFlareNum 			= 5;
	static String m_iMaxFlareNumInfo = "f:EDIT;c:AUDIENCEGROUPNEW;d:Maximum number of smaller flares to create;";
	
	int m_iFlashNum 			= 0;
	int m_iMaxFlashNum 			= 15;			
	static String m_iMaxFlashNumInfo = "f:EDIT;c:AUDIENCEGROUPNEW;d:Maximum number of camera flashes to create;";
	
	int m_iBigFlagNum 			= 0;
	int m_iMaxBigFlagNum 		= 2;			
	static String m_iMaxBigFlagNumInfo = "f:EDIT;c:AUDIENCEGROUPNEW;d:Maximum number of bigger flags to create;";
	
	int m_iSmallFlagNum 		= 0;
	int m_iMaxSmallFlagNum 		= 2;			
	static String m_iMaxSmallFlagNumInfo = "f:EDIT;c:AUDIENCEGROUPNEW;d:Maximum number of smaller flags to create;";
	
	float m_fMood				= 0;
	boolean m_bVisible			= true;
	
	float m_fWidth				= 1;
	float m_fDepth				= 1;
	float m_fHeight				= 1;
	
	float m_fFXOffsetY			= 50;
	
	ArrayList m_FXList 			= new ArrayList();
	ArrayList m_FlagList 		= new ArrayList();
		
	void OnPostCreate()
	{		
		Vector vMin = new Vector(), vMax = new Vector();
		GetMeshExtentsLocal( vMin, vMax );
		
		// Each span is scaled to 90% before the grid is laid out; a local X range of 0..1000 gives
		// m_fWidth 900.
		m_fWidth = (vMax.fX - vMin.fX) * 0.9f;
		m_fDepth = (vMax.fZ - vMin.fZ) * 0.9f;
		m_fHeight = (vMax.fY - vMin.fY) * 0.9f;
		
		// Height then loses another 180 units, so a mesh spanning 200 in Y gives 0.9 * 200 - 180 =
		// 0 and every row sits at one height.
		m_fHeight -= 180;
	}
	
	void OnDestroy()
	{
		DestroyFX();
		DestroyFlags();
	}

	void OnPostUpdate()
	{
	}
	
	public void SetMood( float fMood )
	{		
		// Only the top is clamped: a negative mood makes every (int)(max*mood) zero or below, so
		// no items are made.
		if( fMood > 1.0f )
			fMood = 1.0f;
				
		DestroyFX();
		DestroyFlags();
			
		// This runs after the destroy calls, so a hidden sector is emptied but keeps its previous
		// m_fMood.
		if( !m_bVisible )
			return;
		
		m_fMood = fMood;
		
		Vector vFwd = new Vector();
		GetForwardVector( vFwd );
				
		Vector vLeft = new Vector();
		GetLeftVector( vLeft );
		
		Vector vUp = new Vector();
		GetUpVector( vUp );
		
		Vector vPos = new Vector();
		GetPosition( vPos );
		
		float fStepWidth = m_fWidth / m_iCountX;
		float fStepDepth = m_fDepth / m_iCountZ;
		float fStepHeight = m_fHeight / m_iCountZ;
		
		Vector vTemp = new Vector();

		ArrayList vecList = new ArrayList();
		
		// Indices run symmetrically around zero and skip both ends. With m_iCountZ 6 and m_iCountX
		// 10, j is -2..2 and i is -4..4, giving 5 x 9 = 45 positions. Larger j moves forward and
		// down, and each point is shifted sideways by RandomFloat(-50, 50).
		for( int j = -m_iCountZ/2 + 1; j < m_iCountZ/2; ++j )
			for( int i = -m_iCountX/2 + 1; i < m_iCountX/2; ++i )
			{
				Vector vNew = new Vector();
				vNew.Set( vPos );
				vNew.Add( vFwd.MulStatic( j*fStepDepth ) );
				vNew.Add( vLeft.MulStatic( i*fStepWidth + RandomFloat( -50, 50 ) ) );
				vNew.Add( vUp.MulStatic( -j*fStepHeight ) );
				vNew.fY += m_fFXOffsetY;
				
				vecList.add( vNew );
			}
		
		// Positions are drawn by popping from the shuffled Lotto. Each draw first checks
		// GetElemCount, so once it reports none left, further items are skipped.
		Lotto LottoV = new Lotto( 0, vecList.size() );
		LottoV.Shuffle();
				
		int iItems = 0;
		
		// Pass 0 makes big flares, pass 1 flares and pass 2 flashes; at mood 1.0 that asks for 2 +
		// 5 + 15 = 22 positions, at mood 0.5 for 1 + 2 + 7.
		for( int it = 0; it < 3; ++it )
		{						
			if( it == 0 )
				iItems = (int)(m_iMaxBigFlareNum*fMood);
			else if( it == 1 )
				iItems = (int)(m_iMaxFlareNum*fMood);			
			else if( it == 2 )
				iItems = (int)(m_iMaxFlashNum*fMood);
			
			for( int i = 0; i < iItems; ++i )
			{					
				if( LottoV.GetElemCount() > 0 )
				{
					int u = LottoV.Pop( 0 );					
					vTemp.Set( (Vector)vecList.get(u) );	
					
					String strFX = "";
					
					if( it == 0 )
					{
						strFX = "FlareBig";
						++m_iBigFlareNum;
					}					
					else if( it == 1 )
					{
						strFX = "Flare";
						++m_iFlareNum;
					}
					else if( it == 2 )
					{
						strFX = "Flash";
						++m_iFlashNum;
					}

					AudienceFX fx = (AudienceFX) CreateObjectNoInit( "AudienceFX" );
					fx.LoadMesh( "glow.3da" );
					fx.m_sFXType = strFX;
					fx.InitObject();
					fx.SetPosition( vTemp );
					fx.ActivateOnModule();
					fx.SetEmittersNow(true);
					fx.ClearFlag( 1 );
					m_FXList.add( fx );
				}
			}
		}
		
		// Flags use the positions left after the FX passes: at mood 1.0, 2 big and 2 small flags
		// take 4 of the remaining 23.
		for( int it = 0; it < 2; ++it )
		{
			if( it == 0 )
				iItems = (int)(m_iMaxBigFlagNum*fMood);
			else if( it == 1 )
				iItems = (int)(m_iMaxSmallFlagNum*fMood);
								
			for( int i = 0; i < iItems; ++i )
			{						
				if( LottoV.GetElemCount() > 0 )
				{
					int u = LottoV.Pop( 0 );
					vTemp.Set( (Vector)vecList.get(u) );	
					
					String strFlag = "";
					
					if( it == 0 )
					{
						strFlag = "FlagNew02.MSH";
						++m_iBigFlagNum;
					}					
					else if( it == 1 )
					{
						strFlag = "FlagNew01.MSH";
						++m_iSmallFlagNum;
					}
										
					AudienceFlag flag = (AudienceFlag) CreateObjectNoInit( "AudienceFlag" );
			
					flag.LoadMesh( strFlag );											
					flag.InitObject();
					flag.SetPosition( vTemp );
					flag.SetPhysicsType( 0 );
					flag.ActivateOnModule();
					flag.ClearFlag( 4 );
					flag.ClearFlag( 1 );
					flag.DelayedStart( RandomFloat(5) );
					
					m_FlagList.add( flag );
					
					// Home sectors use the home team's skin and away sectors the visitor's. With
					// no team set, a random profile index is padded to two digits, e.g. 7 gives
					// TEAM_07 and 12 gives TEAM_12.
					if( m_iHome == 1 )						
					{
						if( League.m_TeamHome != null )
							flag.SetSkin( League.m_TeamHome.GetSkinName() );
						else
						{
							int t = RandomInt( SpeedwayGame.GetTeamProfilesNum() );			
							flag.SetSkin( "TEAM_" + (t<10?"0":"") + t );
						}
					}
					else
					{
						if( League.m_TeamVisitor != null )
							flag.SetSkin( League.m_TeamVisitor.GetSkinName() );
						else
						{
							int t = RandomInt( SpeedwayGame.GetTeamProfilesNum() );
							flag.SetSkin( "TEAM_" + (t<10?"0":"") + t );
						}
					}					
				}
			}
		}
	}	
	
	public void SetVisible( boolean set )
	{
		m_bVisible = set;	
		EnableRendering( set );
		
		// m_bVisible is already false here, so SetMood only deletes the FX and flags.
		if( !set )
			SetMood( 0 );
	}
	
	void DestroyFX()
	{
		for( int i = 0; i < m_FXList.size(); ++i )
			((AudienceFX)m_FXList.get( i )).delete();
		
		m_FXList.clear();
		
		m_iBigFlareNum 	= 0;
		m_iFlareNum 	= 0;
		m_iFlashNum 	= 0;
	}
	
	void DestroyFlags()
	{
		for( int i = 0; i < m_FlagList.size(); ++i )
			((AudienceFlag)m_FlagList.get( i )).delete();
		
		m_FlagList.clear();
		
		m_iBigFlagNum 	= 0;
		m_iSmallFlagNum = 0;
	}
}
