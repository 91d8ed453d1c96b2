// Stand-in for the Bukkit server API (no registry serves it): only what the plug-in and the console use.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * YAML values under dotted paths: "spawn.world" is the key world in the section spawn. SnakeYAML
 * reads and writes the files.
 */
public class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final Options options = new Options();

	public class Options {
		private boolean copyDefaults;

		/** When set, saving writes each default whose key is absent. */
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/**
	 * Only the loaded or set values are read here, so a missing path gives null. Bukkit falls back
	 * to the value given to addDefault, and getString, getInt and getDouble follow that. In this
	 * stub, defaults take effect only when a save with copyDefaults writes them in.
	 */
	@SuppressWarnings("unchecked")
	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<String, Object>) node).get(key);
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof Map ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				if (item != null && !(item instanceof Map) && !(item instanceof List)) {
					list.add(item.toString());
				}
			}
		}
		return list;
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults) {
			for (Map.Entry<String, Object> entry : defaults.entrySet()) {
				if (get(entry.getKey()) == null) {
					set(entry.getKey(), entry.getValue());
				}
			}
		}
		File parent = file.getAbsoluteFile().getParentFile();
		parent.mkdirs();
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(root, writer);
		}
	}
}
