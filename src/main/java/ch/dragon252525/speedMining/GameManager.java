/*
 * Holds the list of loaded games, maps players, names and locations to them, and reads and writes
 * each game's YAML file. When the manager is built and on each loadGames call, every game file
 * under the games folder is parsed into a Game with its fields, spawn, layer pillar and starting
 * kit. Sections that fail to parse are logged and left out, and the game is still loaded. Lookups
 * scan the list in order and return the first match or null. saveGame writes a game back section
 * by section, and remove aborts a game before deleting its file and its list entry.
 */
package ch.dragon252525.speedMining;

import ch.dragon252525.speedMining.classes.BlockID;
import ch.dragon252525.speedMining.classes.ConfigAccessor;
import ch.dragon252525.speedMining.classes.Field;
import ch.dragon252525.speedMining.classes.Game;
import ch.dragon252525.speedMining.classes.LayerPillar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class GameManager {
	private SpeedMining sm;
	/**
	 * Replaced as a whole by loadGames; lookups return the first match in this list's order, which
	 * follows the directory listing.
	 */
	private List<Game> games = new ArrayList<Game>();

	public GameManager(SpeedMining plugin) {
		sm = plugin;
		loadGames();
	}

	/**
	 * Names are compared ignoring case, so "Arena" and "arena" find the same game.
	 */
	public Game getGameByName(String name) {
		for (Game game : games) {
			if (game.getName().equalsIgnoreCase(name)) {
				return game;
			}
		}
		return null;
	}

	public boolean isPlayerInAGame(Player p) {
		for (Game game : games) {
			if (game.isPlayerInGame(p)) {
				return true;
			}
		}
		return false;
	}

	public Game getGameByPlayer(Player p) {
		for (Game game : games) {
			if (game.isPlayerInGame(p)) {
				return game;
			}
		}
		return null;
	}

	public Game getGameByLocation(Location loc) {
		for (Game game : games) {
			if (game.isLocationInGame(loc)) {
				return game;
			}
		}
		return null;
	}

	public Game getGameByLocationIgnoreHeight(Location loc) {
		for (Game game : games) {
			if (game.isLocationInGameIgnoreHeight(loc)) {
				return game;
			}
		}
		return null;
	}

	public void loadGames() {
		List<Game> loadedGames = new ArrayList<Game>();
		// The path is relative to the server's working directory. If the folder is missing,
		// listFiles returns null and the game list ends up empty.
		File dir = new File("plugins/SpeedMining/games");
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {

				if (file.getName().endsWith(".yml")) {
					ConfigAccessor cfg = new ConfigAccessor(sm, "games/" + file.getName());
					String name = cfg.getConfig().getString("name");

					// Missing keys read as 0 through getInt, so a file without blockToFind builds
					// a target of id 0, damage 0 and amount 0.
					int id = cfg.getConfig().getInt("blockToFind.id");
					int damage = cfg.getConfig().getInt("blockToFind.damage");
					int amount = cfg.getConfig().getInt("blockToFind.amount");

					// Null without an inventory section, so the kit stays to do.
					BlockID[] items = null;
					BlockID[] armorItems = null;
					Location spawn = null;
					LayerPillar pillar = null;
					List<Field> fields = new ArrayList<Field>();

					// Counts every fields entry, good or not, so the number in a log line is the
					// entry's position in the list.
					int i = 0;
					if (cfg.getConfig().get("fields") != null) {
						for (String fieldString : cfg.getConfig().getStringList("fields")) {
							// Each entry is x1,z1,x2,z2,y,world; e.g. "0,0,9,9,64,world" gives a
							// field from (0,0) to (9,9) at y 64 in world. Entries with another
							// part count, an unknown world or non-numeric parts are skipped with a
							// log line.
							String[] fieldInfos = fieldString.split(",");
							if (fieldInfos.length == 6) {
								String worldName = fieldInfos[5];
								if (sm.tools.doesWorldExist(worldName)) {
									try {
										int x1 = Integer.parseInt(fieldInfos[0]);
										int z1 = Integer.parseInt(fieldInfos[1]);
										int x2 = Integer.parseInt(fieldInfos[2]);
										int z2 = Integer.parseInt(fieldInfos[3]);
										int y = Integer.parseInt(fieldInfos[4]);
										Field f = new Field(worldName, x1, z1, x2, z2, y, sm);
										fields.add(f);
									} catch (Exception e) {
										System.out.println("[SpeedMining] Something is wrong with the coordinates of the Field " + i + " from " + name + "!");
									}
								} else {
									System.out.println("[SpeedMining] Field " + i + " from " + name + " is in an unloaded world!");
								}
							} else {
								System.out.println("[SpeedMining] Field " + i + " from " + name + " is broken!");
							}
							i++;
						}
					}
					if (cfg.getConfig().get("spawn") != null) {
						String worldName = cfg.getConfig().getString("spawn.world");
						if (sm.tools.doesWorldExist(worldName)) {
							World world = sm.getServer().getWorld(worldName);
							try {
								int x = cfg.getConfig().getInt("spawn.x");
								int y = cfg.getConfig().getInt("spawn.y");
								int z = cfg.getConfig().getInt("spawn.z");
								
								// Yaw and pitch are read as doubles and narrowed to float, while
								// the position is read as whole numbers.
								float yaw = (float) cfg.getConfig().getDouble("spawn.yaw");
								float pitch = (float) cfg.getConfig().getDouble("spawn.pitch");
								spawn = new Location(world, x, y, z, yaw, pitch);
							} catch (Exception e) {
								System.out.println("[SpeedMining] Something is wrong with the coordinates of the spawn from " + name + "!");
							}
						} else {
							System.out.println("[SpeedMining] The spawn from " + name + " is in an unloaded world!");
						}
					}
					if (cfg.getConfig().get("layers") != null) {
						String worldName = cfg.getConfig().getString("layers.world");
						if (sm.tools.doesWorldExist(worldName)) {
							World world = sm.getServer().getWorld(worldName);
							try {
								int x = cfg.getConfig().getInt("layers.x");
								int z = cfg.getConfig().getInt("layers.z");
								int y1 = cfg.getConfig().getInt("layers.y1");
								int y2 = cfg.getConfig().getInt("layers.y2");
								// The pillar keeps its world by name, as saveGame writes it back.
								pillar = new LayerPillar(x, z, y1, y2, world.getName(), sm);
							} catch (Exception e) {
								System.out.println("[SpeedMining] Something is wrong with the coordinates of the layer-pillar from " + name + "!");
							}
						} else {
							System.out.println("[SpeedMining] The layer-pillar for " + name + " is in an unloaded world!");
						}
					}
					if (cfg.getConfig().get("inventory") != null) {
						// Sizes are fixed at 36 inventory slots and 4 armor slots. An extra or
						// malformed entry throws, is caught below and leaves the slots filled so
						// far in place; the remaining slots stay null.
						items = new BlockID[36];
						armorItems = new BlockID[4];
						try {
							int invIndex = 0;
							int armorIndex = 0;
							for (String idString : cfg.getConfig().getStringList("inventory.inv")) {
								String[] splitted = idString.split(",");
								items[invIndex] = new BlockID(Integer.parseInt(splitted[0]), Integer.parseInt(splitted[1]), Integer.parseInt(splitted[2]));
								invIndex++;
							}
							for (String idString : cfg.getConfig().getStringList("inventory.armor")) {
								String[] splitted = idString.split(",");
								armorItems[armorIndex] = new BlockID(Integer.parseInt(splitted[0]), Integer.parseInt(splitted[1]), Integer.parseInt(splitted[2]));
								armorIndex++;
							}
						} catch (Exception e) {
							System.out.println("[SpeedMining] Something is wrong with the inventory from " + name + "!");
						}
					}
					// A game is built even if every optional section is missing, with a null
					// spawn, pillar and kit and no fields.
					BlockID blockToFind = new BlockID(id, damage, amount);
					Game game = new Game(name, blockToFind, sm);
					for (Field field : fields) {
						game.addField(field);
					}
					game.setSpawn(spawn);
					game.setLayerPillar(pillar);
					game.setInventory(items, armorItems);
					loadedGames.add(game);
				}
			}
		}
		// Previous Game objects are dropped here without being aborted.
		games = loadedGames;
	}

	/**
	 * Each section is written only when present, so a section cleared on the game keeps its old
	 * keys in the file. The file is saved after every section.
	 */
	public void saveGame(Game game) {
		ConfigAccessor cfg = game.file();
		cfg.getConfig().set("name", game.getName());
		cfg.getConfig().set("blockToFind.id", game.getBlockToFind().getId());
		cfg.getConfig().set("blockToFind.damage", game.getBlockToFind().getDamage());
		cfg.getConfig().set("blockToFind.amount", game.getBlockToFind().getAmount());
		cfg.saveConfig();

		if (game.getFields() != null) {
			cfg.getConfig().set("fields", game.getFieldStrings());
			cfg.saveConfig();
		}

		if (game.getSpawn() != null) {
			Location spawn = game.getSpawn();
			cfg.getConfig().set("spawn.world", spawn.getWorld().getName());
			// Block coordinates round down, so a spawn at x 10.7 is saved as 10 and one at -0.5 as
			// -1.
			cfg.getConfig().set("spawn.x", spawn.getBlockX());
			cfg.getConfig().set("spawn.y", spawn.getBlockY());
			cfg.getConfig().set("spawn.z", spawn.getBlockZ());
			cfg.getConfig().set("spawn.yaw", spawn.getYaw());
			cfg.getConfig().set("spawn.pitch", spawn.getPitch());
			cfg.saveConfig();
		}

		if (game.getLayerPillar() != null) {
			LayerPillar pillar = game.getLayerPillar();
			cfg.getConfig().set("layers.world", pillar.getWorld());
			cfg.getConfig().set("layers.x", pillar.getX());
			cfg.getConfig().set("layers.z", pillar.getZ());
			cfg.getConfig().set("layers.y1", pillar.getY1());
			cfg.getConfig().set("layers.y2", pillar.getY2());
			cfg.saveConfig();
		}

		if (game.getInv() != null) {
			List<String> items = new ArrayList<String>();
			List<String> armorItems = new ArrayList<String>();

			// Every slot of both arrays must be non-null here, since each one is read through
			// getId.
			for (BlockID id : game.getInv()) {
				// Writes the same id,damage,amount format that loadGames parses.
				items.add(id.getId() + "," + id.getDamage() + "," + id.getAmount());
			}

			for (BlockID id : game.getArmorInv()) {
				armorItems.add(id.getId() + "," + id.getDamage() + "," + id.getAmount());
			}
			cfg.getConfig().set("inventory.inv", items);
			cfg.getConfig().set("inventory.armor", armorItems);
			cfg.saveConfig();
		}
	}
	
	public void remove(Game game) {
		ConfigAccessor cfg = game.file();
		// The game is aborted before its file and its list entry are removed.
		game.abort();
		cfg.removeFile();
		games.remove(game);
	}
	
	public String getArenaList() {
        List<String> list = new ArrayList<String>();
        for (Game game : games) {
        	list.add(game.getName());
        }
        // List.toString gives "[a, b]"; the brackets are removed and each comma becomes "&e,&3",
        // giving "a&e,&3 b". Brackets or commas inside a name are changed too.
        return list.toString().replace("[", "").replace("]", "").replace(",", "&e,&3");
	}

	/**
	 * Aborts every loaded game; the list and the files stay as they are.
	 */
	public void stopAllGames() {
		for (Game game : games) {
			game.abort();
		}
	}
}
