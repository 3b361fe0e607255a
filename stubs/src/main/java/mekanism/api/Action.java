// Stand-in for Mekanism's Action: whether an energy operation is carried out.
package mekanism.api;

public enum Action {
    /**
     * Mekanism's Action also has SIMULATE, which does not exist here.
     */
    EXECUTE
}
