// Stand-in for the Bukkit server API (no registry serves it): only what the plug-in and the console use.
package org.bukkit.entity;

/** What FoodLevelChangeEvent and EntityDamageEvent return from getEntity. */
public interface Entity {
}
