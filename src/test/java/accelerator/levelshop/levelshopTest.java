package accelerator.levelshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/**
 * Each job runs through the stand-in server, on console lines written here.
 */
public class levelshopTest {
	/**
	 * Resource entries read as ItemID:Level:Amount. Mob entries give a name, a level and the data
	 * value the bought item carries, so 54 shows up as "data 54". Item 7 appears in both lists so
	 * that buyRules can check which list wins.
	 */
	static final String SHOP = "Resources: ['1:5:3', '4:1:64', '7:1:1']\nMobs: ['Zombie:4:54', '7:1:50']\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	File config() {
		return new File(folder.getRoot(), "LevelShop/config.yml");
	}

	void write(String yaml) throws IOException {
		config().getParentFile().mkdirs();
		Files.write(config().toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	String read() throws IOException {
		return new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8);
	}

	void edit(String from, String to) throws IOException {
		write(read().replace(from, to));
	}

	// what the server prints, without colour codes
	String run(BufferedReader in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8")).run(in);
		// Removing the section sign with the one code character after it strips every colour that
		// ChatColor produces. Turning the platform line separator into "\n" lets the expected
		// strings stay the same on every OS.
		return out.toString("UTF-8").replaceAll("\u00a7.", "").replace(System.lineSeparator(), "\n");
	}

	String run(String lines) throws Exception {
		return run(new BufferedReader(new StringReader(lines)));
	}

	@Test
	public void startWritesDefaultsAndKeepsEditedMessages() throws Exception {
		run("stop");
		Map<String, Object> yaml = new Yaml().load(read());
		assertEquals("[]", yaml.get("Resources").toString());
		assertEquals("[]", yaml.get("Mobs").toString());
		// The first start must write empty lists and a 14-entry Lang section. The edit and second
		// run then show that a message changed on disk is used, not overwritten by the default.
		assertEquals(14, ((Map<?, ?>) yaml.get("Lang")).size());
		edit("Shop is disable!", "Closed");
		assertEquals("[LevelShop] Closed\nLevel 0, inventory []\n", run("/buy"));
	}

	@Test
	public void emptyShopIsDisabled() throws Exception {
		assertEquals("[LevelShop] Shop is disable!\nLevel 0, inventory []\n", run("/buy"));
	}

	@Test
	public void buyListsResourcesAndMobs() throws Exception {
		write(SHOP);
		String out = run("/buy");
		assertTrue(out, out.contains("Allowed Resources (ItemID:Level:Amount):\n 1:5:3 4:1:64 7:1:1\n"));
		assertTrue(out, out.contains("Allowed Mobs (Mob:Level):\n Zombie:4 7:1\n[LevelShop] Usage: /buy ItemID|Mob\n"));
	}

	@Test
	public void buyResourceNeedsItsLevel() throws Exception {
		write(SHOP);
		// Worked case: level 4 is below the 5 needed, so nothing is bought. xp 8 brings the level
		// to 12, and buying costs 5, leaving 7 with three items of type 1.
		String out = run("xp 4\n/buy 1\nxp 8\n/buy 1");
		assertTrue(out, out.contains("To purchase the required 5 Level\nLevel 4, inventory []\n"));
		assertTrue(out, out.endsWith("resource 1 in the amount of 3 pcs\nLevel 7, inventory [1 x3 (data 0)]\n"));
	}

	@Test
	public void buyMobGivesSpawnEgg() throws Exception {
		write(SHOP);
		// The mob name matches regardless of case. The cost of 4 leaves level 1 out of 5.
		String out = run("xp 5\n/buy zOMBIE");
		assertTrue(out, out.endsWith("You bought mob Zombie\nLevel 1, inventory [383 x1 (data 54)]\n"));
	}

	// resources win over a mob of the same name, the whole level may be spent, and an unknown
	// name gets no reply
	@Test
	public void buyRules() throws Exception {
		write(SHOP);
		// At level 1 the 7 bought is the resource 7:1:1 (item 7, data 0), not the mob, and it
		// leaves level 0. "/buy 99" adds only the status line.
		String out = run("xp 1\n/buy 7\n/buy 99");
		assertTrue(out, out.endsWith("Level 0, inventory [7 x1 (data 0)]\nLevel 0, inventory [7 x1 (data 0)]\n"));
	}

	// a purchase that does not all fit is taken back and costs no level
	@Test
	public void fullInventoryBuysNothing() throws Exception {
		write("Resources: ['4:1:40']\nMobs: ['Zombie:1:54']\n");
		// Worked case: 57 purchases cost 57 of 59 levels and add 2280 items, that is 35 stacks of
		// 64 plus one of 40. That leaves 24 free places in the 36 slots. The 58th purchase of 40
		// cannot fit, and the Zombie item cannot either, since every slot is full.
		String lines = "xp 59\n", stacks = "";
		for (int i = 0; i < 57; i++)
			lines += "/buy 4\n";
		for (int i = 0; i < 35; i++)
			stacks += ", 4 x64 (data 0)";
		// the 24 items that fit are taken from the first stack, as Bukkit takes them
		String refused = "[LevelShop] Not enough room in your inventory\nLevel 2, inventory [4 x40 (data 0)" + stacks + "]\n";
		String out = run(lines + "/buy 4\n/buy Zombie");
		assertTrue(out, out.endsWith("Level 2, inventory [" + stacks.substring(2) + ", 4 x40 (data 0)]\n" + refused + refused));
	}

	@Test
	public void reloadRereadsLists() throws Exception {
		write(SHOP);
		// The edit must happen after onEnable has read the config but before "/lsreload".
		// Overriding readLine hooks exactly that moment. The new entry costs level 0, so the buy
		// succeeds at level 0.
		String out = run(new BufferedReader(new StringReader("/lsreload\n/buy 2")) {
			boolean edited;

			// the entry is added on disk once the server has started
			@Override
			public String readLine() throws IOException {
				if (!edited) {
					edited = true;
					edit("'7:1:1'", "'2:0:8'");
				}
				return super.readLine();
			}
		});
		assertTrue(out, out.endsWith("reloaded!\nLevel 0, inventory []\n[LevelShop] You have bought a number of resource 2 in the amount of 8 pcs\nLevel 0, inventory [2 x8 (data 0)]\n"));
	}

	@Test
	public void consoleGetsNoReply() throws Exception {
		write(SHOP);
		// "buy" without a slash is sent by the console. The absence of "Unknown command" shows the
		// command is declared, and the plug-in answers the console with nothing.
		assertEquals("Level 0, inventory []\n", run("buy"));
	}
}
