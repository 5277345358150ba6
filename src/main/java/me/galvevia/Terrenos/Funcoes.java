/*
 * Runs the plot operations on WorldGuard regions, mostly in the world of the player passed in. A
 * plot is a region whose id is the owner's lowercased name, a plus sign and the plot name;
 * counting, buying and the friend messages all rely on that form. Buying checks the name, the
 * overlap and the money before it changes anything, then adds the region, withdraws, fences the
 * border and saves. A failed save only sends the player a message, so the change stays in memory.
 */
package me.galvevia.Terrenos;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.InvalidFlagFormat;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;

public class Funcoes {

	/**
	 * The plugin's one instance, set in Main.onEnable.
	 */
	public static Funcoes fc() {
		return Main.functions;
	}

	/**
	 * Counts the regions of that world whose id is "<player name lowercased>+<area>".
	 */
	public int contarterrenos(String player, String world) {
		RegionManager rm = Main.getMain().getWorldGuard().getRegionManager(Bukkit.getWorld(world));
		int contador = 0;
		for (String id : rm.getRegions().keySet()) {
			// The plus sign keeps a name from matching a longer one: for player "an", "ana+casa"
			// does not count.
			if (id.startsWith(player.toLowerCase() + "+")) {
				contador++;
			}
		}
		return contador;
	}

	/**
	 * Needs the full "<owner>+<name>" id, and the name of a loaded world, as Bukkit.getWorld gives
	 * null for any other.
	 */
	public boolean CheckIfExists(String id, String world) {
		return Main.getMain().getWorldGuard().getRegionManager(Bukkit.getWorld(world)).getRegion(id) != null;
	}

	/**
	 * Only what Integer.parseInt takes: "10" and "-3" give true, while "dez", "", "3000000000" and
	 * null give false, since each makes parseInt throw NumberFormatException.
	 */
	public boolean isInt(String texto) {
		try {
			Integer.parseInt(texto);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Buys an x by z plot centred on the player's block, from y 0 to 255, for ValorPorBloco times x.
	 * Nothing is charged when the name is taken, the area overlaps another region or the money is short.
	 */
	public void comprarterrenonessabagaca(Player player, int x, int z, String name) {
		Main main = Main.getMain();
		String prefix = main.Msg.getString("Prefix").replaceAll("&", "§");
		RegionManager rm = main.getWorldGuard().getRegionManager(player.getWorld());
		String id = player.getName().toLowerCase() + "+" + name;
		if (rm.getRegion(id) != null) {
			player.sendMessage(main.Msg.getString("Mensagens.Erro.TerrenoJaExiste").replaceAll("&", "§").replaceAll("<prefix>", prefix).replaceAll("<terreno>", name));
			return;
		}
		// Integer halving with inclusive bounds: x = 10 with the player at 0 gives -5..5, 11
		// blocks across. An odd x is floored, so 11 gives the same box as 10.
		int cx = player.getLocation().getBlockX(), minX = cx - x / 2, maxX = cx + x / 2;
		int cz = player.getLocation().getBlockZ(), minZ = cz - z / 2, maxZ = cz + z / 2;
		ProtectedCuboidRegion pr = new ProtectedCuboidRegion(id, new BlockVector(minX, 0, minZ), new BlockVector(maxX, 255, maxZ));
		// Any region returned for the box stops the purchase, the buyer's own included; as plots
		// made here all span y 0 to 255, this works as an x and z overlap test.
		if (rm.getApplicableRegions(pr).size() != 0) {
			player.sendMessage(main.Msg.getString("Mensagens.Erro.AreaOcupada").replaceAll("&", "§").replaceAll("<prefix>", prefix));
			return;
		}
		// Priced by side length, not area: with ValorPorBloco 50, size 10 costs 500 and size 50
		// costs 2500. A missing key reads as 0 through getInt.
		int preco = main.getConfig().getInt("Terrenos.ValorPorBloco") * x;
		if (Main.econ.getBalance(player.getName()) < preco) {
			player.sendMessage(main.Msg.getString("Mensagens.Erro.SemMoney").replaceAll("&", "§").replaceAll("<prefix>", prefix).replaceAll("<money>", String.valueOf(preco)));
			return;
		}
		pr.getOwners().addPlayer(player.getName());
		pr.setPriority(100);
		try {
			// If parseInput throws, the flags set before it stay, the player is told, and the
			// purchase still goes on.
			pr.setFlag(DefaultFlag.PVP, DefaultFlag.PVP.parseInput(main.getWorldGuard(), player, "allow"));
			pr.setFlag(DefaultFlag.USE, DefaultFlag.USE.parseInput(main.getWorldGuard(), player, "deny"));
			pr.setFlag(DefaultFlag.ENDER_BUILD, DefaultFlag.ENDER_BUILD.parseInput(main.getWorldGuard(), player, "deny"));
			pr.setFlag(DefaultFlag.CREEPER_EXPLOSION, DefaultFlag.CREEPER_EXPLOSION.parseInput(main.getWorldGuard(), player, "deny"));
		} catch (InvalidFlagFormat e) {
			player.sendMessage(main.Msg.getString("Mensagens.Erro.Flag").replaceAll("&", "§").replaceAll("<prefix>", prefix));
		}
		// The region is added before the money is taken, and the result of the withdraw is not
		// read.
		rm.addRegion(pr);
		Main.econ.withdrawPlayer(player.getName(), preco);

		//Cercas na borda, em cima do chao
		World w = player.getWorld();
		for (int bx = minX; bx <= maxX; bx++) {
			for (int bz = minZ; bz <= maxZ; bz++) {
				if (bx == minX || bx == maxX || bz == minZ || bz == maxZ) {
					// The fence goes at the height getHighestBlockYAt returns for that column;
					// deletarcercas later finds it one below the highest block.
					w.getBlockAt(bx, w.getHighestBlockYAt(bx, bz), bz).setType(Material.FENCE);
				}
			}
		}
		try {
			// On a failed save the region stays in memory, the money stays withdrawn and the
			// success message below is still sent.
			rm.save();
		} catch (ProtectionDatabaseException e) {
			player.sendMessage(main.Msg.getString("Mensagens.Erro.TrySaveRegion").replaceAll("&", "§").replaceAll("<prefix>", prefix));
		}
		player.sendMessage(main.Msg.getString("Mensagens.Sucesso.Comprar").replaceAll("&", "§").replaceAll("<prefix>", prefix).replaceAll("<terreno>", name).replaceAll("<valor>", String.valueOf(preco)));
	}

	/**
	 * Removes the fence on top of each border column, where the purchase put it.
	 */
	public void deletarcercas(Player player, int minX, int maxX, int minZ, int maxZ) {
		World w = player.getWorld();
		for (int bx = minX; bx <= maxX; bx++) {
			for (int bz = minZ; bz <= maxZ; bz++) {
				if (bx == minX || bx == maxX || bz == minZ || bz == maxZ) {
					// With the fence now the column's top block, it sits one below the height
					// returned. If a block was later put above it, that column is left as it is.
					Block cerca = w.getBlockAt(bx, w.getHighestBlockYAt(bx, bz) - 1, bz);
					if (cerca.getType() == Material.FENCE) {
						cerca.setType(Material.AIR);
					}
				}
			}
		}
	}

	/**
	 * Whether a sale sign already stands inside that region: the sign is the sale's only record.
	 */
	public boolean checkifsell(Player player, String id) {
		ProtectedRegion pr = Main.getMain().getWorldGuard().getRegionManager(player.getWorld()).getRegion(id);
		// The configured word in square brackets, matched without case against the sign's first
		// line.
		String placa = "[" + Main.getMain().getConfig().getString("Terrenos.Placa") + "]";
		World w = player.getWorld();
		// The id must name a region in the player's world, or pr is null here. The scan covers the
		// whole box inclusively: an 11 by 11 plot from y 0 to 255 reads 11 * 11 * 256 = 30976
		// blocks when no sign is found.
		for (int bx = pr.getMinimumPoint().getBlockX(); bx <= pr.getMaximumPoint().getBlockX(); bx++) {
			for (int bz = pr.getMinimumPoint().getBlockZ(); bz <= pr.getMaximumPoint().getBlockZ(); bz++) {
				for (int by = pr.getMinimumPoint().getBlockY(); by <= pr.getMaximumPoint().getBlockY(); by++) {
					Block b = w.getBlockAt(bx, by, bz);
					if (b.getType() == Material.SIGN_POST && ((Sign) b.getState()).getLine(0).equalsIgnoreCase(placa)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void adicionaramigonoterreno(Player player, String friend, String id) {
		RegionManager rm = Main.getMain().getWorldGuard().getRegionManager(player.getWorld());
		rm.getRegion(id).getMembers().addPlayer(friend);
		try {
			rm.save();
		} catch (ProtectionDatabaseException e) {
			player.sendMessage(Main.getMain().Msg.getString("Mensagens.Erro.TrySaveRegion").replaceAll("&", "§").replaceAll("<prefix>", Main.getMain().Msg.getString("Prefix").replaceAll("&", "§")));
		}
		// The plot name shown is what follows the first plus sign of the id.
		player.sendMessage(Main.getMain().Msg.getString("Mensagens.Sucesso.AmigoAdicionado").replaceAll("&", "§").replaceAll("<prefix>", Main.getMain().Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<player>", friend).replaceAll("<terreno>", StringUtils.substringAfter(id, "+")));
	}

	public void removeramigodoTerreno(Player player, String friend, String id) {
		RegionManager rm = Main.getMain().getWorldGuard().getRegionManager(player.getWorld());
		rm.getRegion(id).getMembers().removePlayer(friend);
		try {
			rm.save();
		} catch (ProtectionDatabaseException e) {
			player.sendMessage(Main.getMain().Msg.getString("Mensagens.Erro.TrySaveRegion").replaceAll("&", "§").replaceAll("<prefix>", Main.getMain().Msg.getString("Prefix").replaceAll("&", "§")));
		}
		player.sendMessage(Main.getMain().Msg.getString("Mensagens.Sucesso.AmigoRemovido").replaceAll("&", "§").replaceAll("<prefix>", Main.getMain().Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<player>", friend).replaceAll("<terreno>", StringUtils.substringAfter(id, "+")));
	}
}
