/*
 * Stand-in for the engine's save-game interface: an object that writes its state into a
 * FileChunk and reads it back (SGController), then fixes its references in SGUpdate.
 */
public interface ISaveGame
{
	void SGSaveChunk(FileChunk cFCParent);
	void SGLoadChunk(FileChunk cParentFC);
	void SGUpdate();
}
