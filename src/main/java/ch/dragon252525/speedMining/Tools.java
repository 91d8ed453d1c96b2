/*
 * Helper methods used across the plugin: finding a world by name, turning percent tokens in
 * message text into German umlauts and sharp s, ordering two locations into the lower and upper
 * corners of their box, and matching a block against a stored BlockID. It keeps the plugin
 * reference for server access and a player-to-items map.
 */
package ch.dragon252525.speedMining;

import ch.dragon252525.speedMining.classes.BlockID;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Tools {
	
	SpeedMining sm;
	public Map<Player, ItemStack[]> InvSave = new HashMap<Player, ItemStack[]>();
	
	public Tools(SpeedMining plugin) {
		this.sm = plugin;
	}
	/**
	 * Names are compared case-insensitively, so "World" matches a world named "world".
	 */
	public boolean doesWorldExist(String name) {
		List<World> worlds = sm.getServer().getWorlds();
		for (World world : worlds) {
			if (world.getName().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
	public String deConvert(String text) {
		// A null text yields a red placeholder that ends in dark aqua, so any text appended after
		// it keeps a colour.
		if (text==null) return ChatColor.RED+"No text! Contact an admin."+ChatColor.DARK_AQUA;
		text = text.replace("%a%", "ä");
		text = text.replace("%A%", "Ä");
		text = text.replace("%o%", "ö");
		text = text.replace("%O%", "Ö");
		text = text.replace("%u%", "ü");
		text = text.replace("%U%", "Ü");
		text = text.replace("%ss%", "ß");
		return text;
	}
	// Key 1 holds the lower corner, key 2 the upper corner of the box spanned by both locations
	public Map<Integer, Location> sortCorners(Location l1, Location l2) {
		Map<Integer, Location> result = new HashMap<Integer, Location>();
		World world = l1.getWorld();
		
		// The casts truncate toward zero; for block locations, whose coordinates are whole
		// numbers, this equals the block coordinate.
		int x1 = (int) l1.getX();
		int y1 = (int) l1.getY();
		int z1 = (int) l1.getZ();
		
		int x2 = (int) l2.getX();
		int y2 = (int) l2.getY();
		int z2 = (int) l2.getZ();
		
		// Each axis is sorted on its own, so lower takes the minimum x, y and z even when no
		// single click holds all three.
		Location lower = new Location(world, sortInts(x1, x2).get(1), sortInts(y1, y2).get(1), sortInts(z1, z2).get(1));
		Location upper = new Location(world, sortInts(x1, x2).get(2), sortInts(y1, y2).get(2), sortInts(z1, z2).get(2));
		result.put(1, lower);
		result.put(2, upper);
		return result;
	}
	/**
	 * Key 1 gets the smaller value and key 2 the larger; equal inputs land under both keys, e.g.
	 * (5,5) gives 1→5 and 2→5.
	 */
	private Map<Integer, Integer> sortInts(int i1, int i2) {
		Map<Integer, Integer> result = new HashMap<Integer, Integer>();
		if (i1 < i2) {
			result.put(1, i1);
			result.put(2, i2);
		} else if (i2 < i1) {
			result.put(1, i2);
			result.put(2, i1);
		} else if (i1 == i2) {
			result.put(1, i1);
			result.put(2, i2);
		}
		return result;
	}
	/**
	 * Matches on type id and data value against the stored damage; the stored amount is ignored.
	 */
	public boolean isBlockID(Block b, BlockID blockId) {
		if ( (b.getTypeId() == blockId.getId() ) && (b.getData() == blockId.getDamage() )) {
			return true;
		} else {
			return false;
		}
		
	}
}
