// Stand-in for the Bukkit server API (no registry serves it): only what the plug-in and the console use.
package org.bukkit.inventory;

import java.util.Arrays;

/** 36 main slots and 4 armour slots (helmet, chestplate, leggings, boots); an empty slot is null. */
public class PlayerInventory {
	private ItemStack[] contents = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];

	private static ItemStack orEmpty(ItemStack item) {
		return item == null || item.getTypeId() == 0 ? null : item;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = orEmpty(item);
	}

	public void clear() {
		Arrays.fill(contents, null);
		Arrays.fill(armor, null);
	}

	/** Puts the item into the first empty slot; air is not added. */
	public void addItem(ItemStack item) {
		if (orEmpty(item) == null) {
			return;
		}
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] == null) {
				contents[i] = item;
				return;
			}
		}
	}

	public void setHelmet(ItemStack item) {
		armor[0] = orEmpty(item);
	}

	public void setChestplate(ItemStack item) {
		armor[1] = orEmpty(item);
	}

	public void setLeggings(ItemStack item) {
		armor[2] = orEmpty(item);
	}

	public void setBoots(ItemStack item) {
		armor[3] = orEmpty(item);
	}

	public void setContents(ItemStack[] items) {
		contents = Arrays.copyOf(items, 36);
	}

	public void setArmorContents(ItemStack[] items) {
		armor = Arrays.copyOf(items, 4);
	}
}
