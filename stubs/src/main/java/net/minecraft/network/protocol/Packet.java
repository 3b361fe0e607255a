// Stand-in for Minecraft's Packet: a message for a listener of type T.
package net.minecraft.network.protocol;

/**
 * Declares no methods; Minecraft's Packet declares handle.
 */
public interface Packet<T> {
}
