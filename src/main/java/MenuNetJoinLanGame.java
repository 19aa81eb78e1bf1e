/** Join a LAN game (UI 19): the server browser with the LAN scanner and join assistant. */
public class MenuNetJoinLanGame extends MenuNetJoinGame
{
}
