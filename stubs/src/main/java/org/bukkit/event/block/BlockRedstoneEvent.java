package org.bukkit.event.block;

import org.bukkit.block.Block;

/** Stand-in for Bukkit's BlockRedstoneEvent: the redstone current at a block changes. */
public class BlockRedstoneEvent extends BlockEvent {
	private final int newCurrent;

	public BlockRedstoneEvent(Block block, int oldCurrent, int newCurrent) {
		super(block);
		this.newCurrent = newCurrent;
	}

	public int getNewCurrent() {
		return newCurrent;
	}
}
