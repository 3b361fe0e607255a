// Stand-in for NeoForge's LivingEquipmentChangeEvent: fired when the stack in a slot of a living entity changes.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public class LivingEquipmentChangeEvent extends Event {
    private final LivingEntity entity;
    private final EquipmentSlot slot;
    private final ItemStack from;
    private final ItemStack to;

    public LivingEquipmentChangeEvent(LivingEntity entity, EquipmentSlot slot, ItemStack from, ItemStack to) {
        this.entity = entity;
        this.slot = slot;
        this.from = from;
        this.to = to;
    }

    public LivingEntity getEntity() { return entity; }

    public EquipmentSlot getSlot() { return slot; }

    public ItemStack getFrom() { return from; }

    public ItemStack getTo() { return to; }
}
