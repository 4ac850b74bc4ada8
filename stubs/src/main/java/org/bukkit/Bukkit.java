// Stand-in for Bukkit's Bukkit: it hands calls to the Server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Bukkit {

	static Server server;
	private static final CommandSender console = new CommandSender("CONSOLE", "op");

	public static Server getServer() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Returns the Server itself; Bukkit returns a separate PluginManager.
	 */
	public static Server getPluginManager() {
		return server;
	}

	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}

	public static void dispatchCommand(CommandSender sender, String line) {
		server.dispatchCommand(sender, line);
	}
}
