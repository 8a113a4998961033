package org.bukkit.event;

/** Stand-in for Bukkit's EventPriority; the stand-in calls handlers in the order they were registered. */
public enum EventPriority {
	NORMAL
}
