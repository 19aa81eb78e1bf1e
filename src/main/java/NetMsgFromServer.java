class NetMsgFromServer extends NetMessage
{
	NetMsgFromServer(String sText)
	{
		super(_FROM_SERVER, sText);
	}
}
