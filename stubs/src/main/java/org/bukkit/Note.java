package org.bukkit;

/** Stand-in for Bukkit's Note: a note block's pitch, 0 to 24. */
public class Note {
	private final byte id;

	public Note(int id) {
		this.id = (byte) id;
	}

	public byte getId() {
		return id;
	}
}
