// Stand-in for WorldEdit, written for this project: only what its plugin calls.
package com.sk89q.worldedit;

public class BlockVector {
	private final int x, y, z;

	public BlockVector(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public int getBlockX() {
		return x;
	}

	public int getBlockY() {
		return y;
	}

	public int getBlockZ() {
		return z;
	}

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
