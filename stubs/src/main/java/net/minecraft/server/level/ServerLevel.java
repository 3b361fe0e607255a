// Stand-in for Minecraft's ServerLevel: the level the launcher creates and ticks.
package net.minecraft.server.level;

import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final RecipeManager recipeManager = new RecipeManager();

    public ServerLevel() {
        super(false);
    }

    /** The server's recipes, as its data packs give them. */
    public RecipeManager getRecipeManager() { return recipeManager; }

    /** One game tick. */
    public void tick() {
        gameTime++;
    }
}
