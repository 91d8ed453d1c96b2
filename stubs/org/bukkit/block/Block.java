// Stand-in for the Bukkit server API (no registry serves it): only what the plug-in and the console use.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private int typeId;
	private byte data;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getTypeId() {
		return typeId;
	}

	public boolean setTypeId(int typeId) {
		this.typeId = typeId;
		return true;
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}
}
