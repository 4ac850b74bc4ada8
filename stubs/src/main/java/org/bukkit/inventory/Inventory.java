// Stand-in for Bukkit's Inventory: it prints as its title and a line a filled slot.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	/**
	 * Puts each stack into the first empty slot without merging and drops it when full; Bukkit
	 * merges stacks and returns the leftovers.
	 */
	public void addItem(ItemStack... add) {
		for (ItemStack item : add) {
			int slot = Arrays.asList(items).indexOf(null);
			if (slot >= 0) {
				items[slot] = item;
			}
		}
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	public String toString() {
		StringBuilder b = new StringBuilder(title);
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				b.append("\n").append(i).append(": ").append(items[i]);
			}
		}
		return b.toString();
	}
}
