// Stand-in for WorldGuard 5, written for this project: only what its plugin calls.
package com.sk89q.worldguard.protection.flags;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import org.bukkit.command.CommandSender;

public abstract class Flag<T> {
	private final String name;

	protected Flag(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract T parseInput(WorldGuardPlugin plugin, CommandSender sender, String input) throws InvalidFlagFormat;

	@Override
	public String toString() {
		return name;
	}
}
