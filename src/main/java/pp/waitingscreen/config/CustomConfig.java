package pp.waitingscreen.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import pp.waitingscreen.WaitingScreen;

/**
 * A YAML file in the plugin's data folder, or in a folder inside it when folderName is not null.
 */
public class CustomConfig {

    private final String fileName;
    private final String folderName;
    private final WaitingScreen plugin;
    private final boolean newFile;
    private File file;
    private FileConfiguration fileConfiguration;

    public CustomConfig(String fileName, String folderName, WaitingScreen plugin, boolean newFile) {
        this.fileName = fileName;
        this.folderName = folderName;
        this.plugin = plugin;
        this.newFile = newFile;
    }

    /**
     * A missing file is created empty when newFile is set, else copied out of the jar. Then it is
     * loaded.
     */
    public void registerConfig() {
        String path = folderName == null ? fileName : folderName + "/" + fileName;
        file = new File(plugin.getDataFolder(), path);
        if (!file.exists()) {
            if (newFile) {
                try {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            } else {
                plugin.saveResource(path, false);
            }
        }
        reloadConfig();
    }

    public FileConfiguration getConfig() {
        if (fileConfiguration == null) {
            reloadConfig();
        }
        return fileConfiguration;
    }

    public void reloadConfig() {
        fileConfiguration = YamlConfiguration.loadConfiguration(file);
    }
}
