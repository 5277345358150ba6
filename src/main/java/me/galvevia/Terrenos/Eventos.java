/*
 * Sells WorldGuard plots through standing signs whose first line is the configured tag in
 * brackets, with the seller's name on line index 2 and the price on line index 3. A right-click by
 * another player checks permission, a plot limit and the buyer's balance. It then copies the
 * region under the sign into a new region owned by the buyer and removes the old one. Money moves
 * from buyer to seller, the sign is erased and regions are saved. The other handlers report broken
 * sale signs, cancel hand-written sale signs, and block listed commands for players who are
 * neither owner nor member of the region they stand in.
 */
package me.galvevia.Terrenos;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.InvalidFlagFormat;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class Eventos implements Listener {

	@EventHandler
	public void ComprarTerrenoOutroPlayer(PlayerInteractEvent e) {
		// The region manager for the player's world is fetched on every interaction, before any of
		// the checks below.
		RegionManager rm = Main.getMain().getWorldGuard().getRegionManager(e.getPlayer().getWorld());
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			// Only standing signs are handled; wall signs never reach the sale logic.
			if(e.getClickedBlock().getType() == Material.SIGN_POST) {
				Sign s = (Sign) e.getClickedBlock().getState();
				if(s.getLine(0).equalsIgnoreCase("[" + Main.getMain().getConfig().getString("Terrenos.Placa") + "]")) {



					// The permission node name comes from the config; the interaction is cancelled
					// as well as rejected.
					if(!e.getPlayer().hasPermission(Main.getMain().getConfig().getString("Permissao"))) {
						e.getPlayer().sendMessage(
								Main.getMain().Msg.getString("Mensagens.Erro.SemPermissao").replaceAll("&", "§").replaceAll("<prefix>",
										Main.getMain().Msg.getString("Prefix").replaceAll("&", "§")));
						e.setCancelled(true);
						return;
					}
					
					// Operators skip the plot limit check entirely.
					if(!e.getPlayer().isOp()) {
						// CHECAR SE O PLAYER TEM JÁ O LIMITE MÁXIMO DE TERRENOS
						if(Funcoes.fc().contarterrenos(e.getPlayer().getName(), e.getPlayer().getWorld().getName()) >= Main.getMain().getConfig().getInt("Terrenos.Maximo")) {
							boolean tem = false;
							// The scan runs from 49 down to 1, so the highest granted limit node
							// decides. Example: the base limit is 2 and the player owns 3 plots
							// while holding limite.5 and limite.2; i=5 matches first and 3 < 5, so
							// the purchase continues. Holding only limite.3 gives 3 >= 3, so the
							// maximum message shows 3.
							for(int i=49;i>=1;i--) {				
								if(e.getPlayer().hasPermission("moderncraft.terrenos.limite." + i)) {
									if(!(Funcoes.fc().contarterrenos(e.getPlayer().getName(), e.getPlayer().getWorld().getName()) >= i)) {
										
										tem=true;
										break;
									} else {
										e.getPlayer().sendMessage(
												Main.getMain().Msg.getString("Mensagens.Erro.Maximo").replaceAll("&", "§").replaceAll("<prefix>",
														Main.getMain().Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", String.valueOf(i)));
										return;
									
									}
		
									
		
								}
							}
							
							
							// No limit node was held, so the message reports the base maximum from
							// the config.
							if(!tem) {
								e.getPlayer().sendMessage(
										Main.getMain().Msg.getString("Mensagens.Erro.Maximo").replaceAll("&", "§").replaceAll("<prefix>",
												Main.getMain().Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", Main.getMain().getConfig().getString("Terrenos.Maximo")));
								return;
							}
						}
					}
					ApplicableRegionSet sa = rm.getApplicableRegions(e.getClickedBlock().getLocation());

					// A seller clicking their own sign gets no response.
					if(s.getLine(2).equalsIgnoreCase(e.getPlayer().getName())) {
						return;
					}

					// The price is parsed from line index 3; text that is not a number throws
					// NumberFormatException here.
					if(Main.econ.getBalance(e.getPlayer().getName()) < Double.parseDouble(s.getLine(3))) {
						e.getPlayer().sendMessage(
								Main.getMain().Msg.getString("Mensagens.Erro.SemMoney").replaceAll("&", "§").replaceAll("<prefix>",
										Main.getMain().Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<money>", s.getLine(3)));
						return;
					}
					//Pega a área;
					String area = sa.iterator().next().getId();
					// The first region returned at the sign's location is treated as the plot for
					// sale, and narea starts as its id.
					String narea = area;
					
				
					

					// The new id is the lowercased buyer name, then "+", then the last
					// "+"-separated piece of the old id. Example: old id "ana+lote" and buyer
					// "Bob" give "bob+lote". If that id exists, suffixes 1 to 50 are tried: narea
					// becomes "ana+lote1", giving "bob+lote1". If all 50 exist, narea stays equal
					// to area.
					if(Funcoes.fc().CheckIfExists(e.getPlayer().getName().toLowerCase()  + "+" + area.split("\\+")[area.split("\\+").length - 1], e.getPlayer().getWorld().getName())) {
						for(int i =1;i<=50;i++) {
							if(!Funcoes.fc().CheckIfExists(e.getPlayer().getName().toLowerCase() + "+" + area.split("\\+")[area.split("\\+").length - 1]+ i, e.getPlayer().getWorld().getName())) {
								narea = area + i;
								break;
							}
						}
					}

					// The constructor receives the old region's maximum point before its minimum
					// point.
					ProtectedCuboidRegion pr = new ProtectedCuboidRegion(e.getPlayer().getName().toLowerCase()  + "+" + narea.split("\\+")[narea.split("\\+").length - 1], rm.getRegion(area).getMaximumPoint(), rm.getRegion(area).getMinimumPoint());
					rm.addRegion(pr);
					pr.setPriority(100);	
					// Looking up the id built above returns pr, so the buyer becomes its owner.
					rm.getRegion(e.getPlayer().getName().toLowerCase()  + "+" + narea.split("\\+")[narea.split("\\+").length - 1]).getOwners().addPlayer(e.getPlayer().getName());
					
					// This second manager comes from the global region manager for the same world,
					// and the old region is removed through it.
					RegionManager terreno = Main.getMain().getWorldGuard().getGlobalRegionManager().get(e.getPlayer().getWorld());
					//Deletar anterior.
					terreno.removeRegion(area);

					// A flag parse failure only sends a message; the purchase still completes.
					try {
						pr.setFlag(DefaultFlag.PVP, DefaultFlag.PVP.parseInput(Main.getMain().getWorldGuard(), e.getPlayer(), "allow"));
						pr.setFlag(DefaultFlag.USE, DefaultFlag.USE.parseInput(Main.getMain().getWorldGuard(), e.getPlayer(), "deny"));
						pr.setFlag(DefaultFlag.ENDER_BUILD, DefaultFlag.ENDER_BUILD.parseInput(Main.getMain().getWorldGuard(), e.getPlayer(), "deny"));
						pr.setFlag(DefaultFlag.CREEPER_EXPLOSION, DefaultFlag.CREEPER_EXPLOSION.parseInput(Main.getMain().getWorldGuard(), e.getPlayer(), "deny"));

					} catch (InvalidFlagFormat ex) {
						e.getPlayer().sendMessage(
								Main.getMain().Msg.getString("Mensagens.Erro.Flag").replaceAll("&", "§").replaceAll("<prefix>",
										Main.getMain().Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", Main.getMain().getConfig().getString("Terrenos.Maximo")));
					}		
					e.getPlayer().sendMessage(
							Main.getMain().Msg.getString("Mensagens.Sucesso.TerrenoComprado").replaceAll("&", "§").replaceAll("<prefix>",
									Main.getMain().Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", Main.getMain().getConfig().getString("Terrenos.Maximo")).replaceAll("<player>", s.getLine(2)).replaceAll("<valor>", s.getLine(3)));
					// The money is transferred after the success message; the seller is whatever
					// name line index 2 holds.
					Main.econ.withdrawPlayer(e.getPlayer().getName(), Double.parseDouble(s.getLine(3)));
					Main.econ.depositPlayer(s.getLine(2), Double.parseDouble(s.getLine(3)));
					// Type id 0 turns the sign block into air.
					s.getBlock().setTypeId(0);
					try {
						// A save failure only sends a message; by this point the money has already
						// moved and the regions have already changed.
						rm.save();
					} catch (ProtectionDatabaseException ex) {
						e.getPlayer().sendMessage(
								Main.getMain().Msg.getString("Mensagens.Erro.TrySaveRegion").replaceAll("&", "§").replaceAll("<prefix>",
										Main.getMain().Msg.getString("Prefix").replaceAll("&", "§")));
					}
				}
			}
		}
	}



	@EventHandler
	public void QuebrarPlacaDeVenda(BlockBreakEvent e) {	
		// The break is not cancelled; the player is only informed.
		if(e.getBlock().getType() == Material.SIGN_POST) {
			Sign s = (Sign) e.getBlock().getState();
			if(s.getLine(0).equalsIgnoreCase("[" + Main.getMain().getConfig().getString("Terrenos.Placa") + "]")) {
				e.getPlayer().sendMessage(
						Main.getMain().Msg.getString("Mensagens.Sucesso.PlacaVendaQuebrada").replaceAll("&", "§").replaceAll("<prefix>",
								Main.getMain().Msg.getString("Prefix").replaceAll("&", "§")));
			}
		}
	}

	@EventHandler
	public void ForcarVendaTerreno(SignChangeEvent e) {
		// Typing the tag by hand is cancelled, and the message names the configured sell command
		// instead.
		if(e.getLine(0).equalsIgnoreCase("[" + Main.getMain().getConfig().getString("Terrenos.Placa") + "]")) {
			e.setCancelled(true);
			e.getPlayer().sendMessage(
					Main.getMain().Msg.getString("Mensagens.Erro.ColocarPlacaDeVenda").replaceAll("&", "§").replaceAll("<prefix>",
							Main.getMain().Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<comando>", Main.getMain().getConfig().getString("Comandos.Vender")));
		}
	}

	@EventHandler
	public void BloquearComandos(PlayerCommandPreprocessEvent e) {
		Player player = e.getPlayer();
	    RegionManager rm = Main.getMain().getWorldGuard().getRegionManager(player.getWorld());
	    ApplicableRegionSet set = rm.getApplicableRegions(player.getLocation());

	    // Outside every region, no command is blocked.
	    if (set.size() == 0) {
	      return;
	    }

	    // Only the first region in the set is checked for ownership and membership.
	    String id = set.iterator().next().getId();

	    if (!rm.getRegion(id).getOwners().contains(player.getName())) {
	        if (!rm.getRegion(id).getMembers().contains(player.getName())) {
	      String comandodigitado = e.getMessage().toLowerCase();
	              for (String bloqueado : Main.getMain().getConfig().getStringList("Terrenos.ComandosBloquear")) {
	                // The typed command is lowercased and matched by prefix. Example: an entry
	                // "/home" blocks both "/home" and "/homes x".
	                if ((comandodigitado.startsWith(bloqueado)) || (comandodigitado.equalsIgnoreCase(bloqueado))) {
	                // Each blocked attempt is also logged to the console.
	                Bukkit.getConsoleSender().sendMessage("§3[§bModernCraft-Terrenos§3] §c" + e.getPlayer().getName() + "Tentou Utilizado o Comando " + comandodigitado);
	                e.getPlayer().sendMessage(
	              		  Main.getMain().Msg.getString("Mensagens.Erro.ComandosBloqueados").replaceAll("&", "§").replaceAll("<prefix>",
	              				  Main.getMain().Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<comando>", comandodigitado));
	                e.setCancelled(true);
	                }
	            }
	            }
	    }  
	
	}

}
