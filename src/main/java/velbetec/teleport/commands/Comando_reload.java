/*
 * Handles the plugin's admin command: exactly one argument equal to "reload", in any case, rereads
 * the config file and reports it to both the sender and the console. Any other argument count gets
 * a usage error, and a single unknown argument gets a "doesn't exist" message.
 */
package velbetec.teleport.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import velbetec.teleport.main;

public class Comando_reload implements CommandExecutor {
	
	private main plugin;
	
	public Comando_reload(main plugin) {
		this.plugin = plugin;
	}
	
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	
    	// Greater than 0 and less than 2 means exactly one argument, so "reload" passes and
    	// "reload now" falls to the usage branch.
    	if (args.length > 0 && args.length < 2 && args[0].equalsIgnoreCase("reload")) {
    		plugin.reloadConfig();
    		sender.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.name +" &r&ahas been reload"));
    		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.name +" &r&ahas been reload"));
    		return true;
    	} else if (args.length == 0 || args.length >= 2) {
    		sender.sendMessage(ChatColor.RED + "Incorrect usage");
    		// Returning false makes Bukkit also print the command's usage text.
    		return false;
    	} else {
    		sender.sendMessage(ChatColor.RED + "The command doesn't exist");
    		return false;
    	}

    }

}
