import java.util.HashMap;

/**
 * Two-way map between keys and actions kept as mirror images: each key has at most one action and
 * each action at most one key.
 */
class KeyAction
{
	// macierz sterowania z klucza na akcje
	private HashMap m_cKeyAction = new HashMap();
	// macierz sterowania z akcji na klucze
	private HashMap m_cActionKey = new HashMap();
	
	public KeyAction()
	{
	}
	/**
	 * Copies both maps, so later Add calls on either object leave the other unchanged.
	 */
	public KeyAction(KeyAction oKeyAction_)
	{
		m_cKeyAction = (HashMap)oKeyAction_.m_cKeyAction.clone();
		m_cActionKey = (HashMap)oKeyAction_.m_cActionKey.clone();
	}

	/*! \brief Dodaje pare klucz akcja.
	 * 	Dodaj pare klucz akcja do macierzy sterowania.
	 * 
	 * \param nKey_ Klucz.
	 * \param nAction_ Akcja.
	 */
	public void Add(int nKey_, int nAction_)
	{
		// jesli akcja byla juz przypisana do innego klawisza
		// to usuwamy je z macierzy (bo musimy
		// przypisac inny klawisz
		int nKey = GetKey(nAction_);
		// With key 5 bound to action 2, Add(7, 2) drops key 5 here, then stores 7 to 2 and 2 to 7.
		if(nKey >= 0)
			m_cKeyAction.remove(new Integer(nKey));	

		// jesli ten klawisz mial juz przypisana jakas akcje
		// to usuwamy ja z macierzy (bo
		// klawisz moze moze miec tylko jedna akcje)
		int nAction = GetAction(nKey_);
		if(nAction >= 0)
			m_cActionKey.remove(new Integer(nAction));

		m_cKeyAction.put(new Integer(nKey_),new Integer(nAction_));
		m_cActionKey.put(new Integer(nAction_),new Integer(nKey_));
	}
	/*! \brief Pobiera akcje dla klucza.
	 * 	Pobierz akcje dla klucza.
	 *	
	 * \param nKey_ Klucz.
	 * \return Akcja.
	 */
	public int GetAction(int nKey_)
	{
		// jesli jest akcja dla klawisza to j¹ zwroc
		// w przeciwnym wypadku zwroc wartosc ujemna
		return m_cKeyAction.containsKey(new Integer(nKey_)) ?
			((Integer)m_cKeyAction.get(new Integer(nKey_))).intValue() : -1;
	}
	/*! \brief Pobiera klucz dla akcji.
	 * 	Pobierz klucz dla akcji
	 * \param nAction_ Akcja.
	 * \return Klucz.
	 */
	public int GetKey(int nAction_)
	{
		// jesli jest klucz dla akcji zwroc jego wartosc
		// w przeciwnym wypadku zwroc liczbe ujemna
		return m_cActionKey.containsKey(new Integer(nAction_)) ?
			((Integer)m_cActionKey.get(new Integer(nAction_))).intValue() : -1;
	}
	
	/*! \brief Zwraca lancuch z przypisaniami akcji do klawiszy.
	 * 
	 * \return 	Lancuch z przypisaniami akcji do klawiszy.
	 */
	public String toString()
	{
		// Only actions 0 to 9 are listed; others are left out.
		String s = "";
		// dla wszystkich akcji
		for(int i=0; i<10; i++)
		{
			// jesli akcja jest przypisana do jakiegos klucza
			// to dopisz ja do lancucha
			if(m_cActionKey.containsKey(new Integer(i)))
				s = s+"Action: "+i +"Key: "+((Integer)m_cActionKey.get(new Integer(i))).intValue()+"\n";
		}
		return s;
	}
}
