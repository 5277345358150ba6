// Stand-in for Vault, written for this project: only what its plugin calls.
package net.milkbowl.vault.permission;

/** No provider is registered for it here. */
public class Permission {
}
