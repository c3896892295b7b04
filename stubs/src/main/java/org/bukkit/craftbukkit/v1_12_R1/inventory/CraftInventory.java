// Stand-in for the CraftBukkit server internals.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A chest menu or, with its armour slots and held slot, a player's inventory. Air is kept as an
 * empty slot.
 */
public class CraftInventory implements PlayerInventory {
    private final ItemStack[] items;
    private final String title;
    /** Boots, leggings, chestplate, helmet. */
    private final ItemStack[] armor = new ItemStack[4];
    private int heldSlot;

    public CraftInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getName() {
        return title;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        // Keeps the passed object itself; CraftBukkit stores a copy.
        items[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            int slot = Arrays.asList(items).indexOf(null);
            if (slot < 0) {
                leftover.put(i, stacks[i]);
            } else {
                // Each stack takes a whole empty slot; CraftBukkit first merges into matching
                // partial stacks and splits by maximum stack size.
                items[slot] = stacks[i];
            }
        }
        return leftover;
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    public int getHeldItemSlot() {
        return heldSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    public ItemStack getHelmet() {
        return armor[3];
    }

    public void setHelmet(ItemStack helmet) {
        armor[3] = helmet;
    }

    public void setChestplate(ItemStack chestplate) {
        armor[2] = chestplate;
    }

    public void setLeggings(ItemStack leggings) {
        armor[1] = leggings;
    }

    public void setBoots(ItemStack boots) {
        armor[0] = boots;
    }

    public void setArmorContents(ItemStack[] items) {
        System.arraycopy(items, 0, armor, 0, armor.length);
    }
}
