// Stand-in for the Bukkit server API (Minecraft 1.7 era), written for this project: only what its plugin calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** A view of one position of a world: reads and writes go to the world. */
public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	String key() {
		return x + "," + y + "," + z;
	}

	public World getWorld() {
		return world;
	}

	public Material getType() {
		return world.types.getOrDefault(key(), y <= 63 ? Material.GRASS : Material.AIR);
	}

	public void setType(Material type) {
		world.types.put(key(), type);
		world.signs.remove(key());
	}

	public void setTypeId(int id) {
		for (Material type : Material.values()) {
			if (type.getId() == id) {
				setType(type);
			}
		}
	}

	/** The sign standing here; only signs have a state in this stand-in. */
	public Sign getState() {
		return getType() == Material.SIGN_POST ? new Sign(this, world.signs.getOrDefault(key(), new String[] { "", "", "", "" })) : null;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}
}
