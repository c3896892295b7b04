// Stand-in for the Bukkit server API.
package org.bukkit.enchantments;

public abstract class Enchantment {
    public static final Enchantment DIG_SPEED = new Enchantment() {
    };
    public static final Enchantment DAMAGE_ALL = new Enchantment() {
    };
}
