package velbetec.teleport.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static registries shared by every command. Each request sits in a list and in two maps, one
 * keyed each way. All three must be added to and removed from together.
 */
public class thread_control implements Runnable
{
	//Listados y mapeados para todos los threads de tpa
	//-------------------------------------------------
	//Listado que almacena todos los threads creados
	public static List<Thread> threads_tpa = new ArrayList<Thread>();
	//Mapeado que asocia los threads creados con las 
	//identificaciones de las peticiones
	public static Map<Thread, String> tp_tpa = new HashMap<Thread, String>();
	//Mapeado que asocia las identificaciones de las peticiones con los 
	//threads creados
	public static Map<String, Thread> pt_tpa = new HashMap<String, Thread>();
	
	//Listados y mapeados para todos los threads de tph
	//-------------------------------------------------
	//Listado que almacena todos los threads creados
	public static List<Thread> threads_tph = new ArrayList<Thread>();
	//Mapeado que asocia los threads creados con las 
	//identificaciones de las peticiones
	public static Map<Thread, String> tp_tph = new HashMap<Thread, String>();
	//Mapeado que asocia las identificaciones de las peticiones con los 
	//threads creados
	public static Map<String, Thread> pt_tph = new HashMap<String, Thread>();
	
	@Override
	public void run()
	{
		// This loop never ends and only sleeps five seconds per pass. An interrupt is printed and
		// the loop continues.
		while(true)
		{
			try 
			{
				//Tiempo de espera en pasadas de cada bucle
				
				Thread.sleep(5000);

			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

}
