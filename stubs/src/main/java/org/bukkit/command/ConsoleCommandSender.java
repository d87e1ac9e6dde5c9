// Stand-in for the Bukkit API's console sender: its messages are printed as they are, without colour codes.
package org.bukkit.command;

import java.io.PrintStream;

import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender {

	private final PrintStream out;

	public ConsoleCommandSender(PrintStream out) {
		this.out = out;
	}

	public void sendMessage(String message) {
		out.println(ChatColor.stripColor(message));
	}

	public String getName() {
		return "CONSOLE";
	}
}
