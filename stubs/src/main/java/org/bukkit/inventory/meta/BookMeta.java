// Stand-in for the Bukkit server API.
package org.bukkit.inventory.meta;

public interface BookMeta extends ItemMeta {
    boolean setTitle(String title);

    void setAuthor(String author);
}
