/*
 * Measures wall-clock time since construction or the last Reset and formats that span. It also
 * offers static formatters for a float count of seconds and for the current local date and time.
 */
package Util;

import java.util.Calendar;

public class Timer {

	/**
	 * Start instant in milliseconds from System.currentTimeMillis(); both Elapsed and toString
	 * subtract it from the current time.
	 */
	long m_lTime;
	
	public Timer() {
		super();
		
		m_lTime = System.currentTimeMillis();
	}
	
	public long Elapsed() {
		return System.currentTimeMillis() - m_lTime;
	}
	
	public void Reset() {
		m_lTime = System.currentTimeMillis();
	}

	/**
	 * Builds colon-separated fields without zero padding, starting from the largest non-zero unit,
	 * and each field is followed by a colon. For example, 65250 ms gives ms 250, s 5, m 1 and h 0,
	 * producing "1:5:250:". A zero elapsed time produces "0".
	 */
	public String toString() {
		long time = System.currentTimeMillis() - m_lTime;
		int ms = (int)time % 1000;
		time /= 1000;

		int s = (int)time % 60;
		time /= 60;
		int m = (int)time % 60;
		time /= 60;
		int h = (int)(time % 60);

		String str = new String("");

		if( h > 0 ) {
			str += h;
			str += ":";
			str += m;
			str += ":";
			str += s;
			str += ":";
			str += ms;
			str += ":";
		} else {
			if( m > 0 ) {
				str += m;
				str += ":";
				str += s;
				str += ":";
				str += ms;
				str += ":";
			} else {
				if( s > 0 ) {
					str += s;
					str += ":";
					str += ms;
					str +=":";
				} else 
					if( ms > 0 ) {
						str += ms;
						str +=":";
				} else
					str += "0";
			}
			
		}

		return str; 
	}
	
	/**
	 * fTime_ is in seconds. For example, 75.5 gives 75 whole seconds, so seconds = 15, the
	 * fraction 0.5 × 100 = 50, and minutes = 1, producing 1'15"50. The last field is the truncated
	 * hundredths, and the minute part is omitted below 60 seconds, so 5.3 gives 05"30.
	 */
	public static String TimeToString( float fTime_ ) {
		String sResult = "";


		int minuts = (int)fTime_;
		int seconds = minuts % 60; 
		int miliseconds = (int)((fTime_ - minuts) * 100);

		minuts /= 60; 

		if( minuts > 0 ) {
			sResult += minuts;
			sResult += '\'';
		}

		sResult += ( seconds > 9 ? "" : "0" );
		sResult += seconds;
		sResult += '"';


		sResult += ( miliseconds > 9 ? "" : "0" );
		sResult += miliseconds;
	

		return sResult;
	}

	/**
	 * Reads the default time zone and locale via Calendar.getInstance(). The result takes the form
	 * dd.MM.yyyy, two spaces, then H:mm:ss, with day, month, minute and second zero-padded to two
	 * digits but the hour left unpadded.
	 */
	public static String GetDate() {
		Calendar calendar = Calendar.getInstance();

		
		
		
		int dzien = calendar.get( Calendar.DAY_OF_MONTH );
		int miesiac = calendar.get( Calendar.MONTH )+1; //poczatek indeksowania od 0
		int rok = calendar.get( Calendar.YEAR );
		int godz = calendar.get( Calendar.HOUR_OF_DAY );
		int min = calendar.get( Calendar.MINUTE );
		int sek = calendar.get( Calendar.SECOND );//sekunda
		String result = new String("");
		
		if(dzien<10) result += "0";
			result += ""+ dzien +".";
		if(miesiac<10) result += "0";
			result += ""+ miesiac +".";
			result += ""+ rok +"  ";
			result += ""+ godz +":";
		if(min<10) result += "0";
			result += ""+ min +":";
		if(sek<10) result += "0";
			result += ""+ sek;
		
		return result;
	}
			
	
}
