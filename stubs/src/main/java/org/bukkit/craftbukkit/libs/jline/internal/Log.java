// Stand-in for the Bukkit server's copy of jline's Log.
package org.bukkit.craftbukkit.libs.jline.internal;

public final class Log {
	public static void warn(String message) {
		System.err.println("[WARN] " + message);
	}
}
