import java.math.BigInteger;

/**
 * RSA public key (modulus n, exponent e): Encrypt and Decrypt both raise the block to e mod n
 * (decrypting with a public key checks what the holder of the private key made).
 */
public class PublicKey
{
	BigInteger m_cN;
	BigInteger m_cE;

	PublicKey(byte[] n, byte[] e)
	{
		m_cN = new BigInteger(1, n);
		m_cE = new BigInteger(1, e);
	}

	byte[] Encrypt(byte[] aData)
	{
		if (aData == null || m_cN.signum() == 0) return null;
		return new BigInteger(1, aData).modPow(m_cE, m_cN).toByteArray();
	}

	byte[] Decrypt(byte[] aData)
	{
		if (aData == null || m_cN.signum() == 0) return null;
		byte[] a = new BigInteger(1, aData).modPow(m_cE, m_cN).toByteArray();
		if (a.length > 1 && a[0] == 0)
		{
			byte[] b = new byte[a.length - 1];
			System.arraycopy(a, 1, b, 0, b.length);
			return b;
		}
		return a;
	}
}
