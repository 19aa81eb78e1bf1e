/*
 * Makes a Vector Java-Externalizable. Its state is three floats written and read in X, Y, Z order,
 * and the public no-argument constructor lets deserialization create instances.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

class Vector3 extends Vector implements Externalizable
{
	static final long serialVersionUID = 0L;
	
	public Vector3()
	{
		
		
	}
	
	public Vector3( float fX_, float fY_, float fZ_ ) {
		super(fX_,fY_,fZ_);
	}
	
	@Override
	public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException
	{
		fX = in.readFloat();
		fY = in.readFloat();
		fZ = in.readFloat();
	}
	public void writeExternal(ObjectOutput out) throws IOException
	{
		out.writeFloat( fX );
		out.writeFloat( fY );
		out.writeFloat( fZ );
	}
	
}
