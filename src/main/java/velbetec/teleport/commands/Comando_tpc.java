/*
 * Handles /tpc, which teleports a player to typed coordinates. Three numbers move them within
 * their current world. A fourth argument names a target world by a short reference, looked up by
 * position in two parallel config lists, and is accepted only while config.allow_tp_between_worlds
 * is true. The player's yaw and pitch are kept in every case.
 */
package velbetec.teleport.commands;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import velbetec.teleport.main;

public class Comando_tpc implements CommandExecutor {
	
	private main plugin;
	
	public Comando_tpc(main plugin) {
		this.plugin = plugin;
	}
	
    /**
     * Suppresses the warning from casting the raw lists from config.getList to List<String>.
     */
    @SuppressWarnings("unchecked")
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

    	FileConfiguration config = plugin.getConfig();
    	
    	World w;
    	Location l_s;
    	Location l_d;
    	
    	// A player with no arguments matches no branch and reaches the final return false.
    	if (args.length != 0 && label.equalsIgnoreCase("tpc") && sender instanceof Player) {
    		// A coordinate that is not a number is answered with the usage text.
    		try {
    			// Only the first three arguments are checked, because the fourth is a world
    			// reference and may be text; "1 2 abc" is rejected here.
    			for (int i = 0; i < args.length && i < 3; i++) {
    				Float.parseFloat(args[i]);
    			}
    		} catch (NumberFormatException e) {
    			sender.sendMessage(ChatColor.RED+"The coordinates must be numbers");
    			return false;
    		}
    		if (args.length == 3) {
    			l_s = ((Player) sender).getLocation();
    			// Coordinates are parsed as floats, so "10.5" becomes 10.5.
    			float x = Float.parseFloat(args[0]);
    			float y = Float.parseFloat(args[1]);
    			float z = Float.parseFloat(args[2]);
    			// Copying yaw and pitch keeps the player facing the same way after the jump.
    			float yaw = l_s.getYaw();
    			float pitch = l_s.getPitch();
    			l_d = new Location (((Entity) sender).getWorld(),x,y,z,yaw,pitch);
    			((Entity) sender).teleport(l_d);
    			sender.sendMessage(ChatColor.GREEN+"You have been teleported to "+ChatColor.AQUA+((Entity) sender).getWorld().getName()+ " " +x+" "+y+" "+z);
    			return true;
    		} else if (args.length == 4 && config.getBoolean("config.allow_tp_between_worlds")) {
    			l_s = ((Player) sender).getLocation();
    			float x = Float.parseFloat(args[0]);
    			float y = Float.parseFloat(args[1]);
    			float z = Float.parseFloat(args[2]);
    			float yaw = l_s.getYaw();
    			float pitch = l_s.getPitch();
    			// Stays null unless a reference matches and that world is loaded.
    			w = null;
    	    	List<String> worlds = (List<String>) config.getList("config.worlds");
    	    	List<String> worlds_refs = (List<String>) config.getList("config.worlds_refs");
    	    	// Entry i of worlds_refs names entry i of worlds, and each loop runs only up to
    	    	// the shorter list. For worlds [world, world_nether] and refs [ow, ne], "NE"
    	    	// selects world_nether. The loop does not break, so a later duplicate reference
    	    	// wins.
    	    	if (worlds.size() == worlds_refs.size()) {
    	    		for(int i = 0; i<worlds.size(); i++) {
    	    			if(args[3].equalsIgnoreCase(worlds_refs.get(i))) {
    	    				// Bukkit.getWorld gives null when no loaded world has that name, which
    	    				// leads to the "no world" reply.
    	    				w = Bukkit.getWorld(worlds.get(i));
    	    			}
    	    		}
    	    	} else if (worlds.size() < worlds_refs.size()) {
    	    		for(int i = 0; i<worlds.size(); i++) {
    	    			if(args[3].equalsIgnoreCase(worlds_refs.get(i))) {
    	    				w = Bukkit.getWorld(worlds.get(i));
    	    			}
    	    		}
    	    	} else if (worlds.size() > worlds_refs.size()) {
    	    		for(int i = 0; i<worlds_refs.size(); i++) {
    	    			if(args[3].equalsIgnoreCase(worlds_refs.get(i))) {
    	    				w = Bukkit.getWorld(worlds.get(i));
    	    			}
    	    		}
    	    	} else {
    	    		sender.sendMessage(ChatColor.RED+"There are no worlds to teleport to");
    	    	}
    	    	
    	    	if (w != null) {
					l_d = new Location(w,x,y,z,yaw,pitch);
					((Entity) sender).teleport(l_d);
					sender.sendMessage(ChatColor.GREEN+"You have been teleported to "+ChatColor.AQUA+w.getName()+" "+x+" "+y+" "+z);
					return true;
	    		} else {
	    			sender.sendMessage(ChatColor.RED + "There is no world with that reference");
	    			return false;
	    		}
    		} else if (args.length == 4 && !config.getBoolean("config.allow_tp_between_worlds")) {
    			// After this message the method falls through and returns false.
    			sender.sendMessage(ChatColor.RED+"Teleport between worlds are desactivated");
    		} else {
    			// Because the number check runs first, a single non-numeric argument gets the
    			// number error rather than this one.
    			if (args.length > 4) {
    				sender.sendMessage(ChatColor.RED+"Too many arguments");
    				return false;
    			} else if (args.length < 3) {
    				sender.sendMessage(ChatColor.RED +"Insufficient arguments");
    				return false;
    			}
    		}
    	} else if (!(sender instanceof Player)) {
    		Bukkit.getConsoleSender().sendMessage("you can't execute this command on the console");
    		return false;
    	}	
    	return false;
    }

}
