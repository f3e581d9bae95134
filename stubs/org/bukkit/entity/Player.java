// Stand-in for the Bukkit API (not part of the plug-in): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player extends Entity, CommandSender {
	void setAllowFlight(boolean flight);

	void setFlying(boolean value);

	boolean addPotionEffect(PotionEffect effect);

	void removePotionEffect(PotionEffectType type);
}
