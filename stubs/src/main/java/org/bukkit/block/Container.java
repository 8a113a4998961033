package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/** Stand-in for Bukkit's Container: the state of a chest or a dispenser, and the base of a furnace's. */
public class Container extends BlockState implements InventoryHolder {
	Container(Block block) {
		super(block);
	}

	public Inventory getInventory() {
		return block.inventory;
	}
}
