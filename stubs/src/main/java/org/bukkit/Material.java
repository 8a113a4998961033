package org.bukkit;

/** Stand-in for Bukkit's Material: the block and item kinds the plugin and its tries use, with their classic ids. */
public enum Material {
	AIR(0), STONE(1), DIRT(3), COBBLESTONE(4), WOOD(5), GLASS(20), DISPENSER(23), NOTE_BLOCK(25), TORCH(50), CHEST(54),
	FURNACE(61), BURNING_FURNACE(62), SIGN_POST(63), LADDER(65), WALL_SIGN(68), LEVER(69), GLOWSTONE(89), COAL(263),
	DIAMOND(264);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values())
			if (m.id == id)
				return m;
		return null;
	}
}
