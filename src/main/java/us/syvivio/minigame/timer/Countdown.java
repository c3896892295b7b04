/*
 * Runs the pre-match countdown as a task that fires once a second. Calling start sets the arena to
 * COUNTDOWN and schedules run. Each run announces the remaining seconds at multiples of 15 and
 * during the last 10, then decrements the count. When the count reaches zero, the task cancels
 * itself and starts the arena's Game. It then prepares every online player who belongs to this
 * arena.
 */
package us.syvivio.minigame.timer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

import us.syvivio.minigame.Manager;
import us.syvivio.minigame.MinigameTutorial;
import us.syvivio.minigame.arena.Arena;
import us.syvivio.minigame.arena.GameState;

public class Countdown extends BukkitRunnable {

    private int time;
    private final Arena arena;

    public Countdown(Arena arena) {
        this.arena = arena;
        this.time = 0;
    }


    /**
     * Bukkit lets a BukkitRunnable be scheduled only once, so each Countdown instance supports a
     * single start call.
     */
    public void start(int time){
        arena.setState(GameState.COUNTDOWN);
        this.time = time;
        // The task has no initial delay and a period of 20 ticks, which is one second at the
        // normal tick rate.
        this.runTaskTimer(MinigameTutorial.getInstance(), 0, 20);
    }

    @Override
    public void run() {
        // Zero is checked before the decrement, so start(3) announces 3, 2 and 1, and the game
        // begins on the fourth run.
        if(time == 0) {
            cancel();
            arena.getGame().start();
            for(Player allPlayers : Bukkit.getOnlinePlayers()) {
                // This local shadows the field. The == test below keeps only players whose arena
                // is this very instance and who are also listed in its player set.
                Arena arena = Manager.getInstance().getArena(allPlayers.getUniqueId());
                if(arena == this.arena && arena.getPlayers().contains(allPlayers.getUniqueId())){
                    allPlayers.performCommand("mw book");
                    allPlayers.performCommand("mw 692274");
                    allPlayers.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, 600, 1));
                    // All four armour slots are emptied for the new match.
                    allPlayers.getInventory().setHelmet(null);
                    allPlayers.getInventory().setChestplate(null);
                    allPlayers.getInventory().setLeggings(null);
                    allPlayers.getInventory().setBoots(null);
                }
            }
            return;
        }
        // With start(60), announcements fall at 60, 45, 30 and 15, then at every second from 10
        // down to 1.
        if(time % 15 == 0 || time <= 10){
            if (time != 1) {
                arena.broadcast(ChatColor.AQUA + "Game will start in " + time + " seconds.");
            } else {
                arena.broadcast(ChatColor.AQUA + "Game will start in " + time + " second.");
            }
        }
        time--;
    }

    /**
     * Reads the arena's state rather than the task, so it is true whenever the arena is in
     * COUNTDOWN.
     */
    public boolean isRunning() {
        if(arena.getState() == GameState.COUNTDOWN) {
            return true;
        }
        return false;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public Arena getArena() {
        return arena;
    }
}
