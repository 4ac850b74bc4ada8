// Stand-in for Bukkit's Player: windows it opens are printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {

	private final Inventory inventory = new Inventory(36, "Inventory");
	private Inventory open;

	public Player(String name, String... permissions) {
		super(name, permissions);
	}

	/**
	 * Always the offline-mode UUID for the name; online-mode Bukkit uses the account's UUID.
	 */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
	}

	public Player getPlayer() {
		return this;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getOpenInventory() {
		return open;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		System.out.println(inventory);
	}

	public void closeInventory() {
		open = null;
	}

	public void performCommand(String line) {
		Bukkit.dispatchCommand(this, line);
	}
}
