// Stand-in for the Bukkit API (not part of the plug-in): only what the plug-in calls.
package org.bukkit;

public enum ChatColor {
	RED;

	@Override
	public String toString() {
		return "\u00a7c";
	}
}
