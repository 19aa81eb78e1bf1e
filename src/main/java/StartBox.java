/**
 * Captures a start box's index, forward vector and position, with the position raised 50 units on
 * the Y axis.
 */
public class StartBox
{
final public Vector m_Position;
final public Vector m_Direction;
final public int m_iIndex;

public StartBox (MeshObject oBox_, int iIndex_)
{
        m_iIndex = iIndex_;
        m_Position = new Vector();
        oBox_.GetPosition(m_Position);
        m_Position.AddStatic(Vector.GiveTemp(0.0f,50.0f,0.0f));
        m_Direction = oBox_.GetForwardVectorVolatile();
}
}
