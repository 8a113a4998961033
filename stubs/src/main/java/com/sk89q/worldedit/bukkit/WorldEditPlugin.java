package com.sk89q.worldedit.bukkit;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;

/** Stand-in for the WorldEdit plug-in: keeps each player's two selection corners. */
public class WorldEditPlugin extends JavaPlugin {
	private final HashMap<String, Location[]> corners = new HashMap<String, Location[]>();

	/** Sets corner 0 or 1 of the player's selection, as WorldEdit's pos1 and pos2 do. */
	public void setCorner(Player player, int corner, Location location) {
		if (!corners.containsKey(player.getName()))
			corners.put(player.getName(), new Location[2]);
		corners.get(player.getName())[corner] = location;
	}

	/** Null until both corners are set. */
	public Selection getSelection(Player player) {
		Location[] c = corners.get(player.getName());
		if (c == null || c[0] == null || c[1] == null)
			return null;
		return new CuboidSelection(c[0].getWorld(), c[0], c[1]);
	}
}
