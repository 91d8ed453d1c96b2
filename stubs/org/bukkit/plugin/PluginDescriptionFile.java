// Stand-in for the Bukkit server API (no registry serves it): only what the plug-in and the console use.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** The plug-in's plugin.yml: name, version, main class and commands. */
public class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final Map<String, Object> commands = new LinkedHashMap<String, Object>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> map = new Yaml().load(stream);
		name = String.valueOf(map.get("name"));
		version = String.valueOf(map.get("version"));
		main = String.valueOf(map.get("main"));
		if (map.get("commands") instanceof Map) {
			commands.putAll((Map<String, Object>) map.get("commands"));
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public Map<String, Object> getCommands() {
		return commands;
	}
}
