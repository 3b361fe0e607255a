// Stand-in for Curios' ICuriosItemHandler: an entity's curio slots, by slot type and all together.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;

import net.neoforged.neoforge.items.IItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios();

    IItemHandler getEquippedCurios();
}
