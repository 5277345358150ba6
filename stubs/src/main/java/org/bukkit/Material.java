// Stand-in for the Bukkit server API (Minecraft 1.7 era), written for this project: only what its plugin calls.
package org.bukkit;

public enum Material {
	AIR(0), GRASS(2), SIGN_POST(63), FENCE(85);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
