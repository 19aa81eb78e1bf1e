/**
 * Keeps every SpawnPoint and ControlPoint object that implements ISpawnPoint in two lists: a
 * fixed-order list for index lookups and a shuffled search list for choosing spawns.
 * FindSpawnpoint walks the search list and accepts the first point that passes its own CanSpawn,
 * the game mode's CanSpawn and a distance band around beings whose m_nLifeState is 0. It tries
 * bands from far to near and then uses any distance. Each chosen point is moved into the back half
 * of the search list, so it is less likely to be picked again soon. The static Vector fields are
 * scratch buffers that all instances share.
 */
public class SpawnpointManager {
  private LawmanModule m_cModule = null;
  private GameMode m_cGameMode = null;

  /**
   * Search list in random order; FindSpawnpoint reorders it after each pick.
   */
  private java.util.Vector m_aSpawnpoints = null;

  /**
   * Keeps the order in which points were found, so index values from GetSpawnpointIndex stay valid
   * for GetSpawnpoint.
   */
  private java.util.Vector m_aOrderedSpawnpoints = null;

  SpawnpointManager(GameMode cGameMode) {
    m_aSpawnpoints = new java.util.Vector();
    m_aOrderedSpawnpoints = new java.util.Vector();
    m_cGameMode = cGameMode;
    m_cModule = cGameMode.m_Module;
    // Order matters: SpawnPoint objects get the lower ordered indices and ControlPoint objects
    // follow them.
    AddObjects("SpawnPoint");
    AddObjects("ControlPoint");
  }

  void AddObjects(String sClassName) {
    GameObject[] aSpawnpoints = GameObject.GetObjectsOfClass(sClassName);

    int nCnt = 0;
    if(aSpawnpoints != null) {
      for (int i=0;i<aSpawnpoints.length;i++) {
        if(aSpawnpoints[i] instanceof ISpawnPoint) {
          ISpawnPoint spawnpoint = (ISpawnPoint)aSpawnpoints[i];
          nCnt++;
          // Every accepted point goes into both lists, so the two lists always hold the same
          // elements.
          m_aOrderedSpawnpoints.add(spawnpoint);
          // random order for the search list
          int nNewPos;
          if(m_aSpawnpoints.size() > 0) {
            nNewPos = GameObject.RandomInt(m_aSpawnpoints.size());
          } else {
            nNewPos = 0;
          }
          // The first point goes in at index 0 because RandomInt cannot be given an empty list
          // size; later points land at a position drawn from RandomInt over the current size.
          m_aSpawnpoints.insertElementAt(spawnpoint, nNewPos);
        }
      }
    }
     // Logs how many points of this class were accepted, which may be zero when the lookup returns
     // null.
     GameObject.CrashLogInfo("Ilosc spawnpointow klasy " + sClassName + " " + nCnt + "\n");
  }

  void Destroy() {
    m_cModule = null;
    m_aSpawnpoints.removeAllElements();
    m_aSpawnpoints = null;

    m_aOrderedSpawnpoints.removeAllElements();
    m_aOrderedSpawnpoints = null;
  }

  ISpawnPoint[] m_aAllSpawnpoints = null;
  /**
   * Cached array that is rebuilt only when its length no longer matches the ordered list; callers
   * all share the same array object.
   */
  ISpawnPoint[] GetAllSpawnpoints() {
    if(m_aAllSpawnpoints == null || m_aAllSpawnpoints.length != m_aOrderedSpawnpoints.size()) {
      m_aAllSpawnpoints = new ISpawnPoint[m_aOrderedSpawnpoints.size()];

      for(int i=0;i<m_aOrderedSpawnpoints.size();i++) {
        m_aAllSpawnpoints[i] = (ISpawnPoint)m_aOrderedSpawnpoints.get(i);
      }
    }
    return m_aAllSpawnpoints;
  }

  ISpawnPoint GetSpawnpoint(int nPoint) {
    ISpawnPoint cPoint = null;
    if(nPoint >= 0 && nPoint < m_aOrderedSpawnpoints.size()) {
      return (ISpawnPoint)m_aOrderedSpawnpoints.get(nPoint);
    }
    return null;
  }

  /**
   * Tries the point at the requested ordered index and checks it only with the game mode. If the
   * index is out of range or the point is refused, it falls back to the full search.
   */
  ISpawnPoint FindSpawnpoint(Being cBeing, int nPoint) {
    ISpawnPoint cPoint = null;
    if(nPoint >= 0 && nPoint < m_aOrderedSpawnpoints.size()) {
      cPoint = (ISpawnPoint)m_aOrderedSpawnpoints.get(nPoint);
    }
    if(cPoint != null && CanSpawn(cBeing, cPoint)) {
      return cPoint;
    }
    return FindSpawnpoint(cBeing);
  }

  /**
   * Minimum distance tiers to the nearest qualifying being, tried in this order: 2000, then 1000,
   * then 200; the upper bound is unbounded in each tier.
   */
  static final float[] _MIN_DISTANCES_TO_FIND_SPAWN = new float[] {
      1000.0f*2.0f,
      1000.0f,
      200.0f
      };
  static final float[] _MAX_DISTANCES_TO_FIND_SPAWN = new float[] {
      Float.MAX_VALUE,
      Float.MAX_VALUE,
      Float.MAX_VALUE
      };

  boolean m_bOptimalDistance = true;
  ISpawnPoint FindSpawnpoint(Being cBeing) {
    if(m_bOptimalDistance) {
      for(int i=0;i<_MIN_DISTANCES_TO_FIND_SPAWN.length;i++) {
        float fMinDistance = _MIN_DISTANCES_TO_FIND_SPAWN[i];
        float fMaxDistance = _MAX_DISTANCES_TO_FIND_SPAWN[i];
        ISpawnPoint cPoint = FindSpawnpoint(cBeing, fMinDistance, fMaxDistance);
        if(cPoint != null) {
          return cPoint;
        }
      }
    }

    // Last resort when m_bOptimalDistance is off or no tier matched: any distance of at least
    // Float.MIN_VALUE, which is the smallest positive float.
    return FindSpawnpoint(cBeing, Float.MIN_VALUE, Float.MAX_VALUE);
  }

  int GetSpawnpointIndex(ISpawnPoint cPoint) {
    return m_aOrderedSpawnpoints.indexOf(cPoint);
  }

  private ISpawnPoint FindSpawnpoint(Being cBeing, float fMinDistance, float fMaxDistance) {
    for(int i=0;i<m_aSpawnpoints.size();i++) {
      ISpawnPoint cPoint = GetElement(i);

      // A point must pass its own CanSpawn, the game mode's check and the distance band; the first
      // match in search-list order wins.
      if(cPoint != null && cPoint.CanSpawn() && CanSpawn(cBeing, cPoint) && CheckDistance(cPoint, fMinDistance, fMaxDistance)) {
        // move the used point into the back half of the list
        m_aSpawnpoints.removeElement(cPoint);
        int nHalfListSize = m_aSpawnpoints.size()/2;

        // With 10 points, removal leaves 9, half is 4, and the point is reinserted at 4 plus
        // RandomInt(4), behind most points that were not used.
        int nNewPos = nHalfListSize + GameObject.RandomInt(nHalfListSize);

        m_aSpawnpoints.insertElementAt(cPoint, nNewPos);
        return cPoint;
      }
    }
    return null;
  }

  /**
   * Static scratch vector that GetDistanceToNearestBeing overwrites, so callers must not pass it
   * as the position.
   */
  private static final Vector sm_vrPos = new Vector();
  
  private boolean CanSpawn(Being cBeing, ISpawnPoint cPoint) {
    if(cBeing == null) {
      return false;
    }
    if(cPoint == null) {
      return false;
    }
    return m_cGameMode.CanSpawn(cBeing, cPoint);
  }

  private boolean CheckDistance(ISpawnPoint cPoint, float fMinDistance, float fMaxDistance) {
    if(cPoint == null) {
      return false;
    }
    cPoint.GetSpawnPosition(sm_vTempPos);
    // With no qualifying beings the distance is Float.MAX_VALUE, which passes every tier, so the
    // first tier accepts the first eligible point.
    float fDistance = GetDistanceToNearestBeing(sm_vTempPos);
    boolean bOk = (fDistance >= fMinDistance) && (fDistance <= fMaxDistance);
    if((fDistance >= fMinDistance) && (fDistance <= fMaxDistance)) {
      return true;
    }
    return false;
  }

  private static final Vector sm_vTempPos = new Vector();

  final static float _MIN_DISTANCE_TO_SPAWN = 100.0f;
  final static float _SPAWN_RADIUS = 125.0f;

  private ISpawnPoint GetElement(int i) {
    if(m_aSpawnpoints != null && m_aSpawnpoints.size() >= i) {
      return (ISpawnPoint)m_aSpawnpoints.get(i);
    }
    return null;
  }

  private static final Vector sm_vrSpawnPointPos = new Vector();
  /**
   * Returns true only if the spawn position was within 100 of a being and a jittered position at
   * least 100 from all of them was written to vResult. Returns false when the original spot is
   * already clear, in which case vResult is left untouched, or when every attempt fails.
   */
  public boolean VerifySpawnPointPos(ISpawnPoint cPoint, Vector vResult) {
    if(vResult == null) {
      return false;
    }
    if(cPoint == null) {
      return false;
    }
    cPoint.GetSpawnPosition(sm_vrSpawnPointPos);
    
    if(GetDistanceToNearestBeing(sm_vrSpawnPointPos) < _MIN_DISTANCE_TO_SPAWN) {
      int nSafetyLoopCnt = 50;
      do {
        // The post-decrement allows 51 attempts (count 50 down to 0) before giving up.
        if(nSafetyLoopCnt-- < 0) {
          return false;
        }
        vResult.Set(sm_vrSpawnPointPos);
        // Offsets X and Z by RandomFloat(250) minus 125 from the original spawn position on each
        // attempt; Y keeps the spawn height.
        float fDevX = GameObject.RandomFloat(_SPAWN_RADIUS*2.0f)-_SPAWN_RADIUS;
        float fDevZ = GameObject.RandomFloat(_SPAWN_RADIUS*2.0f)-_SPAWN_RADIUS;

        vResult.fX += fDevX;
        vResult.fZ += fDevZ;
      } while(GetDistanceToNearestBeing(vResult) < _MIN_DISTANCE_TO_SPAWN);

      return true;
    }
    return false;
  }

  /**
   * Only players whose being has m_nLifeState 0 count; it returns the smallest straight-line
   * distance, or Float.MAX_VALUE if there is none.
   */
  private float GetDistanceToNearestBeing(Vector vPos) {
    float fMinDistance = Float.MAX_VALUE;

    for(int i=0;i<Session.sm_Players.size();i++) {
      NetPlayer cPlayer = (NetPlayer)Session.sm_Players.get(i);
      if(cPlayer != null && cPlayer.m_Being != null && cPlayer.m_Being.m_nLifeState == 0) {
        cPlayer.m_Being.GetPosition(sm_vrPos);
        float fDistance = sm_vrPos.Distance(vPos);
        if(fMinDistance > fDistance) {
          fMinDistance = fDistance;
        }
      }
    }

    return fMinDistance;
  }
}
