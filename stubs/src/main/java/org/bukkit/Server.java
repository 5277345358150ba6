// Stand-in for a Minecraft server (Bukkit API, 1.7 era) with WorldEdit, WorldGuard and Vault, written for
// this project: the program of stubs/, which loads the plugins of plugins/ and is driven by console lines.
package org.bukkit;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	/** Where the console and the players' messages are printed. */
	public final PrintStream out;
	private final File folder;
	private final Collection<String> without;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final CommandSender console = new CommandSender("CONSOLE");

	/** A server in that folder; without names the stand-ins left out (Vault, WorldEdit, WorldGuard, economy). */
	public Server(File folder, PrintStream out, Collection<String> without) {
		this.folder = folder;
		this.out = out;
		this.without = without;
		console.setOp(true);
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws IOException {
		List<String> without = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			if (!args[i].equals("--without") || i + 1 == args.length) {
				System.err.println("usage: java -jar stand-in-server.jar [--without Vault|WorldEdit|WorldGuard|economy]...");
				System.exit(2);
			}
			without.add(args[++i]);
		}
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8), without);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars != null) {
			Arrays.sort(jars);
		}
		server.start(jars == null ? List.of() : Arrays.asList(jars));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!server.handle(line)) {
				return;
			}
		}
		server.handle("stop");
	}

	/** Enables the stand-ins of WorldEdit, WorldGuard and Vault, then each plugin jar (or classes folder). */
	public void start(List<File> plugins) throws IOException {
		if (!without.contains("WorldEdit")) {
			enable(new WorldEditPlugin(), "WorldEdit", "stand-in");
		}
		if (!without.contains("WorldGuard")) {
			enable(new WorldGuardPlugin(), "WorldGuard", "stand-in");
		}
		if (!without.contains("Vault")) {
			enable(new JavaPlugin(), "Vault", "stand-in");
			if (!without.contains("economy")) {
				servicesManager.register(Economy.class, new Economy());
			}
		}
		// Jars are enabled one at a time in file-name order, each as soon as it is loaded, whereas
		// Bukkit orders plugins by their depend and softdepend entries and enables them only after
		// loading all.
		for (File file : plugins) {
			load(file);
		}
	}

	private void enable(JavaPlugin plugin, String name, String version) {
		plugin.init(this, new PluginDescriptionFile(name, version), new File(folder, "plugins/" + name));
		out.println("Enabling " + name + " " + version);
		pluginManager.enablePlugin(plugin);
	}

	@SuppressWarnings("unchecked")
	private void load(File file) throws IOException {
		// The plugin's classes come from its own jar before the server's class path, so that each
		// start gets them fresh, as on a real server.
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded != null) {
						return loaded;
					}
					try {
						return findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin;
		try {
			plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IOException("Cannot create the main class of " + file, e);
		}
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
		// Only the command names are registered, lower-cased, so aliases are ignored and a later
		// plugin's command of the same name replaces the earlier one, whereas Bukkit registers
		// aliases and keeps the first.
		declared.forEach((name, values) -> commands.put(name.toLowerCase(), new Command(name, String.valueOf(values.getOrDefault("usage", "/" + name)), plugin)));
		enable(plugin, (String) yml.get("name"), String.valueOf(yml.get("version")));
	}

	/** Carries out one console line; false once the server has stopped. */
	public boolean handle(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			switch (w[0]) {
			case "":
				break;
			case "stop":
				// Plugins are disabled in the order they were enabled, whereas Bukkit disables
				// them in reverse order.
				for (JavaPlugin plugin : pluginManager.getPlugins()) {
					pluginManager.disablePlugin(plugin);
				}
				out.println("Server stopped");
				return false;
			case "join":
				players.put(w[1], new Player(w[1], location(w, 2)));
				out.println(w[1] + " joined the game");
				break;
			case "op":
				player(w[1]).setOp(true);
				break;
			case "perm":
				player(w[1]).addPermission(w[2]);
				break;
			case "money":
				economy().depositPlayer(w[1], Double.parseDouble(w[2]));
				out.println(w[1] + " balance: " + economy().getBalance(w[1]));
				break;
			case "balance":
				out.println(w[1] + " balance: " + economy().getBalance(w[1]));
				break;
			case "block":
				Block block = location(w, 1).getBlock();
				Sign sign = block.getState();
				out.println(block.getType() + (sign == null ? "" : " " + String.join("|", sign.getLines())));
				break;
			case "regions":
				WorldGuardPlugin worldGuard = (WorldGuardPlugin) pluginManager.getPlugin("WorldGuard");
				if (worldGuard == null) {
					throw new IllegalStateException("WorldGuard is not loaded");
				}
				for (ProtectedRegion r : worldGuard.getRegionManager(world).getRegions().values()) {
					out.println(r.getId() + " " + r.getMinimumPoint() + " " + r.getMaximumPoint() + " owners=[" + r.getOwners().toUserFriendlyString()
							+ "] members=[" + r.getMembers().toUserFriendlyString() + "] priority=" + r.getPriority() + " flags=" + r.getFlags());
				}
				break;
			default:
				if (w[0].startsWith("/")) {
					dispatch(console, line.trim().substring(1));
				} else {
					playerLine(player(w[0]), w, line);
				}
			}
		} catch (RuntimeException e) {
			out.println("Cannot do '" + line + "': " + e);
		}
		return true;
	}

	private void playerLine(Player player, String[] w, String line) {
		switch (w[1]) {
		case "tp":
			player.teleport(location(w, 2));
			break;
		case "click":
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, location(w, 2).getBlock()));
			break;
		case "break":
			BlockBreakEvent broken = new BlockBreakEvent(location(w, 2).getBlock(), player);
			pluginManager.callEvent(broken);
			if (!broken.isCancelled()) {
				broken.getBlock().setType(Material.AIR);
			}
			break;
		case "sign":
			Block block = location(w, 2).getBlock();
			block.setType(Material.SIGN_POST);
			String[] lines = Arrays.copyOf(line.trim().split("\\s+", 6)[5].split("\\|", -1), 4);
			Arrays.setAll(lines, i -> lines[i] == null ? "" : lines[i]);
			SignChangeEvent written = new SignChangeEvent(player, lines);
			pluginManager.callEvent(written);
			if (!written.isCancelled()) {
				Sign sign = block.getState();
				for (int i = 0; i < 4; i++) {
					sign.setLine(i, written.getLine(i));
				}
				sign.update();
			}
			break;
		default:
			if (!w[1].startsWith("/")) {
				throw new IllegalArgumentException("unknown line");
			}
			dispatch(player, line.trim().split("\\s+", 2)[1].substring(1));
		}
	}

	/** A command typed without its '/': a player's goes through PlayerCommandPreprocessEvent first. */
	private void dispatch(CommandSender sender, String text) {
		if (sender instanceof Player) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent((Player) sender, "/" + text);
			pluginManager.callEvent(event);
			if (event.isCancelled()) {
				return;
			}
		}
		// The command always runs as typed, because the preprocess event here has no setMessage,
		// whereas in Bukkit a handler may rewrite the command before it runs.
		String[] words = text.split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else if (!command.getPlugin().isEnabled()) {
			sender.sendMessage("Cannot run /" + words[0] + ": plugin " + command.getPlugin().getName() + " is disabled.");
		} else {
			try {
				if (!command.getPlugin().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
					sender.sendMessage(command.getUsage().replace("<command>", words[0]));
				}
			} catch (RuntimeException e) {
				sender.sendMessage("An internal error occurred while performing this command");
				e.printStackTrace(out);
			}
		}
	}

	private Location location(String[] w, int from) {
		return new Location(world, Double.parseDouble(w[from]), Double.parseDouble(w[from + 1]), Double.parseDouble(w[from + 2]));
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name);
		}
		return player;
	}

	private Economy economy() {
		RegisteredServiceProvider<Economy> economy = servicesManager.getRegistration(Economy.class);
		if (economy == null) {
			throw new IllegalStateException("no economy is loaded");
		}
		return economy.getProvider();
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public World getWorld(String name) {
		// Only the exact, case-sensitive name finds the one world, whereas Bukkit matches world
		// names regardless of case.
		return world.getName().equals(name) ? world : null;
	}

	/** An online player by exact name, else the first whose name starts with it, in any case. */
	public Player getPlayer(String name) {
		// For a partial name, this gives the first prefix match in join order, whereas Bukkit
		// picks the online player whose name is closest in length to the given prefix.
		for (Player player : players.values()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		for (Player player : players.values()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return player;
			}
		}
		return null;
	}
}
