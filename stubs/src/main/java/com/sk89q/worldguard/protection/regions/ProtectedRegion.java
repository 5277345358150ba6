// Stand-in for WorldGuard 5, written for this project: only what its plugin calls.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.flags.Flag;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ProtectedRegion {
	private final String id;
	private final BlockVector min, max;
	private final DefaultDomain owners = new DefaultDomain();
	private final DefaultDomain members = new DefaultDomain();
	private final Map<Flag<?>, Object> flags = new LinkedHashMap<>();
	private int priority;

	protected ProtectedRegion(String id, BlockVector min, BlockVector max) {
		this.id = id;
		this.min = min;
		this.max = max;
	}

	public String getId() {
		return id;
	}

	public BlockVector getMinimumPoint() {
		return min;
	}

	public BlockVector getMaximumPoint() {
		return max;
	}

	public DefaultDomain getOwners() {
		return owners;
	}

	public DefaultDomain getMembers() {
		return members;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int value) {
		priority = value;
	}

	public Map<Flag<?>, Object> getFlags() {
		return flags;
	}

	/**
	 * A null value is kept here as a flag mapped to null, whereas WorldGuard removes the flag
	 * instead.
	 */
	public <V> void setFlag(Flag<V> flag, V value) {
		flags.put(flag, value);
	}
}
