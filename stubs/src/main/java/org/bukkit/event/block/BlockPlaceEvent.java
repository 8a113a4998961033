package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/** Stand-in for Bukkit's BlockPlaceEvent: a player has placed a block. Nothing here cancels a placement. */
public class BlockPlaceEvent extends BlockEvent {
	private final Player player;

	public BlockPlaceEvent(Block block, Player player) {
		super(block);
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return false;
	}
}
