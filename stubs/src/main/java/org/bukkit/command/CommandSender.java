// Stand-in for the Bukkit server API (Minecraft 1.7 era), written for this project: only what its plugin calls.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;

/** The console, or a player: messages go to the server's output. An operator has every permission. */
public class CommandSender {
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	private boolean op;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().out.println(message);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}
}
