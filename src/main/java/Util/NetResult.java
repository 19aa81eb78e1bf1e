/*
 * Mutable holder for an IP string, a nick, an int result and a float absence, each with a plain
 * getter and setter.
 */
package Util;

public class NetResult {

	String m_sIP;
	String m_sNick;
	
	int m_iResult;
	
	float m_fAbsence;

	/**
	 * Starts with placeholder IP and nick strings and zero result and absence. The setters store
	 * any value given, including null, without checks.
	 */
	public NetResult() {
		super();
		
		m_sIP = new String( "?.?.?.?" );
		m_sNick = new String( "ABCDE" );
		m_iResult = 0;
		m_fAbsence = 0.0f;
	}

	public String GetIP() {
		return m_sIP;
	}

	public String GetNick() {
		return m_sNick;
	}

	public int GetResult() {
		return m_iResult;
	}

	public float GetAbsence() {
		return m_fAbsence;
	}


	public void SetIP( String IP ) {
		m_sIP = IP;
	}

	public void SetNick( String Nick ) {
		m_sNick = Nick;
	}

	public void SetResult( int Result ) {
		m_iResult = Result;
	}

	public void SetAbsence( float Absence ) {
		m_fAbsence = Absence;
	}
	
	
}
