import java.util.Vector;

/**
 * A row of faders blended over the engine load: the row's gain comes from the load, and each
 * fader of the row gets the RPM and that gain.
 */
class XFaderRow extends XFaderEvaluator
{
	
	XFaderRow(boolean bMinP, float fMinP, float fXFadeMinP, boolean bMaxP, float fXFadeMaxP, float fMaxP, float fGainP)
	{
		super(bMinP, fMinP, fXFadeMinP, bMaxP, fXFadeMaxP, fMaxP, fGainP, 1.0f);
		aXFaders = new Vector();
	}

	void AddXFader(XFader pXFaderPar)
	{
		aXFaders.add(pXFaderPar);
	}
	
	/**
	 * Returns the row's gain for the load.
	 */
	float Update(float fRPM, float fLoad)
	{
		float fRowGain = GetGainValue(fLoad);
		for (int i = 0; i < aXFaders.size(); i++)
			((XFader)aXFaders.get(i)).Update(fRPM, fRowGain);
		return fRowGain;
	}
	
	void CameraChanged(int iCamera)
	{
		for (int i = 0; i < aXFaders.size(); i++)
			((XFader)aXFaders.get(i)).CameraChanged(iCamera);
	}
	
	public void Stop() 
	{
		for (int i = 0; i < aXFaders.size(); i++)
			((XFader)aXFaders.get(i)).Stop();
	}
	
	public void Reinitialize()
	{
		for (int i = 0; i < aXFaders.size(); i++)
			((XFader)aXFaders.get(i)).Reinitialize();
	}
	
	void delete()
	{
		for (int i = 0; i < aXFaders.size(); i++)
			((XFader)aXFaders.get(i)).delete();
		aXFaders.clear();
	}

	XFader GetXFader(String sName)
	{
		for (int i = 0; i < aXFaders.size(); i++)
		{
			XFader f = (XFader)aXFaders.get(i);
			if (sName.equals(f.sXFaderName))
				return f;
		}
		return null;
	}

	private Vector aXFaders;
}
