/*
 * Static holder of the electric item manager; the private constructor prevents instances.
 */
package ic2.api.item;

import ic2.core.item.ElectricItemManager;

/**
 * Holds the manager that charges, discharges and reads electric item stacks. The ic2 start sets it;
 * until then it is null.
 */
public final class ElectricItem {
    public static ElectricItemManager manager;

    private ElectricItem() {
    }
}
