package org.bukkit.plugin;

/** Stand-in for Bukkit's Plugin: a loaded plug-in, by name, enabled or not. */
public interface Plugin {
	String getName();

	boolean isEnabled();

	void setEnabled(boolean enabled);
}
