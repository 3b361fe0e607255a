// Stand-in for Minecraft's InteractionResult: only what this project uses.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    /** SUCCESS on the client, which swings the arm; CONSUME on the server. */
    public static InteractionResult sidedSuccess(boolean isClientSide) { return isClientSide ? SUCCESS : CONSUME; }

    public boolean consumesAction() { return this == SUCCESS || this == CONSUME; }
}
