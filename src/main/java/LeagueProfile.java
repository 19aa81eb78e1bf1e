/**
 * 
 * Contains league initialization data.
 * 
 */

public class LeagueProfile {
	/**
	 * 
	 * Constructor.
	 * 
	 * @param parse_
	 *            Initialization script.
	 */
	public LeagueProfile(ParseKeyword parse_) {
		// Unknown keys are ignored. A missing key keeps its default (-1 or "UNNAMED"), and a
		// repeated key overwrites the earlier value.
		for (ParseKeyword pk = parse_.GetChild(); pk != null; pk = pk
				.GetNext()) {
			if (pk.Equals("Index")) {
				m_iIndex = pk.GetIParam(0);
			} else if (pk.Equals("Name"))
				m_sName = Text.Get(pk.GetSParamLocalized(0));
			else if (pk.Equals("NameD"))
				m_sNameD = Text.Get(pk.GetSParamLocalized(0));
			else if (pk.Equals("NameC"))
				m_sNameC = Text.Get(pk.GetSParamLocalized(0));
			else if (pk.Equals("NameB"))
				m_sNameB = Text.Get(pk.GetSParamLocalized(0));

		}
	}

	/** League global index */
	int m_iIndex = -1;
	/** Name of the league */
	String m_sName = "UNNAMED";

	/** Name read from the NameD key */
	String m_sNameD = "UNNAMED";

	/** Name read from the NameC key */
	String m_sNameC = "UNNAMED";

	/** Name read from the NameB key */
	String m_sNameB = "UNNAMED";
}
