// Stand-in for the Bukkit API's entity: something that stands somewhere and can be teleported.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

	World getWorld();

	Location getLocation();

	boolean teleport(Location location);
}
