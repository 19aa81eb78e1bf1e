/**
 * A generator that narrows its controller's current scenarios to ReactOnSthStrangeNoticed alone
 * when something strange was just noticed, the last alarm-level change is 0 and the alarm level is
 * not 2. In every other case it uses all scenarios except that one.
 */
public class SomethingStrangeNoticed extends Generator
{

    SomethingStrangeNoticed(AIController controller)
    {
        super(controller);

        
        m_GenScenarios.SetAllBits();
        // The reaction scenario is left out of the general set, so it can only be chosen through
        // the narrowing branch below.
        m_GenScenarios.ClearBit(ReactOnSthStrangeNoticed._ID);
    }

    
    void UpdateScenarios()
    {
        super.UpdateScenarios();
        
        if(CompilationSettings.bAIDebug)
        {
            DebugUtils.AddLog(m_Controller.m_MeshAI, 
                       "JustNoticedSomethingStrange(): "
                       + m_Controller.JustNoticedSomethingStrange()
                       + " AlarmLevelChange: "
                       + m_Controller.GetLastAlarmLevelChange()
                       + "\n");
        }         
        if( (m_Controller.JustNoticedSomethingStrange() == true)
             &&(m_Controller.GetLastAlarmLevelChange() == 0)
             && (m_Controller.GetAlarmLevel() != 2) )
        {
            
            m_CurrScenarios.ClearAllBits();
            m_CurrScenarios.SetBit(ReactOnSthStrangeNoticed._ID);
        }
        else
        {
            m_CurrScenarios.Set(m_GenScenarios);
        }
        if(CompilationSettings.bAIDebug)
        {
            DebugUtils.AddLog(m_Controller.m_MeshAI, "\n");
        }
    }//END: UpdateScenarios

}//END class SomethingStrangeNoticed
