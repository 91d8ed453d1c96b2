// Stand-in for the Bukkit server API (no registry serves it): only what the plug-in and the console use.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.PluginManager;

public class Server {
	private final List<World> worlds = new ArrayList<World>();
	private final PluginManager pluginManager = new PluginManager();

	public void addWorld(World world) {
		worlds.add(world);
	}

	public List<World> getWorlds() {
		return new ArrayList<World>(worlds);
	}

	/** The same object every time for one name, matched regardless of case; null if none. */
	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equalsIgnoreCase(name)) {
				return world;
			}
		}
		return null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
