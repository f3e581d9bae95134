// Stand-in for the Bukkit API (not part of the plug-in): only what the plug-in calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String permission);

	boolean isOp();

	String getName();
}
