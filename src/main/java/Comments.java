/*
 * Holds a static two-level map from comment name to type to a list of candidate comments, where
 * each candidate is a list of wave strings. Get picks one candidate at random and copies it, and
 * its overloads then replace entries starting with '%' by number waves or by rider waves taken
 * from profiles. GetAll returns every candidate without processing. Rider waves come from
 * RandomRiderComment, which draws from the kinds enabled through SetRiderCommentKind and
 * AddRiderCommentKind in the shared static m_oList and m_iRiderCommentKinds.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Comments
{
	private Comments()
	{
		
	}
	/**
	 * Builds one comment from a WaveN keyword by passing parameters 1..N through LoadWave, so
	 * Wave3 yields three entries in parameter order; any other keyword yields an empty list.
	 */
	private ArrayList LoadComment(ParseKeyword key)
	{
		
		ArrayList comment = new ArrayList();
		
		if(key.Equals("Wave1"))
		{
			comment.add(LoadWave(key.GetSParam(1)));
		}
		else if(key.Equals("Wave2"))
		{
			comment.add(LoadWave(key.GetSParam(1)));
			comment.add(LoadWave(key.GetSParam(2)));
		}
		else if(key.Equals("Wave3"))
		{
			comment.add(LoadWave(key.GetSParam(1)));
			comment.add(LoadWave(key.GetSParam(2)));
			comment.add(LoadWave(key.GetSParam(3)));
		}
		else if(key.Equals("Wave4"))
		{
			for(int i = 1; i <= 4; i++)
			{
				comment.add(LoadWave(key.GetSParam(i)));
			}
			
		}
		else if(key.Equals("Wave5"))
		{
			for(int i = 1; i <= 5; i++)
			{
				comment.add(LoadWave(key.GetSParam(i)));
			}
			
		}
		else if(key.Equals("Wave6"))
		{
			for(int i = 1; i <= 6; i++)
			{
				comment.add(LoadWave(key.GetSParam(i)));
			}
			
		}
		else if(key.Equals("Wave7"))
		{
			for(int i = 1; i <= 7; i++)
			{
				comment.add(LoadWave(key.GetSParam(i)));
			}
			
		}
		else if(key.Equals("Wave8"))
		{
			for(int i = 1; i <= 8; i++)
			{
				comment.add(LoadWave(key.GetSParam(i)));
			}
			
		}
		else if(key.Equals("Wave9"))
		{
			for(int i = 1; i <= 9; i++)
			{
				comment.add(LoadWave(key.GetSParam(i)));
			}
			
		}
		else if(key.Equals("Wave10"))
		{
			for(int i = 1; i <= 10; i++)
			{
				comment.add(LoadWave(key.GetSParam(i)));
			}
			
		}

		return comment;
	}
	
	/**
	 * Entries starting with '%' are placeholders and pass through unchanged for later
	 * substitution; anything else gets ".wav" appended and is returned even when the file is
	 * missing, which is only logged. An empty word throws at charAt(0).
	 */
	static String LoadWave(String word)
	{
		if(word.charAt(0) == '%')
		{
			return word;
		}
		if(!FSFile._exists(word + ".wav"))
		{
Game.LogR("$$!$$ WAV NOT FOUND: " + word + ".wav\n");
		}
		return word + ".wav";
	}
	
	/**
	 * The second character selects the form, so "%c1" uses IDX_C with a random rider kind, while
	 * 'w' always uses name and surname; any other character returns the placeholder unchanged, and
	 * a word shorter than two characters throws.
	 */
	static String PlayerWave(String word_, RiderProfile profile_)
	{
		switch(word_.charAt(1))
		{
		case 'm':
			return RandomRiderComment(IDX_M, profile_);
		case 'd':
			return RandomRiderComment(IDX_D, profile_);
		case 'c':
			return RandomRiderComment(IDX_C, profile_);
		case 'w':
			return profile_.GetWaveNameSurname(IDX_W);
		
		}
		return word_;
	}
	
	//get all comments of a type, unprocessed
	public static ArrayList GetAll(String name_, String type_)
	{	
		//get the list of comments for a name
		if(m_Comments.containsKey(name_) == false)
		{
			GameObject.CrashLogError("Can't get comment name: " + name_);
			return null;
		}
		HashMap type_map = (HashMap)m_Comments.get(name_);
	
		//get the type	
		if(type_map.containsKey(type_) == false)
		{
			GameObject.CrashLogError("Can't get comment type: " + name_ + "." + type_);
			return null;
		}
	
		//leave the comment in raw format
		ArrayList comments = (ArrayList)type_map.get(type_);
		
		// A missing name, missing type or empty list is logged and gives null, so callers never
		// receive an empty list.
		if(comments.isEmpty())
		{
			GameObject.CrashLogError("Comment type: " + name_ + "." + type_ + " is empty");
			return null;
		}
		
		// Only the outer list is copied, so callers may reorder it without touching the map, but
		// the inner candidate lists are the stored ones.
		return new ArrayList(comments);
	
	}
	
	public static ArrayList Get(String name_, String type_)
	{
		//get the list of comments for a name
		if(m_Comments.containsKey(name_) == false)
		{
			GameObject.CrashLogError("Can't get comment name: " + name_);
			return null;
		}
		HashMap type_map = (HashMap)m_Comments.get(name_);
		
		//get the type	
		if(type_map.containsKey(type_) == false)
		{
			GameObject.CrashLogError("Can't get comment type: " + name_ + "." + type_);
			return null;
		}
		
		//leave the comment in raw format
		ArrayList comments = (ArrayList)type_map.get(type_);
		
		if(comments.isEmpty())
		{
			GameObject.CrashLogError("Comment type: " + name_ + "." + type_ + " is empty");
			return null;
		}
	
		//get a random number
		int rand = GameObject.RandomInt(comments.size());	
	
		//copy the random comment
		return new ArrayList((ArrayList)comments.get(rand));
		
	}
	
	/**
	 * Each '%' entry loses its '%' and the rest goes to CommentNumbers.GetWave with number_, e.g.
	 * "%abc" becomes GetWave(number_, "abc"); remove then add at i keeps the entry's position.
	 */
	public static ArrayList Get(String name_, String type_, int number_)
	{
		ArrayList comment = Get(name_, type_);
		if(comment == null)
		{
			return null;
		}
		
		
		for(int i = 0; i < comment.size(); i++)
		{
			String buff = (String)comment.get(i);
GameObject.LogR("buff: " + buff +"\n");
			
			if(buff.charAt(0) == '%')
			{
				comment.remove(i);				
				StringBuffer str = new StringBuffer(buff);
				str.deleteCharAt(0);
				
				comment.add(i, CommentNumbers.GetWave(number_, str.toString()));

				
			}
			
GameObject.LogR("buff: " + buff +"\n");
		}
		return comment;
		

	}
	
	/**
	 * Every placeholder is resolved against the same profile, whatever digit it carries.
	 */
	public static ArrayList Get(String name_, String type_, RiderProfile profile_)
	{
		
		ArrayList comment = Get(name_, type_);
		
		if(comment == null)
		{
			return null;
		}
		
		for(int i = 0; i < comment.size(); i++ )
		{
			String buff = (String)comment.get(i);

			if(buff.charAt(0) == '%')
			{		
				comment.remove(i);				
				comment.add(i , PlayerWave(buff , profile_));
				
			}			
		}
		return comment;
	}
	
	public static ArrayList Get(String name_, String type_, Rider rider_)
	{
		return Get(name_, type_, rider_.m_Profile);
	}
	
	/**
	 * The third character picks the rider, e.g. "%c2" goes to PlayerWave with profile2_ and then
	 * to IDX_C; a placeholder shorter than three characters or with another digit logs an error
	 * and discards the whole comment.
	 */
	public static ArrayList Get(String name_, String type_, RiderProfile profile1_, RiderProfile profile2_)
	{
	
		//get the comment
		ArrayList comment = Get(name_, type_);
		
		if(comment == null)
		{
			return null;
		}
		
		for(int i = 0; i < comment.size(); i++)
		{
		
			String buff = (String)comment.get(i);
			
			if(buff.charAt(0) != '%')
			{
				continue;				
			}

			/* %w1 %w2 %c1 */
			if(buff.length() < 3)
			{
				GameObject.CrashLogError("Bad script file in: " + name_ + "." + type_);
				return null;
			}

			if(buff.charAt(2) == '1')
			{
				buff = PlayerWave(buff, profile1_);
			}
			else if(buff.charAt(2) == '2')
			{
				buff = PlayerWave(buff, profile2_);
			}
			else //Rider3?
			{
				GameObject.CrashLogError("Bad script file in: " + name_ + "." + type_);
				return null;
			}

            comment.remove(i);                          //replace the placeholder
            comment.add(i, buff);
		}
		
		return comment;
	}
	public static ArrayList Get(String name_, String type_, Rider rider1_, Rider rider2_)
	{
		return Get(name_, type_, rider1_.m_Profile, rider2_.m_Profile);
	}
	
	/**
	 * Placeholders take riders in order, so the nth placeholder uses the nth rider and its own
	 * digit is ignored; more placeholders than riders gives null, while extra riders are ignored.
	 */
	public static ArrayList Get(String name_, String type_, ArrayList riders_)
	{
		ArrayList comment = Get(name_, type_);
	
		if(comment == null)
		{
			return null;
		}
	
		int rider_i = 0;
	
		for(int i = 0; i < comment.size(); i++)
		{
			String buff = (String)comment.get(i);
		
			if(buff.charAt(0) != '%')continue;		//no replacement... continue

			//more placeholders than riders
			if(rider_i >= riders_.size())
			{
				GameObject.CrashLogError("Bad script file!");
				return null;
			}			

			comment.remove(i);

			comment.add(i, PlayerWave(buff, ((Rider)riders_.get(rider_i++)).m_Profile));	
		}
	
		return comment;
	}
	
	/**
	 * Each kind is a single bit so kinds can be OR-ed together; RIDER_ALL_KINDS is 1+2+4+8+16 =
	 * 31.
	 */
	public static final int RIDER_NAME = 1;
	public static final int RIDER_SURNAME = 2;
	public static final int RIDER_NAME_AND_SURNAME = 4;
	public static final int RIDER_NICK = 8;	
	public	static final int RIDER_NATIONALITY = 16;
	public static final int RIDER_ALL_KINDS = 31;
	
	/**
	 * Enabled rider comment kinds as Integers; m_iRiderCommentKinds keeps the same kinds as a mask
	 * so none is added twice.
	 */
	private static ArrayList m_oList = new ArrayList();
	
	private static String RandomRiderComment(int form_, RiderProfile profile_)
	{		
		int kind;
		
		// With no kinds enabled the surname is used.
		if(m_oList.isEmpty()) kind = RIDER_SURNAME;
		else
		{
			// Shuffling and taking the first entry picks one enabled kind at random.
			Collections.shuffle(m_oList);
			kind = ((Integer)m_oList.get(0)).intValue();
		}
		
		//gourp respect
		if (kind == RIDER_NICK || kind == RIDER_NATIONALITY)
		{
			// Nick and nationality are only kept when this draw is at most 33; otherwise a second
			// draw above 15 gives the surname and anything else gives the first name.
			int r = Game.RandomInt(100);
			if (r > 33)
			{
				if (Game.RandomInt(100) > 15) kind = RIDER_SURNAME;
				else kind = RIDER_NAME;
Game.LogR("$$!$$ COM. - Nick or Nationality overrider\n");
			}
		}
		
		if (kind == RIDER_NATIONALITY)
		{
			
			// Nationality is kept only when the commentator counts at most one rider from that
			// country, since otherwise it would not identify the rider; draws above 66, above 33
			// and the rest map to name and surname, surname and name.
			if (GameType.m_oSpeedwayModule.m_oCommentator.GetCountryRiderNum(profile_.GetCountry()) > 1)
			{
				
				int r = Game.RandomInt(100);
				if (r > 66)	kind = RIDER_NAME_AND_SURNAME;
				else if (r > 33) kind = RIDER_SURNAME;
				else kind = RIDER_NAME;
Game.LogR("$$!$$ COM. - nationality override\n");
			}
		}
		
		switch(kind)
		{
		case RIDER_SURNAME:
			return profile_.GetWaveSurname(form_);
		case RIDER_NAME:
			return profile_.GetWaveName(form_);
		case RIDER_NAME_AND_SURNAME:
			return profile_.GetWaveNameSurname(form_);
		case RIDER_NICK:
			return profile_.GetWaveNick(form_);
		case RIDER_NATIONALITY:
			return profile_.GetWaveNationality(form_);
		}
		// Reached when kind matches none of the five single flags, e.g. after
		// AddRiderCommentKind(3).
		return null;
	}
	
	/**
	 * Rebuilds the enabled kinds from a mask, e.g. 5 (1|4) enables RIDER_NAME and
	 * RIDER_NAME_AND_SURNAME; the add order does not matter because the list is shuffled on use.
	 */
	public static void SetRiderCommentKind(int kinds_)
	{	
		//clear the list
		m_oList.clear();
		
		// The mask must be reset together with the list, or AddRiderCommentKind would skip kinds
		// left over from the previous call.
		m_iRiderCommentKinds = 0;
		
		if ((RIDER_NAME & kinds_) > 0) AddRiderCommentKind(RIDER_NAME);
		if ((RIDER_NATIONALITY & kinds_) > 0) AddRiderCommentKind(RIDER_NATIONALITY);
		if ((RIDER_SURNAME & kinds_) > 0) AddRiderCommentKind(RIDER_SURNAME);
		if ((RIDER_NAME_AND_SURNAME & kinds_) > 0) AddRiderCommentKind(RIDER_NAME_AND_SURNAME);
		if ((RIDER_NICK & kinds_) > 0) AddRiderCommentKind(RIDER_NICK);

	}

	public static void AddRiderCommentKind(int kind_)
	{
		// A kind is added only when none of its bits is already enabled.
		if((m_iRiderCommentKinds & kind_) == 0)
		{
			m_oList.add(new Integer(kind_));
			m_iRiderCommentKinds |= kind_;
		}
	}
	
	static final String m_CommentsSCR = 
		"commentsNew.scr";

	private static HashMap m_Comments;
	
static Comments m_Instance = new Comments();

/**
 * Form indices passed to the profile wave getters; PlayerWave maps 'm', 'd', 'c' and 'w' to them.
 */
public static final int IDX_M = 0;
public static final int IDX_D = 1;
public static final int IDX_C = 2;
public static final int IDX_W = 3;

private static int m_iRiderCommentKinds;
}
