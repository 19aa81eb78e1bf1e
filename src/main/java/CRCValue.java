/**
 * One cached CRC with the offsets it was computed for. CRCFile always stores end as -1.
 */
class CRCValue{
	int		nStart;
	int		nEnd;
	int		nCRC;
}
