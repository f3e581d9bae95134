// Stand-in for the Bukkit API (not part of the plug-in): only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File configFile;
	private FileConfiguration config;

	/** Called by the stand-in server before onEnable, with the plug-in's data folder. */
	public final void init(Server running, File dataFolder) {
		server = running;
		configFile = new File(dataFolder, "config.yml");
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Starts anew from config.yml, or empty where there is none or it cannot be read. */
	public void reloadConfig() {
		config = new FileConfiguration() {
		};
		if (configFile.exists()) {
			try {
				config.load(configFile);
			} catch (IOException | RuntimeException e) {
				System.err.println("Cannot load " + configFile + ": " + e);
			}
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			System.err.println("Could not save config to " + configFile + ": " + e);
		}
	}

	public Server getServer() {
		return server;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
