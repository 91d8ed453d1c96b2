package ch.dragon252525.speedMining.classes;

import ch.dragon252525.speedMining.SpeedMining;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file in the plugin's data folder, such as "games/arena.yml". The file is read on the
 * first getConfig and kept in memory after that.
 */
public class ConfigAccessor {

    private File file;
    private FileConfiguration config;

    public ConfigAccessor(SpeedMining plugin, String fileName) {
        file = new File(plugin.getDataFolder(), fileName);
    }

    public FileConfiguration getConfig() {
        if (config == null)
            config = YamlConfiguration.loadConfiguration(file);
        return config;
    }

    // Missing folders are created by save.
    public void saveConfig() {
        try {
            getConfig().save(file);
        } catch (IOException e) {
            System.out.println("[SpeedMining] Could not save " + file + ": "
                    + e.getMessage());
        }
    }

    public void removeFile() {
        file.delete();
    }
}
