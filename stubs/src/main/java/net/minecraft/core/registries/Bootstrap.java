// Stand-in for Minecraft's bootstrap: loads the stand-in's vanilla content into the registries.
package net.minecraft.core.registries;

final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    static void bootStrap() {
        if (done) return;
        done = true;
        for (String name : new String[]{"net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.world.level.material.Fluids", "net.minecraft.world.item.crafting.RecipeType",
                "net.minecraft.world.item.enchantment.Enchantments", "net.neoforged.neoforge.registries.NeoForgeRegistries"}) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException ignored) {
                // that part of the vanilla content is not in the stand-in
            }
        }
    }
}
