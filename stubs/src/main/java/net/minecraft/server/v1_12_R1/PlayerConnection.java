// Stand-in for the net.minecraft.server internals.
package net.minecraft.server.v1_12_R1;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftMetaBook;
import org.bukkit.inventory.PlayerInventory;

public class PlayerConnection {
    private final CraftPlayer player;

    public PlayerConnection(CraftPlayer player) {
        this.player = player;
    }

    /** As the game client does, a payload on MC|BOpen opens the book in the held slot. */
    public void sendPacket(Packet packet) {
        if (packet instanceof PacketPlayOutCustomPayload && ((PacketPlayOutCustomPayload) packet).channel.equals("MC|BOpen")) {
            PlayerInventory inventory = player.getInventory();
            player.bookPages = ((CraftMetaBook) inventory.getItem(inventory.getHeldItemSlot()).getItemMeta()).pages;
        }
    }
}
