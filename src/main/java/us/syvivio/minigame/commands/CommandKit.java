package us.syvivio.minigame.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import us.syvivio.minigame.Manager;
import us.syvivio.minigame.arena.Arena;
import us.syvivio.minigame.kits.Kit;
import us.syvivio.minigame.kits.KitType;

/**
 * Handles /choosekit: the player's arena keeps the Barbarian kit for them, and Game.start hands out
 * its items.
 */
public class CommandKit implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command.");
			return true;
		}
		Player p = (Player) sender;
		Arena arena = Manager.getInstance().getArena(p.getUniqueId());
		if (arena == null) {
			p.sendMessage(ChatColor.RED + "You are not currently in an arena.");
			return true;
		}
		// An earlier kit is replaced, and removed so that it stops receiving events.
		Kit old = arena.getKits().put(p.getUniqueId(), Kit.getKit(p.getUniqueId(), KitType.BARBARIAN));
		if (old != null) {
			old.remove();
		}
		p.sendMessage(ChatColor.GREEN + "You have chosen the " + ChatColor.GOLD + "Barbarian" + ChatColor.GREEN + " kit!");
		return true;
	}
}
