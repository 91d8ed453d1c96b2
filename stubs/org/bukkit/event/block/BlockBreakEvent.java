// Stand-in for the Bukkit server API (no registry serves it): only what the plug-in and the console use.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockBreakEvent extends BlockEvent {
	public BlockBreakEvent(Block block, Player player) {
		super(block, player);
	}

	// Experience is not modelled.
	public void setExpToDrop(int exp) {
	}
}
