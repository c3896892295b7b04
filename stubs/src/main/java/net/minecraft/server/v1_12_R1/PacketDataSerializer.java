// Stand-in for the net.minecraft.server internals.
package net.minecraft.server.v1_12_R1;

import io.netty.buffer.ByteBuf;

public class PacketDataSerializer {
    public PacketDataSerializer(ByteBuf buffer) {
    }
}
