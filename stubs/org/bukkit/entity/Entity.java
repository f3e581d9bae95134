// Stand-in for the Bukkit API (not part of the plug-in): only what the plug-in calls.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
	Location getLocation();

	World getWorld();

	void setVelocity(Vector velocity);

	void setFireTicks(int ticks);

	List<Entity> getNearbyEntities(double x, double y, double z);
}
