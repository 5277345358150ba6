// Stand-in for WorldGuard 5, written for this project: only what its plugin calls.
package com.sk89q.worldguard.protection.flags;

public final class DefaultFlag {
	public static final StateFlag PVP = new StateFlag("pvp");
	public static final StateFlag USE = new StateFlag("use");
	public static final StateFlag MOB_SPAWNING = new StateFlag("mob-spawning");
	public static final StateFlag ENDER_BUILD = new StateFlag("enderman-grief");
	public static final StateFlag CREEPER_EXPLOSION = new StateFlag("creeper-explosion");
	public static final StringFlag GREET_MESSAGE = new StringFlag("greeting");
	/** Every flag above, to find one by name when the regions are read back. */
	public static final Flag<?>[] ALL = { PVP, USE, MOB_SPAWNING, ENDER_BUILD, CREEPER_EXPLOSION, GREET_MESSAGE };

	private DefaultFlag() {
	}
}
