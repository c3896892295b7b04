package us.syvivio.minigame;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import us.syvivio.minigame.arena.Arena;

/**
 * A fresh stand-in server with the worlds "world" and "mw" and the plugin loaded from plugin.yml.
 */
public abstract class PluginTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected CraftServer server;

	@Before
	public void loadPlugin() throws Exception {
		server = new CraftServer(folder.getRoot());
		server.addWorld("world");
		server.addWorld("mw");
		server.loadPlugin();
	}

	protected static boolean told(CraftPlayer player, String text) {
		for (String message : player.messages) {
			if (message.contains(text)) {
				return true;
			}
		}
		return false;
	}

	protected Arena arena() {
		return Manager.getInstance().getArena(1);
	}

	/** A player who joined the server and then the lobby by /mw joinsure. */
	protected CraftPlayer arenaPlayer(String name) {
		CraftPlayer player = server.addPlayer(name);
		player.chat("/mw joinsure");
		return player;
	}

	/** Two arena players, the game started by the countdown, their messages so far cleared. */
	protected CraftPlayer[] startedGame() {
		CraftPlayer[] players = {arenaPlayer("Steve"), arenaPlayer("Alex")};
		server.tick(31 * 20);
		for (CraftPlayer player : players) {
			player.messages.clear();
		}
		return players;
	}
}
