package ic2.api.block;

/**
 * Optional server tick hook for block entities.
 */
public interface IAddonServerTickable {
    /**
     * Implementations may still check the level, as the cable prefab does.
     */
    void serverTick();
}
