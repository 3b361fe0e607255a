// Stand-in for Minecraft's SoundEvents: the sounds this project plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent BUCKET_FILL = new SoundEvent(ResourceLocation.withDefaultNamespace("item.bucket.fill"));
    public static final SoundEvent ANVIL_USE = new SoundEvent(ResourceLocation.withDefaultNamespace("block.anvil.use"));
    public static final SoundEvent BUCKET_FILL_LAVA = new SoundEvent(ResourceLocation.withDefaultNamespace("item.bucket.fill_lava"));

    /**
     * Holder.direct here; Minecraft's holder fields are references to registered sounds.
     */
    public static final Holder<SoundEvent> ARMOR_EQUIP_IRON = Holder.direct(new SoundEvent(ResourceLocation.withDefaultNamespace("item.armor.equip_iron")));
    public static final SoundEvent SHEEP_SHEAR = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.sheep.shear"));
    public static final SoundEvent DISPENSER_DISPENSE = new SoundEvent(ResourceLocation.withDefaultNamespace("block.dispenser.dispense"));
    public static final SoundEvent HOE_TILL = new SoundEvent(ResourceLocation.withDefaultNamespace("item.hoe.till"));

    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(new SoundEvent(ResourceLocation.withDefaultNamespace("ui.button.click")));
    public static final Holder<SoundEvent> ARMOR_EQUIP_DIAMOND = Holder.direct(new SoundEvent(ResourceLocation.withDefaultNamespace("item.armor.equip_diamond")));
    public static final Holder<SoundEvent> ARMOR_EQUIP_GENERIC = Holder.direct(new SoundEvent(ResourceLocation.withDefaultNamespace("item.armor.equip_generic")));

    private SoundEvents() {}
}
