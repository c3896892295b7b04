// Stand-in for the CraftBukkit server internals.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_12_R1.IChatBaseComponent;

import org.bukkit.inventory.meta.BookMeta;

public class CraftMetaBook extends CraftMetaItem implements BookMeta {
    public List<IChatBaseComponent> pages = new ArrayList<>();
    private String title;
    private String author;

    /**
     * Always stores the title and returns true, whereas CraftBukkit's version returns false for an
     * over-long title.
     */
    public boolean setTitle(String title) {
        this.title = title;
        return true;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    @Override
    public CraftMetaBook clone() {
        CraftMetaBook clone = (CraftMetaBook) super.clone();
        clone.pages = new ArrayList<>(pages);
        return clone;
    }
}
