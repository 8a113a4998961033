package org.bukkit.block;

/** Stand-in for Bukkit's BlockState: a view of a block; what it sets lives with the block at once. */
public class BlockState {
	protected final Block block;

	BlockState(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public boolean update() {
		return true;
	}
}
