/*
 * Handles a death inside a started arena. It pays the killer, drops the dead player from the
 * arena, and ends the round once one player is left. Payments go through the console as "eco give
 * <name> <amount>", with amounts read from the config on each death.
 */
package us.syvivio.minigame.listeners;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

import us.syvivio.minigame.Manager;
import us.syvivio.minigame.MinigameTutorial;
import us.syvivio.minigame.arena.Arena;
import us.syvivio.minigame.arena.GameState;

public class DeathListener implements Listener {

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event){
        Player player = event.getEntity();
        Arena arena = Manager.getInstance().getArena(player.getUniqueId());
        // Deaths outside an arena, or before the round has started, change nothing, so a player
        // who dies during the countdown stays listed.
        if (arena == null || arena.getState() != GameState.STARTED) {
            return;
        }
        FileConfiguration config = MinigameTutorial.getInstance().getConfig();
        // Money is paid through the console command "eco give <name> <amount>", as for ores.
        Player killer = player.getKiller();
        // A death with no killing player, such as a fall, pays no one.
        if (killer != null) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "eco give " + killer.getName() + " " + config.getInt("moneyonkill"));
        }
        // Removal comes before the count so that the count holds only the survivors. It also
        // removes the dead player's kit. If the dead player was alone, the set is left empty and
        // no winner is picked here.
        arena.removePlayer(player.getUniqueId());
        // The last player standing wins, and the round ends.
        if (arena.getPlayers().size() == 1) {
            Player winner = Bukkit.getPlayer(arena.getPlayers().iterator().next());
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "eco give " + winner.getName() + " " + config.getInt("moneyonwin"));
            arena.broadcast(ChatColor.GOLD + winner.getName() + " has won the game!");
            // The reset cancels every plugin task, clears players and kits, and returns the arena
            // to WAITING.
            arena.reset();
        }
    }
}
