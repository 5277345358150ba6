// Stand-in for WorldGuard 5, written for this project: only what its plugin calls.
package com.sk89q.worldguard.domains;

import java.util.LinkedHashSet;
import java.util.Set;

/** The owners or the members of a region, by player name. */
public class DefaultDomain {
	private final Set<String> players = new LinkedHashSet<>();

	public void addPlayer(String name) {
		players.add(name);
	}

	public void removePlayer(String name) {
		players.removeIf(player -> player.equalsIgnoreCase(name));
	}

	public boolean contains(String name) {
		return players.stream().anyMatch(player -> player.equalsIgnoreCase(name));
	}

	public Set<String> getPlayers() {
		return players;
	}

	public int size() {
		return players.size();
	}

	public String toUserFriendlyString() {
		return String.join(", ", players);
	}
}
