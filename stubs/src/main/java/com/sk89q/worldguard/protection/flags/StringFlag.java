// Stand-in for WorldGuard 5, written for this project: only what its plugin calls.
package com.sk89q.worldguard.protection.flags;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import org.bukkit.command.CommandSender;

public class StringFlag extends Flag<String> {

	public StringFlag(String name) {
		super(name);
	}

	@Override
	public String parseInput(WorldGuardPlugin plugin, CommandSender sender, String input) throws InvalidFlagFormat {
		return input;
	}
}
