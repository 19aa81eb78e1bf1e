/*
 * Picks a random commentary wave file for a number and a word ending. The ending selects a prefix
 * from a fixed table, and the number is appended to it. Suffix letters are then tried in order
 * until one file is missing.
 */
import java.util.HashMap;

public class CommentNumbers
{
	public static final char[] INDEXES = {'x', 'y', 'z', 'w'};
	
	private static HashMap m_cFiles = new HashMap();
	
	/**
	 * Created only so its constructor fills m_cFiles; it is declared after the map, so the map
	 * already exists when the constructor runs.
	 */
	static CommentNumbers m_oInstance = new CommentNumbers();
	
	private CommentNumbers()
	{
		m_cFiles.put("--", "NB");
		m_cFiles.put("-a", "PK");
		m_cFiles.put("-\u0105", "KN");
		m_cFiles.put("-ej", "CK");
		m_cFiles.put("-ego", "DB");		
		m_cFiles.put("-y", "PB");
	}

    public static String GetWave(int i_, String end_) {
        String file_f = m_cFiles.get(end_) == null ? null : m_cFiles.get(end_)+""+i_;
        if(file_f == null) {
            return null;
        }

        GameObject.LogR("======= GetWave: "+i_ +" " +end_+"\n");
        int i;
        for(i = 0; i < INDEXES.length; i++) {
            String file_name = file_f + INDEXES[i] + ".wav";
            if(!FSFile._exists(file_name)) {
                Game.LogR("$$!$$ WAV NOT FOUND: "+ file_name+"\n");
                break;
            }
        }


        // Null is returned when the ending is unknown or even the first suffixed file is missing.
        if(i == 0) {
            return null;
        }


        i = GameObject.RandomInt(i);
        return file_f + INDEXES[i] + ".wav";
    }
}
