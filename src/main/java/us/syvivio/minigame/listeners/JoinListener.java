/*
 * Sends each joining player to spawn through Helper. Server operators also get a short checklist
 * in chat. It reports whether the CoreProtect plugin is loaded and whether a world named "mw"
 * exists, in green when present and red when missing. The timers rely on that world, because Game
 * looks it up by the same name.
 */
package us.syvivio.minigame.listeners;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import us.syvivio.minigame.MinigameTutorial;
import us.syvivio.minigame.util.Helper;

public class JoinListener implements Listener {


    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){
        Player player = event.getPlayer();
        Helper.teleportToSpawn(player);
        // The checklist only goes to operators; other players are just teleported.
        if (player.isOp()) {
            player.sendMessage(net.md_5.bungee.api.ChatColor.AQUA + "-------------------------");
            player.sendMessage(net.md_5.bungee.api.ChatColor.AQUA + "Mining World Requirements");
            player.sendMessage(net.md_5.bungee.api.ChatColor.AQUA+ "-------------------------");
            // The plugin manager returns null for a plugin name that is not loaded, and that null
            // selects the red message.
            if(MinigameTutorial.getInstance().getServer().getPluginManager().getPlugin("CoreProtect") != null) {
                player.sendMessage(net.md_5.bungee.api.ChatColor.GREEN + "INSTALLED - CoreProtect has been correctly installed.");
            } else {
                player.sendMessage(net.md_5.bungee.api.ChatColor.RED + "INVALID - Unable to find CoreProtect. MiningWorld may function incorrectly.");
            }

            // Bukkit.getWorld returns null when no loaded world has this name.
            if (Bukkit.getWorld("mw") != null) {
                player.sendMessage(net.md_5.bungee.api.ChatColor.GREEN + "INSTALLED - The World 'mw' has been found.");
            } else {
                player.sendMessage(net.md_5.bungee.api.ChatColor.RED + "INVALID - Unable to find the world 'mw'. This plugin will not function.");
            }
        }
    }
}
