// Stand-in for the Bukkit API's static entry point: it answers from the stand-in server (standin.Server).
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

import standin.Server;

public final class Bukkit {

	private static Server server;

	public static void setServer(Server running) {
		// Replaces any earlier server, unlike Bukkit, which throws when the server is set twice.
		server = running;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.console;
	}

	public static Player getPlayerExact(String name) {
		for (Player player : server.players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static World getWorld(String name) {
		return server.worlds.get(name);
	}
}
