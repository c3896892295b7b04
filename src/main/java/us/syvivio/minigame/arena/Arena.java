package us.syvivio.minigame.arena;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import us.syvivio.minigame.MinigameTutorial;
import us.syvivio.minigame.kits.Kit;
import us.syvivio.minigame.timer.Countdown;
import us.syvivio.minigame.timer.Game;

/**
 * One arena: its players, their kits, its state and the timers of the current round.
 */
public class Arena {

	private final int id;
	private final Location spawn;
	private final Set<UUID> players = new HashSet<>();
	private final Map<UUID, Kit> kits = new HashMap<>();
	private GameState state = GameState.WAITING;
	private Countdown countdown;
	private Game game;

	public Arena(int id, Location spawn) {
		this.id = id;
		this.spawn = spawn;
		this.countdown = new Countdown(this);
		this.game = new Game(this);
	}

	/**
	 * The countdown starts itself once a waiting arena has "playersneeded" players.
	 */
	public void addPlayer(UUID uuid) {
		players.add(uuid);
		FileConfiguration config = MinigameTutorial.getInstance().getConfig();
		if (state == GameState.WAITING && players.size() >= config.getInt("playersneeded")) {
			countdown.start(config.getInt("starttimer"));
		}
	}

	public void removePlayer(UUID uuid) {
		players.remove(uuid);
		Kit kit = kits.remove(uuid);
		if (kit != null) {
			kit.remove();
		}
	}

	public void giveItems(Player player) {
		player.getInventory().addItem(kits.get(player.getUniqueId()).getItems());
	}

	public void broadcast(String message) {
		for (UUID uuid : players) {
			Player player = Bukkit.getPlayer(uuid);
			if (player != null) {
				player.sendMessage(message);
			}
		}
	}

	public void broadcastChat(String message) {
		broadcast(message);
	}

	/**
	 * Ends the round. Arena 1 is the plugin's only arena, so the round's timers are all the
	 * plugin's tasks; they stop here, and since a BukkitRunnable is scheduled once only, the next
	 * round gets fresh ones.
	 */
	public void reset() {
		Bukkit.getScheduler().cancelTasks(MinigameTutorial.getInstance());
		for (Kit kit : kits.values()) {
			kit.remove();
		}
		kits.clear();
		players.clear();
		state = GameState.WAITING;
		countdown = new Countdown(this);
		game = new Game(this);
	}

	public int getId() {
		return id;
	}

	public Set<UUID> getPlayers() {
		return players;
	}

	public Map<UUID, Kit> getKits() {
		return kits;
	}

	public GameState getState() {
		return state;
	}

	public void setState(GameState state) {
		this.state = state;
	}

	public Game getGame() {
		return game;
	}
}
