// Stand-in for Minecraft's Player: a living entity a test or the launcher places in a level.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.jetbrains.annotations.Nullable;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    /** The menu the player has open, or null. */
    @Nullable public AbstractContainerMenu containerMenu;
    private final Abilities abilities = new Abilities();

    public Player(Level level) {
        super(level);
    }

    public Inventory getInventory() { return inventory; }

    /** Opens the provider's menu; only a server player can, so this one opens nothing. */
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        return OptionalInt.empty();
    }

    public Abilities getAbilities() { return abilities; }

    /** One tick: PlayerTickEvent.Pre, inventoryTick of each worn or held stack, the movement, PlayerTickEvent.Post. */
    public void tick() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            getItemBySlot(slot).inventoryTick(level(), this, slot.ordinal(), slot == EquipmentSlot.MAINHAND);
        }
        travel();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
