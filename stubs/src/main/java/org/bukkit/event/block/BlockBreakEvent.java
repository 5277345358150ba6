// Stand-in for the Bukkit server API (Minecraft 1.7 era), written for this project: only what its plugin calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockBreakEvent extends Event {
	private final Block block;

	public BlockBreakEvent(Block block, Player player) {
		super(player);
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}
}
