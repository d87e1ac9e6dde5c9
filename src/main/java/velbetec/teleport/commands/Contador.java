package velbetec.teleport.commands;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

import velbetec.teleport.main;

/**
 * Counts down the configured number of seconds, one per pass, then has the server's thread remove
 * its own request from the tpa or tph registries it was stored in.
 */
public class Contador implements Runnable{

    private main plugin;
    //Almacenamiento de datos respecto al thread o hilo
	public String name = Thread.currentThread().getName();
	//Almacenamiento de datos respecto a la petición del jugador emisor
	public String tpp = null;

    /**
     * Only run() clears this flag.
     */
    boolean correr = true;

    public Contador(main plugin, String tp)
    {
    	//Se guarda el plugin para usar los ficheros de configuración
        this.plugin = plugin;
        //Se almacena la petición para volver más adelante
        tpp = tp;
    }

    @Override
	public void run() 
    {
    	//Se pide el fichero de configuración
        FileConfiguration config = plugin.getConfig();
        //Y su tiempo de respuesta
        int time = config.getInt("config.time");
        

		while(correr)
		{
			// A configured time of 0 or less ends the loop on the first pass without sleeping.
			if(time < 1)
			{
				//Para el bucle y el thread
				correr = false;

				//Busca y remueve el thread y la petición del almacenamiento
				//Se toma en memoria el thread
				Thread thread = Thread.currentThread();

				//Se borra el thread del almacenamiento
				//en el hilo del servidor, el único que usa los listados y mapeados
				Bukkit.getScheduler().runTask(plugin, () -> {
					parar_hilo(thread);
					borrar_hilo(thread, tpp);
				});
			}
			else
			{
				try 
				{
					Thread.sleep(1000);
					
					//Se descuenta un segundo
					time--;
					
				} 
				catch (InterruptedException e)
				{
					// An interrupt is printed and the loop goes on; that second is not subtracted.
					e.printStackTrace();
				}
			}

		}

    }
  
    
    public static void parar_hilo(Thread t)
	{
		//Solo anula la referencia local; no detiene el thread
		t = null;
	}
    
	public static void borrar_hilo(Thread t, String peticion)
	{
		//Borra el hilo y la petición del almacenamiento
		
		//Se elimina del listado de hilos el thread
		thread_control.threads_tpa.remove(t);

		//Se elimina el mapeado de la identificación de la petición con el thread
		//con el objecto del thread como llave
		thread_control.tp_tpa.remove(t, peticion);
		
		//También se elimina el mapeado de la identificación de la petición con el thread
		//pero esta vez con el objecto de la petición como llave 
		thread_control.pt_tpa.remove(peticion, t);

		//El thread solo está en uno de los dos almacenamientos, tpa o tph
		thread_control.threads_tph.remove(t);
		thread_control.tp_tph.remove(t, peticion);
		thread_control.pt_tph.remove(peticion, t);
	}
    
}
