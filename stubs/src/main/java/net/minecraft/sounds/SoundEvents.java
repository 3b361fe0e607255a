// Stand-in for Minecraft's SoundEvents: the sounds this project plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent BUCKET_FILL = new SoundEvent(ResourceLocation.withDefaultNamespace("item.bucket.fill"));
    public static final SoundEvent ANVIL_USE = new SoundEvent(ResourceLocation.withDefaultNamespace("block.anvil.use"));
    public static final SoundEvent BUCKET_FILL_LAVA = new SoundEvent(ResourceLocation.withDefaultNamespace("item.bucket.fill_lava"));

    public static final Holder<SoundEvent> ARMOR_EQUIP_IRON = Holder.direct(new SoundEvent(ResourceLocation.withDefaultNamespace("item.armor.equip_iron")));
    public static final Holder<SoundEvent> ARMOR_EQUIP_GENERIC = Holder.direct(new SoundEvent(ResourceLocation.withDefaultNamespace("item.armor.equip_generic")));

    private SoundEvents() {}
}
