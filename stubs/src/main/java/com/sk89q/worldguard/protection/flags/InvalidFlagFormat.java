// Stand-in for WorldGuard 5, written for this project: only what its plugin calls.
package com.sk89q.worldguard.protection.flags;

public class InvalidFlagFormat extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidFlagFormat(String message) {
		super(message);
	}
}
