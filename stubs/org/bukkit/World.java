// Stand-in for the Bukkit API (not part of the plug-in): only what the plug-in calls.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LightningStrike;

public interface World {
	void playSound(Location location, Sound sound, float volume, float pitch);

	void playEffect(Location location, Effect effect, int data);

	Block getBlockAt(Location location);

	LightningStrike strikeLightning(Location location);

	LightningStrike strikeLightningEffect(Location location);

	<T extends Entity> T spawn(Location location, Class<T> kind);
}
