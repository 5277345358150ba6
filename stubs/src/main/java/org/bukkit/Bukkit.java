// Stand-in for the Bukkit server API (Minecraft 1.7 era), written for this project: only what its plugin calls.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static void setServer(Server running) {
		server = running;
	}

	public static Server getServer() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}
}
