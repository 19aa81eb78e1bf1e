/**
 * Shows one mesh model in a menu and, once a model is set, can spin it slowly. SetModel swaps the
 * mesh or skin only when a name differs, replays the stand animation, then calls OnModelChanged.
 * OnModelChanged resets the facing, stops any spin and, when rotation is allowed, schedules
 * RotateOn after m_fRotateDelay seconds. From then on, OnFrame turns the model each frame.
 */
class ModelMenuScene3D extends MeshObject {
	boolean m_bSetDirOnChangeMesh = true;

	boolean m_bRotateAllowed = false;
	float m_fRotateSpeed = 75.0f;
	Vector m_vRotate = new Vector(0, 1, 0);
	float m_fRotateDelay = 3.0f;
	boolean m_bRotate = false;
	float m_fLastRotateTime = 0.0f;
	public void OnCreate() {
		super.OnCreate();

		// This three-argument call goes to the base method, not to the screen-width overload
		// declared below.
		SetPosition(0, 0, 0);
		SetName("Mesh3DModule");

		ActivateOnModuleGridIndependent();

		// clear render flags
		ClearFlag(4);
		ClearFlag(2);
	}

	void SetModel(String sMeshName, String sSkinName) {
		if ((sMeshName == null) || (sSkinName == null))
			return;

		boolean bSkinChanged = false;
		String sCurrSkinName = GetSkinName();
		if (sSkinName.equalsIgnoreCase(sCurrSkinName) == false) {
			// skin changed
			SetSkinName(sSkinName);
			bSkinChanged = true;
		}

		boolean bMeshChanged = false;
		String sCurrMeshName = GetMeshName();
		if (sMeshName.equalsIgnoreCase(sCurrMeshName) == false) {
			// mesh is changed
			SetMeshName(sMeshName);
			bMeshChanged = true;
		}

		// Names are compared ignoring case, so a name that differs only in letter case counts as
		// no change and nothing is reloaded.
		if ((bSkinChanged == false) && (bMeshChanged == false))
			// no change apllied
			return;

		// model changed - switch to new model
		if (bMeshChanged == true)
			LoadMesh();
		else if (bSkinChanged == true)
			// only skin is changed
			SetSkin();

		int nId = GetAnimID(0, sAnim);
		if (nId >= 0) {
			SetAnimMorphTime(0, 0.0f, true);
			PlayAnim(nId, -1);
			UpdateAnimations();
		}

		OnModelChanged();
	}

	void OnModelChanged() {
		if (m_bSetDirOnChangeMesh == true)
			SetDir(new Vector(0, 0, 1));

		m_bRotate = false;
		if ((m_bRotateAllowed == true) && (m_fRotateDelay >= 0.0f)) {
			DisableCallMethod("RotateOn");
			CallMethodIn("RotateOn", m_fRotateDelay);
		}
	}

	String sAnim = "unarmed_stand";

	void SetPosition() {

		Vector vPosition = null;
		switch (GetScreenWidth()) {
		// 640 x 480
		case 640:
			vPosition = new Vector(130, -40, 1190);
			break;
		// 800 x 600
		case 800:
			vPosition = new Vector(120, -40, 1130);
			break;
		// 1024 x 768
		case 1024:
			vPosition = new Vector(120, -40, 1020);
			break;
		// any other width
		default:
			vPosition = new Vector(120, -40, 910);
			break;
		}
		SetPosition(vPosition);
	}

	void RotateOn() {
		m_bRotate = true;
		m_fLastRotateTime = GetTime();
	}

	public void OnFrame() {
		if (m_bRotate == true) {
			float fTime = GetTime();
			// The angle is last time minus now, so it is negative: a 0.02 s frame at speed 75
			// turns the model by -1.5.
			float fRotate = (m_fLastRotateTime - fTime) * m_fRotateSpeed;
			m_fLastRotateTime = fTime;

			RotateLocal(m_vRotate, fRotate);
		}
	}
}
