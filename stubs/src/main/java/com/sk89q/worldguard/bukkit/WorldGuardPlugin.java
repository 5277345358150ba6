// Stand-in for WorldGuard 5, written for this project: only what its plugin calls.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.GlobalRegionManager;
import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
	private GlobalRegionManager regions;

	public GlobalRegionManager getGlobalRegionManager() {
		// Created on first call; WorldGuard itself creates it on enable.
		if (regions == null) {
			regions = new GlobalRegionManager(getDataFolder());
		}
		return regions;
	}

	public RegionManager getRegionManager(World world) {
		return getGlobalRegionManager().get(world);
	}
}
