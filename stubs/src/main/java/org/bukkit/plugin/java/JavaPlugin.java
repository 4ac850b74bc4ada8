// Stand-in for Bukkit's JavaPlugin: config from plugins/<name>/config.yml, else the jar's.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

	private final File configFile = new File("plugins/" + YamlConfiguration.resource("plugin.yml").getString("name"), "config.yml");
	private YamlConfiguration config;

	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * Uses the file or else the jar's config.yml; Bukkit loads the file with the jar's copy as its
	 * defaults.
	 */
	public void reloadConfig() {
		config = configFile.exists() ? YamlConfiguration.loadConfiguration(configFile) : YamlConfiguration.resource("config.yml");
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			try {
				Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), configFile.toPath());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}
}
