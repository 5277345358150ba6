// Stand-in for the Bukkit server API (Minecraft 1.7 era), written for this project: only what its plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	private YamlConfiguration(Map<?, ?> root) {
		super(root);
	}

	/** An absent or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			return new YamlConfiguration((Map<?, ?>) new Yaml().load(in));
		} catch (IOException e) {
			return new YamlConfiguration(null);
		}
	}
}
