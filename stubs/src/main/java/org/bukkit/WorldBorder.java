// Stand-in for the Bukkit server API.
package org.bukkit;

public interface WorldBorder {
    void setSize(double newSize);

    double getSize();
}
