/**
 * An animated crowd group that starts after a random delay; SetMood picks its sequence from a mood
 * value and restarts it after another random delay.
 */
public class AudienceGroup extends AnimatedObject
{
    // <<< ATTRIBUTES >>>
    public int m_iPriority = 0;
    static String m_iPriorityInfo = "f:EDIT;c:AUDIENCEGROUP;d:How early should I appear?;";

    // <<< PUBLIC METHODS >>>

    public void OnPostCreate()
    {
        Stop();
        CallMethodIn("Start",RandomFloat(3.0f));
    }

    public void SetMood(float fMood)
    {
        Stop();

        // Example: 0.3 gives calm, 0.6 gives excited and 0.9 gives extasy. Values above 1, and NaN
        // because every comparison fails, fall through to excited.
        if (fMood<=0.4f)
        {
            sSequenceName = "calm";
        } else if (fMood<=0.75f)
        {
            sSequenceName = "excited";
        } else if (fMood<=1.0f)
        {
            sSequenceName = "extasy";
        } else
        {
            sSequenceName = "excited";
        }

        CallMethodIn("Start",RandomFloat(3.0f));
    }

    public void SetVisible(boolean set)
    {
        EnableRendering(set);
    }
}
