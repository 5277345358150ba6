// Stand-in for Vault, written for this project: only what its plugin calls.
package net.milkbowl.vault.chat;

public class Chat {
}
