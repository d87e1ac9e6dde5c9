// Stand-in for the Bukkit API's command: its own name and the usage line from plugin.yml.
package org.bukkit.command;

public class Command {

	private final String name;
	private final String usage;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getLabel() {
		return name;
	}

	public String getUsage() {
		return usage;
	}
}
