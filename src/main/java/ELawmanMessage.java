/**
 * Extends EMessage with integer message codes for spawning, player profiles and nicknames, player
 * actions, and game-mode ping, chat and command traffic, grouped in numeric blocks from 50 to 91.
 * GetName turns a code back into text by trying the parent's lookup before this class's own
 * fields.
 */
public class ELawmanMessage extends EMessage {

static final int _BEING_CLIENT_SPAWN						= 50;

static final int _NETPLAYER_SERVER_PLAYER_PROFILE			= 60;
static final int _NETPLAYER_CLIENT_PLAYER_NICK				= 61;

static final int _NETPLAYER_SERVER_REQUEST_CHANGE_TEAM		= 62;
static final int _NETPLAYER_SERVER_REQUEST_SPAWN_BEING		= 63;

static final int _NETPLAYER_SERVER_REQUEST_PLAYER_NICK		= 64;
static final int _NETPLAYER_CLIENT_REQUEST_NICK				= 65;

static final int _PLAYERBEING_REQUEST_ACTION					= 70;
static final int _PLAYERBEING_OWNER_ATTACKS_BEGIN				= 71;
static final int _PLAYERBEING_OWNER_ATTACKS				= 72;
static final int _PLAYERBEING_CLIENT_KICK					= 73;
static final int _PLAYERBEING_HIT_INDICATOR					= 74;

static final int _PLAYERBEING_ADD_AMMO						= 75;

/**
 * Codes 76 to 80 are unassigned between the player-being block and this one.
 */
static final int _GAMEMODE_PING							= 81;
static final int _GAMEMODE_PONG							= 82;
static final int _GAMEMODE_CLIENT_LEVEL_END				= 83;
static final int _GAMEMODE_CLIENT_NET_MESSAGE				= 84;
static final int _GAMEMODE_SERVER_PLAYER_MESSAGE			= 85;
static final int _GAMEMODE_TYPED_COMMAND					= 86;
static final int _GAMEMODE_COMMAND_RESULTS				= 87;
static final int _GAMEMODE_COMMAND_ERRORS					= 88;
static final int _GAMEMODE_CLIENT_GO_AWAY					= 89;


static final int _GAMEMODE_TEST_PING						= 90;
static final int _GAMEMODE_TEST_PONG						= 91;

static String GetName(int nValue){

	// A non-null name from EMessage wins, so a code defined both there and here gets the parent's
	// name.
	final String sName = EMessage.GetName(nValue);
	if(sName != null) return sName;

	// Falls back to GameObject.GetFieldNameForIntValue with this class and "_"; every constant
	// declared here starts with that underscore.
	return GameObject.GetFieldNameForIntValue(ELawmanMessage.class, nValue, "_");
}

}
