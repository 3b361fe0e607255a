/*
 * Machine traits an upgrade can require, as tested through isSuitableFor's property set.
 */
package ic2.api.upgrade;

public enum UpgradableProperty {
    Processing,
    EnergyStorage,
    Transformer
}
