/*
 * Orders the two corners per axis into block minimum and maximum once.
 */
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

/** Stand-in for WorldEdit's CuboidSelection: the box between two corners, its points taken per axis. */
public class CuboidSelection implements Selection {
	private final World world;
	private final Location min, max;

	public CuboidSelection(World world, Location a, Location b) {
		this.world = world;
		min = new Location(world, Math.min(a.getBlockX(), b.getBlockX()), Math.min(a.getBlockY(), b.getBlockY()),
				Math.min(a.getBlockZ(), b.getBlockZ()));
		max = new Location(world, Math.max(a.getBlockX(), b.getBlockX()), Math.max(a.getBlockY(), b.getBlockY()),
				Math.max(a.getBlockZ(), b.getBlockZ()));
	}

	public World getWorld() {
		return world;
	}

	public Location getMinimumPoint() {
		return min;
	}

	public Location getMaximumPoint() {
		return max;
	}
}
