/*
 * Test mod that registers one of each kind of add-on content through a single Ic2AddonContent. The
 * static fields only declare deferred entries, and the constructor hands them all to the mod bus
 * with one register call. Suppliers, such as the tab contents and the block entity type, run only
 * when their registry fires, so they can safely read entries declared later.
 */
package ic2.api.registry;

import ic2.api.block.AddonWrenchableBlock;
import ic2.api.item.AddonElectricItem;
import ic2.api.item.AddonElectricMiningTool;
import ic2.api.item.AddonElectricTool;
import ic2.api.item.AddonElectricWeapon;
import ic2.api.item.armor.AddonElectricArmor;
import ic2.api.item.armor.AddonElectricJetpack;
import ic2.api.item.armor.AddonEnergyPack;
import ic2.api.upgrade.AddonUpgradeItem;
import ic2.core.ref.Ic2ArmorMaterials;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * A test add-on that registers one of each kind of content through Ic2AddonContent.
 */
@Mod("demo")
public class DemoAddon {
    public static final Ic2AddonContent CONTENT = Ic2AddonContent.create("demo");
    /**
     * Every armour piece here shares this material holder.
     */
    private static final Holder<ArmorMaterial> MATERIAL = Ic2ArmorMaterials.HAZMAT.holder();

    public static final DeferredItem<AddonElectricItem> BATTERY = CONTENT.registerElectricItem("battery", 10000, 100, 1, true);
    public static final DeferredItem<AddonElectricTool> TOOL = CONTENT.registerElectricTool("tool", new Item.Properties(), 10000, 100, 1, 40);
    public static final DeferredItem<AddonElectricWeapon> WEAPON = CONTENT.registerElectricWeapon("weapon", new Item.Properties(), 10000, 100, 1, 30);
    public static final DeferredItem<AddonElectricMiningTool> DRILL = CONTENT.registerElectricMiningTool("drill", new Item.Properties(), 10000, 100, 1, false, 50, 20, 8.0F);
    public static final DeferredItem<AddonElectricArmor> CHESTPLATE = CONTENT.registerElectricArmor("chestplate", MATERIAL, EquipmentSlot.CHEST, new Item.Properties(), 100000, 1000, 2, 100, 0.5, false);
    /**
     * registerItem takes a factory, letting a custom subclass of an add-on class be registered.
     */
    public static final DeferredItem<EffectHelmet> HELMET = CONTENT.registerItem("helmet", EffectHelmet::new);
    public static final DeferredItem<AddonEnergyPack> PACK = CONTENT.registerEnergyPack("pack", MATERIAL, new Item.Properties(), 100000, 1000, 2);
    public static final DeferredItem<AddonElectricJetpack> JETPACK = CONTENT.registerJetpack("jetpack", MATERIAL, new Item.Properties(), 30000, 100, 1, 8, 1.0F, 0.05F, 0.2F, 1.0F);
    public static final DeferredItem<AddonUpgradeItem> UPGRADE = CONTENT.registerUpgradeItem("upgrade", new Item.Properties(), builder -> builder.extraTier(1));
    public static final DeferredBlock<AddonWrenchableBlock> MACHINE = CONTENT.registerWrenchableBlock("machine", BlockBehaviour.Properties.of(), DemoBlockEntity::new);
    public static final DeferredBlock<Block> CASING = CONTENT.registerSimpleBlock("casing", BlockBehaviour.Properties.of());
    public static final DeferredItem<BlockItem> CASING_ITEM = CONTENT.registerBlockItem("casing", CASING);
    /**
     * DemoBlockEntity reads MACHINE_ENTITY.get() in its constructor, so no instance can be made
     * before this type is registered.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DemoBlockEntity>> MACHINE_ENTITY = CONTENT.registerBlockEntityType("machine", DemoBlockEntity::new, MACHINE);
    public static final DeferredHolder<MenuType<?>, MenuType<DemoMenu>> MENU = CONTENT.registerMenuType("machine", DemoMenu::new);
    /**
     * The type's id is built from the add-on namespace by CONTENT.id.
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<DemoRecipe>> RECIPE_TYPE = CONTENT.registerRecipeType("squeezing", () -> RecipeType.simple(CONTENT.id("squeezing")));
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<DemoRecipe>> RECIPE_SERIALIZER = CONTENT.registerRecipeSerializer("squeezing", () -> new RecipeSerializer<>() {});
    /**
     * Builds a tin set with a "plate" item form and a "block" block form. TAB looks up the plate
     * by that same form name.
     */
    public static final AddonMaterialSet TIN = AddonMaterialSet.builder(CONTENT, "tin").itemForm("plate").blockForm("block", BlockBehaviour.Properties.of()).build();
    /**
     * The icon and the contents are suppliers, so BATTERY, DRILL and the plate are read only once
     * the tab is built.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = CONTENT.registerCreativeModeTab("main", () -> new ItemStack(BATTERY.get()), (parameters, output) -> {
        output.accept(BATTERY.get());
        output.accept(DRILL.get());
        output.accept(TIN.item("plate").get());
    });

    public DemoAddon(IEventBus modEventBus) {
        CONTENT.register(modEventBus);
    }

    /**
     * Add-on armour whose effect takes 1 from incoming damage and counts the ticks it is worn.
     */
    public static class EffectHelmet extends AddonElectricArmor {
        public int ticksWorn;

        /**
         * The constructor is package-private and is reached through the EffectHelmet::new factory
         * given to registerItem.
         */
        EffectHelmet() {
            super(MATERIAL, EquipmentSlot.HEAD, new Item.Properties(), 1000, 100, 1, 0, 0.0, false);
        }

        @Override
        public void onArmorTick(LivingEntity wearer, ItemStack itemStack) {
            // The counter lives on the single registered item, so all stacks of this helmet add to
            // the same total.
            this.ticksWorn++;
        }

        @Override
        public float onIncomingDamage(LivingEntity wearer, ItemStack itemStack, DamageSource source, float amount) {
            // The effect takes 1 from each hit, so 5 becomes 4.
            return amount - 1.0F;
        }
    }

    public static class DemoBlockEntity extends BlockEntity {
        DemoBlockEntity(BlockPos pos, BlockState state) {
            super(MACHINE_ENTITY.get(), pos, state);
        }
    }

    public static class DemoMenu extends AbstractContainerMenu {
        DemoMenu(int containerId, Inventory inventory) {
            super(MENU.get(), containerId);
        }

        /**
         * The menu is always valid, and shift-clicking moves nothing because quickMoveStack
         * returns an empty stack.
         */
        @Override public boolean stillValid(Player player) { return true; }
        @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
    }

    /**
     * A bare type used only as the type parameter of the recipe type and serializer.
     */
    public interface DemoRecipe extends Recipe<Object> {
    }
}
