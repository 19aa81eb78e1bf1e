/**
 * Objects a level script can start and stop.
 */
public interface iact_StartStop
{
	void Start();
	void Stop();
}
