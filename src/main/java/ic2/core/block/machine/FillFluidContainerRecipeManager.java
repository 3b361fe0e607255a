package ic2.core.block.machine;

/**
 * The recipe manager for filling fluid containers.
 */
public class FillFluidContainerRecipeManager {
}
