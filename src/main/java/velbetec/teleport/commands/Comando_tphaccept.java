/*
 * Handles /tphaccept, which accepts an entry in the tph structures of thread_control. Those are a
 * separate list and two maps from the ones /tpa uses. Keys have the form "first>second": the
 * sender must match the first name and is moved to the player named second. The entry's thread is
 * then stopped and removed. The thread helpers here read and write only the tph structures.
 */
package velbetec.teleport.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import velbetec.teleport.main;

public class Comando_tphaccept implements CommandExecutor {
	
	private static main plugin;
	
	public Comando_tphaccept(main plugin) {
		this.plugin = plugin;
	}

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    	if(command.getLabel().equalsIgnoreCase("tphaccept")) {
	    	if(sender instanceof Player) {
		    	// An empty list and a list with no match both give the same "No pending request"
		    	// reply.
		    	if (thread_control.threads_tph.size() > 0) {
		    		for (int i = 0; i < thread_control.threads_tph.size(); i++) {
		    			String peticion = thread_control.tp_tph.get(thread_control.threads_tph.get(i));
		    			String[] nicks = peticion.split(">");
		    			// Unlike /tpaccept, this matches on the first part of the key, so the
		    			// accepting player is the one who moves.
		    			if (nicks[0].equalsIgnoreCase(sender.getName())) {
		    				Player s = Bukkit.getPlayerExact(nicks[1]);
		    				// A request from a player who has left is dropped.
		    				if (s == null) {
		    					parar_hilo(thread_control.threads_tph.get(i));
		    					borrar_hilo(thread_control.threads_tph.get(i), peticion);
		    					sender.sendMessage(ChatColor.RED+"Player "+ChatColor.BLUE+nicks[1]+ChatColor.RED +" doesn't exist or isn't connected");
		    					return true;
		    				}
		    				// The other player's location is read at accept time, so the sender
		    				// lands where that player stands now.
		    				Location l = s.getLocation();
		    				((Entity) sender).teleport(l);
		    				// Stop comes before removal because both read index i, which shifts
		    				// once the thread leaves the list.
		    				parar_hilo(thread_control.threads_tph.get(i));
		    				borrar_hilo(thread_control.threads_tph.get(i), peticion);
		    				sender.sendMessage(ChatColor.GOLD+"you have been teleported to "+ChatColor.BLUE+s.getName());
		    				s.sendMessage(ChatColor.BLUE+sender.getName()+ChatColor.GOLD+" has teleported to you");
		    				return true;
		    			}
		    		}
		    		sender.sendMessage(ChatColor.RED + "No pending request");
		    		return true;
		    	} else {
		    		sender.sendMessage(ChatColor.RED + "No pending request");
		    		return true;
		    	}
		    } else {
		    	// After this message the method falls through and returns false.
		    	Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "You can't run this command on the console");
		    }
		}
    	return false;
    }
	
    public static Thread generar_hilo(String peticion) {
		Contador c = new Contador(plugin,peticion);
		Thread t = new Thread(c);
		t.start();
		return t;
	}

    public static Thread reiniciar_hilo(Thread t, String peticion) {
    	t.stop();
    	Contador c = new Contador(plugin, peticion);
		Thread tn = new Thread(c);
		tn.start();
		return tn;
    }
    
    public static void parar_hilo(Thread t) {
    	t.stop();
    }
    
    /**
     * These writes go only to the tph list and maps, not to the /tpa ones.
     */
    public static void almacenar_hilo(Thread t, String peticion) {
    	thread_control.threads_tph.add(t);
    	thread_control.tp_tph.put(t,peticion);
    	thread_control.pt_tph.put(peticion,t);
    }
    public static void borrar_hilo(Thread t, String peticion) {
    	thread_control.threads_tph.remove(t);
    	thread_control.tp_tph.remove(t,peticion);
    	thread_control.pt_tph.remove(peticion,t);
    }
}
