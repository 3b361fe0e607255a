// Stand-in for Minecraft's RegistryFriendlyByteBuf: the buffer menu extra data is written to.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
