/*
 * Starts the plug-in and builds arenas through /sm commands and shovel clicks, then checks the
 * printed texts and the YAML files under plugins/SpeedMining. Every test runs in an emptied
 * plugins folder, and restart stops the console and makes a new one, so startup output and
 * reloading from disk can be checked.
 */
package ch.dragon252525.speedMining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;

import org.junit.jupiter.api.Test;

/** Starting the plug-in and building arenas with /sm and the wooden shovel. */
class SetupTest extends ConsoleTest {

	@Test
	void startWritesConfigAndTextsAndReportsTheLanguage() throws Exception {
		// The Metrics stub prints each plotter at start, so the chosen language shows as a plotter
		// with the value 1.
		String start = restart();
		assertHas(start, "[Metrics] Language: English = 1", "[SpeedMining] enabled.");
		assertHas(read("config.yml"), "configVersion: 1", "language: EN", "votePercentage: 60");
		String texts = read("language.yml");
		// Counts the top-level "key: value" lines of the texts file, one per message.
		assertEquals(59, texts.lines().filter(l -> l.matches("\\w+: .*")).count(), texts);
		assertHas(texts, "setup_created: You've created &3{game}&e.", "help14: Change the language.");
	}

	@Test
	void startResetsAnUnknownLanguageAndKeepsAKnownOne() throws Exception {
		// An unknown language and no configVersion, beside a changed vote percentage that must
		// survive the rewrite.
		write("config.yml", "language: XX\nvotePercentage: 50\n");
		restart();
		assertHas(read("config.yml"), "language: EN", "votePercentage: 50", "configVersion: 1");
		write("config.yml", "language: de\n");
		// A lowercase code is still accepted as German.
		assertHas(restart(), "[Metrics] Language: German = 1");
		assertHas(run("join Alice op", "Alice /sm list"), "Verfügbare Arenen");
	}

	@Test
	void startLoadsGamesAndSkipsBadFields() throws Exception {
		write("games/a.yml", "name: a\nblockToFind: {id: 56, damage: 0, amount: 1}\nfields:\n"
				+ "- 0,0,1,1,64,nether\n- 0,0,1,64,world\n- x,0,1,1,64,world\n- 0,0,1,1,64,world\n");
		write("games/notes.txt", "not a game");
		String start = restart();
		assertHas(start, "[SpeedMining] Field 0 from a is in an unloaded world!", "[SpeedMining] Field 1 from a is broken!",
				"[SpeedMining] Something is wrong with the coordinates of the Field 2 from a!");
		// The list names only a, not the text file in the games folder.
		assertHas(run("join Alice op", "Alice /sm list"), "[Alice] [SpeedMining] Available arenas: a");
	}

	@Test
	void bareAndUnknownSubcommandGiveTheVersion() {
		String both = run("join Alice", "Alice /sm", "Alice /sm what");
		assertEquals(2, both.split("SpeedMining 1.0 by Stonecutter", -1).length - 1, both);
		// The hint line has the player prefix but no plug-in prefix.
		assertEquals(2, both.split("\\[Alice\\] /sm help", -1).length - 1, both);
	}

	@Test
	void helpShowsOnlyPermittedLines() {
		String all = run("join Alice op", "Alice /sm help");
		assertHas(all, "/sm join Join a game.", "/sm list", "/sm create", "/sm remove", "/sm reload", "/sm lang");
		String player = run("join Bob", "perm Bob sm.play", "Bob /sm help");
		assertHas(player, "SpeedMining Help", "/sm join", "/sm leave", "/sm vote");
		// Bob's sm.play shows only the player lines.
		assertFalse(player.contains("/sm list") || player.contains("/sm create") || player.contains("/sm lang"), player);
	}

	@Test
	void createWritesTheGameAndSelectsIt() throws Exception {
		String out = run("join Alice op", "Alice /sm create Arena 35:14 20", "Alice /sm todo");
		assertHas(out, "You've created Arena.", "*** ToDo ***");
		// "35:14" is split into id and damage, and the file is named after the lowercased name
		// while the name keeps its case.
		assertHas(read("games/arena.yml"), "name: Arena", "id: 35", "damage: 14", "amount: 20");
		// Missing amount, letters for id, damage or amount, and no arguments at all each give the
		// usage.
		for (String bad : new String[] {"x 35", "x a 2", "x 35:b 2", "x 35 many", ""}) {
			assertHas(run("Alice /sm create " + bad), "/sm create <name> <blockToFind[:<damage>]> <amount>");
		}
		// No bad form writes a file; only arena.yml is there.
		assertEquals(1, new File(DATA, "games").list().length);
	}

	@Test
	void selectAndRemoveKnownUnknownAndNoName() {
		// The reload makes the new games known to select, remove and list.
		run("join Alice op", "Alice /sm create one 1 1", "Alice /sm create two 1 1", "Alice /sm reload");
		assertHas(run("Alice /sm select one"), "You've selected one.");
		assertHas(run("Alice /sm select nope", "Alice /sm remove nope"), "The arena nope doesn't exist!");
		assertHas(run("Alice /sm select", "Alice /sm remove"), "/sm select <arena>", "/sm remove <arena>");
		assertHas(run("Alice /sm remove one", "Alice /sm list"), "You've deleted one.", "Available arenas: two");
		assertFalse(new File(DATA, "games/one.yml").exists());
	}

	@Test
	void shovelSetsCornersOnlyForASelectorHoldingIt() {
		String none = run("join Alice op", "Alice hold 269", "Alice left 0 60 0");
		// With no arena selected the shovel does nothing and the click is not cancelled.
		assertFalse(none.contains("selected") || none.contains("cancelled"), none);
		run("Alice /sm create a 1 1", "Alice hold 270");
		// Holding item 270 instead of the shovel, clicks are ignored even with an arena selected.
		assertEquals("", run("Alice left 0 60 0", "Alice right 4 64 4"));
		String clicks = run("Alice hold 269", "Alice left 0 60 0", "Alice right 4 64 4");
		assertHas(clicks, "You've selected 1.", "You've selected 2.");
		// Each shovel click that sets a corner is cancelled, so it changes no block.
		assertEquals(2, clicks.split("PlayerInteractEvent cancelled", -1).length - 1, clicks);
	}

	@Test
	void addfieldAndSetlayersUseTheSortedCorners() throws Exception {
		// Corners are given highest first, so the saved field shows the sorting.
		String out = run("join Alice op", "Alice /sm create a 1 1", "Alice hold 269",
				"Alice left 4 60 0", "Alice right 0 64 4", "Alice /sm addfield");
		assertHas(out, "You've saved the field.", "Create at least one more field.");
		out = run("Alice left 14 64 4", "Alice right 10 60 0", "Alice /sm addfield",
				"Alice left 20 65 20", "Alice right 21 61 22", "Alice /sm setlayers");
		assertHas(out, "If you want, you can add some more fields.", "You've saved the layer-pillar.");
		// The field keeps the smaller x and z and the higher y: 4/0 becomes 0..4, and 60/64 gives
		// 64.
		assertHas(read("games/a.yml"), "- 0,0,4,4,64,world\n- 10,0,14,4,64,world",
				"layers:\n  world: world\n  x: 20\n  z: 20\n  y1: 61\n  y2: 65");
	}

	@Test
	void addfieldNamesTheMissingCorners() {
		assertHas(run("join Alice op", "Alice /sm addfield"), "You've to select an arena first!");
		run("Alice /sm create a 1 1", "Alice hold 269");
		assertHas(run("Alice /sm addfield"), "Please select corner 1 & 2 first.");
		// Corner 1 alone: only corner 2 is missing.
		assertHas(run("Alice left 0 60 0", "Alice /sm setlayers"), "Please select corner 2 first.");
		// Creating again resets the selection, so the earlier corner 1 no longer counts.
		assertHas(run("Alice /sm create a 1 1", "Alice right 0 60 0", "Alice /sm addfield"), "Please select corner 1 first.");
	}

	@Test
	void setspawnSetinvAndTodo() throws Exception {
		String todo = run("join Alice op", "Alice /sm create a 1 1", "Alice /sm todo");
		assertHas(todo, "Create at least two fields.", "/sm setspawn", "/sm setlayers", "/sm setinv");
		run("Alice move 5.7 70 -3.2", "Alice give 278", "Alice give 35:14 3", "Alice /sm setspawn", "Alice /sm setinv");
		String file = read("games/a.yml");
		// Coordinates are floored to blocks (5.7 to 5, -3.2 to -4), items are stored as
		// id,damage,amount, and empty slots are written as 0,0,1.
		assertHas(file, "spawn:\n  world: world\n  x: 5\n  y: 70\n  z: -4\n", "inv:\n  - 278,0,1\n  - 35,14,3\n  - 0,0,1\n",
				"armor:\n  - 0,0,1\n  - 0,0,1\n  - 0,0,1\n  - 0,0,1\n");
		todo = run("Alice /sm todo");
		assertFalse(todo.contains("setspawn") || todo.contains("setinv"), todo);
		// Reloaded before setinv: saving works and the kit is still to do.
		assertHas(run("Alice /sm create c 1 1", "Alice /sm reload", "Alice /sm select c", "Alice /sm setspawn", "Alice /sm todo"),
				"You've saved the lobbyspawn.", "/sm setinv");
		// A full arena leaves nothing to do.
		arena("b", 1);
		assertHas(run("Alice /sm select b", "Alice /sm todo"), "Nothing left to do.");
	}

	@Test
	void listAndReloadPickUpNewGamesAndEditedTexts() throws Exception {
		// A newly created game is listed only after a reload.
		assertHas(run("join Alice op", "Alice /sm create a 1 1", "Alice /sm list"), "Available arenas: \n");
		run("Alice /sm lang custom");
		write("language.yml", read("language.yml").replace("Reloaded game files.", "Neu gel%a%den."));
		// The reload re-reads the edited texts, and %a% appears as ä.
		assertHas(run("Alice /sm reload", "Alice /sm list"), "[Alice] [SpeedMining] Neu geläden.", "Available arenas: a");
	}

	@Test
	void langSwitchesTextsAndIsKept() throws Exception {
		assertHas(run("join Alice op", "Alice /sm lang DE", "Alice /sm list"), "Sprache zu Deutsch geändert.", "Verfügbare Arenen");
		// The code is stored as typed; "en" later is stored lowercase too.
		assertHas(read("config.yml"), "language: DE");
		assertHas(restart(), "German = 1");
		assertHas(run("join Alice op", "Alice /sm lang en", "Alice /sm list"), "Changed language to English.", "Available arenas");
		for (String bad : new String[] {"", " FR"}) {
			assertHas(run("Alice /sm lang" + bad), "/sm lang <EN|DE|custom>");
		}
		assertHas(read("config.yml"), "language: en");
	}

	@Test
	void withoutTheNodeNothingHappens() throws Exception {
		String out = run("join Bob", "Bob /sm create a 1 1", "Bob /sm join a", "Bob /sm list", "Bob /sm reload", "Bob /sm lang DE");
		// All five commands need nodes Bob lacks.
		assertEquals(5, out.split("You're not permitted to do that!", -1).length - 1, out);
		assertFalse(new File(DATA, "games/a.yml").exists());
		// sm.create alone is enough for the setup commands.
		out = run("perm Bob sm.create", "Bob /sm create a 1 1", "Bob /sm setspawn", "Bob /sm setinv", "Bob /sm todo");
		assertHas(out, "You've saved the lobbyspawn.", "You've saved the inventory.", "*** ToDo ***");
		assertFalse(out.contains("You're not permitted to do that!"), out);
	}
}
