// Stand-in for the Bukkit server API (Minecraft 1.7 era), written for this project: only what its plugin calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

/** Flat ground up to y=63, air above it, except the blocks that were set. */
public class World {
	private final String name;
	/** The stand-in's storage, by "x,y,z": the blocks that were set and the text of signs. */
	public final Map<String, Material> types = new HashMap<>();
	public final Map<String, String[]> signs = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public int getHighestBlockYAt(int x, int z) {
		for (int y = 255; y >= 0; y--) {
			if (getBlockAt(x, y, z).getType() != Material.AIR) {
				return y + 1;
			}
		}
		return 0;
	}
}
