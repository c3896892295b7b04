/*
 * Defines the barbarian kit. Its constructor hands Kit a single item: an iron pickaxe built by
 * Helper.createItem with DIG_SPEED at level 1. The onStart and update hooks are empty, so that
 * pickaxe is all the kit provides.
 */
package us.syvivio.minigame.kits;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;

import us.syvivio.minigame.util.Helper;

public class Barbarian extends Kit {
    FileConfiguration config;

    public Barbarian(UUID uuid) {
        super(uuid, KitType.BARBARIAN, Helper.createItem(ChatColor.AQUA, ChatColor.BLUE + "Miner's Pickaxe " + ChatColor.GRAY + "| " + ChatColor.GREEN + ChatColor.BOLD + "Basic", Material.IRON_PICKAXE, Enchantment.DIG_SPEED, 1));
    }

    @Override
    public void onStart(Player player) {

    }

    @Override
    public void update(Player player, int time) {

    }
}
