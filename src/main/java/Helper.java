/**
 * A module created on first request that waits until this machine is the server or the local
 * player has a valid nick. It then starts a networked single race on the chosen stadium, stops its
 * own Run calls and deletes itself.
 */
public class Helper extends Module
{
	static private Helper ms_oSingleton;
	public static Helper GetSingleton()
	{
        if ( ms_oSingleton != null )
        {
            return ms_oSingleton;
        }
        else
        {
            ms_oSingleton = (Helper)SpeedwayGame.GetSingleton().CreateObject("Helper");
            return ms_oSingleton;
        }
    }

	
        static boolean CreateNetGame()
        {
		if (GameType.ms_Stadium==null)
                {
                        CrashLogError("Can't create net game;");
                        return false;
                }
		GUIModule.GetInstance().Activate();
		new GameSingleRaceNet(GameType.ms_Stadium);
		
	    Game.CrashLogError(" ***  GameSingleRaceNet created  *** " + "\n" );
                 
		 return true;
        }
        

	
	public void Run()
	{
		LogR(" @@@ Thread.run;" + "\n");
		// && binds tighter than ||, so a server goes ahead whatever the state of the local player.
		if(AmIServer()||SpeedwaySession.sm_LocalPlayer!=null && SpeedwaySession.sm_LocalPlayer.m_bNickValid){
			LogR(" @@@ Thread.load;" + "\n");
                    CreateNetGame();
			LogR(" @@@ Thread.stop;" + "\n");
			DisableCallMethod("Run");
                this.delete();
		}
	}

}
