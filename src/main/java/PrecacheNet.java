/*
 * Runs the loading phase of a network game and then decides whether play can start. When
 * precaching finishes, a server starts the game at once. A client instead queries the server state
 * and polls it once a second. Success deletes this object at frame end, and its OnDestroy tells
 * the module through OnPrecacheNetEnd. Failure returns to the main menu with a connection error
 * dialog. The static OnPrecache methods build player mesh objects with their skins and keep them
 * in a static array until ReleaseOnPrecache deletes them.
 */
import java.util.ArrayList;

public class PrecacheNet extends LMPrecache
{
	PrecacheNet()
	{
		m_sPrecachingText = Text.Get("&NetPrecaching&");
	}
	
	public void OnCreate()
	{
		super.OnCreate();
	}
	
	public void OnDestroy()
	{
		// Pending scheduled calls are cancelled first so that none of them fire on a destroyed
		// object.
		DisablePrecacheNetMethods();
        super.OnDestroy();

        // The cast requires the module to be a SpeedwayModuleNet.
        SpeedwayModuleNet cModule = (SpeedwayModuleNet)GetModule();
        LogR("CallMethod: OnPrecacheNetEnd in PrecacheNet.OnDestroy()\n");
        cModule.CallOnFrameEnd("OnPrecacheNetEnd");
	}
	
	void PrecacheFinished()
	{
		DisablePrecacheNetMethods();

		if (IsServer())
		{
			// Player is server. Skip checking if server is already started.
            LogR("CheckAnswerServerState in PrecacheFinished.PrecacheNet\n");
            StartGame();
		}
		else
		{
			// Check if server is already started on client side.

            QueryServerState();
            // The first check runs right away. With 10 retries allowed, up to 11 checks run about
            // a second apart before giving up.
            m_nCheckAnswerServerStateLeft = 10;
            CallMethodIn("CheckAnswerServerState", 0f);
		}
	}

	void QueryServerState()
	{
        Module cModule = GetModule();
        if (cModule!=null)
        {
            // The module path is the fallback name. A SpeedwayModuleNet supplies its level name
            // instead.
            String sMapName = cModule.GetModulePath();
            
            if (cModule instanceof SpeedwayModuleNet)
                sMapName = ((SpeedwayModuleNet) cModule).GetLevelName();

            CrashLogInfo("[PrecacheNet.QueryServerState] map: "+sMapName+"/n");

            CheckServerStateStart(sMapName);
        }
	}

	int m_nCheckAnswerServerStateLeft = 0;
	void CheckAnswerServerState()
	{
		// Any value other than 1, 2 or 3 counts as no answer yet and schedules another try while
		// retries remain. The counter is tested before it is decremented, so the call that sees 0
		// gives up.
		int iState = CheckServerState();
		if (iState == 1) // 1 -> server started
		{
            LogR("CheckAnswerServerState in PrechacheNet.CheckAnswerServerState()\n");
			StartGame();
		}
		else if (iState == 2 || iState == 3 || m_nCheckAnswerServerStateLeft == 0) // server cannot be joined or retries exhausted
		{
            CrashLogError("[PrecacheNet::CheckAnswerServerState] cannot join server");
			DisablePrecacheNetMethods();			
			// Deferred to frame end rather than called directly.
			CallOnFrameEnd("ExitServerAndReturnToMenu");    // post cancel to message queue
		}
		else
		{
            LogR("m_nCheckAnswerServerStateLeft = "+m_nCheckAnswerServerStateLeft+"\n");
			m_nCheckAnswerServerStateLeft--;
			CallMethodIn("CheckAnswerServerState", 1f);
		}
	}

	void StartGame()
	{
        CrashLogInfo("[PrecacheNet.StartGame]\n");
		DisablePrecacheNetMethods();
		// Deletion is deferred to frame end so this call finishes first. OnDestroy then sends
		// OnPrecacheNetEnd.
		CallOnFrameEnd("delete");
	}

	void ExitServerAndReturnToMenu()
	{
		Module cModule = GetModule();
		if (cModule!=null)
			cModule.Deactivate();

		GUIModule.GetInstance().ShowGUI(GUIModule.GUI_MAIN);
		GUIModule.GetInstance().Activate();

		GUI gui = GUIModule.GetInstance().GetGUI(GUIModule.GUI_MAIN);

		// The network is shut down only after the main menu is active. The error dialog is raised
		// on that menu.
		GUIModule.GetInstance().KillNet(0.0001f);
        CrashLogInfo("ExitServerAndReturnToMenu()\n");
		gui.OkDialog(0, Text.Get("&DlgText_ConnectionError&"));		
	}

	void DisablePrecacheNetMethods()
	{
		// Cancels scheduled calls by method name. It is called before every exit path so that no
		// stale poll or start runs later.
		DisableCallMethod("StartDialog");
		DisableCallMethod("ProgressFn");
		DisableCallMethod("StartGame");
		DisableCallMethod("CheckAnswerServerState");
	}
	
	void PrecacheFXes()
	{
	}
	
	void ReleaseFXes()
	{
	}
	
	static String[] aPlayerProperties =
	{
		"NetRedSniper",
		"NetBlueSniper",
		
		"NetRedRifleman",
		"NetBlueRifleman",

		"NetRedGunslinger",
		"NetBlueGunslinger",

		"NetRedMiner",
		"NetBlueMiner",
	};
	
	static String[] aWeaponsToPrecache =
	{
		"Data/Interface/bbox.3da",
		"Data/Player/Equipment/ColtFrontier/ColtFrontier.msh",
		"Data/Player/Equipment/ColtPeacemaker/ColtPeacemaker.msh",
		"Data/Player/Equipment/ColtWalker/ColtWalker.msh",
		"Data/Player/Equipment/Remington/Remington.msh",
		"Data/Player/Equipment/RemingtonSawOff/RemingtonSawOff.msh",
		"Data/Player/Equipment/Schofield/Schofield.msh",
		"Data/Player/Equipment/Winchester/Winchester.msh",
		"Data/Player/Equipment/WinchesterScope/WinchesterScope.msh",
		"Data/Player/Equipment/Dynamite/Dynamite.msh",
	};

    /**
     * The branches in the precache methods match these names exactly. The helmet gets five helmet
     * skins, run_Motor_00 gets only team skins, and the other meshes get 16 plastron skins plus
     * team skins.
     */
    static String[] sPrecachedPlayerMeshes =
    {
        "helm.MSH",
        "run_Motor_00.MSH",
        "run_Rider_00.MSH",
        "prestart_RiderMotor_00.MSH",
    };

    static MeshObject [] aPrecachedPlayerMeshes = null;
    static MeshObject [] aPrecachedMeshes = null;

    static int nProfALL = 0;
    static int nProf = 0;
    static int nProfID = 0;

    /**
     * Outside a network game, the league set is loaded only when a League instance exists.
     * Otherwise nothing is precached.
     */
    public static void OnPrecache(Module cModule)
    {
        if (!IsNetGame())
        {
            if (League.IsInstance())
                OnPrecacheLeague(cModule);

            return;
        }
        CrashLogInfo("PrecacheNet.OnPrecache() - START\n");

        float fPrecacheSteps = sPrecachedPlayerMeshes.length;
        float fPrecacheSkins = 16f;
        MeshObject cObj = null;
        aPrecachedPlayerMeshes = new MeshObject [sPrecachedPlayerMeshes.length];

        nProf = GameObject.ProfileAdd("BeingPerformance", "precache");
        GameObject.ProfileBegin(nProf);
        for (int i = 0; i < sPrecachedPlayerMeshes.length; i++)
        {
            cObj = (MeshObject)cModule.CreateObjectNoInit("MeshObject");
            cObj.SetMeshName(sPrecachedPlayerMeshes[i]);
            cObj.InitObject();

            if (!sPrecachedPlayerMeshes[i].equals("helm.MSH"))
            {
                if (!sPrecachedPlayerMeshes[i].equals("run_Motor_00.MSH"))
                {
                    for (int l = 1; l <= fPrecacheSkins; l++)
                        cObj.SetSkin("PLASTRON_"+l);
                }

                for (int l = 0; l <= 22; l++)
                    cObj.SetSkin("TEAM_"+(l< 10?"0":"")+l);  // teams in mesh as skins
            }
            else
            {
                cObj.SetSkin("HelmetRed");
                cObj.SetSkin("HelmetBlue");
                cObj.SetSkin("HelmetYellow");
                cObj.SetSkin("HelmetWhite");
                cObj.SetSkin("HelmetMatte");
            }

            aPrecachedPlayerMeshes[i] = cObj;
            // Each mesh adds (1/4)/16 = 0.015625 to the progress bar, so the four meshes add
            // 0.0625 in total.
            cModule.UpdatePrecacheProgress((1f / fPrecacheSteps) / fPrecacheSkins);
        }
        GameObject.ProfileEnd(nProf);
        CrashLogInfo("PrecacheNet.OnPrecache() - END\n");




    } // OnPrecache


    /**
     * Deletes every mesh made by either precache method and drops the array, so a second call does
     * nothing. Slots that were never filled are skipped.
     */
    static void ReleaseOnPrecache()
    {
        if (aPrecachedPlayerMeshes != null)
        {
            for (int i = 0; i < aPrecachedPlayerMeshes.length; i++)
            {
                if (aPrecachedPlayerMeshes[i] != null)
                {
                    aPrecachedPlayerMeshes[i].delete();
                    aPrecachedPlayerMeshes[i] = null;
                }
            }
            aPrecachedPlayerMeshes = null;
        }
    } // ReleaseOnPrecache
    /**
     * Logs the module's name and class, then activates it.
     */
    void Test()
    { 
        Module module = GetModule();
        if (module!=null)
        {
            String name = module.GetName();
            String classname = module.getClass().getName();
            LogR(" module.GetName(): "+name+", module classname: "+classname+"\n");
            module.Activate();
        }
        else
            LogR(" no module \n");
    }
    
    public static void OnPrecacheLeague(Module cModule)
    {
        CrashLogInfo("PrecacheNet.OnPrecacheLeague() - START\n");
        MeshObject cObj = null;
        // The array has seven slots but only four get filled. The rest stay null, which
        // ReleaseOnPrecache tolerates.
        aPrecachedPlayerMeshes = new MeshObject [7];
        
        ArrayList meshList = new ArrayList();
        meshList.add("helm.MSH");
        meshList.add("run_Motor_00.MSH");
        meshList.add("run_Rider_00.MSH");
        meshList.add("prestart_RiderMotor_00.MSH");
        
        for (int i = 0; i < meshList.size(); i++)
        {
            LogR("$$!$$ - prec: "+meshList.get(i)+"\n");
            
            cObj = (MeshObject)cModule.CreateObjectNoInit("MeshObject");
            cObj.SetMeshName((String)meshList.get(i));
            cObj.InitObject();

            if (!(((String)meshList.get(i)).equals("helm.MSH")))
            {
                if (!(((String)meshList.get(i)).equals("run_Motor_00.MSH")))
                {
                    for (int l = 1; l <= 16; l++)
                        cObj.SetSkin("PLASTRON_"+l);
                }

                for (int l = 0; l <= 22; l++)
                    cObj.SetSkin("TEAM_"+(l< 10?"0":"")+l);  // teams in mesh as skins
            }
            else
            {
                cObj.SetSkin("HelmetRed");
                cObj.SetSkin("HelmetBlue");
                cObj.SetSkin("HelmetYellow");
                cObj.SetSkin("HelmetWhite");
                cObj.SetSkin("HelmetMatte");
            }
            
            aPrecachedPlayerMeshes[i] = cObj;
            cModule.UpdatePrecacheProgress(0.008928572f); 
        }
         
        CrashLogInfo("PrecacheNet.OnPrecacheLeague() - END\n");
    } // END | static void OnPrecacheLeague(Module cModule)
}
