/*
 * Handles /tpdeny: the target of a pending /tpa rejects it. It scans the shared /tpa thread list
 * in the same way as /tpaccept and acts on the first "requester>target" key whose target part
 * matches the sender, ignoring case. That request's thread is stopped and removed from all three
 * structures. The requester is told only if they are still online, and the sender gets a
 * confirmation. Its thread helpers repeat those in Comando_tpa.
 */
package velbetec.teleport.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import velbetec.teleport.main;

public class Comando_tpdeny implements CommandExecutor {
	
	private static main plugin;
	
	public Comando_tpdeny(main plugin) {
		this.plugin = plugin;
	}
	
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(command.getLabel().equalsIgnoreCase("tpdeny")) {
			if(sender instanceof Player) {
		    	// An empty list and a list with no match both give the same "No pending request"
		    	// reply.
		    	if (thread_control.threads_tpa.size() > 0) {
		    		for (int i = 0; i < thread_control.threads_tpa.size(); i++) {
		    			String peticion = thread_control.tp_tpa.get(thread_control.threads_tpa.get(i));
		    			// For "p1>p2", nicks[0] is the requester and nicks[1] is the player
		    			// denying.
		    			String[] nicks = peticion.split(">");
		    			if (nicks[1].equalsIgnoreCase(sender.getName())) {
		    				// The requester by their whole name; null once they have left.
		    				Player s = Bukkit.getPlayerExact(nicks[0]);
		    				// Stop comes before removal because both read index i, which shifts
		    				// once the thread leaves the list.
		    				parar_hilo(thread_control.threads_tpa.get(i));
		    				borrar_hilo(thread_control.threads_tpa.get(i), peticion);
		    				// The request is dropped even when the requester has left; only the
		    				// notice to them is skipped.
		    				if (s != null) {
		    					s.sendMessage(ChatColor.BLUE + sender.getName() + ChatColor.RED + " has rejected the request for teleportation");
		    				}
		    				sender.sendMessage(ChatColor.RED + "You have rejected the teleportation request" +ChatColor.BLUE+ nicks[0]);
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
		    	Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "You can't run this command on the console");
		    }
			// Every path returns true, so Bukkit never prints the usage text for this command.
			return true;
		}
		return true;
    	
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
