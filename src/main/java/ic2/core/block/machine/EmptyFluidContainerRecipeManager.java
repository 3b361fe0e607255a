package ic2.core.block.machine;

/**
 * The recipe manager for emptying fluid containers.
 */
public class EmptyFluidContainerRecipeManager {
}
