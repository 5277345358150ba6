// Stand-in for WorldGuard 5, written for this project: only what its plugin calls.
package com.sk89q.worldguard.protection.flags;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import org.bukkit.command.CommandSender;

public class StateFlag extends Flag<StateFlag.State> {

	public enum State {
		ALLOW, DENY
	}

	public StateFlag(String name) {
		super(name);
	}

	/** Takes allow or deny, in any case. */
	@Override
	public State parseInput(WorldGuardPlugin plugin, CommandSender sender, String input) throws InvalidFlagFormat {
		for (State state : State.values()) {
			if (state.name().equalsIgnoreCase(input)) {
				return state;
			}
		}
		throw new InvalidFlagFormat("Expected allow or deny, not " + input);
	}
}
