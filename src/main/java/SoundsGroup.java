/*
 * Holds sound file names grouped by a type string, with one RandomStringsGroup per type, plus a
 * noise range and a delay range. AddSounds fills the groups from parsed "sound" keywords.
 * GetSoundName picks a random file for a type, and GetRandomDelay picks a delay between the two
 * bounds.
 */
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class SoundsGroup
{
    public float fNoiseRange = 0.0f;         
    public float fMinDelay = 0.0f;           
    public float fMaxDelay = 0.0f;           
    HashMap cNames = new HashMap();


    public void Init(float noiseRange, float minDelayTime, float maxDelayTime)
    {
        fNoiseRange = noiseRange;
        fMinDelay = minDelayTime;
        fMaxDelay = maxDelayTime;
    }//END Init()

    void AddSounds(ParseKeyword Key)
    {
      
        
        // Walks only the direct children of Key and skips any keyword other than "sound".
        // Parameter 0 is the type and parameter 1 the base file name.
        for(ParseKeyword SubKey = Key.GetChild();
            SubKey != null;
            SubKey = SubKey.GetNext()                   )
        {
            if(SubKey.Equals("sound") == true)
            {
                String cType = SubKey.GetSParam(0);
                RandomStringsGroup group = (RandomStringsGroup)cNames.get(cType);
                // A group is created the first time a type appears, so later sounds of that type
                // join the same group.
                if(group == null)
                {
                    group = new RandomStringsGroup();
                    cNames.put(cType, group);
                }

                // prefer the .ogg file, fall back to .wav
                String sFileWithExt = new String(SubKey.GetSParam(1) + ".ogg");               
                if (GameObject.DoesFileExist(sFileWithExt) == false)
                {
                    // The .wav name is used even if that file is missing, since only the .ogg name
                    // is checked.
                    sFileWithExt = new String(SubKey.GetSParam(1) + ".wav");
                }
                
                group.AddString(sFileWithExt);
          
                
            }//if sound
        }//for each keyword
      
    }//AddSounds()
    
    public void Clear()
    {
        RandomStringsGroup group;
        Collection types = cNames.values();
        Iterator iter = types.iterator();
      
        while(iter.hasNext())
        {
            group = (RandomStringsGroup)iter.next();
            // Each group is emptied before the map drops it.
            group.Clear();
        }
        cNames.clear();
    }//Clear()


    public String GetSoundName(String sVoiceType)
    {
      RandomStringsGroup group = (RandomStringsGroup)cNames.get(sVoiceType);
      if(group != null)
          return group.GetRandomValue();
        
      // Returns null for a type with no sounds, including every type after Clear.
      return null;
    }//GetSoundName()
    
    public float GetRandomDelay()
    {
        return GameObject.RandomFloat(fMinDelay, fMaxDelay);
    }

}//END class SoundsGroup
