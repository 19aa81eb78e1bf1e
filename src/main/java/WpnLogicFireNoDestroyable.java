/**
 * Logic of fire weapons that cannot be destroyed (bow, bucket, whip).
 */
public class WpnLogicFireNoDestroyable extends WpnLogicFire
{
}
