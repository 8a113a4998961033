/*
 * Holds kind and amount only; Bukkit's stacks also carry durability and metadata.
 */
package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for Bukkit's ItemStack: a kind of item and how many. */
public class ItemStack {
	private final Material type;
	private int amount;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(int typeId, int amount) {
		this(Material.getMaterial(typeId), amount);
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	@Override
	public ItemStack clone() {
		return new ItemStack(type, amount);
	}

	@Override
	public String toString() {
		return type + " x" + amount;
	}
}
