// Stand-in for the Bukkit server API (Minecraft 1.7 era), written for this project: only what its plugin calls.
package org.bukkit.block;

import org.bukkit.Material;

/** A copy of a sign's text; update() writes it to the world. */
public class Sign {
	private final Block block;
	private final String[] lines;

	Sign(Block block, String[] lines) {
		this.block = block;
		this.lines = lines.clone();
	}

	public Block getBlock() {
		return block;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public String[] getLines() {
		return lines.clone();
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public boolean update() {
		if (block.getType() != Material.SIGN_POST) {
			return false;
		}
		block.getWorld().signs.put(block.key(), lines.clone());
		return true;
	}
}
