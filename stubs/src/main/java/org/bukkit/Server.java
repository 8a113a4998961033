package org.bukkit;

import java.io.PrintStream;
import java.util.HashMap;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;

/** Stand-in for Bukkit's Server: its worlds, its plugin manager and its console, which prints to a stream. */
public class Server {
	private final PrintStream out;
	private final HashMap<String, World> worlds = new HashMap<String, World>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);

	public Server(PrintStream out) {
		this.out = out;
	}

	/** Prints a line on the server's console. */
	public void print(String line) {
		out.println(line);
	}

	/** Prints an exception with its stack trace on the server's console. */
	public void print(Throwable e) {
		e.printStackTrace(out);
	}

	public World createWorld(String name) {
		World world = new World(name);
		worlds.put(name, world);
		return world;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}
}
