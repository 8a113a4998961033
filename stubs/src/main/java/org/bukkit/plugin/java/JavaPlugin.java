package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's JavaPlugin: the base of a plug-in's main class. Its config is
 * plugins/<name>/config.yml over the plug-in's own config.yml resource.
 */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private String name;
	private boolean enabled;
	private FileConfiguration config;

	/** Called by the server that loads the plug-in, before it is enabled. */
	public final void init(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** Runs onEnable or onDisable at once when the state changes. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled == enabled)
			return;
		this.enabled = enabled;
		if (enabled)
			onEnable();
		else
			onDisable();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	private File configFile() {
		return new File("plugins/" + name + "/config.yml");
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			try {
				config = new FileConfiguration(getClass().getClassLoader().getResource("config.yml"), configFile());
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read " + configFile(), e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile());
		} catch (IOException e) {
			server.print(e);
		}
	}
}
