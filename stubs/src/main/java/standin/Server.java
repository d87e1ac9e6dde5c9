// Stand-in for the Minecraft server that hosts Bukkit plug-ins. It is not rebuilt: it loads the plug-in jars
// in plugins/ (plugin.yml read, main class created, commands registered, onEnable called), has the worlds
// world, world_nether and world_the_end, runs the tasks handed to its scheduler on its own thread before each
// typed line, as a real server runs them at its next tick, and takes typed lines in place of players' clients:
//   join NAME            NAME joins at the spawn of world
//   leave NAME           NAME leaves the game
//   NAME /command args   NAME runs the command
//   /command args        the console runs it
//   stop                 or the end of input: onDisable, then exit
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	public final List<Player> players = new ArrayList<>();
	public final Map<String, World> worlds = new HashMap<>();
	public final ConsoleCommandSender console;
	public final BukkitScheduler scheduler = new BukkitScheduler();
	private final File pluginsFolder;
	private final PrintStream out;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public Server(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		console = new ConsoleCommandSender(out);
		for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
			worlds.put(name, new World(name));
		}
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out);
		File[] jars = server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.type(line);
		}
		server.stop();
		System.exit(0);
	}

	// Loads and enables the plug-in whose plugin.yml and classes the loader holds.
	public void load(ClassLoader loader) throws Exception {
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			JavaPlugin.loading = new PluginDescriptionFile(in);
		}
		JavaPlugin.pluginsFolder = pluginsFolder;
		PluginDescriptionFile description = JavaPlugin.loading;
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		for (String name : description.getCommands().keySet()) {
			commands.put(name.toLowerCase(), plugin.getCommand(name));
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void type(String line) {
		scheduler.runPending();
		String[] words = line.trim().split("\\s+");
		Player player = Bukkit.getPlayerExact(words[0]);
		if (words[0].equals("join") && words.length == 2) {
			players.add(new Player(words[1], new Location(worlds.get("world"), 0, 64, 0, 0, 0), out));
			out.println(words[1] + " joined the game");
		} else if (words[0].equals("leave") && words.length == 2 && players.remove(Bukkit.getPlayerExact(words[1]))) {
			out.println(words[1] + " left the game");
		} else if (words[0].startsWith("/")) {
			run(console, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
		} else if (player != null && words.length > 1 && words[1].startsWith("/")) {
			run(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else if (!line.isBlank()) {
			out.println("Not understood: " + line);
		}
	}

	// As a real server: the usage when the executor returns false, a plain notice when it throws.
	private void run(CommandSender sender, String label, String[] args) {
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
			return;
		}
		try {
			if (!command.getExecutor().onCommand(sender, command, label, args)) {
				sender.sendMessage(command.getUsage());
			}
		} catch (Exception e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}
}
