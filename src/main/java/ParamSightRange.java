/**
 * An editor parameter that, when applied, passes a new sight range and minimum and maximum
 * recognition ranges (all in cm) to a chosen target object. Each static ...Info string sits beside
 * the field whose name it extends and describes it for editing. ChangeParam does nothing while no
 * target is set. The defaults are 4000 for sight range and -1 for both recognition ranges.
 */
public class ParamSightRange extends Param
{
	public ParamSightRange()
	{
		sEditorComment = "Change objects sight range";
		cTarget = null;
		fSightRange = 4000.0f;
		fMinRecognitionRange = -1.0f;
		fMaxRecognitionRange = -1.0f;		
	}

	static String cTargetInfo = "f:EDIT;e:BROWSE_OBJECT;d:Object which sight range should be changed;";
    public ipar_SightRange cTarget;

	static String fSightRangeInfo = "f:EDIT;e:EDIT;d:New sight range value (in cm);";
    public float fSightRange;

    static String fMinRecognitionRangeInfo = "f:EDIT;e:EDIT;d:Min recognition range value (in cm);";
    public float fMinRecognitionRange;

    static String fMaxRecognitionRangeInfo = "f:EDIT;e:EDIT;d:Max recognition range value (in cm);";
    public float fMaxRecognitionRange;

	public void ChangeParam() 
	{
		if (cTarget != null)
			cTarget.ChangeSightRange(fSightRange,fMinRecognitionRange,fMaxRecognitionRange);
	}
}
