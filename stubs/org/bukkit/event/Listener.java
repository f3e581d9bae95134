// Stand-in for the Bukkit API (not part of the plug-in): only what the plug-in calls.
package org.bukkit.event;

public interface Listener {
}
