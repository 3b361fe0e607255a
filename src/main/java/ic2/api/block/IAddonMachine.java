package ic2.api.block;

/**
 * Small automatable-machine surface for simple blockentity-first addon machines.
 */
public interface IAddonMachine {
    /**
     * Declarations only; call order and units are left to implementations.
     */
    boolean canProcess();

    int getEnergyPerTick();

    int getProcessingTime();

    void processOperation();

    int getAddonProgress();
}
