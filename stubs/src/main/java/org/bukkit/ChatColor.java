// Stand-in for Bukkit's ChatColor: the colours KitGUI uses.
package org.bukkit;

public enum ChatColor {
	DARK_BLUE('1'), DARK_AQUA('3'), DARK_RED('4'), GREEN('a'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}

	/**
	 * Unlike Bukkit, leaves the code letter's case unchanged.
	 */
	public static String translateAlternateColorCodes(char alt, String text) {
		return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(alt)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}

	public static String stripColor(String text) {
		return text.replaceAll("\u00a7[0-9a-fk-orA-FK-OR]", "");
	}
}
