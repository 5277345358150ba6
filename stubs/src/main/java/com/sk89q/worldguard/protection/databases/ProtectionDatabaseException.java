// Stand-in for WorldGuard 5, written for this project: only what its plugin calls.
package com.sk89q.worldguard.protection.databases;

public class ProtectionDatabaseException extends Exception {
	private static final long serialVersionUID = 1L;

	public ProtectionDatabaseException(Throwable cause) {
		super(cause);
	}
}
