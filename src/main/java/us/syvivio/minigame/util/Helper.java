/*
 * Static helpers for player items and state: a named, enchanted item; clearing effects or the
 * whole inventory; and a trip to the first world's spawn.
 */
package us.syvivio.minigame.util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

public class Helper {

    /**
     * One item named in the colour given; the enchantment is added unsafely, like the other
     * pickaxes, so any level is allowed.
     */
    public static ItemStack createItem(ChatColor color, String name, Material material, Enchantment enchantment, int level) {
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(color + name);
        meta.addEnchant(enchantment, level, true);
        item.setItemMeta(meta);
        return item;
    }

    public static void clearPotionEffects(Player player) {
        // Each active effect is removed by its type, whatever its level or remaining duration.
        for (PotionEffect effect : player.getActivePotionEffects()) {
            player.removePotionEffect(effect.getType());
        }
    }

    public static void clearInventoryAndEffects(Player player) {
        player.getInventory().clear();
        // The four null entries, one per armour slot, leave every armour piece empty.
        player.getInventory().setArmorContents(new ItemStack[4]);
        clearPotionEffects(player);
    }

    public static void teleportToSpawn(Player player) {
        // This uses the spawn of the first loaded world, not the arena's spawn; with no world
        // loaded, get(0) throws.
        player.teleport(Bukkit.getWorlds().get(0).getSpawnLocation());
    }
}
