class NetMessageSimple extends NetMessage
{
	NetMessageSimple(String sText)
	{
		super(_SIMPLE, sText);
	}
}
