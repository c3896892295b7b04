// Stand-in for the net.minecraft.server internals.
package net.minecraft.server.v1_12_R1;

public interface Packet {
}
