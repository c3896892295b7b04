// Stand-in for the Bukkit server API.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    WorldBorder getWorldBorder();

    void setDifficulty(Difficulty difficulty);

    Difficulty getDifficulty();

    Location getSpawnLocation();

    Block getBlockAt(int x, int y, int z);
}
