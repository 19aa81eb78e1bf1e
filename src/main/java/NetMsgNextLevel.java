class NetMsgNextLevel extends NetMessage
{
	NetMsgNextLevel(String sNextLevelName)
	{
		super(_NEXT_LEVEL, sNextLevelName);
	}
}
