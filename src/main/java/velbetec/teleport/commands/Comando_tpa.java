/*
 * Handles /tpa, where a player asks to be teleported to another online player. Each request is
 * keyed by the string "sender>target" and tracked in three shared structures in thread_control: a
 * list of threads, a thread-to-request map and a request-to-thread map. Comando_tpaccept and
 * Comando_tpdeny read those structures later. Each request gets its own started thread running a
 * Contador, and sending the same request again swaps its thread for a new one. The static helpers
 * start, stop, store and remove those threads, and they must keep all three structures in step.
 */
package velbetec.teleport.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import velbetec.teleport.main;

public class Comando_tpa implements CommandExecutor {
	
	/**
	 * Static so the static helpers can pass it to Contador; each constructor call overwrites it.
	 */
	private static main plugin;
	
	public Comando_tpa(main plugin) {
		this.plugin = plugin;
	}
	
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    	
    	// Read on every call, so after a reload the time shown to the target follows the new file.
    	FileConfiguration config = plugin.getConfig();

    	if (command.getLabel().equalsIgnoreCase("tpa")) {
	    	if((sender instanceof Player) && args.length == 1) {
		    	Player objetivo = Bukkit.getPlayerExact(args[0]);
	    		// Compared by reference, so the target must be a different online player object
	    		// than the sender.
	    		if(objetivo != null && objetivo != sender) {
		    		sender.sendMessage(ChatColor.GOLD+"The teleportation request has been sent to "+ChatColor.BLUE+args[0]);
		    		objetivo.sendMessage(ChatColor.GOLD+"You have received a teleportation request from "+ChatColor.BLUE+sender.getName()+ChatColor.GOLD+" ,you have "+config.getInt("config.time")+" seconds to accept or deny the request");
		    		// For example, p1 running "/tpa p2" produces the key "p1>p2"; the accept and
		    		// deny commands split it on ">".
		    		String peticion = sender.getName()+">"+objetivo.getName();
		    		// Both the value side and the key side are checked, so this branch is taken
		    		// only for a request that is still fully stored.
		    		if (thread_control.tp_tpa.containsValue(peticion) && thread_control.pt_tpa.containsKey(peticion)) {
		    			Thread t = thread_control.pt_tpa.get(peticion);
		    			// The old entry is removed before the new thread is stored, so the list
		    			// and both maps never hold two threads for one key.
		    			borrar_hilo(t, peticion);
		    			almacenar_hilo(reiniciar_hilo(t,peticion),peticion);
		    			return true;// reiniciar contador y mandas al receptor
		    		}
		    		else {
		    			Thread t = generar_hilo(peticion);
		    			almacenar_hilo(t,peticion);
		    			return true;// mandar al receptor
		    		}
		    	}
		    	else if (objetivo == null) {
		    		sender.sendMessage(ChatColor.RED+"Player "+ChatColor.BLUE+args[0]+ChatColor.RED +" doesn't exist or isn't connected");
		    		return true;
		    	} //Hay un error
		    	else if (objetivo == sender) {
		    		sender.sendMessage(ChatColor.RED+"You can't teleport to yourself");
		    		// Returning false also shows the usage text.
		    		return false;
		    	}
		    	return true;
	    	} else if ((sender instanceof Player) && !(args.length == 1)) {
	    		// A player with no target, or more than one, gets the usage text.
	    		return false;
	    	} else if (!(sender instanceof Player)) {
	    		Bukkit.getConsoleSender().sendMessage("You can't run this command on the console");
	    		return true;
	    	}
    	}
    	return true;
    }
	
    /**
     * The thread starts right away; the caller must still register it with almacenar_hilo so the
     * accept and deny commands can find it.
     */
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
     * All three structures are filled together; the accept and deny commands look up the key
     * through the thread stored in the list.
     */
    public static void almacenar_hilo(Thread t, String peticion) {
    	thread_control.threads_tpa.add(t);
    	thread_control.tp_tpa.put(t,peticion);
    	thread_control.pt_tpa.put(peticion,t);
    }
    /**
     * The two-argument map removals delete an entry only while it still maps to the given value.
     */
    public static void borrar_hilo(Thread t, String peticion) {
    	thread_control.threads_tpa.remove(t);
    	thread_control.tp_tpa.remove(t,peticion);
    	thread_control.pt_tpa.remove(peticion,t);
    }
}
