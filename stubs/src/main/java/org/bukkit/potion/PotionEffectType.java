// Stand-in for the Bukkit server API.
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType SATURATION = new PotionEffectType() {
    };
    public static final PotionEffectType NIGHT_VISION = new PotionEffectType() {
    };
}
