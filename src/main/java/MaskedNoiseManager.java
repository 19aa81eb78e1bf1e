/**
 * Tracks which numbered AI noises are temporarily masked. Noise numbers are 1-based. aNoiseMasks
 * maps a noise to the noise numbers it masks, and only noises 7 and 9 have entries. NewNoise
 * stamps per-instance masks with the AI clock, while NewGlobalNoise writes a static array shared
 * by every manager with a caller-given start time. IsNoiseMasked reports true while either mask's
 * start plus duration has not yet passed on the AI clock. Save and load use chunk 1603, which
 * holds each array's length, or -1 for null, followed by start/duration pairs.
 */
public class MaskedNoiseManager implements ISaveGame
{
  //0-based
  static final int[][] aNoiseMasks = new int[12][];
  /**
   * Entries are 1-based noise numbers stored at index noise-1. Slot 6 means noise 7 masks noises
   * 1, 2, 3, 6 and 10.
   */
  static
  {
    aNoiseMasks[6] = new int[]
      {
        1,
        2,
        3,
        6,
        10,
       };

    aNoiseMasks[8] = new int[]
      {
        1,
        3,
        6,
        10,
       };
  }

  MaskedNoise[] m_aMaskedNoise = new MaskedNoise[12];




  /**
   * This array is static, so a global mask set by any manager applies to all of them.
   */
  static MaskedNoise[] m_aGlobalMaskedNoise = new MaskedNoise[12];
  AIController m_cAI = null;

  MaskedNoiseManager()
  {

  }

  MaskedNoiseManager(AIController cAI)
  {
    m_cAI = cAI;
  }

  boolean IsNoiseMasked(int nNoise)
  {
    // nNoise must be in the range 1 to 12. For example, nNoise 10 checks slot 9 in both arrays.
    int i = nNoise - 1;  //0-based

    if(m_aMaskedNoise[i] == null && m_aGlobalMaskedNoise[i] == null)
    {
      return(false);
    }

    boolean bRet = false;

    if(m_aMaskedNoise[i] != null)
    {
      bRet = !TimePassed(m_aMaskedNoise[i]);
    }

    if(m_aGlobalMaskedNoise[i] != null)
    {
      bRet |= !TimePassed(m_aGlobalMaskedNoise[i]);
    }

    return(bRet);
  }

  boolean TimePassed(MaskedNoise cMaskedNoise)
  {
    float fTime = m_cAI.GetTime();
    float fTimeToPass = cMaskedNoise.m_fStartTime + cMaskedNoise.m_fDuration;
    // The comparison is strict: with a start of 10 and a duration of 5, the noise is still masked
    // at time 15 and unmasked at 15.1.
    boolean bRet = fTime > fTimeToPass;
    return bRet;
  }



  void NewNoise(int nNoise, float fDuration)
  {
    int index = nNoise - 1;

    // Noises without a mask list change nothing. A new mask replaces the earlier one for each
    // masked noise, restarting its timer.
    if(aNoiseMasks[index] != null)
    {
      for(int i = 0; i < aNoiseMasks[index].length; i++)
      {
        m_aMaskedNoise[aNoiseMasks[index][i] - 1] = new MaskedNoise(m_cAI.GetTime(), fDuration);
      }
      return;
    }
  }

  static void NewGlobalNoise(int nNoise, float fDuration, float fStartTime)
  {
    int index = nNoise - 1;

    if(aNoiseMasks[index] != null)
    {
      for(int i = 0; i < aNoiseMasks[index].length; i++)
      {
        m_aGlobalMaskedNoise[aNoiseMasks[index][i] - 1] = new MaskedNoise(fStartTime, fDuration);
      }
      return;
    }
  }


  private void LogMaskedNoises()
  {
    String message = "Masked noises: ";
    for(int i = 0; i < 12; i++)
    {
      // Only per-instance masks that are still active are listed, whereas the next method lists
      // every per-instance slot regardless of time.
      if(m_aMaskedNoise[i] != null && IsNoiseMasked(i + 1))
      {
        message += (i + 1) + ", ";
      }
    }
    message += "\n";

    GameObject.CrashLogTest(message);
  }

  private void LogMaskedNoisesNoTimePass()
  {
    String message = "Masked noises (no timepass): ";
    for(int i = 0; i < 12; i++)
    {
      if(m_aMaskedNoise[i] != null)
      {
        message += (i + 1) + ", ";
      }
    }
    message += "\n";

    GameObject.CrashLogTest(message);
  }

  public void SGLoadChunk(FileChunk cParentFC)
  {
    FileChunk.Log("[MaskedNoiseManager.SGLoadChunk]\n");

    FileChunk cFC = GameObject.LoadChunk(cParentFC);

    if (cFC.GetID() == 1603)
    {
      // Reading must follow the save order: the per-instance array first, then the global one. A
      // length of -1 restores null, and loading also replaces the static global array for every
      // manager.
      int elems = cFC.LoadInt();
      if(elems >= 0)
      {
        m_aMaskedNoise = new MaskedNoise[elems];

        for(int i = 0; i < elems; i++)
        {
          m_aMaskedNoise[i] = new
	       MaskedNoise(cFC.LoadFloat(), cFC.LoadFloat());
        }
      }
      else
      {
        m_aMaskedNoise = null;
      }

      elems = cFC.LoadInt();
      if(elems >= 0)
      {
        m_aGlobalMaskedNoise = new MaskedNoise[elems];

        for(int i = 0; i < elems; i++)
        {
          m_aGlobalMaskedNoise[i] = new
	       MaskedNoise(cFC.LoadFloat(), cFC.LoadFloat());
        }
      }
      else
      {
        m_aGlobalMaskedNoise = null;
      }
    }

    cFC.delete();
  }

  public void SGSaveChunk(FileChunk cFCParent)
  {
    FileChunk.Log("[MaskedNoiseManager.SGSaveChunk]\n");

    FileChunk cFC = GameObject.NewChunk(1603, cFCParent);

    if(m_aMaskedNoise != null)
    {
      cFC.SaveInt(m_aMaskedNoise.length);

      for(int i = 0; i < m_aMaskedNoise.length; i++)
      {
        // Empty slots are written as start -1 and duration -1, so the count always matches the
        // array length.
        cFC.SaveFloat(m_aMaskedNoise[i] != null ? m_aMaskedNoise[i].m_fStartTime : -1f);
        cFC.SaveFloat(m_aMaskedNoise[i] != null ? m_aMaskedNoise[i].m_fDuration : -1f);
      }
    }
    else
    {
       cFC.SaveInt(-1);
    }

    if(m_aGlobalMaskedNoise != null)
    {
      cFC.SaveInt(m_aGlobalMaskedNoise.length);

      for(int i = 0; i < m_aGlobalMaskedNoise.length; i++)
      {
        cFC.SaveFloat(m_aGlobalMaskedNoise[i] != null ? m_aGlobalMaskedNoise[i].m_fStartTime : -1f);
        cFC.SaveFloat(m_aGlobalMaskedNoise[i] != null ? m_aGlobalMaskedNoise[i].m_fDuration : -1f);
      }
    }
    else
    {
       cFC.SaveInt(-1);
    }

    cFC.delete();
  }

  public void SGUpdate()
  {
    FileChunk.Log("[MaskedNoiseManager.SGUpdate]\n");
  }

}
