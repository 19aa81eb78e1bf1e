public class PawnInventory
{
}
