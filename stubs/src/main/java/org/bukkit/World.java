package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.block.Block;

/**
 * Stand-in for Bukkit's World: its blocks live in memory, AIR where nothing was set. Each position has
 * one Block object, so two lookups of the same place give equal Blocks, as HashMap keys need.
 */
public class World {
	private final String name;
	private final HashMap<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		List<Integer> key = Arrays.asList(x, y, z);
		Block block = blocks.get(key);
		if (block == null) {
			block = new Block(this, x, y, z);
			blocks.put(key, block);
		}
		return block;
	}
}
