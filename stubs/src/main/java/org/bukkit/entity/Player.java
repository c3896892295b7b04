// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.Collection;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player extends HumanEntity {
    String getDisplayName();

    boolean performCommand(String command);

    void chat(String msg);

    void setOp(boolean value);

    void setTotalExperience(int exp);

    int getTotalExperience();

    void setLevel(int level);

    int getLevel();

    void giveExp(int amount);

    void giveExpLevels(int amount);

    boolean addPotionEffect(PotionEffect effect);

    Collection<PotionEffect> getActivePotionEffects();

    void removePotionEffect(PotionEffectType type);

    Player getKiller();

    Player.Spigot spigot();

    class Spigot {
        /**
         * Does nothing here, where the API's own Spigot class throws
         * UnsupportedOperationException; CraftPlayer overrides it.
         */
        public void sendMessage(BaseComponent... components) {
        }
    }
}
