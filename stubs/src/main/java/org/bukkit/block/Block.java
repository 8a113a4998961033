package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

/**
 * Stand-in for Bukkit's Block: one position of a world, its material and data, and what lives with it
 * (sign lines, container contents, furnace times, note), cleared when the material changes.
 */
public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data;
	String[] lines;
	Inventory inventory;
	short burnTime, cookTime;
	byte note;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		clearContents();
	}

	private void clearContents() {
		lines = new String[] { "", "", "", "" };
		inventory = new Inventory(27);
		burnTime = cookTime = note = 0;
	}

	public Material getType() {
		return type;
	}

	public byte getData() {
		return data;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Block getRelative(int dx, int dy, int dz) {
		return world.getBlockAt(x + dx, y + dy, z + dz);
	}

	public void setType(Material type) {
		setTypeIdAndData(type.getId(), (byte) 0, true);
	}

	/** No physics here: applyPhysics is taken and not used. */
	public boolean setTypeIdAndData(int id, byte data, boolean applyPhysics) {
		Material type = Material.getMaterial(id);
		if (type != this.type)
			clearContents();
		this.type = type;
		this.data = data;
		return true;
	}

	public BlockState getState() {
		switch (type) {
		case SIGN_POST: case WALL_SIGN:
			return new Sign(this);
		case FURNACE: case BURNING_FURNACE:
			return new Furnace(this);
		case CHEST: case DISPENSER:
			return new Container(this);
		case NOTE_BLOCK:
			return new NoteBlock(this);
		default:
			return new BlockState(this);
		}
	}
}
