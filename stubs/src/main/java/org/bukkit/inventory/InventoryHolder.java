package org.bukkit.inventory;

/** Stand-in for Bukkit's InventoryHolder: what has an inventory. */
public interface InventoryHolder {
	Inventory getInventory();
}
