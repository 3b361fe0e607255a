/*
 * Keeps, for each player, the set of IC2 keys last reported held and answers whether one key is
 * down. Each update replaces the player's whole set rather than merging into it.
 */
package ic2.core.util;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

/**
 * The IC2 keys each player holds, as their client sends them each client tick; read on the server.
 */
public class Keyboard {
    /**
     * The keys a client reports; JUMP is the game's own jump key, sent alongside IC2's two
     * bindings.
     */
    public enum Key {
        MODE_SWITCH, BOOST, JUMP
    }

    /**
     * Weak keys let a player object that nothing else references leave the map without explicit
     * removal.
     */
    private final Map<Player, Set<Key>> keysDown = new WeakHashMap<>();

    public void processKeyUpdate(Player player, Set<Key> keys) {
        // Stores a copy, so later changes to the caller's set are not seen here. EnumSet.copyOf
        // throws on an empty collection that is not itself an EnumSet, hence the separate empty
        // case.
        this.keysDown.put(player, keys.isEmpty() ? EnumSet.noneOf(Key.class) : EnumSet.copyOf(keys));
    }

    public boolean isModeSwitchKeyDown(Player player) {
        return this.isKeyDown(player, Key.MODE_SWITCH);
    }

    public boolean isBoostKeyDown(Player player) {
        return this.isKeyDown(player, Key.BOOST);
    }

    public boolean isJumpKeyDown(Player player) {
        return this.isKeyDown(player, Key.JUMP);
    }

    private boolean isKeyDown(Player player, Key key) {
        Set<Key> keys = this.keysDown.get(player);
        // A player with no update yet reads as holding no keys.
        return keys != null && keys.contains(key);
    }
}
