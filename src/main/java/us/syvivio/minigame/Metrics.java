package us.syvivio.minigame;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the bStats metrics client, whose server can't be reached from here: the plugin
 * creates it as it would the real one, and it sends nothing.
 */
public class Metrics {

	public Metrics(JavaPlugin plugin) {
	}
}
