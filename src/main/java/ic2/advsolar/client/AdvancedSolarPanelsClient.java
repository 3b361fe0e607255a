/*
 * Connects this mod's menus and block entity to their client-side views. registerScreens maps each
 * of the three menu types to a factory that builds its screen from the menu, player inventory and
 * title, and registerRenderers attaches a custom renderer to the molecular transformer block
 * entity type.
 */
package ic2.advsolar.client;

import ic2.advsolar.AdvancedSolarPanelsMod;
import ic2.advsolar.client.gui.MolecularTransformerScreen;
import ic2.advsolar.client.gui.QuantumGeneratorScreen;
import ic2.advsolar.client.gui.SolarPanelScreen;
import ic2.advsolar.client.render.MolecularTransformerRenderer;

import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public class AdvancedSolarPanelsClient {
    /**
     * Each lambda only forwards its three arguments to the matching screen constructor, so the
     * menu type and screen class must stay paired.
     */
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(AdvancedSolarPanelsMod.SOLAR_PANEL_MENU.get(), (menu, playerInventory, title) ->
                new SolarPanelScreen(menu, playerInventory, title));
        event.register(AdvancedSolarPanelsMod.QUANTUM_GENERATOR_MENU.get(), (menu, playerInventory, title) ->
                new QuantumGeneratorScreen(menu, playerInventory, title));
        event.register(AdvancedSolarPanelsMod.MOLECULAR_TRANSFORMER_MENU.get(), (menu, playerInventory, title) ->
                new MolecularTransformerScreen(menu, playerInventory, title));
    }
    
    /**
     * MolecularTransformerRenderer::new serves as the renderer factory for that block entity type.
     */
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(AdvancedSolarPanelsMod.MOLECULAR_TRANSFORMER_BE.get(), MolecularTransformerRenderer::new);
    }
}
