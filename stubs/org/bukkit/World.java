// Stand-in for the Bukkit server API (no registry serves it): only what the plug-in and the console use.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

/** Keeps every block that was touched; a block never set is air (id 0). */
public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
	}

	public Block getBlockAt(Location loc) {
		return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
	}
}
