// Stand-in for WorldGuard 5, written for this project: only what its plugin calls.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.BlockVector;

public class ProtectedCuboidRegion extends ProtectedRegion {

	/** The two corners may come in either order. */
	public ProtectedCuboidRegion(String id, BlockVector a, BlockVector b) {
		super(id, new BlockVector(Math.min(a.getBlockX(), b.getBlockX()), Math.min(a.getBlockY(), b.getBlockY()), Math.min(a.getBlockZ(), b.getBlockZ())),
				new BlockVector(Math.max(a.getBlockX(), b.getBlockX()), Math.max(a.getBlockY(), b.getBlockY()), Math.max(a.getBlockZ(), b.getBlockZ())));
	}
}
