// Stand-in for WorldGuard 5, written for this project: only what its plugin calls.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.managers.RegionManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;

/** One RegionManager a world, each read from and saved to <folder>/<world>.yml. */
public class GlobalRegionManager {
	private final File folder;
	private final Map<String, RegionManager> managers = new HashMap<>();

	public GlobalRegionManager(File folder) {
		this.folder = folder;
	}

	public RegionManager get(World world) {
		return managers.computeIfAbsent(world.getName(), name -> new RegionManager(new File(folder, name + ".yml")));
	}
}
