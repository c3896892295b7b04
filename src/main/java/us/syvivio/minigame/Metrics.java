// Stand-in for the bStats metrics client, whose server can't be reached from here: the plugin
// creates it as it would the real one, and it sends nothing.
package us.syvivio.minigame;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	public Metrics(JavaPlugin plugin) {
	}
}
