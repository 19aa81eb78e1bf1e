/**
 * A player a net message can name: it has a nick once the server has confirmed it.
 */
public interface INetPlayer
{
	boolean IsNickValid();
	String GetNick();
}
