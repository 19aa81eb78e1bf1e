import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A full league for the tests of the cup and the season's end: three leagues of eight teams
 * (the league code sets up quarterfinals and drops each league's eighth team), each team with
 * eight riders, written over the rider set of a test's game root.
 */
class LeagueData
{
	static final String[] STADIUMS = { "Northfield", "Riverside", "Oakvale", "Eastgate", "Highmoor", "Westbrook" };
	static final String[] NAMES = { "Adam", "Bruno", "Carl", "Dan", "Erik", "Filip", "Gary", "Hugo" };

	static File Root() throws IOException
	{
		File root = SpeedwayRun.NewRoot();
		StringBuilder p = new StringBuilder("// Test rider set: 3 leagues of 8 teams, 8 riders each.\n");
		StringBuilder t = new StringBuilder();
		for (int l = 0; l < 3; l++)
		{
			p.append("League(" + l + ")\n{\n\tIndex(" + l + ")\n\tName(\"&League_" + l + "&\")\n\tNameD(\"&League_" + l + "&\")\n\tNameC(\"&League_" + l
				+ "&\")\n\tNameB(\"&League_" + l + "&\")\n}\n");
			t.append("String(\"League_" + l + "\", \"League " + l + "\")\n");
		}
		for (int i = 0; i < 24; i++)
		{
			p.append("Team(" + i + ")\n{\n\tIndex(" + i + ")\n\tRank(" + (5.0f - i * 0.15f) + ")\n\tName(\"&Team_" + i + "&\")\n\tSkin(\"&TeamSkin_" + i
				+ "&\")\n\tStartLeague(" + (i / 8) + ")\n\tStadiumName(\"" + STADIUMS[i % STADIUMS.length] + "\")\n}\n");
			t.append("String(\"Team_" + i + "\", \"Team " + i + "\")\nString(\"TeamSkin_" + i + "\", \"team" + i + "\")\n");
		}
		p.append("BestRider(0)\n{\n\tAIS_ThrottleMul(1.1)\n\tAIS_TopSpeedMul(1.1)\n}\nWorstRider(0)\n{\n\tAIS_ThrottleMul(0.9)\n\tAIS_TopSpeedMul(0.9)\n}\n");
		for (int r = 1; r <= 192; r++)
		{
			p.append("Rider(" + r + ")\n{\n\tCountry(\"PL\")\n\tTeamIndex(" + ((r - 1) / 8) + ")\n\tLocalSkill(" + (1.0f - (r % 8) * 0.03f) + ")\n}\n");
			t.append("String(\"PlayerName" + r + "\", \"" + NAMES[r % 8] + "\")\nString(\"PlayerSurname" + r + "\", \"Rider" + r + "\")\n");
		}
		try (FileWriter w = new FileWriter(new File(root, "data/playersNew.scr"))) { w.write(p.toString()); }
		try (FileWriter w = new FileWriter(new File(root, "data/Texts_Riders.scr"), true)) { w.write(t.toString()); }
		return root;
	}
}
