// Stand-in for the CraftBukkit server internals.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftBlock;

public class CraftWorld implements World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private Difficulty difficulty = Difficulty.NORMAL;
    private final WorldBorder border = new WorldBorder() {
        private double size = 6.0E7;

        public void setSize(double newSize) {
            size = newSize;
        }

        public double getSize() {
            return size;
        }
    };

    public CraftWorld(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public WorldBorder getWorldBorder() {
        return border;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public Location getSpawnLocation() {
        // Always (0, 64, 0); CraftBukkit returns the world's own spawn point.
        return new Location(this, 0, 64, 0);
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, place -> new CraftBlock());
    }
}
