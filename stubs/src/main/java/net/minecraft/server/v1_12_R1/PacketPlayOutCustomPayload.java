// Stand-in for the net.minecraft.server internals.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutCustomPayload implements Packet {
    final String channel;
    private final PacketDataSerializer data;

    public PacketPlayOutCustomPayload(String channel, PacketDataSerializer data) {
        this.channel = channel;
        this.data = data;
    }
}
