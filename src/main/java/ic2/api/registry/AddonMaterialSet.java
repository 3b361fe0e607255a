/*
 * Groups the items and blocks of one material under short form names, registering each one as
 * material_form through an Ic2AddonContent. The nested Builder registers each form the moment it
 * is added, not in build(). All forms must therefore be added before that content's register(bus)
 * call, after which registration throws. build() then freezes the collected handles into an
 * immutable set whose lookups throw for unknown forms.
 */
package ic2.api.registry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;

public final class AddonMaterialSet {
    private final String material;
    private final Map<String, DeferredItem<Item>> items;
    private final Map<String, DeferredBlock<Block>> blocks;
    private final Map<String, DeferredItem<BlockItem>> blockItems;

    private AddonMaterialSet(
            String material,
            Map<String, DeferredItem<Item>> items,
            Map<String, DeferredBlock<Block>> blocks,
            Map<String, DeferredItem<BlockItem>> blockItems
    ) {
        this.material = material;
        // Copied into new LinkedHashMaps so the set keeps the builder's insertion order and is cut
        // off from later builder changes, then wrapped read-only.
        this.items = Collections.unmodifiableMap(new LinkedHashMap<>(items));
        this.blocks = Collections.unmodifiableMap(new LinkedHashMap<>(blocks));
        this.blockItems = Collections.unmodifiableMap(new LinkedHashMap<>(blockItems));
    }

    public String material() { return material; }
    public Map<String, DeferredItem<Item>> items() { return items; }
    public Map<String, DeferredBlock<Block>> blocks() { return blocks; }
    public Map<String, DeferredItem<BlockItem>> blockItems() { return blockItems; }

    /**
     * A missing form throws NullPointerException with the form in the message. Only block forms
     * have an entry here, so an item form is absent.
     */
    public DeferredItem<BlockItem> blockItem(String form) {
        return Objects.requireNonNull(blockItems.get(form),
                "No block item registered: " + form);
    }

    public DeferredItem<Item> item(String form) {
        return Objects.requireNonNull(items.get(form),
                "No item form registered: " + form);
    }

    public DeferredBlock<Block> block(String form) {
        return Objects.requireNonNull(blocks.get(form),
                "No block form registered: " + form);
    }

    public static Builder builder(Ic2AddonContent content, String material) {
        return new Builder(content, material);
    }

    public static final class Builder {
        private final Ic2AddonContent content;
        private final String material;
        private final Map<String, DeferredItem<Item>> items = new LinkedHashMap<>();
        private final Map<String, DeferredBlock<Block>> blocks = new LinkedHashMap<>();
        private final Map<String, DeferredItem<BlockItem>> blockItems = new LinkedHashMap<>();

        private Builder(Ic2AddonContent content, String material) {
            this.content = Objects.requireNonNull(content, "content");
            // Only lowercase letters, digits and the characters _ . / - are allowed: "tin" passes,
            // while "Tin" or "" throws.
            if (material == null || !material.matches("[a-z0-9_./-]+")) {
                throw new IllegalArgumentException("invalid material path: " + material);
            }
            this.material = material;
        }

        public Builder itemForm(String form) {
            validateForm(form);
            // The registry id is the material plus the form, so material "tin" with form "ingot"
            // gives "tin_ingot".
            String id = material + "_" + form;
            // Item forms and block forms share one set of names, so a form already used by either
            // kind is rejected before anything is registered.
            if (items.containsKey(form) || blocks.containsKey(form)) {
                throw new IllegalArgumentException("duplicate material form: " + form);
            }
            items.put(form, content.registerItem(id, () -> new Item(new Item.Properties())));
            return this;
        }

        public Builder blockForm(String form, BlockBehaviour.Properties properties) {
            validateForm(form);
            String id = material + "_" + form;
            if (items.containsKey(form) || blocks.containsKey(form)) {
                throw new IllegalArgumentException("duplicate material form: " + form);
            }
            DeferredBlock<Block> block = content.registerSimpleBlock(id, properties);
            blocks.put(form, block);
            // The block item reuses the block's id and is stored under the same form key as the
            // block.
            blockItems.put(form, content.registerBlockItem(id, block));
            return this;
        }

        public AddonMaterialSet build() {
            // Refuses an empty set. blockItems needs no check, because it is filled together with
            // blocks.
            if (items.isEmpty() && blocks.isEmpty()) {
                throw new IllegalStateException("material set has no forms");
            }
            return new AddonMaterialSet(material, items, blocks, blockItems);
        }

        private static void validateForm(String form) {
            if (form == null || !form.matches("[a-z0-9_./-]+")) {
                throw new IllegalArgumentException("invalid material form: " + form);
            }
        }
    }
}
