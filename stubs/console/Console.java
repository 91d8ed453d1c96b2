// Stand-in for the game server, which is not rebuilt here: it makes one world, loads the plug-in
// that plugin.yml names as a server does, and lets one person act as the players, one action a
// line (see the README). Built on the Bukkit API stand-in in stubs/org/bukkit.
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {
	private final Server server = new Server();
	private final World world = new World("world");
	private final Location spawn = new Location(world, 0.5, 80, 0.5);
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final PluginDescriptionFile description;
	private final JavaPlugin plugin;

	/** Loads and enables the plug-in, with its data folder at plugins/NAME. */
	public Console() throws Exception {
		server.addWorld(world);
		Bukkit.setServer(server);
		try (InputStream in = Console.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(server, description, new File("plugins", description.getName()));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && console.run(line)) {
		}
		console.stop();
	}

	public void stop() {
		plugin.onDisable();
	}

	/** Carries out one action; false for stop. */
	public boolean run(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			switch (w[0]) {
			case "":
				break;
			case "stop":
				return false;
			case "join":
				players.put(w[1], new Player(w[1], w.length > 2 && w[2].equals("op"), spawn));
				break;
			case "perm":
				player(w[1]).addPermission(w[2]);
				break;
			case "fill":
				fill(w);
				break;
			case "block":
				Block b = block(w, 1);
				System.out.println(b.getTypeId() + ":" + b.getData());
				break;
			default:
				act(player(w[0]), w);
			}
		} catch (RuntimeException e) {
			System.out.println("Cannot do \"" + line.trim() + "\": " + e);
		}
		return true;
	}

	private Player player(String name) {
		Player p = players.get(name);
		if (p == null) {
			throw new IllegalArgumentException("no player " + name + " is online");
		}
		return p;
	}

	private void act(Player p, String[] w) {
		if (w[1].startsWith("/")) {
			command(p, String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
			return;
		}
		Block b;
		switch (w[1]) {
		case "hold":
			p.setItemInHand(item(w[2], 1));
			break;
		case "give":
			p.getInventory().addItem(item(w[2], w.length > 3 ? Integer.parseInt(w[3]) : 1));
			break;
		case "inv":
			System.out.println(p.getName() + ": " + slots(p.getInventory().getContents()) + " | armour: "
					+ slots(p.getInventory().getArmorContents()));
			break;
		case "where":
			System.out.println(p.getName() + ": " + p.getLocation() + ", " + p.getGameMode());
			break;
		case "left":
			fire(new PlayerInteractEvent(p, Action.LEFT_CLICK_BLOCK, block(w, 2)));
			break;
		case "right":
			fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(w, 2)));
			break;
		case "break":
			b = block(w, 2);
			if (fire(new BlockBreakEvent(b, p))) {
				// The block only turns to air and drops nothing, while a real server in survival
				// mode also drops the broken block's item.
				b.setTypeId(0);
				b.setData((byte) 0);
			}
			break;
		case "place":
			b = block(w, 2);
			int oldId = b.getTypeId();
			byte oldData = b.getData();
			ItemStack placed = item(w[5], 1);
			b.setTypeId(placed.getTypeId());
			b.setData((byte) placed.getDurability());
			if (!fire(new BlockPlaceEvent(b, p))) {
				b.setTypeId(oldId);
				b.setData(oldData);
			}
			break;
		case "move":
		case "tp":
		case "portal":
			Location from = p.getLocation();
			Location to = new Location(from.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
					Double.parseDouble(w[4]), from.getYaw(), from.getPitch());
			if (w[1].equals("tp")) {
				// The teleport fires its event itself, as one that the plug-in makes does.
				if (!p.teleport(to)) {
					System.out.println("* PlayerTeleportEvent cancelled");
				}
				break;
			}
			PlayerMoveEvent e = w[1].equals("move") ? new PlayerMoveEvent(p, from, to) : new PlayerPortalEvent(p, from, to);
			// A teleport made by a handler during the event stands, even onto the spot the player holds (each one is a new copy).
			if (fire(e) && p.getLocation() == from) {
				p.moveTo(e.getTo());
			}
			break;
		case "gamemode":
			GameMode mode = GameMode.valueOf(w[2].toUpperCase(Locale.ROOT));
			if (fire(new PlayerGameModeChangeEvent(p, mode))) {
				p.setGameMode(mode);
			}
			break;
		case "hunger":
			if (fire(new FoodLevelChangeEvent(p))) {
				System.out.println("* " + p.getName() + " gets hungry");
			}
			break;
		case "damage":
			if (fire(new EntityDamageEvent(p))) {
				System.out.println("* " + p.getName() + " takes damage");
			}
			break;
		case "die":
			fire(new PlayerDeathEvent(p));
			break;
		case "quit":
			fire(new PlayerQuitEvent(p));
			players.remove(p.getName());
			break;
		default:
			throw new IllegalArgumentException("unknown action " + w[1]);
		}
	}

	/** The event goes through the plug-in's handlers; true unless it ended cancelled. */
	private boolean fire(Event event) {
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			System.out.println("* " + event.getClass().getSimpleName() + " cancelled");
		}
		return !event.isCancelled();
	}

	private void command(Player p, String message) {
		if (!fire(new PlayerCommandPreprocessEvent(p, message))) {
			return;
		}
		String[] words = message.substring(1).split(" ");
		for (String name : description.getCommands().keySet()) {
			if (name.equalsIgnoreCase(words[0])) {
				plugin.onCommand(p, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		p.sendMessage("Unknown command.");
	}

	private Block block(String[] w, int i) {
		return world.getBlockAt(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
	}

	/** ID or ID:DATA. */
	private static ItemStack item(String id, int amount) {
		String[] parts = id.split(":");
		return new ItemStack(Integer.parseInt(parts[0]), amount, parts.length > 1 ? Short.parseShort(parts[1]) : 0);
	}

	private static String slots(ItemStack[] items) {
		StringBuilder text = new StringBuilder();
		for (ItemStack item : items) {
			text.append(text.length() == 0 ? "" : " ").append(item == null ? "-" : item.toString());
		}
		return text.toString();
	}

	private void fill(String[] w) {
		int[] c = new int[6];
		for (int i = 0; i < 6; i++) {
			c[i] = Integer.parseInt(w[i + 1]);
		}
		ItemStack id = item(w[7], 1);
		for (int x = Math.min(c[0], c[3]); x <= Math.max(c[0], c[3]); x++) {
			for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++) {
				for (int z = Math.min(c[2], c[5]); z <= Math.max(c[2], c[5]); z++) {
					Block b = world.getBlockAt(x, y, z);
					b.setTypeId(id.getTypeId());
					b.setData((byte) id.getDurability());
				}
			}
		}
	}
}
