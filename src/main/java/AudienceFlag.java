/**
 * An animated flag on the "Dummy01" element that plays sequence "test" at a frequency of 30 plus
 * RandomFloat(-10, 10). It stops at once and starts after a random delay; DelayedStart restarts
 * the same way with a caller-given delay bound.
 */
public class AudienceFlag extends AnimatedObject
{
    // <<< ATTRIBUTES >>>
    public int m_iPriority = 0;
    static String m_iPriorityInfo = "f:EDIT;c:AUDIENCEGROUP;d:How early should I appear?;";

    // <<< PUBLIC METHODS >>>

    public void OnPostCreate()
    {
        sAnimElement   = "Dummy01";
        sSequenceName  = "test";
        fAnimFreq      = 30.0f + RandomFloat(-10.0f,10.0f);
        Stop();
        // The random delay staggers when flags start, so they do not all begin at the same moment.
        CallMethodIn("Start",RandomFloat(3.0f));
    }

    public void SetVisible(boolean set)
    {
        EnableRendering(set);
    }

    public void DelayedStart(float fDelay)
    {
        Stop();
        CallMethodIn("Start",RandomFloat(fDelay));
    }
}
