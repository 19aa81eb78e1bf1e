/*
 * Stand-in for the engine's save-game header object: written at the head of a save
 * (SGController.Save) and read back alone by SGController.PreLoad, before the level is loaded.
 */
public interface SGPreObject
{
	void PreSave(FileChunk cFC);
	void PreLoad(FileChunk cFC, Module cModule);
}
