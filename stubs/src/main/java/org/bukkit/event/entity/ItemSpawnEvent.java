package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's ItemSpawnEvent: an item is about to appear at a place; cancelled, it does not. */
public class ItemSpawnEvent extends Event {
	private final Location location;
	private boolean cancelled;

	public ItemSpawnEvent(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
