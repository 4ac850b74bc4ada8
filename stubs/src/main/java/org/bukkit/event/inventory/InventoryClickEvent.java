// Stand-in for Bukkit's InventoryClickEvent: a click moves nothing.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

	private final Player player;
	private final Inventory inventory;
	private final int slot;
	private final boolean right;

	public InventoryClickEvent(Player player, Inventory inventory, int slot, boolean right) {
		this.player = player;
		this.inventory = inventory;
		this.slot = slot;
		this.right = right;
	}

	public Player getWhoClicked() {
		return player;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getCurrentItem() {
		return inventory.getItem(slot);
	}

	public int getSlot() {
		return slot;
	}

	public boolean isRightClick() {
		return right;
	}

	public boolean isLeftClick() {
		return !right;
	}

	/**
	 * Ignores the flag, since clicks here move nothing; in Bukkit, cancelling stops the item move.
	 */
	public void setCancelled(boolean cancelled) {
	}
}
