package org.bukkit;

/** Stand-in for Bukkit's ChatColor: prints as the section sign and its code. */
public enum ChatColor {
	DARK_BLUE('1'), GRAY('7'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
