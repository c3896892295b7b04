/*
 * Counts down the end of a match once a second. It announces whole minutes at each multiple of 60
 * and seconds during the final 10. When the count reaches zero it resets the arena and cancels
 * itself. Game starts it through setTime.
 */
package us.syvivio.minigame.timer;

import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

import us.syvivio.minigame.MinigameTutorial;
import us.syvivio.minigame.arena.Arena;
import us.syvivio.minigame.arena.GameState;

public class GameStart extends BukkitRunnable {

    private int time;
    private final Arena arena;
    private int finaltime = time/60;

    public GameStart(Arena arena) {
        this.arena = arena;
        this.time = 0;
    }


    @Override
    public void run() {
        if(time == 0) {
            arena.reset();
            cancel();
            return;
        }
        // From 600 it announces 10 minutes, then 9, down to 1 at 60, then 10 seconds down to 1.
        // The time/60 division drops any remainder.
        if(time % 60 == 0 || time <= 10){
            if (time >= 60) {
                arena.broadcast(ChatColor.AQUA + "Game will end in " + time/60 + " minutes.");
            } else {
                arena.broadcast(ChatColor.AQUA + "Game will end in " + time + " seconds.");
            }
            }

        time--;
    }

    /**
     * Reflects the arena state, not whether this task is scheduled.
     */
    public boolean isRunning() {
        if(arena.getState() == GameState.STARTED) {
            return true;
        }
        return false;
    }

    public int getTime() {
        return time;
    }

    /**
     * Setting the time also schedules the task, and a BukkitRunnable can be scheduled only once. A
     * second call on the same instance therefore fails.
     */
    public void setTime(int time) {
        this.time = time;
        this.runTaskTimer(MinigameTutorial.getInstance(), 0, 20);
        System.out.println("The Game Timer Has Started.");
    }

    public Arena getArena() {
        return arena;
    }
}
