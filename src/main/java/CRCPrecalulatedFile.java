/**
 * One file's record in a precalculated CRC file. Both arrays are indexed by start offset and have
 * the same length.
 */
class CRCPrecalulatedFile{
	String	sFile = null;
	long	nFileLen = 0;
	int[]	aCRCCurrent = null;
	int[]	aCRCFake = null;
}
