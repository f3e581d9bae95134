// Stand-in for the Bukkit API (not part of the plug-in): only what the plug-in calls.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public interface FireworkMeta {
	void addEffect(FireworkEffect effect);

	void setPower(int power);
}
