// Stand-in for the Bukkit server API.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;

public class HandlerList {
    public static void unregisterAll(Listener listener) {
        ((CraftServer) Bukkit.getServer()).unregisterAll(listener);
    }
}
