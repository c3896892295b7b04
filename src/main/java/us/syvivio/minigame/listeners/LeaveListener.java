/*
 * Takes a quitting player out of whatever arena lists them, which also removes their kit.
 */
package us.syvivio.minigame.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import us.syvivio.minigame.Manager;
import us.syvivio.minigame.arena.Arena;

public class LeaveListener implements Listener {


    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event){
        Player player = event.getPlayer();
        Arena arena = Manager.getInstance().getArena(player.getUniqueId());
        // A quit by a player in no arena is ignored.
        if (arena != null) {
            arena.removePlayer(player.getUniqueId());
        }
    }
}
