package ch.dragon252525.speedMining;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import console.Console;

/** Drives the plug-in through the console's line actions, in a fresh plugins/ folder each test. */
abstract class ConsoleTest {
	static final File DATA = new File("plugins/SpeedMining");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;
	Console console;

	@BeforeEach
	void startServer() throws Exception {
		if (new File("plugins").exists()) {
			try (Stream<Path> paths = Files.walk(new File("plugins").toPath())) {
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		stdout = System.out;
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		console = new Console();
	}

	@AfterEach
	void restoreOut() {
		System.setOut(stdout);
	}

	/** Runs the lines and gives what was printed meanwhile. */
	String run(String... lines) {
		out.reset();
		for (String line : lines) {
			console.run(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/** Stops the server and starts it again; gives what the start printed. */
	String restart() throws Exception {
		console.stop();
		out.reset();
		console = new Console();
		return out.toString(StandardCharsets.UTF_8);
	}

	static String read(String path) throws IOException {
		return Files.readString(new File(DATA, path).toPath());
	}

	static void write(String path, String text) throws IOException {
		File file = new File(DATA, path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	static Block block(int x, int y, int z) {
		return Bukkit.getServer().getWorld("world").getBlockAt(x, y, z);
	}

	static void assertHas(String text, String... parts) {
		for (String part : parts) {
			assertTrue(text.contains(part), "missing \"" + part + "\" in:\n" + text);
		}
	}

	/**
	 * A playable arena, loaded: fields x 0..2 and x 10..12, z 0..2, top layer 64, with a pillar of
	 * stone over dirt, so each field is 3x3x2; the lobby spawn at 5 70 5. Alice (op) and Bob
	 * (sm.play) are online.
	 */
	void arena(String name, int amount) {
		run("join Alice op", "join Bob", "perm Bob sm.play", "fill 20 64 20 20 64 20 1", "fill 20 63 20 20 63 20 3",
				"Alice /sm create " + name + " 56 " + amount, "Alice hold 269",
				"Alice left 0 64 0", "Alice right 2 64 2", "Alice /sm addfield",
				"Alice left 10 64 0", "Alice right 12 64 2", "Alice /sm addfield",
				"Alice left 20 63 20", "Alice right 20 64 20", "Alice /sm setlayers",
				"Alice hold 278", "Alice /sm setinv", "Alice move 5 70 5", "Alice /sm setspawn",
				"Alice move 30 70 30", "Alice /sm reload");
	}

	/** The arena with 2 blocks to find, started: Alice (in creative, holding a shovel) in field 0, Bob in field 1. */
	void started() {
		arena("arena", 2);
		run("Alice hold 269", "Alice gamemode creative", "Alice /sm join arena", "Bob /sm join arena",
				"Alice /sm vote", "Bob /sm vote");
	}

	/** The blocks to find in the field that starts at x0. */
	static List<String> hidden(int x0) {
		List<String> found = new ArrayList<String>();
		for (int x = x0; x <= x0 + 2; x++) {
			for (int y = 63; y <= 64; y++) {
				for (int z = 0; z <= 2; z++) {
					if (block(x, y, z).getTypeId() == 56) {
						found.add(x + " " + y + " " + z);
					}
				}
			}
		}
		return found;
	}

	/** A cell of field 0's top layer that holds no block to find. */
	static String plainCell() {
		for (String cell : new String[] {"0 64 0", "1 64 1", "2 64 2"}) {
			if (!hidden(0).contains(cell)) {
				return cell;
			}
		}
		throw new IllegalStateException("field 0 has more than 2 hidden blocks");
	}
}
