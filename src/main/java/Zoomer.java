public class Zoomer extends GameObject
{
}
