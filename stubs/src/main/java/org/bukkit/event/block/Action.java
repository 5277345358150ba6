// Stand-in for the Bukkit server API (Minecraft 1.7 era), written for this project: only what its plugin calls.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
