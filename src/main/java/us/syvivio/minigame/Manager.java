package us.syvivio.minigame;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;

import us.syvivio.minigame.arena.Arena;

/**
 * Holds the arenas. setup() creates the one Manager and arena 1, the lobby that /mw joinsure
 * fills.
 */
public class Manager {

	private static Manager instance;
	private final List<Arena> arenas = new ArrayList<>();

	public static void setup() {
		instance = new Manager();
		instance.arenas.add(new Arena(1, new Location(Bukkit.getWorld("mw"), -1, 100, -1)));
	}

	public static Manager getInstance() {
		return instance;
	}

	public Arena getArena(int id) {
		for (Arena arena : arenas) {
			if (arena.getId() == id) {
				return arena;
			}
		}
		return null;
	}

	/**
	 * The arena that lists this player, or null.
	 */
	public Arena getArena(UUID uuid) {
		for (Arena arena : arenas) {
			if (arena.getPlayers().contains(uuid)) {
				return arena;
			}
		}
		return null;
	}
}
