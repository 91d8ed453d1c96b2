// Stand-in for the Bukkit server API (no registry serves it): only what the plug-in and the console use.
package org.bukkit.inventory;

/** Type 0 is air. */
public class ItemStack {
	private final int type;
	private final int amount;
	private final short damage;

	public ItemStack(int type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public int getTypeId() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return damage;
	}

	@Override
	public String toString() {
		return type + ":" + damage + "x" + amount;
	}
}
