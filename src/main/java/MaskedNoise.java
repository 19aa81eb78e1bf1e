public class MaskedNoise
{
}
