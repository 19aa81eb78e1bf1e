/* klasa sceny tworzonej z mapy 3d
*/
class Part3d extends Menu3d
{
	MeshObject m_oPart;

	public Part3d()
	{
		// The scene is built from the 3D map at this path.
		super("Data\\Stadiums\\ChoosePart\\ChoosePart.map");
	}
}
