public class WpnFXFire extends WpnParam
{
	public SoundBuffer m_cSBWhistle = null;
}
