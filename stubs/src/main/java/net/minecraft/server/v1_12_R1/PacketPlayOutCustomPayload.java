// Stand-in for the net.minecraft.server internals.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutCustomPayload implements Packet {
    final String channel;

    /**
     * The data is ignored; Minecraft's packet keeps it to send.
     */
    public PacketPlayOutCustomPayload(String channel, PacketDataSerializer data) {
        this.channel = channel;
    }
}
