// Stand-in for NeoForge's IFluidHandler: a type only, as the pipe API names it.
package net.neoforged.neoforge.fluids.capability;

public interface IFluidHandler {
}
