/*
 * Drives the plugin end to end through StandInServer: run joins the lines into one script, feeds
 * it to a fresh server and returns all printed output as lines, which tests check by content or by
 * position from the end. emptyPluginsFolder runs before each test, so config.yml and saved arenas
 * exist only if setConfig or an earlier run of the same test wrote them.
 */
package synotia.RebuildPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

/**
 * Each test types console lines into the stand-in server, which loads the plugin from its plugin.yml,
 * and reads what the console prints. Every run starts the server anew; plugins/ persists between the
 * runs of one test only.
 */
public class RebuildPluginTest {
	/**
	 * Relative, so it resolves against the working directory.
	 */
	private static final File FOLDER = new File("plugins/RebuildPlugin");
	/**
	 * The section sign that opens a chat colour code; C + "a" starts a green message.
	 */
	private static final String C = "\u00A7";
	/** Arena a: the box from 0 0 0 to 1 1 1, with stone, a chest of 5 diamonds, a sign, a note block and a torch. */
	private static final String[] ARENA_A = { "set 0 0 0 STONE", "set 1 0 0 CHEST", "put 1 0 0 DIAMOND 5",
			"sign 0 1 0 hello|world||", "set 1 1 0 NOTE_BLOCK", "note 1 1 0 7", "set 0 0 1 TORCH 5", "pos1 0 0 0",
			"pos2 1 1 1", "/rb create a" };

	/**
	 * Also called mid-test in saveLoadAndReloadKeepArenasAndLanguages to drop the arenas an
	 * earlier run saved.
	 */
	@Before
	public void emptyPluginsFolder() throws IOException {
		delete(new File("plugins"));
	}

	/**
	 * Depth first, since a directory must be empty to be deleted; listFiles gives null for a plain
	 * file or a missing path, which ends the recursion.
	 */
	private static void delete(File file) throws IOException {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		Files.deleteIfExists(file.toPath());
	}

	/**
	 * Output is encoded and decoded as UTF-8 so accented messages compare as typed; \R splits on
	 * any line break.
	 */
	private static List<String> run(boolean withWorldEdit, String... lines) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new StandInServer(new PrintStream(bytes, true, "UTF-8"), withWorldEdit)
				.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return Arrays.asList(bytes.toString("UTF-8").split("\\R"));
	}

	private static List<String> run(String... lines) throws IOException {
		return run(true, lines);
	}

	/**
	 * ARENA_A goes first, so arena a exists before the given lines run.
	 */
	private static String[] withArenaA(String... lines) {
		List<String> all = new ArrayList<String>(Arrays.asList(ARENA_A));
		all.addAll(Arrays.asList(lines));
		return all.toArray(new String[0]);
	}

	/**
	 * mkdirs is needed because the folder is wiped before each test; the next run reads these
	 * keys.
	 */
	private static void setConfig(String yaml) throws IOException {
		FOLDER.mkdirs();
		Files.write(new File(FOLDER, "config.yml").toPath(), yaml.getBytes("UTF-8"));
	}

	/**
	 * Substring match, so one prefix counts every line that starts with it.
	 */
	private static long count(List<String> out, String part) {
		return out.stream().filter(l -> l.contains(part)).count();
	}

	@Test
	public void enableWritesConfigAndWithoutWorldEditKeepsArenas() throws IOException {
		run("set 0 0 0 STONE", "pos1 0 0 0", "pos2 0 0 0", "/rb create a");
		String config = new String(Files.readAllBytes(new File(FOLDER, "config.yml").toPath()), "UTF-8");
		assertTrue(config.contains("infinitPlace: false") && config.contains("noDrop: false")
				&& config.contains("rebuildWhenRemove: false"));

		List<String> without = run(false, "/rb list");
		assertTrue(without.contains("[WARNING] [RebuildPlugin] You can't use RebuildPlugin without WorldEdit!"));
		assertTrue(without.contains("Unknown command: rb"));
		// a is still listed, so the first run's arena outlived the run without WorldEdit.
		assertTrue(run("/rb list").contains("[Steve] " + C + "aExisting arenas: " + C + "7a"));
	}

	@Test
	public void helpOnlyForAnOp() throws IOException {
		List<String> op = run("/rb", "/rb help");
		// Both /rb and /rb help print the help, so the visualize usage appears twice.
		assertEquals(2, count(op, "[Steve] /rb visualize <name>"));
		List<String> notOp = run("set 0 0 0 STONE", "pos1 0 0 0", "pos2 0 0 0", "deop", "/rb", "/rb create a", "op", "/rb list");
		assertEquals(0, count(notOp, "[Steve] /rb"));
		assertEquals(0, count(notOp, "has been created"));
		// As op again, the list ends right at the grey code: the non-op create made nothing.
		assertTrue(notOp.contains("[Steve] " + C + "aExisting arenas: " + C + "7"));
	}

	@Test
	public void createHoldsTheSelectionCornersIncluded() throws IOException {
		// pos1 is the larger corner, yet the selection spans 0 to 1 per axis: 8 blocks holding 0 0
		// 0 and 1 1 1 but not 2 1 1.
		List<String> out = run("set 0 0 0 STONE", "set 1 1 1 STONE", "set 2 1 1 STONE", "pos1 1 1 1", "pos2 0 0 0",
				"/rb create a", "/rb create a", "set 0 0 0 AIR", "set 1 1 1 AIR", "set 2 1 1 AIR", "/rb rebuild a",
				"get 0 0 0", "get 1 1 1", "get 2 1 1");
		assertTrue(out.contains("[Steve] " + C + "aThe arena a has been created."));
		assertTrue(out.contains("[Steve] " + C + "cAn arena with the same name already exists."));
		// The three get answers come right before the last two printed lines.
		assertEquals(Arrays.asList("STONE 0", "STONE 0", "AIR 0"), out.subList(out.size() - 5, out.size() - 2));
		// A fresh run has no corners set.
		assertTrue(run("/rb create b").contains("[Steve] " + C + "cPlease select an area."));
	}

	@Test
	public void listNamesEveryArena() throws IOException {
		List<String> out = run(withArenaA("/rb create b", "/rb list"));
		assertTrue(out.contains("[Steve] " + C + "aExisting arenas: " + C + "7a, b"));
	}

	@Test
	public void rebuildRestoresContents() throws IOException {
		// A line without the slash runs as the console. From the end: five gets, the console's
		// answer, one get, the nope answer, two more lines.
		List<String> out = run(withArenaA("set 0 0 0 DIRT", "set 1 0 0 AIR", "set 0 1 0 AIR", "set 1 1 0 GLASS",
				"set 0 0 1 AIR", "/rb rebuild a", "get 0 0 0", "get 1 0 0", "get 0 1 0", "get 1 1 0", "get 0 0 1",
				"set 0 0 0 AIR", "rb rebuild a", "get 0 0 0", "/rb rebuild nope"));
		assertTrue(out.contains("[Steve] " + C + "aThe arena a has been rebuilt."));
		assertEquals(Arrays.asList("STONE 0", "CHEST 0 holds DIAMOND x5", "SIGN_POST 0 lines hello|world||",
				"NOTE_BLOCK 0 note 7", "TORCH 5"), out.subList(out.size() - 10, out.size() - 5));
		assertTrue(out.contains("[CONSOLE] " + C + "aThe arena a has been rebuilt."));
		assertEquals("STONE 0", out.get(out.size() - 4));
		assertTrue(out.get(out.size() - 3).contains("The arena nope doesn't exist."));
	}

	@Test
	public void addToAndSubToChangeWhatIsRebuilt() throws IOException {
		// a starts with the 8 blocks of 0..1 per axis; widening x to 2 gives 12, 4 of them new,
		// hence the 4. The 0 1 1 selection holds the 4 blocks at x 0, which subto drops, so 0 0 0
		// stays AIR while 2 0 0 is rebuilt.
		List<String> out = run("set 0 0 0 STONE", "set 2 0 0 STONE", "pos1 0 0 0", "pos2 1 1 1", "/rb create a",
				"pos2 2 1 1", "/rb addto a", "pos2 0 1 1", "/rb subto a", "set 0 0 0 AIR", "set 2 0 0 AIR",
				"/rb rebuild a", "get 0 0 0", "get 2 0 0", "/rb addto nope");
		assertTrue(out.contains("[Steve] " + C + "aThe selection 4 The selection has been added to the arena a."));
		assertTrue(out.contains("[Steve] " + C + "aThe selection 4 The selection has been subtracted to the arena a."));
		assertEquals(Arrays.asList("AIR 0", "STONE 0"), out.subList(out.size() - 5, out.size() - 3));
		assertTrue(out.get(out.size() - 3).contains("The arena nope doesn't exist."));
	}

	@Test
	public void removeDeletesTheFileAndMayRebuildFirst() throws IOException {
		List<String> out = run(withArenaA("/rb save", "/rb remove a", "/rb list"));
		assertTrue(out.contains("[Steve] " + C + "aThe arena a has been removed."));
		assertTrue(out.contains("[Steve] " + C + "aExisting arenas: " + C + "7"));
		assertFalse(new File(FOLDER, "a.save").exists());

		// With rebuildWhenRemove on, remove restores the arena first, so 0 0 0 is STONE again.
		setConfig("rebuildWhenRemove: true\n");
		assertTrue(run(withArenaA("set 0 0 0 AIR", "/rb remove a", "get 0 0 0")).contains("STONE 0"));
	}

	@Test
	public void saveLoadAndReloadKeepArenasAndLanguages() throws IOException {
		// b, created from ARENA_A's selection but never saved, is gone from the list after load.
		List<String> out = run(withArenaA("/rb save a", "/rb save nope", "/rb create b", "/rb load", "/rb list"));
		assertTrue(out.contains("[Steve] " + C + "aSaving of a success !"));
		assertTrue(out.contains("[Steve] " + C + "cThe arena nope doesn't exist. Use /rb list to see the names of existing arenas."));
		assertTrue(out.contains("[Steve] " + C + "aLoading successful!"));
		assertTrue(out.contains("[Steve] " + C + "aExisting arenas: " + C + "7a"));
		// A new start has an empty world: the saved chest, sign and note block load from the file.
		out = run("/rb rebuild a", "get 1 0 0", "get 0 1 0", "get 1 1 0");
		assertEquals(Arrays.asList("CHEST 0 holds DIAMOND x5", "SIGN_POST 0 lines hello|world||", "NOTE_BLOCK 0 note 7"),
				out.subList(out.size() - 5, out.size() - 2));

		// After reload the chest is still restored and the list keeps the player's chosen
		// language.
		emptyPluginsFolder();
		out = run(withArenaA("/rb langue France", "reload", "set 1 0 0 AIR", "/rb rebuild a", "get 1 0 0", "/rb list"));
		assertTrue(out.contains("CHEST 0 holds DIAMOND x5"));
		assertTrue(out.contains("[Steve] " + C + "aArčne déjŕ existante : " + C + "7a"));
	}

	@Test
	public void langueIsPerSender() throws IOException {
		// Francais is no accepted name, so the usage line answers, already in the player's new
		// language.
		List<String> out = run("/rb langue France", "/rb list", "rb list", "/rb langue Francais");
		assertTrue(out.contains("[Steve] " + C + "aLangue changée."));
		assertTrue(out.contains("[Steve] " + C + "aArčne déjŕ existante : " + C + "7"));
		assertTrue(out.contains("[CONSOLE] " + C + "aExisting arenas: " + C + "7"));
		assertTrue(out.contains("[Steve] /rb langue <langue>" + C + "a : Change la langue. (English, France ou Polish)"));
	}

	@Test
	public void visualizeShowsTheOutlineToThePlayer() throws IOException {
		// The 0..2 cube has 27 blocks, all but the centre 1 1 1 with a neighbour outside, so 26;
		// the world keeps AIR. subto with the same selection empties a, so the last visualize
		// errs.
		List<String> out = run("pos1 0 0 0", "pos2 2 2 2", "/rb create a", "/rb visualize a", "get 0 0 0",
				"/rb visualize nope", "/rb subto a", "/rb visualize a");
		assertEquals(26, count(out, "[Steve] * sees GLOWSTONE at "));
		assertFalse(out.contains("[Steve] * sees GLOWSTONE at 1 1 1"));
		assertTrue(out.contains("AIR 0"));
		assertTrue(out.contains("[Steve] " + C + "cThe arena nope doesn't exist. Use /rb list to see the names of existing arenas."));
		assertEquals("[Steve] " + C + "cAn error occurred!", out.get(out.size() - 3));
	}

	@Test
	public void rebuildSignNeedsAnOpAndPower() throws IOException {
		// As op, [Rebuild] gets colour code 1 and power rebuilds a as the console; after deop the
		// sign stays plain and power does not rebuild.
		List<String> out = run("set 0 0 0 STONE", "pos1 0 0 0", "pos2 0 0 0", "/rb create a", "sign 5 0 0 [Rebuild]|a||",
				"get 5 0 0", "set 0 0 0 AIR", "power 5 0 0", "get 0 0 0", "deop", "sign 6 0 0 [Rebuild]|a||", "get 6 0 0",
				"set 0 0 0 AIR", "power 6 0 0", "get 0 0 0", "sign 7 0 0 &1[Rebuild]|a||", "get 7 0 0");
		assertTrue(out.contains("SIGN_POST 0 lines " + C + "1[Rebuild]|a||"));
		assertTrue(out.contains("[CONSOLE] " + C + "aThe arena a has been rebuilt."));
		assertTrue(out.contains("STONE 0"));
		assertEquals(0, count(out, "Exception"));
		assertTrue(out.contains("SIGN_POST 0 lines [Rebuild]|a||"));
		assertTrue(out.contains("AIR 0"));
		assertTrue(out.contains("[Steve] * health 0.0"));
		assertTrue(out.contains("SIGN_POST 0 lines |a||"));
	}

	@Test
	public void infinitPlaceAndNoDropOnlyAtArenaBlocks() throws IOException {
		// 0 0 0 and 1 1 1 lie in arena a, 5 0 0 outside; each run starts holding 10 stone.
		String[] play = { "pos1 0 0 0", "pos2 1 1 1", "/rb create a", "hold STONE 10", "place 0 0 0", "place 5 0 0",
				"drop 1 1 1 DIAMOND", "drop 5 0 0 DIAMOND" };
		List<String> off = run(play);
		assertTrue(off.containsAll(Arrays.asList("Steve has 9 STONE", "Steve has 8 STONE",
				"DIAMOND spawned at 1 1 1", "DIAMOND spawned at 5 0 0")));

		setConfig("infinitPlace: true\nnoDrop: true\n");
		List<String> on = run(play);
		assertTrue(on.containsAll(Arrays.asList("Steve has 10 STONE", "Steve has 9 STONE",
				"DIAMOND was cancelled at 1 1 1", "DIAMOND spawned at 5 0 0")));
	}
}
