import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import Util.Lotto;
import Util.Timer;

public class UtilTest
{
	@Test
	public void lapTimeIsShownAsMinutesSecondsHundredths()
	{
		assertEquals("1'15\"25", Timer.TimeToString(75.25f));
		assertEquals("09\"50", Timer.TimeToString(9.5f));
	}

	@Test
	public void lottoDrawsEachNumberOnceAndSubRemovesByValue()
	{
		Lotto cLotto = new Lotto(2, 7);
		cLotto.Sub(5);
		Set<Integer> aDrawn = new HashSet<>();
		while (cLotto.GetElemCount() > 0) aDrawn.add(cLotto.Pop(0));
		assertEquals(Set.of(2, 3, 4, 6), aDrawn);
	}
}
