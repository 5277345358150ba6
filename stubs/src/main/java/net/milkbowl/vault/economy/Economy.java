// Stand-in for Vault, written for this project: only what its plugin calls.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

/** Balances in memory, by player name, starting at 0. */
public class Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public double getBalance(String player) {
		return balances.getOrDefault(player, 0.0);
	}

	public void withdrawPlayer(String player, double amount) {
		balances.put(player, getBalance(player) - amount);
	}

	public void depositPlayer(String player, double amount) {
		balances.put(player, getBalance(player) + amount);
	}
}
