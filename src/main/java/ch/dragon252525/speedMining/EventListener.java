/*
 * Bukkit event handlers that keep players tied to the speed-mining game they are in and keep
 * everyone else out of game areas. Each handler asks the shared GameManager for the player's game
 * and for the game at a location, then cancels the event, redirects it or lets it through. The
 * move, teleport and portal handlers apply the same three-way rule to the destination. While a
 * player is in a game, hunger, damage, most commands and switches to any mode but survival are
 * blocked, and quitting or dying removes them from the game. One more handler records two field
 * corners for players in selection mode who click with the selection tool.
 */
package ch.dragon252525.speedMining;

import ch.dragon252525.speedMining.classes.BlockID;
import ch.dragon252525.speedMining.classes.Game;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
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
import org.bukkit.event.player.PlayerTeleportEvent;

public class EventListener implements Listener {
	/**
	 * Item type id compared with the item in hand in onToolUse; corner selection only reacts while
	 * a player holds this item.
	 */
	public int tool = 269; // select with a wood-shovel
	SpeedMining sm;
	Tools tools;
	/**
	 * All three are taken from the plugin in the constructor, so the plugin must have created
	 * tools and gameManager before this listener.
	 */
	GameManager gameManager;

	public EventListener(SpeedMining plugin) {
		sm = plugin;
		tools = sm.tools;
		gameManager = sm.gameManager;
	}

	// unable to walk out of a game field and back to a game field without teleporting
	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		Player p = event.getPlayer();
		// locGame is the game whose area holds the destination, and game is the one the player
		// belongs to; either may be null.
		Game locGame = gameManager.getGameByLocationIgnoreHeight(event.getTo());
		Game game = gameManager.getGameByPlayer(p);
		// Leaving every game area: a player in a running game is held back, and anyone else may
		// go.
		if (locGame == null) {
			if (game != null && game.isGameRunning()) {
				event.setCancelled(true);
				return;
			}
			return;
		}
		// A player who is in no game and enters the area of a running game is sent to that game's
		// spawn; the move itself is not cancelled. Entering a game that is not running is allowed.
		if (game == null) {
			if (locGame.isGameRunning()) {
				p.teleport(locGame.getSpawn());
				return;
			}
		} else if (!game.isLocationInFieldIgnoreHeight(event.getTo(), game.getIdFromPlayer(p)) && !game.isGameRunning()) {
			event.setCancelled(true);
			return;
		}
	}

	// unable to teleport out of a game field
	@EventHandler
	public void onTeleport(PlayerTeleportEvent event) {
		Player p = event.getPlayer();
		// Same rules as onMove, applied to the teleport target. A player sent to the spawn has
		// this teleport's target changed, since a new teleport would fire this handler again.
		Game locGame = gameManager.getGameByLocationIgnoreHeight(event.getTo());
		Game game = gameManager.getGameByPlayer(p);
		if (locGame == null) {
			if (game != null && game.isGameRunning()) {
				event.setCancelled(true);
				return;
			} else {
				return;
			}
		} else if (game == null) {
			if (locGame.isGameRunning()) {
				// Changing the target only redirects the current teleport, e.g. a jump into a
				// running game's field lands at its spawn.
				event.setTo(locGame.getSpawn());
				return;
			}
		} else if (!game.isLocationInFieldIgnoreHeight(event.getTo(), game.getIdFromPlayer(p)) && !game.isGameRunning()) {
			event.setCancelled(true);
			return;
		}
	}

	// unable to use a portal out of a game field
	@EventHandler
	public void onPortalUse(PlayerPortalEvent event) {
		Player p = event.getPlayer();
		Game locGame = gameManager.getGameByLocationIgnoreHeight(event.getTo());
		Game game = gameManager.getGameByPlayer(p);
		if (locGame == null) {
			if (game != null && game.isGameRunning()) {
				event.setCancelled(true);
				return;
			} else {
				return;
			}
		} else if (game == null) {
			if (locGame.isGameRunning()) {
				// Here the player is teleported directly, which fires onTeleport as well; the
				// portal event itself is not cancelled.
				p.teleport(locGame.getSpawn());
				return;
			}
		} else if (!game.isLocationInFieldIgnoreHeight(event.getTo(), game.getIdFromPlayer(p)) && !game.isGameRunning()) {
			event.setCancelled(true);
			return;
		}
	}

	// unable to get hungry
	@EventHandler
	public void onHunger(FoodLevelChangeEvent event) {
		if (event.getEntity() instanceof Player) {
			Player p = (Player) event.getEntity();
			Game game = gameManager.getGameByPlayer(p);
			// Any game membership counts, whether or not the game is running; onDamage below uses
			// the same rule.
			if (game != null) {
				event.setCancelled(true);
				return;
			}
		}
	}

	// unable to get damage
	@EventHandler
	public void onDamage(EntityDamageEvent event) {
		if (event.getEntity() instanceof Player) {
			Player p = (Player) event.getEntity();
			Game game = gameManager.getGameByPlayer(p);
			if (game != null) {
				event.setCancelled(true);
				return;
			}
		}
	}

	// stop all commands while running a game (except /login and /sm)
	@EventHandler
	public void onCmdInGame(PlayerCommandPreprocessEvent event) {
		Player p = event.getPlayer();
		Game game = gameManager.getGameByPlayer(p);
		if (game == null) {
			return;
		}
		// The prefixes include the trailing space and are case-sensitive, so these commands pass
		// only with arguments; a bare "/sm" or "/SM x" is blocked.
		if (event.getMessage().startsWith("/login ")) {
			return;
		} else if (event.getMessage().startsWith("/sm ")) {
			return;
		}
		event.setCancelled(true);
		sm.msg(p, sm.lang.error_command_cantUse);
		return;
	}

	// unable to destroy blocks outside the own field or while the game isn't running
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Block b = event.getBlock();
		Player p = event.getPlayer();
		Game game = gameManager.getGameByPlayer(p);
		if (game != null) {
			// A break counts only inside the player's own field, checked here with the
			// height-aware method, and only while the game runs.
			if (game.isLocationInField(b.getLocation(), game.getIdFromPlayer(p)) && game.isGameRunning()) {
				BlockID blockId = game.getBlockToFind();
				// Every broken block that matches the target counts as found, and no block broken
				// in the field drops experience.
				if (tools.isBlockID(b, blockId)) {
					game.foundBlock(p);
				}
				event.setExpToDrop(0);
			} else {
				event.setCancelled(true);
				sm.msg(p, sm.lang.error_block_cantDestroy);
			}
		} else {
			// Players who are in no game may not break blocks anywhere inside a game area, running
			// or not.
			Game locGame = gameManager.getGameByLocation(b.getLocation());
			if (locGame != null) {
				event.setCancelled(true);
				sm.msg(p, sm.lang.error_block_cantDestroy);
			}
		}
		return;
	}

	// unable to place the block to find or any block outside the own field
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		Block b = event.getBlock();
		Player p = event.getPlayer();
		Game game = gameManager.getGameByPlayer(p);
		if (game != null) {
			if (!game.isLocationInField(b.getLocation(), game.getIdFromPlayer(p)) || !game.isGameRunning()) {
				event.setCancelled(true);
				sm.msg(p, sm.lang.error_block_cantPlace);
			} else {
				BlockID blockId = game.getBlockToFind();
				// The block being searched for cannot be placed even inside the player's own
				// field; other blocks can.
				if (tools.isBlockID(b, blockId)) {
					event.setCancelled(true);
					sm.msg(p, sm.lang.error_block_cantPlace);
				}
			}
		} else {
			Game locGame = gameManager.getGameByLocation(b.getLocation());
			if (locGame != null) {
				event.setCancelled(true);
				sm.msg(p, sm.lang.error_block_cantPlace);
			}
		}
		return;
	}

	@EventHandler
	public void onQuitServer(PlayerQuitEvent event) {
		Player p = event.getPlayer();
		Game game = gameManager.getGameByPlayer(p);
		// Quitting and dying both leave the game through the same leaveGame call.
		if (game != null) {
			game.leaveGame(p);
		}
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent event) {
		Player p = event.getEntity();
		Game game = gameManager.getGameByPlayer(p);
		if (game != null) {
			game.leaveGame(p);
		}
	}

	// unable to change gamemode in game
	@EventHandler
	public void onPlayerGameMode(PlayerGameModeChangeEvent event) {
		Player p = event.getPlayer();
		Game game = gameManager.getGameByPlayer(p);
		if (game != null) {
			// Only the new mode is checked, so switching to survival is always allowed and any
			// other target mode is refused.
			if (event.getNewGameMode() != GameMode.SURVIVAL) {
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onToolUse(PlayerInteractEvent event) {
		Player p = event.getPlayer();
		// Only players in sm.selectors are in selection mode. sm.corners must hold a list with at
		// least two entries for them, because set(0) and set(1) replace entries rather than
		// append.
		if (!sm.selectors.containsKey(p)) {
			return;
		}
		if (p.getItemInHand().getTypeId() != tool) {
			return;
		}
		List<Location> locs = sm.corners.get(p);
		if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
			Location bLoc = event.getClickedBlock().getLocation();
			// A new Location holding only the world and coordinates is stored as the corner.
			Location loc = new Location(bLoc.getWorld(), bLoc.getX(), bLoc.getY(), bLoc.getZ());
			locs.set(0, loc);
			sm.msg(p, sm.lang.setup_corner_selected.replace("{corner}", "1"));
		} else if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Location bLoc = event.getClickedBlock().getLocation();
			Location loc = new Location(bLoc.getWorld(), bLoc.getX(), bLoc.getY(), bLoc.getZ());
			locs.set(1, loc);
			sm.msg(p, sm.lang.setup_corner_selected.replace("{corner}", "2"));
		}
		// Any other action with the tool, such as a click in the air, also reaches here and is
		// cancelled without changing a corner.
		sm.corners.put(p, locs);
		event.setCancelled(true);
	}


}
