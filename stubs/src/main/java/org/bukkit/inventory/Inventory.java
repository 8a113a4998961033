package org.bukkit.inventory;

/** Stand-in for Bukkit's Inventory: slots of item stacks, up to 64 items a slot. */
public class Inventory {
	private final ItemStack[] slots;

	public Inventory(int size) {
		slots = new ItemStack[size];
	}

	/** Copies of the stacks; an empty slot is null. */
	public ItemStack[] getContents() {
		ItemStack[] copy = new ItemStack[slots.length];
		for (int i = 0; i < slots.length; i++)
			copy[i] = slots[i] == null ? null : slots[i].clone();
		return copy;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	/** Fills the stacks of the same kind first, then the free slots; what finds no room is lost. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (slots[i] != null && slots[i].getType() == item.getType()) {
					int n = Math.min(left, 64 - slots[i].getAmount());
					slots[i].setAmount(slots[i].getAmount() + n);
					left -= n;
				}
			}
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (slots[i] == null) {
					slots[i] = new ItemStack(item.getType(), Math.min(left, 64));
					left -= slots[i].getAmount();
				}
			}
		}
	}

	public void clear() {
		for (int i = 0; i < slots.length; i++)
			slots[i] = null;
	}
}
