// Stand-in for the Bukkit server API (no registry serves it): only what the plug-in and the console use.
package org.bukkit;

/** Each colour is written as the section sign and its code. */
public enum ChatColor {
	DARK_AQUA('3'), DARK_GRAY('8'), RED('c'), YELLOW('e');

	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}

	/** Turns altChar followed by a colour or format code into the section sign and that code. */
	public static String translateAlternateColorCodes(char altChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altChar && CODES.indexOf(chars[i + 1]) >= 0) {
				chars[i] = COLOR_CHAR;
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
