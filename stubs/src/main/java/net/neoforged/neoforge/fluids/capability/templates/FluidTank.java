// Stand-in for NeoForge's FluidTank: one fluid up to a capacity.
package net.neoforged.neoforge.fluids.capability.templates;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class FluidTank implements IFluidHandler {
    protected FluidStack fluid = FluidStack.EMPTY;
    protected int capacity;

    public FluidTank(int capacity) {
        this.capacity = capacity;
    }

    public int getFluidAmount() { return fluid.getAmount(); }

    public int getCapacity() { return capacity; }

    /** Takes the resource only if the tank is empty or holds the same fluid. */
    @Override
    public int fill(FluidStack resource, FluidAction action) {
        // Compares the fluid only, with no validator predicate or component check such as
        // NeoForge's FluidTank applies.
        if (resource.isEmpty() || !fluid.isEmpty() && fluid.getFluid() != resource.getFluid()) return 0;
        int filled = Math.min(capacity - fluid.getAmount(), resource.getAmount());
        if (action.execute() && filled > 0) {
            fluid = new FluidStack(resource.getFluid(), fluid.getAmount() + filled);
            onContentsChanged();
        }
        return filled;
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        int drained = Math.min(maxDrain, fluid.getAmount());
        if (drained <= 0) return FluidStack.EMPTY;
        FluidStack out = new FluidStack(fluid.getFluid(), drained);
        if (action.execute()) {
            fluid = new FluidStack(fluid.getFluid(), fluid.getAmount() - drained);
            onContentsChanged();
        }
        return out;
    }

    protected void onContentsChanged() {}

    public CompoundTag writeToNBT(HolderLookup.Provider registries, CompoundTag nbt) {
        if (!fluid.isEmpty()) {
            CompoundTag tag = new CompoundTag();
            tag.putString("id", BuiltInRegistries.FLUID.getKey(fluid.getFluid()).toString());
            tag.putInt("amount", fluid.getAmount());
            nbt.put("Fluid", tag);
        }
        return nbt;
    }

    public FluidTank readFromNBT(HolderLookup.Provider registries, CompoundTag nbt) {
        CompoundTag tag = nbt.getCompound("Fluid");
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        fluid = id == null || !BuiltInRegistries.FLUID.containsKey(id) ? FluidStack.EMPTY
                : new FluidStack(BuiltInRegistries.FLUID.get(id), tag.getInt("amount"));
        return this;
    }
}
