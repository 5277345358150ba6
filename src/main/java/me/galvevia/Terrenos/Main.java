/*
 * Runs a land-plot plugin for a Bukkit server, built on WorldGuard regions, a Vault economy and
 * WorldEdit. onEnable creates the config and message files from bundled templates when they are
 * missing. It then stops the plugin if Vault, WorldEdit, WorldGuard or an economy provider is
 * absent; otherwise it registers the Eventos listener, loads mensagens.yml into Msg and sets the
 * static fields. onCommand serves one command whose subcommand words are read from config.yml.
 * Most branches look up a region named as the player's name, a "+" and an area name, then change
 * its flags, members or existence, save the region manager, and reply from a mensagens.yml
 * template in which "&" becomes "§" and placeholders such as <prefix> are filled in. Every reply
 * reads Msg and most branches reach econ or getWorldGuard, so onCommand depends on onEnable having
 * run to its end.
 */
package me.galvevia.Terrenos;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.InvalidFlagFormat;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The static fields below hold the running instance and the Vault services for global access;
 * onEnable fills them only after every dependency check passes.
 */
public class Main extends JavaPlugin implements Listener{

	/**
	 * Assigned as the last step but one in onEnable, so it stays null whenever enabling returns
	 * early; onDisable sets it back to null.
	 */
	public static Main main;
	/**
	 * Created at the end of onEnable; onCommand reaches Funcoes through the static Funcoes.fc()
	 * call rather than through this field.
	 */
	public static Funcoes functions;
	
	/**
	 * Filled by setupEconomy; onCommand reads balances from it and withdraws the mob and PvP
	 * toggle prices through it, and enabling aborts while it is still null.
	 */
	public static Economy econ = null;
	/**
	 * Filled by setupPermissions, whose result onEnable ignores, so this can remain null while the
	 * plugin runs.
	 */
	public static Permission perms = null;
	public static Chat chat = null;

	/**
	 * Points to mensagens.yml in the plugin's data folder, the same file onEnable creates from
	 * mensagens_model.yml on first start.
	 */
	public File msgfile;
	/**
	 * Holds every reply template onCommand sends; each key read there must exist, because the
	 * returned string has replaceAll called on it straight away.
	 */
	public FileConfiguration Msg;
	
	
	/**
	 * The steps run in order: create missing files, check dependencies, find an economy, then
	 * register events and load messages. Each failed check disables the plugin and returns,
	 * skipping everything after it.
	 */
	@Override
	public void onEnable() {
	//	Checar a Existência da Config
		File checkconfig = new File(getDataFolder(),"config.yml");
		// Runs only when config.yml is absent. saveResource is told not to replace an existing
		// file, and the rename turns the bundled config_model.yml into config.yml, so a config the
		// admin has edited is never overwritten.
		if (!checkconfig.exists()) {
			saveResource("config_model.yml", false);
			File renameto = new File(getDataFolder(), "config_model.yml");
			renameto.renameTo(new File(getDataFolder(), "config.yml"));
			Bukkit.getConsoleSender().sendMessage("§b[ModernCraft-Terrenos] §aConfig.yml Criada");
			
		
		}
	//	Checa a Existência do Msgs.yml
		File checkmsg = new File(getDataFolder(),"mensagens.yml");
		// Same pattern as above for the messages file: mensagens_model.yml is written out and
		// renamed only when mensagens.yml does not yet exist.
		if (!checkmsg.exists()) {
			saveResource("mensagens_model.yml", false);
			File renameto = new File(getDataFolder(), "mensagens_model.yml");
			renameto.renameTo(new File(getDataFolder(), "mensagens.yml"));
			Bukkit.getConsoleSender().sendMessage("§b[ModernCraft-Terrenos] §aMensagens.yml Criada");
			
		}
		
		Bukkit.getConsoleSender().sendMessage("§b[ModernCraft-Terrenos] §bLigando!");
		
		//-Verificador Dos Plugins-
		
		//Verifica a Dependência do Vault
		Plugin pluginvault = getServer().getPluginManager().getPlugin("Vault");
		// A missing Vault disables the plugin and returns before the listener is registered and
		// before Msg, main and functions are set.
		if (pluginvault == null) {
			getServer().getPluginManager().disablePlugin(this);
			Bukkit.getConsoleSender().sendMessage("§b[ModernCraft-Terrenos] §3Vault Nao Encontrado!");
			return;
		}else
			Bukkit.getConsoleSender().sendMessage("§b[ModernCraft-Terrenos] §aVault Encontrado!");
		
		//Verifica a Dependência do WorldEdit
		Plugin pluginwe = getServer().getPluginManager().getPlugin("WorldEdit");
		// WorldEdit is only checked for presence here; getWorldEdit fetches it again by name when
		// asked.
		if (pluginwe == null) {
			getServer().getPluginManager().disablePlugin(this);
			Bukkit.getConsoleSender().sendMessage("§b[ModernCraft-Terrenos] §3WorldEdit Nao Encontrado!");
			return;
		}else
			Bukkit.getConsoleSender().sendMessage("§b[ModernCraft-Terrenos] §aWorldEdit Encontrado!");
		
		//Verifica a Dependência do WorldGuard
		Plugin pluginwg = getServer().getPluginManager().getPlugin("WorldGuard");
		// onCommand calls getWorldGuard without a null check, so this check is what lets those
		// calls find the plugin.
		if (pluginwg == null) {
			getServer().getPluginManager().disablePlugin(this);
			Bukkit.getConsoleSender().sendMessage("§b[ModernCraft-Terrenos] §3WorldGuard Nao Encontrado!");
			return;
		}else
			Bukkit.getConsoleSender().sendMessage("§b[ModernCraft-Terrenos] §aWorldGuard Encontrado!");
		
		// Vault being present is not enough: an economy plugin must also have registered an
		// Economy service, or the plugin disables itself.
		if (!setupEconomy()){
			Bukkit.getConsoleSender().sendMessage("§b[ModernCraft-Terrenos] §3Plugin de Economia nao Encontrado!");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		
		// The boolean result is discarded, so enabling goes on even without a permission provider.
		setupPermissions();
		
		//Eventos
        getServer().getPluginManager().registerEvents(new Eventos(), this);
        
        //Msgs.yml
        msgfile = new File(getDataFolder(), "mensagens.yml");
        // The file is read once at enable time; later edits to mensagens.yml on disk are not seen
        // by onCommand until this runs again.
        Msg = YamlConfiguration.loadConfiguration(msgfile);
        
        //Get
        main = this;
        // main and functions are set only here, after every check has passed, so a half-enabled
        // plugin never exposes them.
        functions = new Funcoes();
        
	}
	
	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§b[ModernCraft-Terrenos] §3Desativado!");
		// Clearing main means getMain returns null once the plugin is disabled.
		main = null;
		
	}

	/**
	 * Returns whatever main currently holds: the instance after a successful onEnable, null before
	 * that or after onDisable.
	 */
	public static Main getMain() {
		return main;
	}
	

	
	//Vault-Setup
	private boolean setupEconomy(){
        // getRegistration returns null when no plugin has registered an Economy service, which
        // leaves econ as it was.
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            econ = economyProvider.getProvider();
        }

        // The result reflects econ itself, so it is true only when a provider has been obtained.
        if (econ != null){
        	return true;
        	
        }
      
        return false;
        
    }
	
	private boolean setupPermissions(){
	        // Same lookup as setupEconomy, for Vault's Permission service.
	        RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(Permission.class);
	        if (permissionProvider != null) {
	            perms = permissionProvider.getProvider();
	        }
	        
	        if (perms != null) {
	        	return true;
	        }
	        
	        return false;
	 
	    }
	
	/**
	 * Looks the plugin up by name on every call and returns null if it is missing or is not a
	 * WorldGuardPlugin, so the cast below cannot fail.
	 */
	public WorldGuardPlugin getWorldGuard() {
	    Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");

	    if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
	        return null;
	    }

	    return (WorldGuardPlugin) plugin;
	}
	
	/**
	 * Same lookup pattern as getWorldGuard, for WorldEdit.
	 */
	public WorldEditPlugin getWorldEdit() {
	    Plugin plugin = getServer().getPluginManager().getPlugin("WorldEdit");

	    if (plugin == null || !(plugin instanceof WorldEditPlugin)) {
	        return null;
	    }

	    return (WorldEditPlugin) plugin;
	}
	
	//Comandos
	
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and command-block senders get a fixed reply and true, so Bukkit does not print
		// the command usage.
		if (!(sender instanceof Player)) {
		      String Erro = "&b[ModernCraft-Terrenos] &cSomente Players Podem Utilizar Este Comando.";
		      Erro = Erro.replaceAll("&", "§");
			  sender.sendMessage(Erro);
		      return true;
		    }
		    Player player = (Player)sender;
		    //Verificar Permissão
		    if (!sender.hasPermission(getConfig().getString("Permissao"))) {
		    	// A single node, named by the config key Permissao, gates every subcommand,
		    	// including help and credits.
		    	String prefix = Msg.getString("Prefix");
		    	prefix = prefix.replaceAll("&", "§");
		    String NotPermission = Msg.getString("Mensagens.Erro.SemPermissao");
		    NotPermission = NotPermission.replaceAll("&", "§").replaceAll("<prefix>", prefix);
		    sender.sendMessage(NotPermission);
		    return true;
		    }
		    
		    // Only the command named terrenos is handled; any other command name skips to the
		    // final return false.
		    if (cmd.getName().equalsIgnoreCase("terrenos")) {
		      // With no arguments, each line of Mensagens.Info.Help is sent in list order, with
		      // colours converted and <prefix> filled in.
		      if (args.length == 0) {
		    	    String prefixtag = Msg.getString("Prefix");
		    	    prefixtag = prefixtag.replaceAll("&", "§");
		    	    List<String> InfoText = Msg.getStringList("Mensagens.Info.Help");
		    	    for (int i = 0; i < InfoText.size(); i++) {
		    	    	String Info = InfoText.get(i);
		    	    	sender.sendMessage(Info.replaceAll("&", "§").replaceAll("<prefix>", prefixtag));
		    	    }
		    	    return true;
		    	}	    	    
		      
		      else if ((args[0].equalsIgnoreCase("jdoe")) || (args[0].equalsIgnoreCase("johndoe")) || (args[0].equalsIgnoreCase("creditos")) || (args[0].equalsIgnoreCase("credits"))) {
		    		// These fixed credit words are tested before the configurable subcommand
		    		// names, so a Comandos entry set to one of them never reaches its own branch.
		    		sender.sendMessage("§3[§bModernCraft-Terrenos§3] §9Creditos/Credits");
		    		sender.sendMessage("§3Autor(Author): JohnDoe(jdoe)");
		    		// The version text comes from the plugin's description file through
		    		// getDescription.
		    		sender.sendMessage("§3Versao Atual(Current Version): §f" + getDescription().getVersion());
		    		
		    		
		    		return true;
		    		
		      }
		    //Comprar Terreno
		      else if ((args[0].equalsIgnoreCase(getConfig().getString("Comandos.Comprar")))) {
		    	  // Ops skip this whole limit check. A non-op at or above Terrenos.Maximo can
		    	  // still buy only with a moderncraft.terrenos.limite.N node, N from 1 to 59. The
		    	  // loop stops at the highest N granted, so that N is the effective limit. Example:
		    	  // Maximo 3, node limite.5, plot count 3: 3 < 5, so the purchase goes on. With a
		    	  // count of 5, the message shows 5. Without any node, it shows Terrenos.Maximo.
		    	  if (!sender.isOp() && Funcoes.fc().contarterrenos(sender.getName(),player.getWorld().getName()) >= getConfig().getInt("Terrenos.Maximo")) {
		        	    // Set to true when a limite node is found whose N is still above the
		        	    // player's plot count; it stays false when no node exists.
		        	    boolean tem = false;
		        	    for (int i = 59; i >= 1; i--)
		        	    {
		        	      if(sender.hasPermission("moderncraft.terrenos.limite."+ i)) {
		        	    	  
		        	    	  if (Funcoes.fc().contarterrenos(player.getName(), player.getWorld().getName()) >= i) {        	    	  
		        	    	  String maxplotexceed = Msg.getString("Mensagens.Erro.Maximo");
		        	    	  maxplotexceed = maxplotexceed.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", String.valueOf(i));
		        	    		sender.sendMessage(maxplotexceed);
		        	    		
		        	    		return true;
		        	    		
		        	    	  }
		        	    	  // Below the granted limit: mark the node as found and stop scanning,
		        	    	  // so the purchase goes on to the argument checks.
		        	    	  tem = true;
		        	    	  break;
		        	    	  
		        	      }
		        	      
		        	    }
		        	// No limite node of any number: the default Terrenos.Maximo applies, and the
		        	// player has already reached it.
		        	if (!tem) {
		        		  String maxplotexceed = Msg.getString("Mensagens.Erro.Maximo");
		        		  maxplotexceed = maxplotexceed.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		        		  
		        			sender.sendMessage(maxplotexceed);	        		  
			        		return true;
		        	}
		        	  }
		        	  
	        	    // The limit check runs before this argument check, so a player at the limit
	        	    // gets the limit message even for a malformed command. The expected form is
	        	    // subcommand, size, name.
	        	    if (args.length != 3) {
	  		    		String pre = Msg.getString("Prefix");
	  		    		pre = pre.replaceAll("&", "§");
	  		    		String uso = Msg.getString("Mensagens.Info.ComandoComprar");
		    		  uso = uso.replaceAll("&", "§").replaceAll("<prefix>",pre).replaceAll("<cmd>",getConfig().getString("Comandos.Comprar"));
		    		  sender.sendMessage(uso);
		    		  return true;}
	        	    // An area name of up to 8 characters passes; 9 or more gets MaxLetrasNome.
	        	    if(args[2].length() > 8) {
	            		String maxletrasnomearea = Msg.getString("Mensagens.Erro.MaxLetrasNome");
	            		maxletrasnomearea = maxletrasnomearea.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
	            		sender.sendMessage(maxletrasnomearea);
	            		return true;
	            	}

	              // Integer.parseInt below runs only when isInt accepts args[1]; parseInt throws
	              // NumberFormatException on text that is not a decimal int.
	              if (!Funcoes.fc().isInt(args[1])) {
	              	 String invalidsize = Msg.getString("Mensagens.Erro.TamanhoInvalido");
	              	 invalidsize = invalidsize.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§"));
	            	  sender.sendMessage(invalidsize);
	            	return true;}
	        	    
	               
	        	    
					 // Both bounds are inclusive: with TamanhoMinimo 10 and TamanhoMaximo 40,
					 // sizes 10 and 40 pass, while 9 and 41 are refused.
					 int tamanho = Integer.parseInt(args[1]);
	        	    int minsize = getConfig().getInt("Terrenos.TamanhoMinimo");
					 int maxsize = getConfig().getInt("Terrenos.TamanhoMaximo");

	            	  if(tamanho < minsize) {
	            		  String pre = Msg.getString("Prefix");
	            		  pre = pre.replaceAll("&", "§");
	            		  // Both bounds use the same message key, and both cases fill <minimo> and
	            		  // <maximo>.
	            		  String maxsizetobuy = Msg.getString("Mensagens.Erro.TamanhoMaximoParaComprar");
	            		  maxsizetobuy = maxsizetobuy.replaceAll("&", "§").replaceAll("<prefix>", pre).replaceAll("<size>", String.valueOf(tamanho)).replaceAll("<minimo>", String.valueOf(minsize)).replaceAll("<maximo>", String.valueOf(maxsize));
	            		  
	            		  sender.sendMessage(maxsizetobuy);
            		  return true;
	            	  }
					  // Same template and placeholders as the lower-bound case, sent when the size
					  // is above TamanhoMaximo.
					  if(tamanho > maxsize) {
						  String pre = Msg.getString("Prefix");
						  pre = pre.replaceAll("&", "§");
						  String maxsizetobuy = Msg.getString("Mensagens.Erro.TamanhoMaximoParaComprar");
						  maxsizetobuy = maxsizetobuy.replaceAll("&", "§").replaceAll("<prefix>", pre).replaceAll("<size>", String.valueOf(tamanho)).replaceAll("<minimo>", String.valueOf(minsize)).replaceAll("<maximo>", String.valueOf(maxsize));

						  sender.sendMessage(maxsizetobuy);
						  return true;
					  }

	              // The same value is passed for both dimensions, so plots are square, and odd
	              // sizes are rounded up to the next even one: 16 stays 16, 15 becomes 16.
	              if ((tamanho % 2) == 0){				  
	              Funcoes.fc().comprarterrenonessabagaca(player,tamanho,tamanho,args[2]);
	              return true;
	              }
	              else {
	            	  tamanho++;
	            	  Funcoes.fc().comprarterrenonessabagaca(player,tamanho,tamanho,args[2]);
	            	  return true;
	              }
		      }
		      
		      //Ativar Mobs
		      else if ((args[0].equalsIgnoreCase(getConfig().getString("Comandos.Mobs")))) {
		        	// Regions live in the manager of the player's current world, so a plot bought
		        	// in another world is not found here.
		        	RegionManager terreno = getWorldGuard().getRegionManager(player.getWorld());   
		        	// Expected form: subcommand, area name, then on or off.
		        	if(args.length != 3) {
		        		String uso = Msg.getString("Mensagens.Info.Mobs");
		      		  uso = uso.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<cmd>",getConfig().getString("Comandos.Mobs"));
		      		  sender.sendMessage(uso);
		      		  return true;
		        	}
		        	// The region id is the sender's name, a "+" and the area name, so only areas
		        	// under the sender's own name are found.
		        	if (terreno.getRegion(player.getName() + "+" + args[1])==null) {
			    		String terrenoplotnaoexiste = Msg.getString("Mensagens.Erro.TerrenoNaoEncontrado");
			    		terrenoplotnaoexiste = terrenoplotnaoexiste.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo")).replaceAll("<terreno>", args[1]);
			    		sender.sendMessage(terrenoplotnaoexiste);
			    		return true;
			    		
		        	}
		        	// The balance is checked before on or off is read, so a wrong third word with
		        	// enough money still falls through to the usage message at the end.
		        	if((econ.getBalance(player.getName()) < getConfig().getDouble("Terrenos.MobSpawner"))) {
		        		String mobspawnernotenough = Msg.getString("Mensagens.Erro.SwitchMobSpawner");
		        		mobspawnernotenough = mobspawnernotenough.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo")).replaceAll("<mobs>", getConfig().getString("Terrenos.MobSpawner"));
		        		sender.sendMessage(mobspawnernotenough);
		        		return true;
		        	}
		        	ProtectedRegion region = terreno.getRegion(player.getName() + "+" + args[1]);
		           	// The flag value comes from the flag's own parseInput; on InvalidFlagFormat
		           	// the catch only reports an error, and no money is withdrawn.
		           	if(args[2].equalsIgnoreCase("on")) {
		           		try {
							region.setFlag(DefaultFlag.MOB_SPAWNING,DefaultFlag.MOB_SPAWNING.parseInput(getWorldGuard(), sender, "allow"));
						
			        		String ativarmob = Msg.getString("Mensagens.Sucesso.MobSpawnerAtivado");
		        			ativarmob = ativarmob.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		        			sender.sendMessage(ativarmob);
		        			// The withdrawal follows a successful setFlag and the success message;
		        			// turning the flag off costs the same Terrenos.MobSpawner price as
		        			// turning it on.
		        			econ.withdrawPlayer(player.getName(),getConfig().getDouble("Terrenos.MobSpawner"));
						} catch (InvalidFlagFormat e) {

			        		String ativarmob = Msg.getString("Mensagens.Erro.AtivarMobSpawner");
		        			ativarmob = ativarmob.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		        			sender.sendMessage(ativarmob);
						}
		           	}
		           	else if(args[2].equalsIgnoreCase("off")) {
		           		try {
		           			region.setFlag(DefaultFlag.MOB_SPAWNING,DefaultFlag.MOB_SPAWNING.parseInput(getWorldGuard(), sender, "deny"));
		           			
		           			String desativarmob = Msg.getString("Mensagens.Sucesso.MobSpawnerDesativado");
		           			desativarmob = desativarmob.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		           			sender.sendMessage(desativarmob);
		           			econ.withdrawPlayer(player.getName(),getConfig().getDouble("Terrenos.MobSpawner"));
						} catch (InvalidFlagFormat e) {
							String desativarmob = Msg.getString("Mensagens.Erro.DesativarMobSpawner");
		           			desativarmob = desativarmob.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		           			sender.sendMessage(desativarmob);
						}
		           		
		           	}
		           	else {
		           		String uso = Msg.getString("Mensagens.Info.Mobs");
		           		uso = uso.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<cmd>",getConfig().getString("Comandos.Mobs"));
		           		sender.sendMessage(uso);
		           		return true;
		           	}
		           	
		           	 
		           // The flag is already changed in memory; a ProtectionDatabaseException only
		           // produces TrySaveRegion and does not undo the change.
		           try {
		           	    terreno.save();
		           	    } catch (ProtectionDatabaseException e) {
		           	    	
		           	    	String tryregionsave = Msg.getString("Mensagens.Erro.TrySaveRegion");
		           	    	tryregionsave = tryregionsave.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		           	    	sender.sendMessage(tryregionsave);	
		           	}
		           	return true;
		        	     	
		        }  
		      
		      //Ativar PvP
		      else if ((args[0].equalsIgnoreCase(getConfig().getString("Comandos.PvP")))) {
		        	// Same structure as the mob branch, but it sets the PVP flag and charges the
		        	// Terrenos.PvP price.
		        	RegionManager terreno = getWorldGuard().getRegionManager(player.getWorld());   
		        	if(args.length != 3) {
		        		String uso = Msg.getString("Mensagens.Info.PvP");
		      		  uso = uso.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<cmd>",getConfig().getString("Comandos.PvP"));
		      		  sender.sendMessage(uso);
		      		  return true;
		        	}
		        	if (terreno.getRegion(player.getName() + "+" + args[1])==null) {
			    		String terrenoplotnaoexiste = Msg.getString("Mensagens.Erro.TerrenoNaoEncontrado");
			    		terrenoplotnaoexiste = terrenoplotnaoexiste.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo")).replaceAll("<terreno>", args[1]);
			    		sender.sendMessage(terrenoplotnaoexiste);
			    		return true;
		        	}
		        	
		        	// Both on and off require, and withdraw, the Terrenos.PvP amount; its config
		        	// string also fills the <pvp> placeholder.
		        	if((econ.getBalance(player.getName()) < getConfig().getDouble("Terrenos.PvP"))) {
		        		String pvpnotenough = Msg.getString("Mensagens.Erro.SwitchPvP");
		        		pvpnotenough = pvpnotenough.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo")).replaceAll("<pvp>", getConfig().getString("Terrenos.PvP"));
		        		sender.sendMessage(pvpnotenough);
		        		return true;
		        	}
		        	
		        	ProtectedRegion region = terreno.getRegion(player.getName() + "+" + args[1]);
		           	if(args[2].equalsIgnoreCase("on")) {
		           		try {
							region.setFlag(DefaultFlag.PVP,DefaultFlag.PVP.parseInput(getWorldGuard(), sender, "allow"));
						
			        		String ativarpvp = Msg.getString("Mensagens.Sucesso.PvPAtivado");
		        			ativarpvp = ativarpvp.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		        			sender.sendMessage(ativarpvp);
		        			// As in the mob branch, the charge follows a successful setFlag, so a
		        			// flag-parse failure costs nothing.
		        			econ.withdrawPlayer(player.getName(),getConfig().getDouble("Terrenos.PvP"));
						} catch (InvalidFlagFormat e) {

			        		String ativarpvp = Msg.getString("Mensagens.Erro.AtivarPvP");
		        			ativarpvp = ativarpvp.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		        			sender.sendMessage(ativarpvp);
						}
		           	}
		           	else if(args[2].equalsIgnoreCase("off")) {
		           		try {
		           			region.setFlag(DefaultFlag.PVP,DefaultFlag.PVP.parseInput(getWorldGuard(), sender, "deny"));
		           			
		           			String desativarpvp = Msg.getString("Mensagens.Sucesso.PvPDesativado");
		           			desativarpvp = desativarpvp.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		           			sender.sendMessage(desativarpvp);
		           			econ.withdrawPlayer(player.getName(),getConfig().getDouble("Terrenos.PvP"));
						} catch (InvalidFlagFormat e) {
							String desativarpvp = Msg.getString("Mensagens.Erro.DesativarPvP");
							desativarpvp = desativarpvp.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		           			sender.sendMessage(desativarpvp);
						}
		           		
		           	}
		           	else {
		           		String uso = Msg.getString("Mensagens.Info.PvP");
		           		uso = uso.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<cmd>",getConfig().getString("Comandos.PvP"));
		           		sender.sendMessage(uso);
		           		return true;
		           	}
		           	
		           	 
		           // A save failure is reported only; the PVP flag stays as set in memory.
		           try {
		           	    terreno.save();
		           	    } catch (ProtectionDatabaseException e) {
		           	    	
		           	    	String tryregionsave = Msg.getString("Mensagens.Erro.TrySaveRegion");
		           	    	tryregionsave = tryregionsave.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		           	    	sender.sendMessage(tryregionsave);	
		           	}
		           	return true;
		        	     	
		        }   
		      
		    
		      
		      
		    //Enviar Msg Automatica
		      else if ((args[0].equalsIgnoreCase(getConfig().getString("Comandos.AreaMsg")))) {
		        	RegionManager terreno = getWorldGuard().getRegionManager(player.getWorld());   
		        	// At least three arguments are required, because the greeting may be several
		        	// words long.
		        	if(args.length < 3) {
		        		String uso = Msg.getString("Mensagens.Info.AreaMsg");
		      		  uso = uso.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<cmd>",getConfig().getString("Comandos.AreaMsg"));
		      		  sender.sendMessage(uso);
		      		  return true;
		        	}
		        	if (terreno.getRegion(player.getName() + "+" + args[1])==null) {
			    		String terrenoplotnaoexiste = Msg.getString("Mensagens.Erro.TerrenoNaoEncontrado");
			    		terrenoplotnaoexiste = terrenoplotnaoexiste.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo")).replaceAll("<terreno>", args[1]);
			    		sender.sendMessage(terrenoplotnaoexiste);
			    		return true;
		        	}
		        	// Joins the words from args[2] onward with single spaces: for the arguments
		        	// subcommand, casa, Ola and mundo the greeting is "Ola mundo".
		        	StringBuilder message = new StringBuilder();
		        	message.append(args[2]);
		        	for (int i = 3; i < args.length; i++) {
		        	     message.append(" ");
		        	     message.append(args[i]);
		        	 }
		        	ProtectedRegion region = terreno.getRegion(player.getName() + "+" + args[1]);
		           	
		           		try {
							// The greeting is stored with a "§b" colour prefix, and setting it
							// costs nothing, unlike the mob and PvP toggles.
							region.setFlag(DefaultFlag.GREET_MESSAGE,DefaultFlag.GREET_MESSAGE.parseInput(getWorldGuard(), player, "§b" + message));
						
			        		String msgadicionada = Msg.getString("Mensagens.Sucesso.MensagemAreaAdicionado");
			        		// replace is used for <msg> instead of replaceAll, so "$" or "\" in
			        		// the player's text is inserted literally and not read as a regex
			        		// group reference.
			        		msgadicionada = msgadicionada.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replace("<msg>",String.valueOf(message));
		        			sender.sendMessage(msgadicionada);
						} catch (InvalidFlagFormat e) {

			        		String msgflagerror = Msg.getString("Mensagens.Erro.Flag");
			        		msgflagerror = msgflagerror.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		        			sender.sendMessage(msgflagerror);
						}

		           	 
		           // Runs whether or not the flag was set, since the catch above does not return.
		           try {
		           	    terreno.save();
		           	    } catch (ProtectionDatabaseException e) {
		           	    	
		           	    	String tryregionsave = Msg.getString("Mensagens.Erro.TrySaveRegion");
		           	    	tryregionsave = tryregionsave.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		           	    	sender.sendMessage(tryregionsave);	
		           	}
		           	return true;
		        	     	
		        }   
		      
		    //Deletar Area
		      
		      else if ((args[0].equalsIgnoreCase(getConfig().getString("Comandos.DelArea")))) {
		        	RegionManager terreno = getWorldGuard().getRegionManager(player.getWorld());   
		        	// Expected form: subcommand and area name only.
		        	if(args.length != 2) {
		        		String uso = Msg.getString("Mensagens.Info.DelArea");
		      		  uso = uso.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<cmd>",getConfig().getString("Comandos.DelArea"));
		      		  sender.sendMessage(uso);
		      		  return true;
		        	}
		        	if (terreno.getRegion(player.getName() + "+" + args[1])==null) {
			    		String terrenoplotnaoexiste = Msg.getString("Mensagens.Erro.TerrenoNaoEncontrado");
			    		terrenoplotnaoexiste = terrenoplotnaoexiste.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo")).replaceAll("<terreno>", args[1]);
			    		sender.sendMessage(terrenoplotnaoexiste);
			    		return true;
		        	}
		        	
		        	 // The region is fetched again under the lowercased owner name, and its
		        	 // minimum and maximum X and Z are passed to deletarcercas before the region
		        	 // is removed.
		        	 final ProtectedRegion pr = terreno.getRegion(player.getName().toLowerCase() + "+" + args[1]);
		          	Funcoes.fc().deletarcercas(player, pr.getMinimumPoint().getBlockX(), pr.getMaximumPoint().getBlockX(), pr.getMinimumPoint().getBlockZ(), pr.getMaximumPoint().getBlockZ());
		  		
		    		// The success message is sent before removeRegion and save, so it appears even
		    		// if the save then fails.
		    		String deletadoaway = Msg.getString("Mensagens.Sucesso.DelArea");
		    		deletadoaway = deletadoaway.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		    		sender.sendMessage(deletadoaway);
		        	
		        	// Uses the same lowercased id that was used to fetch pr above.
		        	terreno.removeRegion(player.getName().toLowerCase() + "+" + args[1]);
			   				 
		           try {
		           	    terreno.save();
		           	    } catch (ProtectionDatabaseException e) {
		           	    	
		           	    	String tryregionsave = Msg.getString("Mensagens.Erro.TrySaveRegion");
		           	    	tryregionsave = tryregionsave.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		           	    	sender.sendMessage(tryregionsave);	
		           	}
		           	return true;
		        	     	
		        }
		      
		    //Setar Venda Placa
		      
		      else if ((args[0].equalsIgnoreCase(getConfig().getString("Comandos.Vender")))) {
		        	RegionManager terreno = getWorldGuard().getRegionManager(player.getWorld());   
		        	if(args.length != 2) {
		        		String uso = Msg.getString("Mensagens.Info.Vender");
		      		  uso = uso.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<cmd>",getConfig().getString("Comandos.Vender"));
		      		  sender.sendMessage(uso);
		      		  return true;
		        	}
		        	// Parsing only validates the price; the sign later shows args[1] exactly as
		        	// typed, so "1e3" passes and appears as "1e3".
		        	try {
			            Double.parseDouble(args[1]);
			         } catch (Exception e) {
			        	 String uso = Msg.getString("Mensagens.Info.Vender");
			      		 uso = uso.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<cmd>",getConfig().getString("Comandos.Vender"));
			      		 sender.sendMessage(uso);
			      		 return true;
			         }
		        	
		        	// The sale targets the region at the player's position, not an area named in
		        	// the command.
		        	ApplicableRegionSet set = terreno.getApplicableRegions(player.getLocation());
					if(set.size() == 0) {
						String npterreno = Msg.getString("Mensagens.Erro.SemAreaAqui");
						npterreno = npterreno.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
						sender.sendMessage(npterreno);
						return true;
					}
					// When several regions overlap here, only the first one the set yields is
					// checked and offered.
					String id = set.iterator().next().getId();
					// The owner is the text before the first "+", compared with the player's
					// lowercased name: for "steve+casa" it is "steve".
					String regionOwner = StringUtils.substringBefore(id, "+");
					if (!regionOwner.equals(player.getName().toLowerCase())) {
						String notyours = Msg.getString("Mensagens.Erro.NaoESeu");
			    		notyours = notyours.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
			    		sender.sendMessage(notyours);
			    		return true;
					}
					// A true result from checkifsell for this player and region id ends the branch
					// with Mensagens.Erro.Vendendo.
					if(Funcoes.fc().checkifsell(player, id)){
						String sell = Msg.getString("Mensagens.Erro.Vendendo");
						sell = sell.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
			    		sender.sendMessage(sell);
			    		return true;
					        }
		       		String vendendo = Msg.getString("Mensagens.Sucesso.Vender");
		    		vendendo = vendendo.replaceAll("&", "§").replaceAll("<prefix>",Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		    		sender.sendMessage(vendendo);
		    		
		    		
					// Whatever block the player is standing in is replaced with a standing sign.
					Block b = player.getLocation().getBlock();
					b.setType(Material.SIGN_POST);
					
					// The block state is read only after setType, so it is a Sign and the cast
					// holds.
					Sign s1 = (Sign) player.getLocation().getBlock().getState();
					
					// Sign layout: configured tag in brackets, the word VENDENDO, the seller's
					// name, and the price text.
					s1.setLine(0,"["+getConfig().getString("Terrenos.Placa")+"]");
					s1.setLine(1, "VENDENDO");
					s1.setLine(2, player.getName());
					s1.setLine(3, args[1]);
					
					// Lines set on the state take effect in the world only after update().
					s1.update();
		        	
			   				 
		           try {
		           	    terreno.save();
		           	    } catch (ProtectionDatabaseException e) {
		           	    	
		           	    	String tryregionsave = Msg.getString("Mensagens.Erro.TrySaveRegion");
		           	    	tryregionsave = tryregionsave.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		           	    	sender.sendMessage(tryregionsave);	
		           	}
		           	return true;
		        	     	
		        }    
		      
		    //Removendo Amigo
		      else if ((args[0].equalsIgnoreCase(getConfig().getString("Comandos.RemoverAmigo")))) {
		    		// Expected form: subcommand, friend name, then area name, so the area is
		    		// args[2] here, unlike the mob, PvP and DelArea branches.
		    		if(args.length != 3) {
		        		String uso = Msg.getString("Mensagens.Info.RemoverAmigo");
		        		uso = uso.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo")).replaceAll("<cmd>", getConfig().getString("Comandos.RemoverAmigo"));
		        		sender.sendMessage(uso);
		      		  return true;
		        	}
		    		RegionManager terreno = getWorldGuard().getRegionManager(player.getWorld());
		    		
		    		if (terreno.getRegion(player.getName() + "+"+ args[2])==null) {
			    		String terrenoplotnaoexiste = Msg.getString("Mensagens.Erro.TerrenoNaoEncontrado");
			    		terrenoplotnaoexiste = terrenoplotnaoexiste.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo")).replaceAll("<terreno>", args[2]);
			    		sender.sendMessage(terrenoplotnaoexiste);
			    		return true;
		    		}
			 
			    		// The friend's name is passed as typed, so a friend who is offline can
			    		// still be named, unlike the add branch.
			    		Funcoes.fc().removeramigodoTerreno(player, args[1], player.getName() + "+" + args[2]);

		    	return true;
		    		
		    	}
		      
		    //Adicionando Amigo
		      
		      else if ((args[0].equalsIgnoreCase(getConfig().getString("Comandos.AdicionarAmigo")))) {
		    		if(args.length != 3) {
		        		String uso = Msg.getString("Mensagens.Info.AdicionarAmigo");
		        		uso = uso.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo")).replaceAll("<cmd>", getConfig().getString("Comandos.AdicionarAmigo"));
		        		sender.sendMessage(uso);
		      		  return true;
		        	}
		    
				// Only online players are found; the deprecated name lookup is why onCommand
				// suppresses deprecation warnings.
				Player amigo = Bukkit.getServer().getPlayer(args[1]);

				// An offline or unknown name stops here with Mensagens.Erro.OffLine, filled with
				// the name as typed.
				if (amigo == null)
				{
					String playernaoexiste = Msg.getString("Mensagens.Erro.OffLine");
					playernaoexiste = playernaoexiste.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<player>", args[1]);
		    		sender.sendMessage(playernaoexiste);
					return true;
				}
		        	
		    		RegionManager terreno = getWorldGuard().getRegionManager(player.getWorld());
		    		
		    		if (terreno.getRegion(player.getName() + "+"+ args[2])==null) {
			    		String terrenoplotnaoexiste = Msg.getString("Mensagens.Erro.TerrenoNaoEncontrado");
			    		terrenoplotnaoexiste = terrenoplotnaoexiste.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo")).replaceAll("<terreno>", args[2]);
			    		sender.sendMessage(terrenoplotnaoexiste);
			    		return true;
		    		}
		    		
			    	// Passes the name of the resolved Player, not the raw text in args[1].
			    	Funcoes.fc().adicionaramigonoterreno(player, amigo.getName(), player.getName() + "+" + args[2]);
		    	
		    	return true;
		    	
		    }
		      
		    //Info Area
		      
  	        else if ((args[0].equalsIgnoreCase((getConfig().getString("Comandos.InfoArea")))))
	   {
	   	  RegionManager infoterreno = getWorldGuard().getRegionManager(player.getWorld());
	   	    
	   	    ApplicableRegionSet set = infoterreno.getApplicableRegions(player.getLocation());

			// Standing outside every region gives Mensagens.Erro.TerrenoNaoExiste.
			if(set.size() == 0) {
				String npterreno = Msg.getString("Mensagens.Erro.TerrenoNaoExiste");
	    		npterreno = npterreno.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
	    		sender.sendMessage(npterreno);
				return true;
				
			}
			// With overlapping regions, only the first region from the set is described.
			String id = set.iterator().next().getId();
			
			// Any owner of the region, or an op, gets the details. A
			// non-op owner first also gets Mensagens.Erro.SeuTerreno.
			if (infoterreno.getRegion(id).getOwners().contains(player.getName())|| player.isOp()) {
				//dono do terreno
				
				if (!player.isOp()) {
					String donodoterreno = Msg.getString("Mensagens.Erro.SeuTerreno");
		    		donodoterreno = donodoterreno.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		    		sender.sendMessage(donodoterreno);
					
				}
				// Width along X only: corners at X 100 and 115 give 15, and intValue drops any
				// fraction when it is displayed.
				Double tamanho = infoterreno.getRegion(id).getMaximumPoint().getX()-
		    		    infoterreno.getRegion(id).getMinimumPoint().getX();	
				// Area name is the text after the last "+": "steve+casa" gives "casa".
				String Area = id.split("\\+")[id.split("\\+").length - 1];
		    	String nometerreno = Msg.getString("Mensagens.Info.InfoArea.NomeTerreno");
	    		nometerreno = nometerreno.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<terreno>", Area);
	    		sender.sendMessage(nometerreno);
	    		
		    	String terrenotamanho = Msg.getString("Mensagens.Info.InfoArea.TamanhoTerreno");
	    		terrenotamanho = terrenotamanho.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<tamanho>", String.valueOf(tamanho.intValue()));
	    		sender.sendMessage(terrenotamanho);
	    		
	    		// An empty member set gets the SemMembros message instead of a list.
	    		if (infoterreno.getRegion(id).getMembers().size() != 0){
		    		String membros = infoterreno.getRegion(id).getMembers().toUserFriendlyString();
		    		String listadepartes = Msg.getString("Mensagens.Info.InfoArea.Membros");
		    		listadepartes = listadepartes.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<membros>", membros);
		    		sender.sendMessage(listadepartes);
	    			
	    		}
	    		else {

		    		String nohasplayers = Msg.getString("Mensagens.Info.InfoArea.SemMembros");
		    		nohasplayers = nohasplayers.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
		    		sender.sendMessage(nohasplayers);
		    		
	    		}
			}
			
	    		
			
			// Sent to every caller, owner or not, after the owner-only details above; the owner
			// list comes from toUserFriendlyString.
			String plotowner = infoterreno.getRegion(id).getOwners().toUserFriendlyString();
			if (plotowner == player.getName()) {
			    sender.sendMessage(Msg.getString("Mensagens.Info.InfoArea.Dono").replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<dono>", player.getName()));
			}
			else
			    sender.sendMessage(Msg.getString("Mensagens.Info.InfoArea.Dono").replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<dono>", plotowner));
			

	   	    

	   return true;
	   }
  	        
  	    //Meus Terrenos
  	        
  	        else if ((args[0].equalsIgnoreCase((getConfig().getString("Comandos.MeusTerrenos")))))
    		   {
  	        	// Fetches the same per-world region manager through the global manager.
  	        	RegionManager terreno = getWorldGuard().getGlobalRegionManager().get(player.getWorld());   			
  	    		Map<String, ProtectedRegion> regions = terreno.getRegions();
  	        	StringBuilder lista = new StringBuilder();
  	        	int areaContador = 0;
  	    		// Scans every region id in the world and keeps those whose text before the first
  	    		// "+" equals the player's lowercased name.
  	    		for (String id : regions.keySet())
  	    		{
  	    			String regionOwner = StringUtils.substringBefore(id, "+");
  	    			if(regionOwner.equals(player.getName().toLowerCase())) {
  	    				
  	    				// Each area name is followed by a space, so two areas give "casa loja "
  	    				// with a trailing space.
  	    				lista.append(id.split("\\+")[id.split("\\+").length - 1] + " ");
  	    				areaContador++;
  	    			}
  	   
  	    			
  	    		}
  	    		// A count of zero gets NaoTenhoTerrenos rather than an empty list.
  	    		if (areaContador != 0) {
  	    			String areastext = Msg.getString("Mensagens.Info.InfoArea.MeusTerrenos");
  	    			areastext = areastext.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<terrenos>", lista.toString());
  	    			sender.sendMessage(areastext);
  	    		}
  	    		else {
	    			String naotenhoterrenos = Msg.getString("Mensagens.Info.InfoArea.NaoTenhoTerrenos");
	    			naotenhoterrenos = naotenhoterrenos.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§"));
	    			sender.sendMessage(naotenhoterrenos);
  	    			
  	    		}
  	    		return true;
  	    		
    		   }
  	        
    	    //Valores
  	        
  	        else if ((args[0].equalsIgnoreCase((getConfig().getString("Comandos.Valores")))))
  	        {
  	        	//Calculador de Precos
  	        	int precomaximo = getConfig().getInt("Terrenos.ValorPorBloco")*getConfig().getInt("Terrenos.TamanhoMaximo"); //Maximo
  	  	        // Like precomaximo, each price multiplies ValorPorBloco by a single side length, not
  	  	        // by the area. Example: ValorPorBloco 5 gives 50, 80 and 150 for sizes 10, 16 and
  	  	        // 30.
  	  	        int precopequeno = getConfig().getInt("Terrenos.ValorPorBloco")*10; //Pequeno 10x10
	        	int precomedio = getConfig().getInt("Terrenos.ValorPorBloco")*16; //Medio 16x16
	        	int precogrande = getConfig().getInt("Terrenos.ValorPorBloco")*30; //Grande 30x30
  	        	
  	        	// The PvP price is shown as the raw config string, the same text that fills <pvp>
  	        	// in the PvP branch.
  	        	String valuepvp = getConfig().getString("Terrenos.PvP");
  	        	// TamanhoMaximo 40 gives the label "40x40" for the maximum-size line.
  	        	int i = getConfig().getInt("Terrenos.TamanhoMaximo");
  	        	String tamanhoterrenomaximo = i + "x" + i;
  	        	
  	        	String msgexemplo = Msg.getString("Mensagens.Info.InfoArea.Valores.TerrenoMensagemExemplo");
  	        	msgexemplo = msgexemplo.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§"));
  	        	sender.sendMessage(msgexemplo);
  	        	String msgpequeno = Msg.getString("Mensagens.Info.InfoArea.Valores.TerrenoPequeno");
	        	msgpequeno = msgpequeno.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<valor>", String.valueOf(precopequeno));
  	        	sender.sendMessage(msgpequeno);
  	        	String msgmedio = Msg.getString("Mensagens.Info.InfoArea.Valores.TerrenoMedio");
  	        	msgmedio = msgmedio.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<valor>", String.valueOf(precomedio));
  	        	sender.sendMessage(msgmedio);
  	        	String msggrande = Msg.getString("Mensagens.Info.InfoArea.Valores.TerrenoGrande");
  	        	msggrande = msggrande.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<valor>", String.valueOf(precogrande));
  	        	sender.sendMessage(msggrande);	        	
  	        	// With ValorPorBloco 5 and TamanhoMaximo 40, this line shows 200 and "40x40"; a
  	        	// missing ValorPorBloco is read by getInt as 0, so every price shows 0.
  	        	String msgmaximo = Msg.getString("Mensagens.Info.InfoArea.Valores.TerrenoMaximo");
  	        	msgmaximo = msgmaximo.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<valor>", String.valueOf(precomaximo)).replaceAll("<maximo>", tamanhoterrenomaximo);
  	        	sender.sendMessage(msgmaximo);
  	        	
	        	String msgpvp = Msg.getString("Mensagens.Info.InfoArea.Valores.PvP");
  	        	msgpvp = msgpvp.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<valor>", valuepvp);
  	        	sender.sendMessage(msgpvp);
  	        	return true;
  	        }
  	        
  	        
    		   else
    		   {
    		        // There is no return here, so control reaches return false below and Bukkit
    		        // also sends the command's usage text from plugin.yml.
    		        String naoexiste = Msg.getString("Mensagens.Erro.ComandoNaoExiste");
  	    			naoexiste = naoexiste.replaceAll("&", "§").replaceAll("<prefix>", Msg.getString("Prefix").replaceAll("&", "§")).replaceAll("<maxterrenos>", getConfig().getString("Terrenos.Maximo"));
  	    			sender.sendMessage(naoexiste); 
  	    			
	    	    }
		    }
		    
		// Reached for unknown subcommands and for command names other than terrenos.
		return false;
	    }
		
	}
