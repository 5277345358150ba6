// Stand-in for WorldGuard 5, written for this project: only what its plugin calls.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.InvalidFlagFormat;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.yaml.snakeyaml.Yaml;

/** The regions of one world, by lowercase id, read from its file when created and written back by save(). */
public class RegionManager {
	private final File file;
	private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

	/**
	 * The file is read as soon as this stub is built, while WorldGuard 5 fills a manager only when
	 * its load() is called, which this stub does not have.
	 */
	public RegionManager(File file) {
		this.file = file;
		if (file.isFile()) {
			load();
		}
	}

	public ProtectedRegion getRegion(String id) {
		return regions.get(id.toLowerCase());
	}

	public Map<String, ProtectedRegion> getRegions() {
		return regions;
	}

	public void addRegion(ProtectedRegion region) {
		regions.put(region.getId().toLowerCase(), region);
	}

	public void removeRegion(String id) {
		regions.remove(id.toLowerCase());
	}

	/** The regions that hold that block. */
	public ApplicableRegionSet getApplicableRegions(Location location) {
		BlockVector block = new BlockVector(location.getBlockX(), location.getBlockY(), location.getBlockZ());
		return getApplicableRegions(new ProtectedCuboidRegion("", block, block));
	}

	/** The regions that share a block with that one. */
	public ApplicableRegionSet getApplicableRegions(ProtectedRegion area) {
		BlockVector min = area.getMinimumPoint(), max = area.getMaximumPoint();
		List<ProtectedRegion> found = new ArrayList<>();
		for (ProtectedRegion region : regions.values()) {
			BlockVector rmin = region.getMinimumPoint(), rmax = region.getMaximumPoint();
			if (rmin.getBlockX() <= max.getBlockX() && min.getBlockX() <= rmax.getBlockX() && rmin.getBlockY() <= max.getBlockY()
					&& min.getBlockY() <= rmax.getBlockY() && rmin.getBlockZ() <= max.getBlockZ() && min.getBlockZ() <= rmax.getBlockZ()) {
				found.add(region);
			}
		}
		return new ApplicableRegionSet(found);
	}

	/**
	 * This stub writes its own YAML list, one map per region with id, corners, owners, members,
	 * priority and flags. WorldGuard keeps a world's regions in regions.yml under a "regions" key,
	 * so the two files cannot stand in for each other.
	 */
	public void save() throws ProtectionDatabaseException {
		List<Map<String, Object>> list = new ArrayList<>();
		for (ProtectedRegion region : regions.values()) {
			Map<String, Object> entry = new LinkedHashMap<>();
			entry.put("id", region.getId());
			entry.put("min", corner(region.getMinimumPoint()));
			entry.put("max", corner(region.getMaximumPoint()));
			entry.put("owners", new ArrayList<>(region.getOwners().getPlayers()));
			entry.put("members", new ArrayList<>(region.getMembers().getPlayers()));
			entry.put("priority", region.getPriority());
			Map<String, String> flags = new LinkedHashMap<>();
			region.getFlags().forEach((flag, value) -> flags.put(flag.getName(), String.valueOf(value)));
			entry.put("flags", flags);
			list.add(entry);
		}
		file.getParentFile().mkdirs();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml().dump(list, out);
		} catch (IOException e) {
			throw new ProtectionDatabaseException(e);
		}
	}

	private static List<Integer> corner(BlockVector vector) {
		return List.of(vector.getBlockX(), vector.getBlockY(), vector.getBlockZ());
	}

	@SuppressWarnings("unchecked")
	private void load() {
		List<Map<String, Object>> list;
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			list = new Yaml().load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (Map<String, Object> entry : list) {
			List<Integer> min = (List<Integer>) entry.get("min"), max = (List<Integer>) entry.get("max");
			ProtectedRegion region = new ProtectedCuboidRegion((String) entry.get("id"), new BlockVector(min.get(0), min.get(1), min.get(2)),
					new BlockVector(max.get(0), max.get(1), max.get(2)));
			((List<String>) entry.get("owners")).forEach(region.getOwners()::addPlayer);
			((List<String>) entry.get("members")).forEach(region.getMembers()::addPlayer);
			region.setPriority((Integer) entry.get("priority"));
			((Map<String, String>) entry.get("flags")).forEach((name, value) -> {
				for (Flag<?> flag : DefaultFlag.ALL) {
					if (flag.getName().equals(name)) {
						try {
							region.getFlags().put(flag, flag.parseInput(null, null, value));
						} catch (InvalidFlagFormat e) {
							throw new IllegalStateException(file + ": " + e.getMessage());
						}
					}
				}
			});
			addRegion(region);
		}
	}
}
