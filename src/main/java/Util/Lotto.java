package Util;

import java.util.ArrayList;
import java.util.Collections;

/*
** KLasa pomocnicza do mieszania tablic
 */

public class Lotto {

	private ArrayList m_cList;

	// Lotto of continuous numbers from 0 to num_ - 1
	public Lotto( int num_ ) {
		m_cList = new ArrayList();

		for( int i = 0; i < num_; i++ ) {
			m_cList.add( new Integer(i) );
		}
		Collections.shuffle( m_cList );
	}

	// Lotto of continuous numbers from min_ to max_ - 1
	public Lotto( int min_, int max_ ) {
		m_cList = new ArrayList();

		for( int i = min_; i < max_; i++ ) {
			m_cList.add( new Integer(i) );
		}
		Collections.shuffle( m_cList );
	}

	// return number drawn at position i_
	public int Get( int i_ ) {
		return ((Integer)m_cList.get( i_ )).intValue();
	}

	// pop element at specified position
	public int Pop( int i_ ) {
		int val = ((Integer)m_cList.get( i_ )).intValue();
		m_cList.remove( i_ );
		return val;
	}

	// remove the given number from the draw
	public void Sub( int int_ ) {
		// Wrapping in Integer selects removal by value, not by index; only the first match goes,
		// and a missing value is ignored.
		m_cList.remove( new Integer( int_ ) );
	}

	// shuffle the remaining numbers again
	public void Shuffle() {
		Collections.shuffle( m_cList );
	}

	// get elements count
	public int GetElemCount() {
		return m_cList.size();
	}
	
}
