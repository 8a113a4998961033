package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

/** Stand-in for WorldEdit's Selection: a region of a world between two points. */
public interface Selection {
	World getWorld();

	Location getMinimumPoint();

	Location getMaximumPoint();
}
