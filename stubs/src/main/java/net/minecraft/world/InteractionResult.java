// Stand-in for Minecraft's InteractionResult: only what this project uses.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS, FAIL
}
