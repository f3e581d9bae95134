// Stand-in for the Bukkit API (not part of the plug-in): only what the plug-in calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	String header;
	boolean copyDefaults;

	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}

	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
}
