package org.bukkit.block;

/** Stand-in for Bukkit's Sign: its four lines. */
public class Sign extends BlockState {
	Sign(Block block) {
		super(block);
	}

	public String getLine(int index) {
		return block.lines[index];
	}

	public void setLine(int index, String line) {
		block.lines[index] = line;
	}

	public String[] getLines() {
		return block.lines.clone();
	}
}
