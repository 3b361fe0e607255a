/*
 * EU buffer for a block entity, bounded by a fixed capacity. The sides it may take energy from and
 * give energy to are fixed at construction. addEnergy and useEnergy are the only ways the stored
 * amount changes.
 */
package ic2.core.block.comp;

import java.util.Set;

import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

/**
 * EU storage component of an IC2 block entity: holds up to its capacity and takes energy in on its
 * sink sides and gives it out on its source sides.
 */
public class Energy {
    private final double capacity;
    private final Set<Direction> sinkDirections;
    private final Set<Direction> sourceDirections;
    private double storage;

    public Energy(double capacity, Set<Direction> sinkDirections, Set<Direction> sourceDirections) {
        this.capacity = capacity;
        // The copies stop later edits to the caller's sets from changing these sides, and
        // Set.copyOf also rejects null elements.
        this.sinkDirections = Set.copyOf(sinkDirections);
        this.sourceDirections = Set.copyOf(sourceDirections);
    }

    public double getEnergy() {
        return this.storage;
    }

    public double getCapacity() {
        return this.capacity;
    }

    public double getFreeEnergy() {
        return Math.max(0.0D, this.capacity - this.storage);
    }

    /**
     * Adds up to amount EU and returns what was taken.
     */
    public double addEnergy(double amount) {
        // With capacity 100 and 90 stored, adding 25 takes 10; a negative amount takes 0.
        double added = Math.max(0.0D, Math.min(amount, getFreeEnergy()));
        this.storage += added;
        return added;
    }

    /**
     * Removes amount EU if that much is stored; returns whether it did.
     */
    public boolean useEnergy(double amount) {
        // All or nothing: with 40 stored, asking for 50 removes nothing.
        if (amount > this.storage) {
            return false;
        }
        this.storage -= amount;
        return true;
    }

    /**
     * A null side means any side.
     */
    public boolean canReceiveFrom(@Nullable Direction side) {
        // Asked with null, any sink side is enough; with no sink sides at all the answer is always
        // false.
        return side == null ? !this.sinkDirections.isEmpty() : this.sinkDirections.contains(side);
    }

    public boolean canExtractTo(@Nullable Direction side) {
        return side == null ? !this.sourceDirections.isEmpty() : this.sourceDirections.contains(side);
    }
}
