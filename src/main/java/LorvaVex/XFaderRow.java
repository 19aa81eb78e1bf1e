package LorvaVex;

import java.util.Vector;

class XFaderRow extends XFaderEvaluator
{
	
	XFaderRow(boolean bMinP, float fMinP, float fXFadeMinP, boolean bMaxP, float fXFadeMaxP, float fMaxP, float fGainP)
	{
		throw new Error("Unresolved compilation problems: \n\tThe declared package does not match the expected package LorvaVex\n\tControlObject cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tControlObject cannot be resolved to a type\n\tcCar cannot be resolved\n\tControlObject cannot be resolved to a type\n\tcCar cannot be resolved\n\tl_vTrans cannot be resolved\n\tMotorBase cannot be resolved to a type\n\tcCar cannot be resolved\n\tMotorBase cannot be resolved to a type\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tl_vTrans cannot be resolved\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tMotorBase cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tControlObject cannot be resolved to a type\n\tControlObject cannot be resolved to a type\n\tControlObject cannot be resolved to a type\n\tGameObject cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tParseKeyword cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tParseKeyword cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tm_Car cannot be resolved\n\tParseKeyword cannot be resolved to a type\n\tGameObject cannot be resolved\n\tParseKeyword cannot be resolved to a type\n\tParseKeyword cannot be resolved to a type\n\tThe method LogR(String) is undefined for the type EngineSounds\n\tThe method LogR(String) is undefined for the type EngineSounds\n\tThe method LogR(String) is undefined for the type EngineSounds\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tModule cannot be resolved\n\tTools cannot be resolved\n\tModule cannot be resolved\n\tModule cannot be resolved\n\tm_Car cannot be resolved\n\tModule cannot be resolved\n\tTools cannot be resolved\n\tModule cannot be resolved\n\tModule cannot be resolved\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tTools cannot be resolved\n\tm_vTemp cannot be resolved\n\t_BACK_LEFT cannot be resolved\n\tTools cannot be resolved\n\tThe method GetAudio3DQuality() is undefined for the type EngineSounds\n\tESound3DQuality cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tThe method PlaySound2DVol(String, float, boolean) is undefined for the type EngineSounds\n\tGameObject cannot be resolved\n\tm_Car cannot be resolved\n\tGameObject cannot be resolved\n\tm_vTemp cannot be resolved\n\tGameObject cannot be resolved\n");
	}

	void AddXFader(XFader pXFaderPar)
	{
		throw new Error("Unresolved compilation problem: \n");
	}
	
	float Update(float fRPM, float fLoad)
	{
		throw new Error("Unresolved compilation problem: \n");
	}
	
	void CameraChanged(int iCamera)
	{
		throw new Error("Unresolved compilation problem: \n");
	}
	
	public void Stop() 
	{
		throw new Error("Unresolved compilation problem: \n");
	}
	
	public void Reinitialize()
	{
		throw new Error("Unresolved compilation problem: \n");
	}
	
	void delete()
	{
		throw new Error("Unresolved compilation problem: \n");
	}

	XFader GetXFader(String sName)
	{
		throw new Error("Unresolved compilation problem: \n");
	}

	private Vector aXFaders;

}
