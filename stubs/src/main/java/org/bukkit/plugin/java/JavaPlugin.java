// Stand-in for the Bukkit API's base of a plug-in's main class. The stand-in server (standin.Server) sets
// loading and pluginsFolder before it creates the main class, so that the description is there while the
// subclass's own fields are initialised.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	public static PluginDescriptionFile loading;
	public static File pluginsFolder;

	private final PluginDescriptionFile description = loading;
	private final File dataFolder = new File(pluginsFolder, description.getName());
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public JavaPlugin() {
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			commands.put(command.getKey(), new PluginCommand(command.getKey(), (String) command.getValue().get("usage")));
		}
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	// A file packed in the plug-in's own jar.
	public InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
