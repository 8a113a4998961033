package org.bukkit.block;

/** Stand-in for Bukkit's Furnace: its contents, burn and cook times. */
public class Furnace extends Container {
	Furnace(Block block) {
		super(block);
	}

	public short getBurnTime() {
		return block.burnTime;
	}

	public void setBurnTime(short burnTime) {
		block.burnTime = burnTime;
	}

	public short getCookTime() {
		return block.cookTime;
	}

	public void setCookTime(short cookTime) {
		block.cookTime = cookTime;
	}
}
