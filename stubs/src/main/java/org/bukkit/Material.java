// Stand-in for Bukkit's Material: the names the configs use.
package org.bukkit;

public enum Material {
	BARRIER, BREAD, COOKED_BEEF, DIAMOND_SWORD, IRON_CHESTPLATE, STAINED_GLASS_PANE, STONE_SWORD;

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
