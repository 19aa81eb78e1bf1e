public class InventoryBeing extends HumanBeing
{
}
