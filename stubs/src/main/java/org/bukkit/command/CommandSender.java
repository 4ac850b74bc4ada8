// Stand-in for Bukkit's CommandSender: an op holds all permissions; messages are printed.
package org.bukkit.command;

import java.util.Arrays;
import java.util.List;

public class CommandSender {

	private final String name;
	private final List<String> permissions;

	public CommandSender(String name, String... permissions) {
		this.name = name;
		this.permissions = Arrays.asList(permissions);
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return permissions.contains("op");
	}

	/**
	 * Ops pass every check; Bukkit denies ops false-default permissions.
	 */
	public boolean hasPermission(String permission) {
		return isOp() || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
