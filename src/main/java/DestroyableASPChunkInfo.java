public class DestroyableASPChunkInfo extends ASPChunkInfo
{
}
