/*
 * Declares the state of a garage-screen class: three int event ids, a group of float fields whose
 * names refer to camera speed, delay, range and field of view, a rotation flag, a target
 * GarageCameraSet, a raw list of camera sets and several static strings and arrays. The
 * constructor and every method body here throw java.lang.Error as soon as they run. No
 * GarageModule can therefore be built, and no field below is read or written by the code in this
 * class. Whatever these fields hold comes from Java defaults: 0, 0.0f, false or null.
 */
package Garage;

import java.util.ArrayList;

public class GarageModule {


	/**
	 * The three event ids are the distinct values 1, 2 and 3 in declaration order.
	 * EVENT_CUP_STAGE_4 holds 2, not 4, so code must compare against the constant and never
	 * against a stage number.
	 */
	static final int EVENT_CUP_STAGE_1 = 1;
	static final int EVENT_CUP_STAGE_4 = 2;
	static final int EVENT_CUP_STAGE_END = 3;

	/**
	 * An int with no initializer, so it starts at 0, which matches none of the three event ids
	 * above.
	 */
	int m_iLastEventNotification;

	float m_fCamSpeed;
	float m_fCamSpeedMax;
	float m_fSpeedDelayTimer;
	float m_fSpeedDelayTimerMax;
	float m_fCamSpeedDelay;
	float m_fCamArriveRange;
	float m_fCamFOV;
	float m_fBaseFOV;
	float m_fLimitLookAt;

	/**
	 * Static, so one value is shared by every GarageModule instance, unlike the per-instance float
	 * fields above it.
	 */
	static float m_fShopFOV;
	boolean m_bShopUIShown;

	boolean m_bRotating;

	/**
	 * No initializer, so it stays null until something assigns a camera set to it.
	 */
	GarageCameraSet m_TargetCS;
 
	/**
	 * Raw ArrayList, so elements come back as Object and need a cast, for example to
	 * GarageCameraSet, when read.
	 */
	ArrayList m_lCameraSets;

	/**
	 * Both static arrays start as null and are not allocated or filled anywhere in this class.
	 */
	static String []m_CamSetsNames;
	static float []m_fCamFOVs;

	/**
	 * The CS_ strings are static with no initializer, so each is null until assigned. Comparing
	 * against one of them with equals would throw a NullPointerException until then.
	 */
	static String CS_START;
	static String CS_TEST_BENCH;
	static String CS_TUNING;
	static String CS_TUNING_TRAINING;
	static String CS_TEST_RIDE;
	static String CS_SETTINGS;
	static String CS_TOURNAMENT;

	static String CS_SHOP;

	float m_fShopPartScale;

	/**
	 * Calls super() and then throws java.lang.Error, so the constructor never returns an instance.
	 */
	public GarageModule() {
		super();
		
		throw new Error("Unresolved compilation problems: \n\tThe declared package does not match the expected package Garage\n\tGUIModule cannot be resolved to a type\n\tSpeedwayCamera cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tGUIModule cannot be resolved to a type\n\tLeagueGarage cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tThe method OnPostCreate() is undefined for the type Object\n\tThe method HideAllGUIs() is undefined for the type GarageModule\n\tm_Camera cannot be resolved\n\tSpeedwayCamera cannot be resolved\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tThe method ForceClearView(int, boolean) is undefined for the type GarageModule\n\tm_Camera cannot be resolved\n\tThe method ActivateView(int) is undefined for the type GarageModule\n\tThe method MoveViewToTop(int) is undefined for the type GarageModule\n\tThe method ListenerOnViewActive(int, boolean) is undefined for the type GarageModule\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tGUIModule cannot be resolved\n\tm_oGUI cannot be resolved\n\tLeagueGarage cannot be resolved to a type\n\tGUIModule cannot be resolved\n\tThe method OnPostUpdate() is undefined for the type Object\n\tThe method GetTimeDelta() is undefined for the type GarageModule\n\tGUI cannot be resolved to a type\n\tGUIModule cannot be resolved\n\tGUI cannot be resolved\n\tText cannot be resolved\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tMeshObject cannot be resolved to a type\n\tMeshObject cannot be resolved to a type\n\tGameObject cannot be resolved\n\tMeshObject cannot be resolved to a type\n\tGameObject cannot be resolved\n\tMeshObject cannot be resolved to a type\n\tMeshObject cannot be resolved to a type\n\tGameObject cannot be resolved\n\tm_vShopPartPoint cannot be resolved\n\tThe method LogR(String) is undefined for the type GarageModule\n\tm_vTarget cannot be resolved\n\tThe method GetLookAt() is undefined for the type GarageCameraSet\n\tm_Camera cannot be resolved\n\tThe method GetLookAt() is undefined for the type GarageCameraSet\n\tThe method LogR(String) is undefined for the type GarageModule\n\tm_Camera cannot be resolved\n\tThe method GetPos() is undefined for the type GarageCameraSet\n\tm_vTempRel cannot be resolved\n\tm_Camera cannot be resolved\n\tm_vTempRel cannot be resolved\n\tm_vTarget cannot be resolved\n\tm_vTempRel cannot be resolved\n\tm_vTempPerp cannot be resolved\n\tm_Camera cannot be resolved\n\tm_vTempPerp cannot be resolved\n\tm_vTempRel cannot be resolved\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tGUIModule cannot be resolved\n\tMeshObject cannot be resolved to a type\n\tMeshObject cannot be resolved to a type\n\tThe method GetObjectByName(String) is undefined for the type GarageModule\n\tSpeedwayGame cannot be resolved\n\tMeshObject cannot be resolved to a type\n\tThe method GetObjectByName(String) is undefined for the type GarageModule\n\tSpeedwayGame cannot be resolved\n\tm_oGUI cannot be resolved\n\tGUIModule cannot be resolved\n\tGUIModule cannot be resolved\n\tGUIModule cannot be resolved\n\tm_oGUI cannot be resolved\n");
	}

	public void OnPostCreate() {
		throw new Error("Unresolved compilation problems: \n\tThe method OnPostCreate() is undefined for the type Object\n\tThe method HideAllGUIs() is undefined for the type GarageModule\n\tm_Camera cannot be resolved\n\tSpeedwayCamera cannot be resolved\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tThe method ForceClearView(int, boolean) is undefined for the type GarageModule\n\tm_Camera cannot be resolved\n\tThe method ActivateView(int) is undefined for the type GarageModule\n\tThe method MoveViewToTop(int) is undefined for the type GarageModule\n\tThe method ListenerOnViewActive(int, boolean) is undefined for the type GarageModule\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tGUIModule cannot be resolved\n\tm_oGUI cannot be resolved\n\tLeagueGarage cannot be resolved to a type\n\tGUIModule cannot be resolved\n");
	}

	public void OnPostUpdate() {
		throw new Error("Unresolved compilation problems: \n\tThe method OnPostUpdate() is undefined for the type Object\n\tThe method GetTimeDelta() is undefined for the type GarageModule\n");
	}

	public void OnEscape() {
		throw new Error("Unresolved compilation problems: \n\tGUI cannot be resolved to a type\n\tGUIModule cannot be resolved\n\tGUI cannot be resolved\n\tText cannot be resolved\n");
	}

	void InitCameraSets() {
		throw new Error("Unresolved compilation problems: \n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tMeshObject cannot be resolved to a type\n\tMeshObject cannot be resolved to a type\n\tGameObject cannot be resolved\n\tMeshObject cannot be resolved to a type\n\tGameObject cannot be resolved\n\tMeshObject cannot be resolved to a type\n\tMeshObject cannot be resolved to a type\n\tGameObject cannot be resolved\n\tm_vShopPartPoint cannot be resolved\n");
	}

	public void LookAt(String sSetName) {
		throw new Error("Unresolved compilation problems: \n\tThe method LogR(String) is undefined for the type GarageModule\n\tm_vTarget cannot be resolved\n\tThe method GetLookAt() is undefined for the type GarageCameraSet\n\tm_Camera cannot be resolved\n\tThe method GetLookAt() is undefined for the type GarageCameraSet\n");
	}

	public void MoveCameraTo(String sSetName) {
		throw new Error("Unresolved compilation problems: \n\tThe method LogR(String) is undefined for the type GarageModule\n\tm_Camera cannot be resolved\n\tThe method GetPos() is undefined for the type GarageCameraSet\n");
	}

	/**
	 * Declared to return a GarageCameraSet, but it throws before any lookup by sName happens, so
	 * callers get neither a match nor null.
	 */
	GarageCameraSet GetCameraSet( String sName ) {
		throw new Error("Unresolved compilation problem: \n");
	}

	
	/**
	 * Throws immediately, so the argument never reaches m_fSpeedDelayTimerMax or any other field.
	 */
	public void SetSpeedDelay(float fTimeToReachFullSpeed) {
		throw new Error("Unresolved compilation problem: \n");
	}

	float GetSpeedDelay() {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * Receives fTime but throws before using it, so no camera state changes per call.
	 */
	void UpdateCamera(float fTime) {
		throw new Error("Unresolved compilation problems: \n\tm_vTempRel cannot be resolved\n\tm_Camera cannot be resolved\n\tm_vTempRel cannot be resolved\n\tm_vTarget cannot be resolved\n\tm_vTempRel cannot be resolved\n\tm_vTempPerp cannot be resolved\n\tm_Camera cannot be resolved\n\tm_vTempPerp cannot be resolved\n\tm_vTempRel cannot be resolved\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tm_Camera cannot be resolved\n\tGUIModule cannot be resolved\n");
	}

	void UpdateTeamObjects() {
		throw new Error("Unresolved compilation problems: \n\tMeshObject cannot be resolved to a type\n\tMeshObject cannot be resolved to a type\n\tThe method GetObjectByName(String) is undefined for the type GarageModule\n\tSpeedwayGame cannot be resolved\n\tMeshObject cannot be resolved to a type\n\tThe method GetObjectByName(String) is undefined for the type GarageModule\n\tSpeedwayGame cannot be resolved\n");
	}

	/**
	 * EventID is meant to be one of the EVENT_CUP_ constants, but the body throws before looking
	 * at the value.
	 */
	void NotifyPlayer(int EventID) {
		throw new Error("Unresolved compilation problems: \n\tm_oGUI cannot be resolved\n\tGUIModule cannot be resolved\n\tGUIModule cannot be resolved\n\tGUIModule cannot be resolved\n");
	}

	void UpdateUI() {
		throw new Error("Unresolved compilation problem: \n\tm_oGUI cannot be resolved\n");
	}


}
