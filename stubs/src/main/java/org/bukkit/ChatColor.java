// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only these six codes exist here; Bukkit's enum has many more.
	 */
	AQUA('b'), GRAY('7'), GREEN('a'), LIGHT_PURPLE('d'), YELLOW('e'), ITALIC('o');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
