// Stand-in for the CraftBukkit server internals.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public void setDisplayName(String name) {
        displayName = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    public boolean addEnchant(Enchantment ench, int level, boolean ignoreRestrictions) {
        // Ignores ignoreRestrictions and always returns true; CraftBukkit refuses levels outside
        // the enchantment's range unless told to ignore them.
        enchantments.put(ench, level);
        return true;
    }

    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchantments);
    }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem clone = (CraftMetaItem) super.clone();
            clone.enchantments = new LinkedHashMap<>(enchantments);
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}
