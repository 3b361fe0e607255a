package ic2.api.upgrade;

/**
 * A machine that takes upgrades.
 */
public interface IUpgradableBlock {
}
