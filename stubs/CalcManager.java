/*
 * Stand-in for the engine's calculation scheduler of AI senses: like GridManager, it serves the
 * requests every period, by calling the sense's DoUpdateObjectsInformation.
 */
public class CalcManager extends GridManager
{
	public CalcManager() { m_sServe = "DoUpdateObjectsInformation"; }
}
