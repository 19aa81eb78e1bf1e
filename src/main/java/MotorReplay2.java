/**
 * Replays a recorded motorbike run. OnPostCreate marks the bike as replayed and non-physical and
 * builds the hidden steering meshes, then PreparePhysics creates the visible wheels, bike body and
 * rider with helmet, hanging the wheels on the body's dummy elements. Each OnPostUpdate runs the
 * base Update only once replay has stopped, spins the wheel meshes while the bike has not fallen,
 * then runs the ODE pre-step and the sounds. Fall ends the replay, marks the frame and both wheel
 * actors as fallen, raises friction and offsets the frame's mass. OnDestroy deletes the actors and
 * wheel meshes and stops the engine and surface sounds.
 */
public class MotorReplay2 extends MotorBase{
	
	public boolean m_bMuteSound		  		= false;
	
	
	public void InitFall()
	{
		LogR("[REPLAY}:InitFall()!");
		// The physics type changes from the 0 set in OnPostCreate, and PreparePhysics then creates
		// a new set of wheel, body and rider objects. It relies on meshSteer and meshFakeSteerAd
		// from OnPostCreate already existing.
		SetPhysicsType(4,null,true);
		PreparePhysics();
	}
	public void Fall()
	{
		LogR("[REPLAY]:Fall()!");
		// Clearing m_bIsReplayed makes OnPostUpdate start calling Update with the frame delta.
		// Setting bFallen stops the wheel-mesh spin there.
		m_bIsReplayed					  = false;
		bFallen							  = true;
		actorWheelF.bFallen				  = bFallen;
		actorWheelR.bFallen				  = bFallen;
		SetGlobalFriction(2.0f);		
		LogR("[REPLAY]:Fall2()!");
		ODE_BodyMassTranslate(bodyFrame, Vector.GiveTemp(0.f,6.f,0.f));		
		// m_vCurrentMassTranslation adds up the offsets applied to the frame's mass, so each call
		// to Fall adds another (0, 6, 0).
		m_vCurrentMassTranslation.Add(Vector.GiveTemp(0.f,6.f,0.f));
		LogR("[REPLAY]:Fall3()!");

	}

	public void OnPostCreate()
	{
		// The bike starts replayed and non-physical; only Fall clears m_bIsReplayed.
		m_bIsReplayed = true;
		m_bIsPhysical = false;
		
		LoadMesh("ode_frame2.msh");	
		SetSkin(m_Rider.m_Profile.m_TeamProfile.m_sSkin);
		GetPosition(vInitialPos);
		
		vSteerAxisStore = Vector.Up;
		SetPhysicsType(0, null,true);
		
		meshSteer = (MeshObject) CreateObjectNoInit("MeshObject");		
		meshSteer.LoadMesh("ode_steer.msh");
		meshSteer.InitObject();
		meshSteer.SetPosition(0.f, 80.f, 60.f);
		meshSteer.SetDir(Vector.Forward);
		meshSteer.SetPhysicsType(0);

		meshFakeSteerAd = (MeshObject) CreateObjectNoInit("MeshObject");		
		meshFakeSteerAd.LoadMesh("ode_steer_ad.msh");
		meshFakeSteerAd.InitObject();
		meshFakeSteerAd.SetPosition(0.f, 60.f, 66.f);
		meshFakeSteerAd.SetDir(Vector.Forward);
		meshFakeSteerAd.SetPhysicsType(0);
		
		AttachChild(meshSteer);
		AttachChild(meshFakeSteerAd);

		// This must come after meshSteer and meshFakeSteerAd are created, because PreparePhysics
		// switches off their rendering.
		PreparePhysics();
		
		bSG = true;
		GetStadiumData();
		RaceAnim(3,1);
		SetEngineSound(true);
	}
	
	public void OnPostUpdate()
	{
		// While m_bIsReplayed is set, the base Update is skipped, but the ODE pre-step and sound
		// update below still run every frame.
		if(!m_bIsReplayed)    Update(GetTimeDelta());

		if (!bFallen)
		{
				// The wheels turn only for a positive delta, by half of fRPMWheelF and fRPMWheelR
				// on each update.
				if(GetTimeDelta()>0.f)
				{
					meshWheelF.RotateElement(0,Vector.Left,fRPMWheelF*0.5f);
					meshWheelR.RotateElement(0,Vector.Left,fRPMWheelR*0.5f);	
				}
		}
	
	OnODEPreStep(m_fStep);
	UpdateSounds_XR(true);
	}

	void PreparePhysics()
	{


		//-------------------------------------------------
		//----------create wheels
		//-------------------------------------------------
		meshWheelR = (MeshObject) CreateObjectNoInit("MeshObject");
		meshWheelR.LoadMesh("ode_wheelr.msh");
		meshWheelR.InitObject();
		meshWheelR.SetPosition(0.f,0.f,0.f);
		meshWheelR.SetDir(Vector.Forward);
		meshWheelR.SetPhysicsType(0);	
		meshWheelR.SetSkin(m_Rider.m_Profile.m_TeamProfile.m_sSkin);
		meshWheelR.SetFlag(256);
		meshWheelR.EnableRenderingShadows(true);
		meshWheelR.ActivateOnModule();

		meshWheelF = (MeshObject) CreateObjectNoInit("MeshObject");
		meshWheelF.LoadMesh("ode_wheelF.msh");
		meshWheelF.InitObject();
		meshWheelF.SetPosition(0.f,0.f,0.f);
		meshWheelF.SetDir(Vector.Forward);
		meshWheelF.SetPhysicsType(0);	
		meshWheelF.SetSkin(m_Rider.m_Profile.m_TeamProfile.m_sSkin);
		meshWheelF.SetFlag(256);
		meshWheelF.EnableRenderingShadows(true);
		meshWheelF.ActivateOnModule();

		//-------------------------------------------------
		//-----------create Motor body
		//-------------------------------------------------
		actorMotor = (AnimableObject) CreateObjectNoInit("AnimableObject");		
		actorMotor.LoadMesh("run_Motor_00.MSH");
		actorMotor.InitObject();
		actorMotor.SetPosition(0.f,0.f,0.f);
		actorMotor.SetDir(Vector.Forward);
		actorMotor.SetPhysicsType(0);
		actorMotor.ClearFlag(4);
		actorMotor.ClearFlag(32);
		actorMotor.ODE_EnablePhysics(false);
		actorMotor.SetFlag(256);
		actorMotor.EnableRenderingShadows(true);
		actorMotor.ActivateOnModule();
		//-------------------------------------------------
		//----------attach wheels to Motor
		//-------------------------------------------------
		int iElementID			= actorMotor.GetElementID("dummywheelr");
		// GetElementID returns -1 when the body mesh lacks the named dummy. The wheel is then left
		// unattached and only a log line marks it.
		if(iElementID!=-1){
			actorMotor.AttachChild(meshWheelR,iElementID);
			meshWheelR.ClearFlag(32);	
			meshWheelR.ODE_EnablePhysics(false);
			meshWheelR.SetFlag(256);
		}else{
			LogR("########### R");
		}
		iElementID					= actorMotor.GetElementID("dummywheelf");		
		if(iElementID!=-1){
			actorMotor.AttachChild(meshWheelF,iElementID);
			meshWheelF.ClearFlag(32);	
			meshWheelF.ODE_EnablePhysics(false);
			meshWheelF.SetFlag(256);
		}else{
			LogR("########### F");
		}
		



		//-------------------------------------------------
		//-----------create Rider
		//-------------------------------------------------
		actorRider = (AnimableObject) CreateObjectNoInit("AnimableObject");
		actorRider.LoadMesh("run_Rider_00.MSH");
		actorRider.InitObject();
		actorRider.SetDir(Vector.Forward);
		actorRider.SetPhysicsType(0);
		actorRider.SetFlag(256);
		actorRider.EnableRenderingShadows(true);
		actorRider.ClearFlag(4);	
		actorRider.ActivateOnModule();

		meshHelmet = (MeshObject) CreateObjectNoInit("MeshObject");
		meshHelmet.LoadMesh("helm.msh");
		meshHelmet.InitObject();
		meshHelmet.SetPhysicsType(0);
		meshHelmet.SetFlag(4194304);
		meshHelmet.SetDir(Vector.Forward);
		iElementID = actorRider.GetElementID("head");
		actorRider.AttachChild(meshHelmet, iElementID);
		meshHelmet.SetDir(Vector.Forward);

		// These element IDs of the rider and body are kept for later animation of the lean and the
		// bike.
		m_iRiderAnimElemID = actorRider.GetElementID("dummy_przechyl");
		m_iMotorAnimElemID = actorMotor.GetElementID("dummy01");
		
		//-------------------------------------------------
		//----------look and feel
		//-------------------------------------------------
		actorRider.EnableRendering(true);
		actorMotor.EnableRendering(true);
		meshWheelF.EnableRendering(true);
		meshWheelR.EnableRendering(true);
		meshHelmet.EnableRendering(true);
		meshSteer.EnableRendering(false);
		meshFakeSteerAd.EnableRendering(false);
		// Only the rider, body, wheels and helmet are drawn. This object's own frame mesh and the
		// two steering meshes stay hidden.
		EnableRendering(false);
		
		//-----------------------------------
		//-------make FPP-----------
		//-----------------------------------
		meshFPP = (MeshObject) CreateObjectNoInit("MeshObject");		
		meshFPP.LoadMesh("glow.3da");
		meshFPP.InitObject();
		meshFPP.SetPhysicsType(0);
		meshFPP.SetDir(Vector.Forward);
		meshFPP.EnableRendering(false);
		// iElementID still holds the rider's "head" element from the helmet step, so meshFPP is
		// attached to the head.
		actorRider.AttachChild(meshFPP,iElementID);
		meshFPP.SetDir(Vector.Left);

	}//PreparePhysics()
	
	public void OnDestroy()
	{
		// The wheel actors are detached from actorMotor before being deleted, and only when
		// actorMotor exists.
		if(actorMotor!=null)
		{
			if(actorWheelF!=null)
			{
				actorWheelF.DetachChild(actorMotor);
				actorWheelF.delete();
			}
			if(actorWheelR!=null)
			{
				actorWheelR.DetachChild(actorMotor);
				actorWheelR.delete();				
			}
			actorMotor.delete();
		}
		if(actorRider!=null){
		actorRider.delete();
		}
		
		if(meshWheelF!=null) meshWheelF.delete();
		if(meshWheelR!=null) meshWheelR.delete();
		
		SetEngineSound(false);
		SetSurfaceSounds(false);
		LogR("MotorReplay2::OnDestroy()");
	}
	
	//Setting helmet color
	public void SetHelmetColor(int StartPosition)
	{
		// Start positions outside 0 to 3 leave the skin unchanged. A missing helmet is only
		// logged.
		if(meshHelmet!=null)
		{
			// 0 red   1 blue   2 white   3 yellow
			if(StartPosition==0)
				meshHelmet.SetSkin("HelmetRed");
			else if(StartPosition==1)
				meshHelmet.SetSkin("HelmetBlue");
			else if(StartPosition==2)
				meshHelmet.SetSkin("HelmetWhite");				
			else if(StartPosition==3)
				meshHelmet.SetSkin("HelmetYellow");
		}else
			CrashLogError("Player on pos. "+StartPosition+" has no helmet!");
	}

}
