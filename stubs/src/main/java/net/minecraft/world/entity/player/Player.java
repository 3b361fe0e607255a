// Stand-in for Minecraft's Player: a living entity a test or the launcher places in a level.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.jetbrains.annotations.Nullable;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    /** The menu the player has open, or null. */
    @Nullable public AbstractContainerMenu containerMenu;

    /** The messages shown to the player, in chat or above the hotbar, oldest first; nothing is drawn. */
    public final List<Component> shownMessages = new ArrayList<>();
    private final Abilities abilities = new Abilities();

    public Player(Level level) {
        super(level);
    }

    public Inventory getInventory() { return inventory; }

    /** The main hand is the selected hotbar slot, the offhand the inventory's offhand slot. */
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.items.get(inventory.selected)
                : slot == EquipmentSlot.OFFHAND ? inventory.offhand.get(0) : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot.isArmor()) {
            super.setItemSlot(slot, stack);
            return;
        }
        ItemStack old = getItemBySlot(slot);
        if (slot == EquipmentSlot.MAINHAND) inventory.items.set(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
        if (!ItemStack.matches(old, stack)) NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, old, stack));
    }

    /** Opens the provider's menu; only a server player can, so this one opens nothing. */
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        return OptionalInt.empty();
    }

    public Abilities getAbilities() { return abilities; }

    /** One tick: PlayerTickEvent.Pre, the effects, inventoryTick of each worn or held stack, the movement, PlayerTickEvent.Post. */
    public void tick() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        tickEffects();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Only worn or held stacks tick, each with its equipment slot's ordinal as the slot
            // number; Minecraft ticks every inventory stack with its index in the inventory.
            getItemBySlot(slot).inventoryTick(level(), this, slot.ordinal(), slot == EquipmentSlot.MAINHAND);
        }
        travel();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    /** Sends the abilities to the client; client and server share them here. */
    public void onUpdateAbilities() {}

    /**
     * Always false here, as is isSpectator, whatever the abilities say; Minecraft's players answer
     * both from their game mode.
     */
    public boolean isCreative() { return false; }

    public boolean isSpectator() { return false; }

    public void displayClientMessage(Component message, boolean actionBar) { shownMessages.add(message); }

    public boolean hasCorrectToolForDrops(BlockState state) {
        return !state.requiresCorrectToolForDrops() || getMainHandItem().isCorrectToolForDrops(state);
    }

    /** The player uses the stack in the hand on the entity; entities have no use of their own here. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        return entity instanceof LivingEntity living ? getItemInHand(hand).interactLivingEntity(this, living, hand) : InteractionResult.PASS;
    }
}
