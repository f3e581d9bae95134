// Stand-in for the Bukkit API (not part of the plug-in): only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
	void setType(Material type);
}
