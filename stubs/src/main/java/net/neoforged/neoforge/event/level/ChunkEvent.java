// Stand-in for NeoForge's ChunkEvent: fired on the game bus when a chunk loads or unloads.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.Event;

public abstract class ChunkEvent extends Event {
    private final LevelChunk chunk;

    protected ChunkEvent(LevelChunk chunk) {
        this.chunk = chunk;
    }

    public LevelChunk getChunk() { return chunk; }

    /** Fired after a chunk loaded, with its block entities in place. */
    public static class Load extends ChunkEvent {
        /**
         * Has no isNewChunk flag, while NeoForge's Load reports whether the chunk was just
         * generated.
         */
        public Load(LevelChunk chunk) {
            super(chunk);
        }
    }

    /** Fired before a chunk unloads, while its block entities are still there. */
    public static class Unload extends ChunkEvent {
        public Unload(LevelChunk chunk) {
            super(chunk);
        }
    }
}
