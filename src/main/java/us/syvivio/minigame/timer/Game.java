/*
 * Starts and drives a match. Calling start marks the arena STARTED and launches a 600-second
 * GameStart end timer. For each kit holder it then clears inventory and effects, gives the arena's
 * items, sets the "mw" world border to 500 and difficulty to EASY, and calls the kit's onStart.
 * Finally it schedules itself to run once a second, passing the elapsed seconds to every kit's
 * update.
 */
package us.syvivio.minigame.timer;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Difficulty;
import org.bukkit.WorldBorder;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import us.syvivio.minigame.MinigameTutorial;
import us.syvivio.minigame.arena.Arena;
import us.syvivio.minigame.arena.GameState;
import us.syvivio.minigame.kits.Kit;
import us.syvivio.minigame.util.Helper;

public class Game extends BukkitRunnable {

    FileConfiguration config;
    private final Arena arena;
    private int time;
    private int grace;
    private final GameStart game;
    private Player p;

    public Game(Arena arena) {
        // The end timer is created here but only scheduled by setTime in start.
        this.game = new GameStart(arena);
        this.arena = arena;
        this.time = 0;
        this.p = null;
    }

    public void start(){
        arena.setState(GameState.STARTED);
        arena.broadcast(ChatColor.GOLD+ "The game has started!");
        // GameStart.setTime also schedules that timer, so the arena resets 600 seconds (ten
        // minutes) after this point.
        this.game.setTime(600);
        for(Map.Entry<UUID, Kit> entry : arena.getKits().entrySet()) {
            // Bukkit.getPlayer returns null for a UUID whose player is offline.
            Player player = Bukkit.getPlayer(entry.getKey());
            Kit kit = entry.getValue();
            Helper.clearInventoryAndEffects(player);
            arena.giveItems(player);
            WorldBorder border = Bukkit.getWorld("mw").getWorldBorder();
            border.setSize(500);
            Bukkit.getWorld("mw").setDifficulty(Difficulty.EASY);
            kit.onStart(player);
            for(int i = 0; i < kit.getItems().length; i++) {

            }
        }
        // Must run last, after every kit has had onStart, because run begins calling update
        // immediately.
        this.runTaskTimer(MinigameTutorial.getInstance(), 0, 20);
    }

    @Override
    public void run() {
        // Kits see time values 0, 1, 2 and so on, one per second since the match began.
        for(Map.Entry<UUID, Kit> entry : arena.getKits().entrySet()) {
            entry.getValue().update(Bukkit.getPlayer(entry.getKey()), time);
        }
        time++;
    }
}
