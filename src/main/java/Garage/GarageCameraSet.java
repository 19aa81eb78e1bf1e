/*
 * Holds one private string, m_sName, with a GetName accessor whose body throws java.lang.Error on
 * every call rather than returning the field.
 */
package Garage;

public class GarageCameraSet {
	private String m_sName;

	public String GetName() {
		throw new Error("Unresolved compilation problem: \n");
	}
}
