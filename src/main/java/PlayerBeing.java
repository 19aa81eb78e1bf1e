public class PlayerBeing extends InventoryBeing
{
}
