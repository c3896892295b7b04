// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    String getName();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    void clear();
}
