package org.bukkit.command;

import org.bukkit.Server;

/** Stand-in for Bukkit's console sender: named CONSOLE, with every permission; its messages print on the console. */
public class ConsoleCommandSender implements CommandSender {
	private final Server server;

	public ConsoleCommandSender(Server server) {
		this.server = server;
	}

	public String getName() {
		return "CONSOLE";
	}

	public void sendMessage(String message) {
		server.print("[CONSOLE] " + message);
	}

	public boolean hasPermission(String permission) {
		return true;
	}
}
