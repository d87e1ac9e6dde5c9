/*
 * Handles /tphdeny, which rejects an entry in the tph structures of thread_control. The sender
 * must match the first name in a "first>second" key, and only the first match in list order is
 * handled. Its thread is stopped and removed, the second player is told if still online, and the
 * sender gets a confirmation. The thread helpers here work only on the tph list and maps.
 */
package velbetec.teleport.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import velbetec.teleport.main;

public class Comando_tphdeny implements CommandExecutor {
	
	private static main plugin;
	
	public Comando_tphdeny(main plugin) {
		this.plugin = plugin;
	}

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(command.getLabel().equalsIgnoreCase("tphdeny")) {
			if(sender instanceof Player) {
		    	// An empty list and a list with no match both give the same "No pending request"
		    	// reply.
		    	if (thread_control.threads_tph.size() > 0) {
		    		for (int i = 0; i < thread_control.threads_tph.size(); i++) {
		    			String peticion = thread_control.tp_tph.get(thread_control.threads_tph.get(i));
		    			String[] nicks = peticion.split(">");
		    			if (nicks[0].equalsIgnoreCase(sender.getName())) {
		    				// The other player by their whole name; null once they have left.
		    				Player s = Bukkit.getPlayerExact(nicks[1]);
		    				// Stop comes before removal because both read index i, which shifts
		    				// once the thread leaves the list.
		    				parar_hilo(thread_control.threads_tph.get(i));
		    				borrar_hilo(thread_control.threads_tph.get(i), peticion);
		    				// The entry is removed even if the other player has left; only their
		    				// notice is skipped.
		    				if (s != null) {
		    					s.sendMessage(ChatColor.BLUE + sender.getName() + ChatColor.RED + " ha rechazado el teletransporte");
		    				}
		    				sender.sendMessage(ChatColor.RED + "Has rechazado la peticion de "+ ChatColor.BLUE +nicks[1]);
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
			// Every path returns true, so Bukkit never shows the usage text.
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
