/*
 * Stand-in for the engine's bit set (AI scenario masks).
 */
import java.util.BitSet;

public class BitVector
{
	static final int ALL_BITS = 256;
	BitSet m_cBits = new BitSet();

	public BitVector() {}

	/** sets bit n; returns n (used to register ids in static initializers) */
	public int SetBit(int n) { m_cBits.set(n); return n; }
	public void ClearBit(int n) { m_cBits.clear(n); }
	public void SetAllBits() { m_cBits.set(0, ALL_BITS); }
	public void ClearAllBits() { m_cBits.clear(); }
	public void Set(BitVector v) { m_cBits = (BitSet) v.m_cBits.clone(); }
}
