/*
 * Plugin entry class. On enable it logs its name and version, binds the eight command executors,
 * and makes sure a config file exists in the data folder. It overrides JavaPlugin's config methods
 * with its own lazily loaded YamlConfiguration, whose defaults come from the config.yml bundled in
 * the jar. The executors read settings through getConfig(), and Comando_reload calls
 * reloadConfig() to reread the file.
 */
package velbetec.teleport;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import velbetec.teleport.commands.Comando_reload;
import velbetec.teleport.commands.Comando_tpa;
import velbetec.teleport.commands.Comando_tpaccept;
import velbetec.teleport.commands.Comando_tpc;
import velbetec.teleport.commands.Comando_tpdeny;
import velbetec.teleport.commands.Comando_tphaccept;
import velbetec.teleport.commands.Comando_tphdeny;
import velbetec.teleport.commands.Comando_tphere;

public class main extends JavaPlugin {

	public String rutaconfig;

	//Fichero de la descripción del plugin
	PluginDescriptionFile plug = this.getDescription();

	//Versión del plugin
	public String ver = plug.getVersion();

	//Name del plugin
	public String name = plug.getName();
	

	public Thread thread = new Thread();

	//Funcion que se ejecuta al arrancar el plugin
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage(name+" has been activated");
		Bukkit.getConsoleSender().sendMessage("Version: "+ver);
		Bukkit.getConsoleSender().sendMessage("Author: PluginMaker");

		// Commands are bound before the file is created; that order is harmless because executors
		// read the config only when run, and getConfig loads it on demand.
		registrar_cmd();
		registrar_config();
		
	}
	
	//Funcion que se ejecuta al parar el plugin
	public void onDisable() {	
		Bukkit.getConsoleSender().sendMessage(name+" has been deactivated");

		//Limpieza de variables
		thread = null;
		
	}

	//Funcion que registra los comandos
	public void registrar_cmd(){
		//comando tpa
		getCommand("tpa").setExecutor(new Comando_tpa(this));
		//comando tpaccept
		getCommand("tpaccept").setExecutor(new Comando_tpaccept(this));
		//comando tpdeny
		getCommand("tpdeny").setExecutor(new Comando_tpdeny(this));
		//comando tpc
		getCommand("tpc").setExecutor(new Comando_tpc(this));
		//comando tphere
		getCommand("tphere").setExecutor(new Comando_tphere(this));
		//comando tphaccept
		getCommand("tphaccept").setExecutor(new Comando_tphaccept(this));
		//comando tphdeny
		getCommand("tphdeny").setExecutor(new Comando_tphdeny(this));
		//comando config
		getCommand("teleport").setExecutor(new Comando_reload(this));
	}
	
	/**
	 * Null means not loaded yet; getConfig triggers the first load.
	 */
	private FileConfiguration config = null;
	private File confFile = null;

    public void reloadConfig() {
        // The file path is set only on the first load; later reloads reuse it.
        if (config == null) {
            confFile = new File(this.getDataFolder(), "config.yml");
        }
        // A file that does not exist yields an empty configuration, and every lookup then falls
        // back to the defaults set below.
        config = YamlConfiguration.loadConfiguration(confFile);

        Reader defconfStream;
        try {
            // Defaults come from the config.yml packed in the plugin jar and are read as UTF-8.
            defconfStream = new InputStreamReader(this.getResource("config.yml"), "UTF8");
            if (defconfStream != null) {
                YamlConfiguration defconf = YamlConfiguration.loadConfiguration(defconfStream);

                // With defaults attached, a key missing from the file returns the bundled value
                // instead of null or zero.
                config.setDefaults(defconf);
            }
            defconfStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }
    /**
     * This expects config to be loaded already; registrar_config ensures that by calling getConfig
     * first.
     */
    public void saveConfig() {
        try {
            config.save(confFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public void registrar_config(){
		confFile = new File(this.getDataFolder(), "config.yml"); //Declaramos nuestro archivo
		// Only a missing file is written, with copyDefaults making every bundled value be saved;
		// an existing file is left as it is, so edits survive restarts.
		if(!confFile.exists()){ //Si no existe lo creamos y guardamos
			this.getConfig().options().copyDefaults(true);
			this.saveConfig();
		}
    }

}
