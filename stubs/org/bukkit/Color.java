// Stand-in for the Bukkit API (not part of the plug-in): only what the plug-in calls.
package org.bukkit;

public final class Color {
	public static final Color ORANGE = new Color("ORANGE"), RED = new Color("RED"), YELLOW = new Color("YELLOW"),
			LIME = new Color("LIME"), SILVER = new Color("SILVER");

	private final String name;

	private Color(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
