// Stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.plugin.Plugin;

/**
 * Set up by the loading server before the subclass's own fields: its name is that of its data
 * folder, plugins/<name>/.
 */
public abstract class JavaPlugin implements Plugin {
    private final CraftServer server = (CraftServer) Bukkit.getServer();
    private final File dataFolder = server.getLoadingFolder();
    private final File configFile = new File(dataFolder, "config.yml");
    private FileConfiguration newConfig;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return dataFolder.getName();
    }

    public Server getServer() {
        return server;
    }

    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }

    public FileConfiguration getConfig() {
        if (newConfig == null) {
            reloadConfig();
        }
        return newConfig;
    }

    public void reloadConfig() {
        // Reads only the file on disk; JavaPlugin also sets the config.yml packed in the plugin
        // jar as defaults.
        newConfig = YamlConfiguration.loadConfiguration(configFile);
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
