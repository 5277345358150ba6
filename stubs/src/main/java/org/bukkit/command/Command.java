// Stand-in for the Bukkit server API (Minecraft 1.7 era), written for this project: only what its plugin calls.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/** A command of a plugin.yml, with its usage text and the plugin that owns it. */
public class Command {
	private final String name;
	private final String usage;
	private final JavaPlugin plugin;

	public Command(String name, String usage, JavaPlugin plugin) {
		this.name = name;
		this.usage = usage;
		this.plugin = plugin;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}
}
