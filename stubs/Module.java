/*
 * Stand-in for the engine's module (a screen-sized part of the game with its own frame
 * callback). Active modules get OnFrame from the host's frame loop; nothing is rendered.
 */
import java.util.ArrayList;
import java.util.List;

public class Module extends GameObject
{
	// members added for their callers:

	static final List<Module> sm_aActive = new ArrayList<>();
	boolean m_bActive = false;

	public Module() {}

	void Activate()
	{
		if (!m_bActive) { m_bActive = true; sm_aActive.add(this); OnActivate(); }
	}

	void Deactivate()
	{
		if (m_bActive) { m_bActive = false; sm_aActive.remove(this); OnDeactivate(); }
	}

	boolean IsActive() { return m_bActive; }

	void OnActivate() {}
	void OnDeactivate() {}
	void OnFrame() {}

	public void delete()
	{
		Deactivate();
		super.delete();
	}

	/** One frame of every active module (the host calls it). */
	static void FrameAll()
	{
		for (Module m : new ArrayList<>(sm_aActive)) if (m.m_bActive) m.OnFrame();
	}
}
