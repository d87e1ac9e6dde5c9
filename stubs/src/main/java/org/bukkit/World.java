// Stand-in for the Bukkit API's world: the stand-in server has no terrain, only the world's name.
package org.bukkit;

public class World {

	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
