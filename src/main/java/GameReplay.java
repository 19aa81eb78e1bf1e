/*
 * Builds a race from recorded data: the constructor sets the stadium in both the instance and
 * static fields, creates riders from the replay manager's profiles and start boxes, logs each
 * pairing and passes the riders and the manager to the race manager for replay.
 */
import java.util.ArrayList;

public class GameReplay extends GameType
{
   FileChunk    m_oReplayFile = null;
   int          m_nRidersNum;

   GameReplay( Stadium stadium_, ReplayManager oReplayMgr_ ) 
   {
      super( stadium_.m_sMapPath, stadium_.m_sScreenSharpPath, stadium_.m_sScreenBlurredPath );

      m_oStadium = stadium_;
      ms_Stadium = stadium_;

      m_oRiders = CreateRiders( oReplayMgr_.profiles, oReplayMgr_.boxes );

      for( int i = 0; i < m_oRiders.number; ++i )
      {
         GameObject.LogR( "[PROFILE] " + m_oRiders.GetRider( i ).m_Profile.GetNames() + "\n" );
         GameObject.LogR( "[BOX] " + m_oRiders.GetRider( i ).m_iStartBox + "\n" );
      }

      m_oRaceMgr.InitReplay( m_oRiders, oReplayMgr_ );
   }

   /**
    * Reads profiles_ and boxes_ as parallel lists, so boxes_ needs at least as many entries. Each
    * box is narrowed to a byte, so a value of 200 would become -56.
    */
   RaceRiders  CreateRiders( ArrayList profiles_, ArrayList boxes_ )
   {
      ArrayList   riders_list = new ArrayList();
      for( int i = 0; i < profiles_.size(); ++i )
      {
         riders_list.add( new Rider( (RiderProfile)profiles_.get( i ), ((Integer)boxes_.get( i )).byteValue() ) );
      }
      return new RaceRiders( riders_list );
   }

}
