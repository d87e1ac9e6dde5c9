package velbetec.teleport.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import velbetec.teleport.main;

/**
 * Handles /tphere: a player names another online player, and a countdown thread is started for the
 * request between them, or restarted if the same request is already pending.
 */
public class Comando_tphere implements CommandExecutor 
{
	//Una instancia de main para poder utilizar sus métodos desde este archivo
	private static main plugin;

	/**
	 * The plugin is kept in a static field so that the static helpers below, and every Contador
	 * they create, can read the config. Each new construction replaces it for all callers.
	 */
	public Comando_tphere(main plugin) 
	{
		Comando_tphere.plugin = plugin;
	}


	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) 
	{
		FileConfiguration config = plugin.getConfig();
		if (command.getLabel().equalsIgnoreCase("tphere"))
		{
			//Si el comando es enviado por un jugador y el numero de argumentos es igual a 1 (el nombre del jugador)
			if ((sender instanceof Player) && (args.length == 1))
			{
				// Names must match exactly. An offline or misspelled name gives null and falls
				// into the error branch below.
				Player objetivo = Bukkit.getPlayerExact(args[0]);

				//Si el jugador al que supuestamente se le quiere enviar la solicitud o petición de tpa exite y no es él mismo
				if (objetivo != null && (objetivo != sender))
				{
					//Envía mensajes a ambos jugadores para informarles sobre el suceso
					sender.sendMessage(ChatColor.GOLD + "The teleportation request has been sent to " + ChatColor.BLUE + args[0]);
					objetivo.sendMessage(ChatColor.GOLD + "You have received a request to teleport to " + ChatColor.BLUE + sender.getName() + ChatColor.GOLD + " ,you have " + config.getInt("config.time") + " seconds to accept or deny the request");

					//Se crea la identificación de la petición de tpa
					String peticion = objetivo.getName() + ">" + sender.getName();

					//Se preguntan varias cosas
					if(thread_control.tp_tph.containsValue(peticion) && thread_control.pt_tph.containsKey(peticion))
					{
						//Si ya existe una petición igual a la identificación de la petición creada, significa que ya hay una en marcha
						//ya que cuando son eliminadas la identificación es borrada inmediatamente del mapeado

						//Se obtiene el thread correspondiente a la petición en vigor
						Thread t = thread_control.pt_tph.get(peticion);

						//Se elimina el thread y su petición del almacenamiento
						borrar_hilo(t, peticion);

						//Se para el thread anterior y se genera y almacena un nuevo thread
						almacenar_hilo(reiniciar_hilo(t, peticion), peticion);
						// Returning true stops Bukkit from printing the command usage. The
						// branches that return false make Bukkit print it.
						return true;
					}
					else
					{
						//Se genera un nuevo thread
						Thread t = generar_hilo(peticion);

						//Se almacena el thread generado
						almacenar_hilo(t,peticion);

						return true;
					}


				}
				//En el resto de los casos, se anuncian los posibles errores encontrados
				else if(objetivo == null)
				{
					sender.sendMessage(ChatColor.RED + "Player " + ChatColor.BLUE + args[0] + ChatColor.RED + " doesn't exist or isn't connected");
					return true;
				}
				else if (objetivo == sender)
				{
					sender.sendMessage(ChatColor.RED + "You can't teleport to yourself");
					// Sending a request to yourself is answered with the error line and then the
					// usage text.
					return false;
				}
			}
			//Si el comando es enviado por un jugador y el numero de argumentos no es igual a 1
			else if((sender instanceof Player) && args.length != 1)
			{   
				//Se devuelve un error informativo
				return false;	
			}
			//Si el comando no es enviado por un jugador
			else if (!(sender instanceof Player))
			{   
				//Se devuelve un error informativo
				Bukkit.getConsoleSender().sendMessage("You can't run this command on the console");
				// The reply goes to the console sender, whichever non-player sent the command.
				return true;	
			}   
		}
		// Any other label ends here, so Bukkit shows the usage message.
		return false;
	}

	//Método que crea un nuevo hilo
	//Retorna el nuevo hilo generado
	public static Thread generar_hilo(String peticion)
	{
		//Se genera el runnable a partir de la clase Contador
		Contador c = new Contador(plugin, peticion);

		//Se crea el thread a partir del runnable
		Thread t = new Thread(c);

		//Se inicia el nuevo thread y se devuelve
		t.start();
		// The thread is already running when it is returned, so its countdown starts before the
		// caller stores it in the maps.
		return t;
	}

	//Método que reinicia un hilo en vigor
	//Se necesitan el thread actual y la petición solicitada por el jugador emisor 
	public static Thread reiniciar_hilo(Thread t, String peticion)
	{
		//Se para el hilo
		t.stop();

		//Se genera el runnable a partir de la clase Contador
		Contador c = new Contador(plugin, peticion);

		//Se crea el thread a partir del runnable
		Thread tn = new Thread(c);

		//Se inicia el nuevo thread y se devuelve
		tn.start();
		// The new thread counts the full configured time again, so repeating the same request
		// resets its timer rather than adding to it.
		return tn;
	}

	//Método que para un hilo en marcha
	//Se necesita el thread actual
	public static void parar_hilo(Thread t)
	{
		//Se para el hilo
		t.stop();
	}
	
	//Método que almacena en los mapeados el thread creado y su identificación
	//Se necesitan el thread actual y la petición
	public static void almacenar_hilo(Thread t, String  peticion)
	{
		//Se añade al listado de hilos el thread generado
		thread_control.threads_tph.add(t);

		//Se mapea la identificación de la petición con el thread generado 
		//con el objecto del thread como llave
		thread_control.tp_tph.put(t, peticion);
		
		//También se mapea la identificación de la petición con el thread generado
		//pero esta vez con el objecto de la petición como llave 
		thread_control.pt_tph.put(peticion, t);
	}
	
	//Método que borra un hilo de todos los almacenamientos
	//Se necesitan el thread actual y la petición
	public static void borrar_hilo(Thread t, String peticion)
	{
		//Se elimina del listado de hilos el thread
		thread_control.threads_tph.remove(t);

		//Se elimina el mapeado de la identificación de la petición con el thread
		//con el objecto del thread como llave
		thread_control.tp_tph.remove(t, peticion);
		
		//También se elimina el mapeado de la identificación de la petición con el thread
		//pero esta vez con el objecto de la petición como llave 
		thread_control.pt_tph.remove(peticion, t);
	}

}
