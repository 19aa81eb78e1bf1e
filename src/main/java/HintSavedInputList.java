public class HintSavedInputList
{
}
