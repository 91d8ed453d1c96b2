// Stand-in for the Bukkit server API (no registry serves it): only what the plug-in and the console use.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String node);
}
