/*
 * Handles /tpaccept: the target of a pending /tpa accepts it, and the requester is moved to the
 * accepter's current location. It scans the shared thread list, reads each thread's
 * "requester>target" key, and acts on the first entry whose target part matches the sender's name,
 * ignoring case. That request's thread is then stopped and removed from all three structures. Its
 * thread helpers repeat those in Comando_tpa and work on the same /tpa structures.
 */
package velbetec.teleport.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import velbetec.teleport.main;

public class Comando_tpaccept implements CommandExecutor {
	
	private static main plugin;
	
	public Comando_tpaccept(main plugin) {
		this.plugin = plugin;
	}
	
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    	if(command.getLabel().equalsIgnoreCase("tpaccept")) {
	    	if(sender instanceof Player) {
		    	// An empty list and a list with no match both end in the same "No pending request"
		    	// reply.
		    	if (thread_control.threads_tpa.size() > 0) {
		    		for (int i = 0; i < thread_control.threads_tpa.size(); i++) {
		    			// The key is found through the thread; for "p1>p2", nicks[0] is the
		    			// requester and nicks[1] is the target.
		    			String peticion = thread_control.tp_tpa.get(thread_control.threads_tpa.get(i));
		    			String[] nicks = peticion.split(">");
		    			// Only the first match in list order is handled, so if several players
		    			// asked the same target, the others stay pending.
		    			if (nicks[1].equalsIgnoreCase(sender.getName())) {
		    				// The accepter's location is taken as it is now, not from when the
		    				// request was sent.
		    				Location l = ((Player) sender).getLocation();
		    				Player s = Bukkit.getPlayerExact(nicks[0]);
		    				// A request from a player who has left is dropped.
		    				if (s == null) {
		    					parar_hilo(thread_control.threads_tpa.get(i));
		    					borrar_hilo(thread_control.threads_tpa.get(i), peticion);
		    					sender.sendMessage(ChatColor.RED+"Player "+ChatColor.BLUE+nicks[0]+ChatColor.RED +" doesn't exist or isn't connected");
		    					return true;
		    				}
		    				s.teleport(l);
		    				// Stop comes before removal because both read index i, and removing
		    				// from the list shifts the later threads down.
		    				parar_hilo(thread_control.threads_tpa.get(i));
		    				borrar_hilo(thread_control.threads_tpa.get(i), peticion);
		    				s.sendMessage(ChatColor.GOLD + "You have been teleported to "+ChatColor.BLUE+ sender.getName());
		    				sender.sendMessage(ChatColor.BLUE+ s.getName() + ChatColor.GOLD + " has been teleported to you");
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
    
    public static void almacenar_hilo(Thread t, String peticion) {
    	thread_control.threads_tpa.add(t);
    	thread_control.tp_tpa.put(t,peticion);
    	thread_control.pt_tpa.put(peticion,t);
    }
    public static void borrar_hilo(Thread t, String peticion) {
    	thread_control.threads_tpa.remove(t);
    	thread_control.tp_tpa.remove(t,peticion);
    	thread_control.pt_tpa.remove(peticion,t);
    }
}
