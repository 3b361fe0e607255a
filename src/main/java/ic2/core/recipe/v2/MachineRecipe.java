/*
 * Binds one input to its output and optional extra values. All three are fixed at construction,
 * and metaData may be null when a machine needs none.
 */
package ic2.core.recipe.v2;

import net.minecraft.nbt.CompoundTag;

import org.jetbrains.annotations.Nullable;

/**
 * A machine recipe: its input, its output and the machine's extra values (e.g. "amount" of water
 * for the ore washer), if any.
 */
public final class MachineRecipe<I, O> {
    private final I input;
    private final O output;
    @Nullable private final CompoundTag metaData;

    public MachineRecipe(I input, O output, @Nullable CompoundTag metaData) {
        this.input = input;
        this.output = output;
        this.metaData = metaData;
    }

    public I getInput() { return input; }

    public O getOutput() { return output; }

    public @Nullable CompoundTag getMetaData() { return metaData; }
}
