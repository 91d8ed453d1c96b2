// Stand-in for the Bukkit server API (no registry serves it): only what the plug-in and the console use.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** One connected player. Messages are printed as "[NAME] text" without the colour codes. */
public class Player implements Entity, CommandSender {
	private final String name;
	private final boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;

	public Player(String name, boolean op, Location location) {
		this.name = name;
		this.op = op;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message.replaceAll("\u00A7.", ""));
	}

	/** An op has every permission, anyone else the nodes granted to them. */
	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Fires PlayerTeleportEvent, as a server does; unless a handler cancels it, the player lands on its target.
	 * The player holds a copy of the target, so each teleport can be told apart even when it lands where the player stands.
	 */
	public boolean teleport(Location location) {
		PlayerTeleportEvent event = new PlayerTeleportEvent(this, this.location, location);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		Location to = event.getTo();
		this.location = new Location(to.getWorld(), to.getX(), to.getY(), to.getZ(), to.getYaw(), to.getPitch());
		return true;
	}

	/** The server moves the player without a teleport (walking, portals). */
	public void moveTo(Location location) {
		this.location = location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The held slot is slot 0; an empty hand is air. */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(0);
		return item == null ? new ItemStack(0, 0, (short) 0) : item;
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItem(0, item);
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	// Flight and the client's view of the inventory are not modelled.
	public void setAllowFlight(boolean allowFlight) {
	}

	public void setFlying(boolean flying) {
	}

	public void updateInventory() {
	}
}
