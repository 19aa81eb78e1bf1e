class NetMessageSimpleGame extends NetMessage
{
	NetMessageSimpleGame(String sText)
	{
		super(_SIMPLE_GAME, sText);
	}
}
