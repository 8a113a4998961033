package org.bukkit.command;

/** Stand-in for Bukkit's CommandSender: who types a command and reads the answer. */
public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String permission);
}
