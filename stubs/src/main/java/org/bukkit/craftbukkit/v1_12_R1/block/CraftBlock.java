// Stand-in for the CraftBukkit server internals.
package org.bukkit.craftbukkit.v1_12_R1.block;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

public class CraftBlock implements Block {
    private final String[] lines = {"", "", "", ""};
    private Material type = Material.AIR;

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    /** A snapshot: a sign's lines reach the block only on update(). */
    public BlockState getState() {
        if (type != Material.SIGN_POST && type != Material.WALL_SIGN) {
            // Non-sign blocks get a state whose update() only returns true, unlike CraftBukkit's
            // full block state.
            return () -> true;
        }
        String[] snapshot = lines.clone();
        return new Sign() {
            public String getLine(int index) {
                return snapshot[index];
            }

            public void setLine(int index, String line) {
                snapshot[index] = line;
            }

            public boolean update() {
                System.arraycopy(snapshot, 0, lines, 0, lines.length);
                return true;
            }
        };
    }
}
