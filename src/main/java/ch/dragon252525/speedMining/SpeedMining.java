/*
 * Runs a Bukkit plugin for a block-finding mining game. On enable it reads the config, then builds
 * the language, tools, game-manager and generator helpers, registers an event listener and starts
 * a metrics graph for the chosen language; on disable it stops every game. All player interaction
 * goes through the single "sm" command, which dispatches on its first argument to play actions
 * (join, leave, vote), admin actions (list, lang, reload) and setup actions that edit one game
 * chosen per player. Setup state lives in two player-keyed maps, the selected game and a two-slot
 * corner list, and every setup change to a game is followed by gameManager.saveGame.
 */
package ch.dragon252525.speedMining;

import ch.dragon252525.speedMining.classes.BlockID;
import ch.dragon252525.speedMining.classes.Field;
import ch.dragon252525.speedMining.classes.Game;
import ch.dragon252525.speedMining.classes.LayerPillar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class SpeedMining extends JavaPlugin implements Listener {
	
	String prefix = ChatColor.DARK_GRAY+"[SpeedMining] "+ChatColor.YELLOW;
	public Language lang;
	public Tools tools;
	public GameManager gameManager;
	public Generator generator;
	
	/**
	 * The game each player edits with the setup subcommands; only select adds entries, and
	 * isSelector gates every setup action on it.
	 */
	Map<Player, Game> selectors = new HashMap<Player, Game>();
	/**
	 * Each list always has two slots, index 0 for corner 1 and index 1 for corner 2; select
	 * creates them as nulls and areCornersSelected reads both.
	 */
	Map<Player, List<Location>> corners = new HashMap<Player, List<Location>>();
	public int votePercentage;
	public String language;
	
	/**
	 * Stops every game through the game manager before the plugin unloads.
	 */
	public void onDisable() {
		gameManager.stopAllGames();
		System.out.println("[SpeedMining] disabled.");
	}
	/**
	 * loadConfig runs first so votePercentage and language are set before the helpers are built,
	 * and langGraph below reads language.
	 */
	public void onEnable() {
		loadConfig();
		lang = new Language(this);
		tools = new Tools(this);
		gameManager = new GameManager(this);
		generator = new Generator();
		Bukkit.getPluginManager().registerEvents(new EventListener(this), this);
		// A metrics failure is only logged; the plugin still finishes enabling.
		try {
			Metrics metrics = new Metrics(this);
			Metrics.Graph graph = metrics.createGraph("Language");
			langGraph(graph);
			metrics.start();
		} catch (IOException e) {
			System.out.println("[SpeedMining] was unable to connect to mcstats.org");
		}
		System.out.println("[SpeedMining] enabled.");
	}
	/**
	 * Only the text gets '&' codes translated and its umlaut tokens converted. The prefix already
	 * uses ChatColor.
	 */
	public void msg(Player p, String text) {
		p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', tools.deConvert(text)));
	}
	public void sendMessage(Player p, String text) {
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', tools.deConvert(text)));
	}
	/**
	 * Only players are handled, so the console gets false; any "sm" call from a player returns
	 * true whatever happened, and other command names return false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("sm")) {
				if (args.length>0) {
					if (args[0].equalsIgnoreCase("join")) {
						if (hasPermission(p, "play")) {
							if (args.length>1) {
								Game game = gameManager.getGameByName(args[1]);
								// Checks run in this order: already in a game, unknown name, not
								// ready, already running; a false from joinGame is reported as a
								// full game.
								if (gameManager.isPlayerInAGame(p)) {
									msg(p, lang.error_alreadyInGame);
								} else if (game==null) {
									msg(p, lang.error_doesntExist.replace("{game}", args[1]));
								} else if (!game.isReadyToPlay()) {
									msg(p, lang.error_notReady);
								} else if (game.isGameRunning()) {
									msg(p, lang.error_alreadyRunning);
								} else {
									if (game.joinGame(p)) {
										msg(p, lang.game_joined.replace("{game}", game.getName()));
									} else {
										msg(p, lang.error_isFull);
									}
								}
							} else {
								msg(p, "/sm join <arena>");
							}
						}
					} else if(args[0].equalsIgnoreCase("leave")) {
						if (hasPermission(p, "play")) {
							Game game = gameManager.getGameByPlayer(p);
							if (game==null) {
								msg(p, lang.error_notInAGame);
							} else {
								// The player is removed first; the game object is still used
								// afterwards for its name in the message.
								game.leaveGame(p);
								msg(p, lang.game_left.replace("{game}", game.getName()));
							}
						}
					} else if (args[0].equalsIgnoreCase("vote")) {
						if (hasPermission(p, "play")) {
							Game game = gameManager.getGameByPlayer(p);
							if (game==null) {
								msg(p, lang.error_notInAGame);
							} else if (game.isGameRunning()) {
								msg(p, lang.error_alreadyRunning);
							} else if (game.vote()) {
								List<Player> players = game.getInGamePlayers();
								for (Player pl : players) {
									if (pl==p) {
										msg(pl, lang.game_voted);
									} else {
										msg(pl, lang.game_hasVoted.replace("{player}", p.getName()));
									}
								}
							} else {
								msg(p, lang.error_notEnoughPlayers);
							}
						}
					} else if (args[0].equalsIgnoreCase("list")) {
						if (hasPermission(p, "list")) {
							msg(p, lang.list.replace("{list}", gameManager.getArenaList()));
						}
					} else if (args[0].equalsIgnoreCase("lang")) {
						if (hasPermission(p, "lang")) {
							// Accepts EN, DE or custom in any case and stores the argument as
							// typed, both in the field and in the saved config, so the choice
							// survives a restart.
							if ((args.length>1) && (args[1].equalsIgnoreCase("EN") || args[1].equalsIgnoreCase("DE") || args[1].equalsIgnoreCase("custom"))) {
								language = args[1];
								lang.updateLang();
								getConfig().set("language", args[1]);
								saveConfig();
								msg(p, lang.langChanged);
							} else {
								msg(p, "/sm lang <EN|DE|custom>");
							}
						}
					} else if (args[0].equalsIgnoreCase("reload")) {
						if (hasPermission(p, "reload")) {
							// Reloads the games and then the language strings; the language field
							// itself is not reread from the config.
							gameManager.loadGames();
							lang.updateLang();
							msg(p, lang.reloaded);
						}
					} else if (args[0].equalsIgnoreCase("help")) {
						// Each help block appears only for permissions the player holds;
						// p.hasPermission is called directly so a missing permission hides lines
						// instead of sending the no-permission message.
						p.sendMessage("");
						sendMessage(p, "&8&lSpeedMining &3&lHelp");
						if (p.hasPermission("sm.play")) {
							sendMessage(p, "&3/sm join &e"+lang.help1);
							sendMessage(p, "&3/sm leave &e"+lang.help2);
							sendMessage(p, "&3/sm vote &e"+lang.help3);
						}
						if (p.hasPermission("sm.list")) {
							sendMessage(p, "&3/sm list &e"+lang.help4);
						}
						if (p.hasPermission("sm.create")) {
							sendMessage(p, "&3/sm create &e"+lang.help5);
							sendMessage(p, "&3/sm select &e"+lang.help6);
							sendMessage(p, "&3/sm addfield &e"+lang.help7);
							sendMessage(p, "&3/sm setspawn &e"+lang.help8);
							sendMessage(p, "&3/sm setinv &e"+lang.help9);
							sendMessage(p, "&3/sm setlayers &e"+lang.help10);
							sendMessage(p, "&3/sm todo &e"+lang.help11);
							sendMessage(p, "&3/sm remove &e"+lang.help12);
						}
						if (p.hasPermission("sm.reload")) {
							sendMessage(p, "&3/sm reload &e"+lang.help13);
						}
						if (p.hasPermission("sm.lang")) {
							sendMessage(p, "&3/sm lang &e"+lang.help14);
						}
						p.sendMessage("");
					} else if (args[0].equalsIgnoreCase("create")) {
						if (hasPermission(p, "create")) {
							// Any missing argument or unparsable number, and any exception from
							// saving, falls through to the usage line. Example: "/sm create arena
							// 35:4 10" gives name "arena", id 35, damage 4, amount 10; "35" alone
							// leaves damage 0. The new game is selected at once so the setup
							// commands apply to it.
							try {
								String name = args[1];
								String[] ids = args[2].split(":");
								int id = Integer.parseInt(ids[0]);
								int damage = 0;
								if (ids.length > 1) {
									damage = Integer.parseInt(ids[1]);
								}
								int amount = Integer.parseInt(args[3]);
								BlockID blockToFind = new BlockID(id, damage, amount);
								Game game = new Game(name, blockToFind, this);
								gameManager.saveGame(game);
								select(p, game);
								msg(p, lang.setup_created.replace("{game}", name));
							} catch (Exception e) {
								msg(p, "/sm create <name> <blockToFind[:<damage>]> <amount>");
							}
						}
					} else if (args[0].equalsIgnoreCase("select")) {
						if (hasPermission(p, "create")) {
							if (args.length>1) {
								Game game = gameManager.getGameByName(args[1]);
								if (game!=null) {
									select(p, game);
									msg(p, lang.select_selected.replace("{game}", game.getName()));
								} else {
									msg(p, lang.error_doesntExist.replace("{game}", args[1]));
								}
							} else {
								msg(p, "/sm select <arena>");
							}
						}
					} else if (args[0].equalsIgnoreCase("remove")) {
						if (hasPermission(p, "create")) {
							if (args.length>1) {
								Game game = gameManager.getGameByName(args[1]);
								if (game!=null) {
									gameManager.remove(game);
									msg(p, lang.setup_removed.replace("{game}", game.getName()));
								} else {
									msg(p, lang.error_doesntExist.replace("{game}", args[1]));
								}
							} else {
								msg(p, "/sm remove <arena>");
							}
						}
					} else if (args[0].equalsIgnoreCase("addfield")) {
						// hasPermission short-circuits, so isSelector is only checked, and only
						// sends its message, when the permission is held.
						if (hasPermission(p, "create") && isSelector(p)) {
							if (areCornersSelected(p)) {
								Game game = selectors.get(p);
								List<Location> locs = this.corners.get(p);
								Location loc1 = locs.get(0);
								Location loc2 = locs.get(1);
								// sortCorners returns lower and upper corners whatever the click
								// order. Example: clicks at (10,64,5) and (2,70,9) give corner1
								// (2,64,5) and corner2 (10,70,9), so the field spans x 2..10 and z
								// 5..9 and receives y 70.
								Map<Integer, Location> corners = tools.sortCorners(loc1, loc2);
								Location corner1 = corners.get(1);
								Location corner2 = corners.get(2);
								Field field = new Field(loc1.getWorld().getName(), corner1.getBlockX(), corner1.getBlockZ(), corner2.getBlockX(), corner2.getBlockZ(), corner2.getBlockY(), this);
								game.addField(field);
								gameManager.saveGame(game);
								msg(p, lang.setup_field_saved);
								if (game.getFields().size()==1) {
									msg(p, lang.setup_field_more);
								} else {
									msg(p, lang.setup_field_more_optional);
								}
							}
						}
					} else if (args[0].equalsIgnoreCase("setspawn")) {
						if (hasPermission(p, "create") && isSelector(p)) {
							Game game = selectors.get(p);
							// The player's current location, including facing, becomes the spawn.
							Location loc = p.getLocation();
							game.setSpawn(loc);
							gameManager.saveGame(game);
							msg(p, lang.setup_spawn_saved);
						}
					} else if (args[0].equalsIgnoreCase("setinv")) {
						if (hasPermission(p, "create") && isSelector(p)) {
							Game game = selectors.get(p);
							// Snapshots the 36 main inventory slots and the 4 armor slots as
							// BlockIDs; empty slots become BlockID(0,0), and only type id,
							// durability and amount are copied from each item.
							BlockID[] inv = new BlockID[36];
							BlockID[] armor = new BlockID[4];
							ItemStack[] invC = p.getInventory().getContents();
							ItemStack[] armorC = p.getInventory().getArmorContents();
							for (int i=0; i<36; i++) {
								if (invC[i]==null) {
									inv[i] = new BlockID(0,0);
								} else {
									inv[i] = new BlockID(invC[i].getTypeId(), invC[i].getDurability(), invC[i].getAmount());
								}
							}
							for (int i=0; i<4; i++) {
								if (armorC[i]==null) {
									armor[i] = new BlockID(0,0);
								} else {
									armor[i] = new BlockID(armorC[i].getTypeId(), armorC[i].getDurability(), armorC[i].getAmount());
								}
							}
							game.setInventory(inv, armor);
							gameManager.saveGame(game);
							msg(p, lang.setup_inv_saved);
						}
					} else if (args[0].equalsIgnoreCase("setlayers")) {
						if (hasPermission(p, "create") && isSelector(p)) {
							if (areCornersSelected(p)) {
								Game game = selectors.get(p);
								List<Location> locs = this.corners.get(p);
								Location loc1 = locs.get(0);
								Location loc2 = locs.get(1);
								Map<Integer, Location> corners = tools.sortCorners(loc1, loc2);
								Location corner1 = corners.get(1);
								Location corner2 = corners.get(2);
								// The pillar takes only the lower corner's x and z plus both
								// corners' y values; with the clicks above it is the column at x
								// 2, z 5 from y 64 to 70.
								LayerPillar pillar = new LayerPillar(corner1.getBlockX(), corner1.getBlockZ(), corner1.getBlockY(), corner2.getBlockY(), loc1.getWorld().getName(), this);
								game.setLayerPillar(pillar);
								gameManager.saveGame(game);
								msg(p, lang.setup_layers_saved);
							}
						}
					} else if (args[0].equalsIgnoreCase("todo")) {
						if (hasPermission(p, "create") && isSelector(p)) {
							Game game = selectors.get(p);
							boolean allDone = true;
							sendMessage(p, "&8***&e&l ToDo &8***");
							// Lists every missing setup part; a game needs at least two fields
							// before this check passes.
							if (game.getFields().size()<=1) {
								allDone = false;
								sendMessage(p, "&8➢&e "+lang.setup_todo_1);
								sendMessage(p, "&8➢&e "+lang.setup_todo_2);
							}
							if (game.getSpawn()==null) {
								allDone = false;
								sendMessage(p, "&8➢&e "+lang.setup_todo_3);
							}
							if (game.getLayerPillar()==null) {
								allDone = false;
								sendMessage(p, "&8➢&e "+lang.setup_todo_4);
							}
							if (game.getInv()==null) {
								allDone = false;
								sendMessage(p, "&8➢&e "+lang.setup_todo_5);
							}
							if (allDone) {
								sendMessage(p, "&8➢&e "+lang.setup_todo_nothing);
							}
						}
					} else {
						// An unknown subcommand is answered like a bare "/sm": the plugin version
						// and a pointer to help.
						PluginDescriptionFile info = getDescription();
						sendMessage(p, "&8SpeedMining &3"+info.getVersion()+"&e by &3Stonecutter");
						sendMessage(p, "&e/sm help");
					}
				} else {
					PluginDescriptionFile info = getDescription();
					sendMessage(p, "&8SpeedMining &3"+info.getVersion()+"&e by &3Stonecutter");
					sendMessage(p, "&e/sm help");
				}
				return true;
			}
			return false;
		}
		return false;
	}
	/**
	 * Selecting replaces any earlier selection and resets both corners to null, so corners picked
	 * for another game are discarded.
	 */
	public void select(Player p, Game game) {
		selectors.put(p, game);
		List<Location> list = new ArrayList<Location>();
		list.add(null);
		list.add(null);
		corners.put(p, list);
	}
	/**
	 * Sends the not-selected message on false, so callers only need to skip the action.
	 */
	public boolean isSelector(Player p) {
		if (selectors.containsKey(p)) {
			return true;
		} else {
			msg(p, lang.select_notSelected);
			return false;
		}
	}
	/**
	 * Prefixes the node with "sm.", e.g. "play" checks "sm.play"; sends the no-permission message
	 * on false.
	 */
	public boolean hasPermission(Player p, String permission) {
		if (p.hasPermission("sm."+permission)) {
			return true;
		} else {
			msg(p, lang.error_noPermission);
			return false;
		}
	}
	/**
	 * Returns true only when both slots are set, otherwise names what is missing. Trace: slot 0
	 * null and slot 1 set asks for corner 1; slot 0 set and slot 1 null asks for corner 2; both
	 * null, or no entry for the player, asks for "1 & 2".
	 */
	public boolean areCornersSelected(Player p) {
		if (corners.containsKey(p)) {
			List<Location> locs = corners.get(p);
			Location loc1 = locs.get(0);
			Location loc2 = locs.get(1);
			if ((loc1==null) && (loc2 != null)) {
				msg(p, lang.setup_corner_select.replace("{corner}", "1"));
			} else if ((loc1 != null) && (loc2 == null)) {
				msg(p, lang.setup_corner_select.replace("{corner}", "2"));
			} else if ((loc1 != null) || (loc2 != null)) {
				return true;
			} else {
				msg(p, lang.setup_corner_select.replace("{corner}", "1 & 2"));
			}
			return false;
		} else {
			msg(p, lang.setup_corner_select.replace("{corner}", "1 & 2"));
			return false;
		}
	}
	/**
	 * copyDefaults writes any missing keys into the saved config. An unrecognised language value
	 * is replaced by EN and saved.
	 */
	public void loadConfig() {
		getConfig().addDefault("configVersion", 1);
		getConfig().addDefault("language", "EN");
		getConfig().addDefault("votePercentage", 60);
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		votePercentage = getConfig().getInt("votePercentage");
		String langString = getConfig().getString("language");
		if (langString.equalsIgnoreCase("EN") || langString.equalsIgnoreCase("DE") || langString.equalsIgnoreCase("custom")) {
			language = langString;
		} else {
			language = "EN";
			getConfig().set("language", "EN");
			saveConfig();
		}
	}
	/**
	 * Adds one plotter named after the current language, reporting a constant 1; a value other
	 * than the three accepted ones adds none.
	 */
	public void langGraph(Metrics.Graph graph) {
		if (language.equalsIgnoreCase("en")) {
			graph.addPlotter(new Metrics.Plotter("English") {
				@Override
				public int getValue() {
					return 1;
				}
			});
		} else if (language.equalsIgnoreCase("de")) {
			graph.addPlotter(new Metrics.Plotter("German") {
				@Override
				public int getValue() {
					return 1;
				}
			});
		} else if (language.equalsIgnoreCase("custom")) {
			graph.addPlotter(new Metrics.Plotter("custom") {
				@Override
				public int getValue() {
					return 1;
				}
			});
		}
	}
}
