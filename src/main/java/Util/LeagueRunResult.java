/*
 * Stores a home result and a visitor result as two ints, fixed by the constructor.
 */
package Util;

public class LeagueRunResult {

	int m_iHomeResult;
	int m_iVisitorResult;

	public LeagueRunResult( int HomeResult, int VisitorResult ) {
		super();

		m_iHomeResult = 0;
		m_iVisitorResult = 0;
		
		m_iHomeResult = HomeResult;
        m_iVisitorResult = VisitorResult;
	}
}
