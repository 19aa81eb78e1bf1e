/*
 * Sorts AI controllers into tactical groups and forwards each AI's messages, order requests and
 * questions to its group. OnCreate schedules Update every logic interval, and OnPostCreate sizes
 * the fight-node queue and collects the visibility barriers. Each Update lets every group analyze
 * its situation, and at most once per position interval it first regroups the AIs. A separate pair
 * of maps tracks anxious and alarmed AIs: their first and last entries start or stop the sneaking
 * music and switch the barriers. All of this state is written to and read back from save-game
 * chunks.
 */
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class SkyNet extends GameObject
{
    /**
     * Question id handled by Question; any other id falls through to the default answer of true.
     */
    static final int _Q_WILL_BE_COVERED = 0;

    int METHOD_Update = 0;

    /**
     * Time of the last regrouping pass. Starting at -1 means the first pass runs once GetTime()
     * exceeds 1.0, because fTime + 1 must be greater than 2.
     */
    float m_fLastPosUpdate = -1.0f;

    static final float _TIME_BTW_LOGIC_UPDATES = 0.3f; 

    /**
     * Update runs every 0.3 but checks this gap on every call, so regrouping happens on about
     * every seventh call (7 × 0.3 = 2.1 > 2.0).
     */
    static final float _TIME_BTW_POS_UPDATES = 2.0f; 

    ArrayList m_Groups = new ArrayList();

    private boolean m_bActive = true;

    static boolean m_bDebug = false;


    /**
     * Scratch list that is cleared before each use. CheckAIAssignToGroups fills it with
     * AIControllers and CheckGroups fills it with AIInGroupInfo objects. CheckGroups only runs
     * after the first caller has finished with it.
     */
    ArrayList m_AITempList = new ArrayList();


    int m_iMaxFightNodes = 0;
    /**
     * Static array sized to the number of FightNode objects, both in OnPostCreate and after a
     * save-game load in SGUpdate.
     */
    static FightNode[] m_aQueue = null;

    /**
     * Each AI is mapped to itself, so the map works as a set. Going from empty to non-empty, or
     * back, drives the sneaking music.
     */
    HashMap m_aAnxiousAIs = new HashMap();
    float _NOTICE_SOUND_VOL = 0.7f;

    /**
     * Same set-like map, but only for AIs at alarm level 2. Its empty and non-empty transitions
     * switch the visibility barriers.
     */
    HashMap m_aAlarmedAIs = new HashMap();
    /**
     * Stays null when the level has no AIVisBarrier objects. TurnBarriersCol and SGSaveChunk both
     * check for this.
     */
    AIVisBarrier[] m_aBarriers = null;


    public void OnCreate()
    {
        // The handle is kept so TurnOn, TurnOff and OnDestroy can cancel the schedule.
        METHOD_Update = this.RegisterCallMethod("Update");
        this.CallMethodEvery(METHOD_Update, _TIME_BTW_LOGIC_UPDATES);
    }


    public void OnPostCreate()
    {
        super.OnPostCreate();
        GameObject[] fightnodes = GameObject.GetObjectsOfClass("FightNode");
        m_iMaxFightNodes = fightnodes.length; 
        m_aQueue = new FightNode[m_iMaxFightNodes];

        GameObject[] aObjects = this.GetObjectsFromClass("AIVisBarrier");
        // With no barriers the array stays null rather than empty, so saves write a count of 0.
        if((aObjects != null) && (aObjects.length > 0))

        {
            m_aBarriers = new AIVisBarrier[aObjects.length];
            for(int i=0;i<aObjects.length;i++)
            {
                m_aBarriers[i] = (AIVisBarrier)aObjects[i];
            }
        }//END: if objects of class exist
    }


    public void OnDestroy()
    {
        // Updates are stopped first so Update cannot run over groups that are being destroyed
        // below.
        this.DisableCallMethod(METHOD_Update);
        METHOD_Update = 0;

        for(int i=0;i<m_Groups.size();i++)
        {
            AITacticalGroup group = (AITacticalGroup)m_Groups.get(i);
            group.OnDestroy();
        }
        m_Groups.clear();
        m_AITempList.clear();

        m_aQueue = null;
        super.OnDestroy();
        // Clears the static back-reference on AIController last, after all groups are gone.
        AIController.m_SkyNet = null;
    }
    

    /**
     * An AI that is already in a group stays there. Otherwise it joins the first group, in list
     * order, whose TryToAddAI accepts it at its current position, or it founds a new group.
     */
    public void Login(AIController ai)
    {

        AITacticalGroup group = GetGroupForAI(ai);
        if(group != null)
        {

            return;
        }

        Vector vAIPos = ai.GetMesh().GetPositionVectorVolatile();
        for(int i=0;i<m_Groups.size();i++)
        {
            group = (AITacticalGroup)m_Groups.get(i);
            if(group != null)
            {

                if(group.TryToAddAI(ai, vAIPos))
                    return;
            }
        }

        AITacticalGroup newGroup = new AITacticalGroup();
        newGroup.TryToAddAI(ai, vAIPos);
        m_Groups.add(newGroup);
    }


    public void Logout(AIController ai)
    {
        this.Logout(ai, true); 
    }
    

    /**
     * Removes the AI from its group and destroys the group if it is now empty. Unless
     * bReduceAlarmLevel is false, it also drops the AI's mesh from the anxious and alarmed sets,
     * which can stop the music and turn the barriers back on. Regrouping passes false, so moving
     * between groups leaves the alarm state untouched.
     */
    public void Logout(AIController ai, boolean bReduceAlarmLevel)
    {

        AITacticalGroup group = GetGroupForAI(ai);
        if(group == null)
        {

            return;
        }

        group.TryToRemoveAI(ai);
        if(group.m_iNumOfAI == 0)
        {
            RemoveGroup(group);
        }

        if(bReduceAlarmLevel)
        {
            ReduceAIAlarmLevel(ai.GetMesh());
        }
    }


    public ArrayList GetFlankPath(AIController ai)
    {
        AITacticalGroup group = GetGroupForAI(ai);
        if(group == null)
            return null;

        return group.GetFlankPath();
    }


    public void TurnOn()
    {
        m_bActive = true;
        // Cancels any existing schedule before restarting Update at the logic interval.
        this.DisableCallMethod(METHOD_Update);
        this.CallMethodEvery(METHOD_Update, _TIME_BTW_LOGIC_UPDATES);
    }


    public void TurnOff()
    {
        // Besides stopping updates, the flag makes Message, GetOrder and Question short-circuit.
        m_bActive = false;
        this.DisableCallMethod(METHOD_Update);
    }


    public void Debug(boolean bDebug)
    {
        // The flag is static, so it is shared by all instances. Turning it off blanks the bottom
        // info line that LogInfo last filled.
        m_bDebug = bDebug;
        if(!m_bDebug)
            Tools.ShowInfoBottom("", this.GetModule());
    }


    public void Message(AIController ai, int msg)
    {
        if(!m_bActive)
            return;
      
        

        
        AITacticalGroup group = GetGroupForAI(ai);
        if(group == null)
            return;

        group.Message(ai, msg);
    }
   

    public int GetOrder(AIController ai)
    {
        if(!m_bActive)
            return 0;

        AITacticalGroup group = GetGroupForAI(ai);
        if(group == null)
            return 0;

        return group.GetOrder(ai);
    }


    /**
     * Returns true by default: when inactive, when the AI has no group, or for an unknown question
     * id. Only an active system with a grouped AI gets the group's own answer.
     */
    public boolean Question(AIController ai, int iQuestion)
    {
        switch(iQuestion)
        {
            case _Q_WILL_BE_COVERED:

                if(!m_bActive)
                    return true;

                AITacticalGroup group = GetGroupForAI(ai);
                if(group != null)
                    return group.WillAIBeCovered(ai);

            // Reached only when the AI has no group, leading to the default true.
            break;
        }

        return true;
    }
    

    /**
     * Linear scan over all groups, so every lookup costs one map probe per group. Returns the
     * first group whose info map contains the AI.
     */
    private AITacticalGroup GetGroupForAI(AIController ai)
    {
        AIInGroupInfo info;
        for(int i=0;i<m_Groups.size();i++)
        {
            AITacticalGroup group = (AITacticalGroup)m_Groups.get(i);

            if(group == null)
                continue;

            info = group.GetAIInfoForAI(ai);
            if(info != null)
                return group;
        }

        return null;
    }
    
    

    private AIInGroupInfo GetAIInfo(AIController ai)
    {
        for(int i=0;i<m_Groups.size();i++)
        {
            AITacticalGroup group = (AITacticalGroup)m_Groups.get(i);

            if(group == null)
                continue;

            AIInGroupInfo info = group.GetAIInfoForAI(ai);
            if(info != null)
                return info;

            return null;
        }

        return null;
    }
    

    /**
     * Matches by reference and removes the group from the list before destroying it. It stops
     * after the first match.
     */
    private void RemoveGroup(AITacticalGroup groupToRemove)
    {
        for(int i=0;i<m_Groups.size();i++)
        {
            AITacticalGroup group = (AITacticalGroup)m_Groups.get(i);

            if(groupToRemove == group)
            {
                m_Groups.remove(i);
                group.OnDestroy();
                return;
            }
        }
    }


    public void Update()
    {
        if(!m_bActive)
            return;

        
        // Regrouping runs before analysis, so groups analyze with their updated membership and
        // centers.
        float fTime = GetTime();
      
        if((fTime - m_fLastPosUpdate) > _TIME_BTW_POS_UPDATES)
        {

            m_fLastPosUpdate = fTime;
            CheckAIAssignToGroups();
        }
        
        
        AnalyzeSituationInGroups();
        
        
        if(m_bDebug == true)
            LogInfo();
    }
    

    /**
     * Picks the group whose center is nearest the main player. The 1e8 start lets any real
     * distance win; with centers at 12 and 5, the second group is picked. Shows that group's size
     * and each member's last order.
     */
    private void LogInfo()
    {
        String sLog = new String();

        AITacticalGroup group = null;
        AITacticalGroup curr;
        float fCurrDist = 0.0f;
        float fMinDist = 100000000.0f;
        for(int i=0;i<m_Groups.size();i++)
        {
            curr = (AITacticalGroup)m_Groups.get(i);
            fCurrDist = curr.m_vGroupCenter.Distance(((LawmanModuleSingle)GetModule()).GetMainPlayer().GetPositionVectorVolatile());
            if(fCurrDist < fMinDist)
            {
                group = curr;
                fMinDist = fCurrDist;
            }
        }

        if(group != null)
        {
            sLog = new String(sLog + "size:"+group.m_iNumOfAI);
            AIInGroupInfo info;
            Collection infos = group.m_aAIInfos.values();
            Iterator infosIter = infos.iterator();
            while(infosIter.hasNext())
            {
                info = (AIInGroupInfo)infosIter.next();
                sLog = new String(sLog + EAIOrder.toString(info.m_iLastOrder)+", ");
            }
        }

        Tools.ShowInfoBottom(sLog, this.GetModule());
    }
    

    /**
     * Runs in three passes: it moves stray AIs, merges overlapping groups and drops empty groups.
     */
    private void CheckAIAssignToGroups()
    {
        AITacticalGroup group;
        AIInGroupInfo info;


        m_AITempList.clear();
        for(int i=0;i<m_Groups.size();i++)
        {
            group = (AITacticalGroup)m_Groups.get(i);
            // Centers are recalculated before the radius test so that membership is judged against
            // current positions.
            group.RecalculateCenter();
            
            Collection infos = group.m_aAIInfos.values();
            Iterator infosIter = infos.iterator();
            while(infosIter.hasNext())
            {
                info = (AIInGroupInfo)infosIter.next();

                // An AI is moved when its last stored position is outside the group radius, unless
                // its last order is 2. It is also moved, whatever its order, when its conflict
                // side no longer matches the group's.
                if(     ((group.AIInGroupRadius(info.m_vLastAIPos) == false) && (info.m_iLastOrder != 2))
                     || (info.GetAI().GetMesh().GetConflictSide() != group.GetConflictSide())  )
                {
                    // AIs are only collected here, because Logout and Login change the groups'
                    // info maps while this loop iterates over them.
                    m_AITempList.add(info.GetAI());
                }
            }
        }

        for(int i=0;i<m_AITempList.size();i++)
        {
            // Logout with false keeps alarm state. Login then puts the AI in the first group that
            // accepts it, or in a new one.
            this.Logout((AIController)m_AITempList.get(i), false); 
            this.Login((AIController)m_AITempList.get(i));
        }


        AITacticalGroup group1, group2;
        // Compares every pair of groups once: n groups give n(n-1)/2 calls, so 4 groups give 6.
        for(int i=0;i<m_Groups.size()-1;i++)
        {
            group1 = (AITacticalGroup)m_Groups.get(i);
            for(int j=i+1;j<m_Groups.size();j++)
            {
                group2 = (AITacticalGroup)m_Groups.get(j);
                CheckGroups(group1, group2);
            }
        }

        for(int i=0;i<m_Groups.size();i++)
        {
            group = (AITacticalGroup)m_Groups.get(i);
            if(group.m_iNumOfAI == 0)
            {
                m_Groups.remove(i);
                group.OnDestroy();
                // Removing shifts the next group into slot i, so i is stepped back to avoid
                // skipping it.
                i--;
            }
        }
    }


    /**
     * Moves members from the group with fewer AIs into the other, and only between groups on the
     * same conflict side. A member moves when its last position is inside the larger group's
     * radius and its last order is not 2. With 3 and 5 members, the 3-member group gives up its
     * members. On a tie the arguments keep their order, because only > swaps. A group emptied here
     * is removed by the caller's final loop.
     */
    private void CheckGroups(AITacticalGroup smaller, AITacticalGroup bigger)
    {
        if(smaller.GetConflictSide() != bigger.GetConflictSide())
            return;

        if(smaller.m_iNumOfAI > bigger.m_iNumOfAI)
        {
            AITacticalGroup temp = bigger;
            bigger = smaller;
            smaller = temp;
        }

        AIInGroupInfo info;
        AIController ai;
        
        Collection infos = smaller.m_aAIInfos.values();
        Iterator infosIter = infos.iterator();
        m_AITempList.clear();

        while(infosIter.hasNext())
        {
            info = (AIInGroupInfo)infosIter.next();

            if(     (bigger.AIInGroupRadius(info.m_vLastAIPos))
                 && (info.m_iLastOrder != 2)            )
            {
                // Members are collected first, because TryToRemoveAI changes the map that this
                // iterator is walking.
                m_AITempList.add(info);           
            }
        }

        for(int i=0;i<m_AITempList.size();i++)
        {
            info = (AIInGroupInfo)m_AITempList.get(i);
            ai = info.GetAI();

            smaller.TryToRemoveAI(ai);
            bigger.TryToAddAI(info);
        }
    }
    

    private void AnalyzeSituationInGroups()
    {
        AITacticalGroup group;
        for(int i=0;i<m_Groups.size();i++)
        {
            group = (AITacticalGroup)m_Groups.get(i);
            group.AnalyzeSituation(this);
        }
    }
    

    /**
     * Both calls ignore dead AIs and pass the AI's own spotted-music flag, so hearing and spotting
     * have the same effect here.
     */
    void SetSpotted(NewAI ai){if(ai.bDead == false) TryToSetAIAlarmLevel(ai, ai.bPlayMusicWhenSpotsPlayer);}
    void SetHeard(NewAI ai){if(ai.bDead == false) TryToSetAIAlarmLevel(ai, ai.bPlayMusicWhenSpotsPlayer);} 
    private void TryToSetAIAlarmLevel(NewAI ai, boolean bPlaySpottedMusic){this.SetAIAlarmLevel(ai, bPlaySpottedMusic);} 
    private void SetAIAlarmLevel(NewAI ai)
    {
        this.SetAIAlarmLevel(ai, true);
    }
    /**
     * Every call adds the AI to the anxious set, but the music starts only when the set was empty
     * before and the flag is set. Re-adding an AI already present doesn't grow the map, so repeat
     * calls don't restart the music. Only alarm level 2 also adds the AI to the alarmed set, and
     * the first alarmed AI turns the barriers off.
     */
    private void SetAIAlarmLevel(NewAI ai, boolean bPlaySpottedMusic)
    {    
        
        int iSizeBefore = m_aAnxiousAIs.size();
        m_aAnxiousAIs.put(ai, ai);
        if((iSizeBefore==0) && (bPlaySpottedMusic==true)) {TryToPlaySneakingMusic();}

        
        if(ai.GetAlarmLevel() != 2)
            return;

        iSizeBefore = m_aAlarmedAIs.size();
        
        m_aAlarmedAIs.put(ai, ai);
        if(iSizeBefore==0) {this.TurnBarriersCol(false);}
    }

    /**
     * Music stops and barriers come back on only when a set goes from non-empty to empty. Removing
     * an AI that isn't in a set changes nothing.
     */
    void ReduceAIAlarmLevel(NewAI ai)
    {
        int iSizeBefore = m_aAnxiousAIs.size();
        m_aAnxiousAIs.remove(ai);
        if((iSizeBefore > 0) && (m_aAnxiousAIs.size() == 0)) TryToStopPlayingSneakingMusic();


        iSizeBefore = m_aAlarmedAIs.size();
        m_aAlarmedAIs.remove(ai);
        if((iSizeBefore > 0) && (m_aAlarmedAIs.size()==0)) this.TurnBarriersCol(true);
    }


    

    /**
     * True makes the barriers block visibility. The player's has-alarmed flag is set to the
     * inverse, so barriers off means an alarmed AI exists. The player is updated only when both
     * the module and the main player are of the expected subclasses.
     */
    void TurnBarriersCol(boolean bOn)
    {

        if(m_aBarriers == null)
            return;

        for(int i=0;i<m_aBarriers.length;i++)
        {
            m_aBarriers[i].SetBlockVisibility(bOn);
        }


        if(this.GetModule() instanceof LawmanModule)
        {
            LawmanModule module;
            module = (LawmanModule)this.GetModule();
            if(module.GetMainPlayer() instanceof PlayerBeing)
            {
                PlayerBeing cMainPlayer;
                cMainPlayer = (PlayerBeing)(module.GetMainPlayer());

                cMainPlayer.SetHasAlarmedAI( !bOn );
            }
        }

    }


    
    void TryToPlaySneakingMusic()
    {
        if( !(this.GetModule() instanceof LawmanModule))

            return;
        LawmanModule module = (LawmanModule)this.GetModule();
        
        
        // If the sneaking track is current and fading out, it is force-stopped so it can restart.
        // If it is really playing, nothing more is done.
        if(Music.cPlayingMusic == module.m_SneakingMusic)
        {
            if(Music.cPlayingMusic.bFadeOut == true)
            {   
                Music.cPlayingMusic.ForceStop();

            }
            else if(Music.cPlayingMusic.ReallyPlaying() == true)
            {   

                return;
            }
        }

        
        // Remembers what to resume later: the current track normally, or the bullet time's music
        // while bullet time runs.
        if((module.GetBulletTime()==null)||(module.GetBulletTime().IsRunning()==false))
            module.m_MusicToRestore = Music.cPlayingMusic;
        else       
            module.m_MusicToRestore = module.GetBulletTime().GetMusic();
        
        
        // Starts the sneaking music after a 1.9 delay; the notice sound below plays at once.
        module.m_SneakingMusic.StartDelayedSneak(1.9f);

        
        module.PlaySound2DVol("Data/Sounds/AI/AI_alarmed_sfx.wav", _NOTICE_SOUND_VOL, false);
    }


    

    void TryToStopPlayingSneakingMusic()
    {
        if( !(this.GetModule() instanceof LawmanModule))
            return;
        LawmanModule module = (LawmanModule)this.GetModule();

        // If the delayed start hasn't fired yet, the pending Start call is cancelled.
        if(module.m_SneakingMusic.ReallyPlaying() == false)
            {module.m_SneakingMusic.DisableCallMethod("Start");}

        
        // The remembered track is restarted directly, or handed to bullet time while it runs. With
        // nothing to restore, the sneaking music is just stopped.
        if(module.m_MusicToRestore != null)
        {

            if((module.GetBulletTime()==null)||(module.GetBulletTime().IsRunning()==false))
                module.m_MusicToRestore.Start(true);
            else
                module.GetBulletTime().SetMusic(module.m_MusicToRestore);
        }
        else
        {   

            module.m_SneakingMusic.Stop();
        }
    }

    
    
    /**
     * Reads fields in exactly the order SGSaveChunk writes them. A chunk whose id is not 1733
     * loads nothing but is still deleted.
     */
    public void SGLoadChunk(FileChunk cParentFC)
    {
        FileChunk.Log("[SkyNet.SGLoadChunk]\n");
      
      

        FileChunk cFC = GameObject.LoadChunk(cParentFC);

        if(cFC.GetID() == 1733)
        {
            super.SGLoadChunk(cFC);
          
          
            m_fLastPosUpdate = cFC.LoadFloat();
            m_bActive = cFC.LoadBool();
            // m_bDebug is static, so loading sets it for every instance.
            m_bDebug = cFC.LoadBool();
      
            
            
            m_Groups = cFC.LoadArrayListRef();
            // The queue itself is not stored; SGUpdate rebuilds it from this count.
            m_iMaxFightNodes = cFC.LoadInt();
      
            
            m_aAnxiousAIs.clear();
            int iSaved = cFC.LoadInt();
            NewAI ai;

            for(int i = 0; i < iSaved; i++)
            {
                ai = (NewAI)(cFC.LoadObjectRef());
                m_aAnxiousAIs.put(ai, ai);
            }
          
          
            m_aAlarmedAIs.clear();
            iSaved = cFC.LoadInt();

            for(int i = 0; i < iSaved; i++)
            {
                ai = (NewAI)(cFC.LoadObjectRef());
                m_aAlarmedAIs.put(ai, ai);
            }
          
            
            iSaved = cFC.LoadInt();

            // A count of 0 restores null, mirroring how a null array is saved.
            if(iSaved == 0)
                m_aBarriers = null;
            else
            {
                m_aBarriers = new AIVisBarrier[iSaved];
                for(int i = 0; i < iSaved; i++)
                {
                    m_aBarriers[i] = (AIVisBarrier)(cFC.LoadObjectRef());
                }
            }
        }

        cFC.delete();
    }//END: SGLoadChunk
    

    public void SGSaveChunk(FileChunk cFCParent)
    {
        FileChunk.Log("[SkyNet.SGSaveChunk]\n");

        FileChunk cFC = this.NewChunk(1733, cFCParent);
        super.SGSaveChunk(cFC);
      
      

        cFC.SaveFloat(m_fLastPosUpdate);
        cFC.SaveBool(m_bActive);
        cFC.SaveBool(m_bDebug);
      
        
        
        cFC.SaveArrayListRef(m_Groups);
        cFC.SaveInt(m_iMaxFightNodes);
      
        
        Collection infos = m_aAnxiousAIs.values();
        Iterator infosIter = infos.iterator();

        // The count is written before the references so the loader knows how many to read.
        cFC.SaveInt(m_aAnxiousAIs.size());
        NewAI ai;

        while(infosIter.hasNext())
        {
            ai = (NewAI)infosIter.next();
            cFC.SaveObjectRef(ai);
        }
      
      
        infos = m_aAlarmedAIs.values();
        infosIter = infos.iterator();

        cFC.SaveInt(m_aAlarmedAIs.size());

        while(infosIter.hasNext())
        {
            ai = (NewAI)infosIter.next();
            cFC.SaveObjectRef(ai);
        }
        
        
        if(m_aBarriers != null)
        {
            cFC.SaveInt(m_aBarriers.length);

            for(int i = 0; i < m_aBarriers.length; i++)
            {
                cFC.SaveObjectRef(m_aBarriers[i]);
            }
        }
        else
        {
            cFC.SaveInt(0);
        }
      
        cFC.delete();
    }//END: SGSaveChunk
    

    public void SGUpdate()
    {
        FileChunk.Log("[SkyNet.SGUpdate]\n");

        super.SGUpdate();
        // Recreates an empty queue from the restored fight-node count.
        m_aQueue = new FightNode[m_iMaxFightNodes];
    }
}//END class SkyNet
