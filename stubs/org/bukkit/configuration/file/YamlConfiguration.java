// Stand-in for the Bukkit server API (no registry serves it): only what the plug-in and the console use.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing or unreadable file gives an empty configuration. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				Object data = new Yaml().load(reader);
				if (data instanceof Map) {
					config.root = (Map<String, Object>) data;
				}
			} catch (IOException | RuntimeException e) {
				System.out.println("Cannot load " + file + ": " + e.getMessage());
			}
		}
		return config;
	}
}
