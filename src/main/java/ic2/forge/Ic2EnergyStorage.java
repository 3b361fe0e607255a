/*
 * Exposes an IC2 tile's Energy component through NeoForge's IEnergyStorage interface, so FE-based
 * code can read, insert and extract its energy. forBlockEntity builds a view only for an
 * Ic2TileEntity that has an Energy component, and it keeps the side the capability was asked for.
 * Every amount is converted between the component's EU and FE with EnergyBridgeMath and clamped to
 * int. A real insert or extract marks the owner changed so the new level gets saved.
 */
package ic2.forge;

import ic2.core.block.comp.Energy;
import ic2.core.block.tileentity.Ic2TileEntity;
import ic2.core.energy.EnergyBridgeMath;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.jetbrains.annotations.Nullable;

public final class Ic2EnergyStorage implements IEnergyStorage {
    private final Ic2TileEntity owner;
    private final Energy energy;
    /**
     * Side the capability was requested for; it may be null and is passed unchanged to the
     * component's side checks.
     */
    private final Direction side;

    private Ic2EnergyStorage(Ic2TileEntity owner, Energy energy, @Nullable Direction side) {
        this.owner = owner;
        this.energy = energy;
        this.side = side;
    }

    @Nullable
    public static IEnergyStorage forBlockEntity(BlockEntity blockEntity, @Nullable Direction side) {
        // Any other block entity, or an IC2 tile without an Energy component, gets null, so
        // callers see no capability.
        if (!(blockEntity instanceof Ic2TileEntity tile)) return null;
        Energy component = tile.getComponent(Energy.class);
        return component == null ? null : new Ic2EnergyStorage(tile, component, side);
    }

    // 在 FE 单位下接收能量，内部转换为 EU 注入 Energy 组件
    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        if (maxReceive <= 0 || !this.canReceive()) {
            return 0;
        }

        // The offer is capped by the component's free space converted to FE; a simulated call
        // returns this cap without touching the component.
        int accepted = Math.min(maxReceive, EnergyBridgeMath.clampToIntEnergy(
                EnergyBridgeMath.euToFeFloor(this.energy.getFreeEnergy())));
        if (accepted <= 0 || simulate) {
            return accepted;
        }

        double acceptedEu = EnergyBridgeMath.feToEu(accepted);
        // The FE reported comes from what addEnergy returns, so it can be less than the capped
        // amount if the component took less.
        double actuallyAcceptedEu = this.energy.addEnergy(acceptedEu);
        int actuallyAccepted = EnergyBridgeMath.clampToIntEnergy(EnergyBridgeMath.euToFeFloor(actuallyAcceptedEu));
        if (actuallyAccepted > 0) {
            this.owner.setChanged();
        }
        return actuallyAccepted;
    }

    // 在 FE 单位下输出能量，从 Energy 组件提取能量并转换为 EU
    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        if (maxExtract <= 0 || !this.canExtract()) {
            return 0;
        }

        int available = EnergyBridgeMath.clampToIntEnergy(EnergyBridgeMath.euToFeFloor(this.energy.getEnergy()));
        int extracted = Math.min(maxExtract, available);
        if (extracted <= 0 || simulate) {
            return extracted;
        }

        // The EU withdrawn is the extracted FE converted with feToEu; extracted is positive here,
        // so setChanged always follows.
        this.energy.useEnergy(EnergyBridgeMath.feToEu(extracted));
        this.owner.setChanged();
        return extracted;
    }

    @Override
    public int getEnergyStored() {
        // Stored and capacity values go through the same conversion and clamp as the transfer
        // methods.
        return EnergyBridgeMath.clampToIntEnergy(EnergyBridgeMath.euToFeFloor(this.energy.getEnergy()));
    }

    @Override
    public int getMaxEnergyStored() {
        return EnergyBridgeMath.clampToIntEnergy(EnergyBridgeMath.euToFeFloor(this.energy.getCapacity()));
    }

    @Override
    public boolean canExtract() {
        return this.energy.canExtractTo(this.side);
    }

    @Override
    public boolean canReceive() {
        return this.energy.canReceiveFrom(this.side);
    }
}
