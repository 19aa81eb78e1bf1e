/**
 * Anything that can describe itself as a single info string.
 */
interface Info
{
	String GetInfo();
}
