// Stand-in for the Bukkit server API (Minecraft 1.7 era), written for this project: only what its plugin calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private Location location;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	@Override
	public void sendMessage(String message) {
		super.sendMessage("[" + getName() + "] " + message);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void teleport(Location to) {
		location = to;
	}
}
