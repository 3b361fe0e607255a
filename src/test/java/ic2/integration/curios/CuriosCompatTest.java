/*
 * Checks CuriosCompat with the Curios mod present and then with it removed from the ModList. Both
 * lookups read the same player's curio slots, so one setup serves the two cases; the finally block
 * puts "curios" back for other tests.
 */
package ic2.integration.curios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

class CuriosCompatTest {
    @Test
    void visitsEquippedCuriosAndFindsTheBackSlotStackOnlyWithCurios() {
        ServerPlayer player = new ServerPlayer(Launcher.get().level);
        ICuriosItemHandler curios = CuriosApi.getCuriosInventory(player).orElseThrow();
        ItemStack back = new ItemStack(Items.DRIED_KELP);
        ItemStack ring = new ItemStack(Items.DRIED_KELP, 2);
        // The back item goes in slot 0 and the ring item in slot 1, so both searches have a known
        // target.
        curios.getCurios().get("back").getStacks().setStackInSlot(0, back);
        curios.getCurios().get("ring").getStacks().setStackInSlot(1, ring);

        List<ItemStack> seen = new ArrayList<>();
        CuriosCompat.forEachEquippedStack(player, seen::add);
        // Every equipped curio is visited, back slot first.
        assertEquals(List.of(back, ring), seen);
        assertSame(back, CuriosCompat.findBackSlotStack(player, stack -> stack.is(Items.DRIED_KELP)));
        // Only the back slot is searched, so the ring stack of 2 is not returned even though it
        // matches.
        assertSame(ItemStack.EMPTY, CuriosCompat.findBackSlotStack(player, stack -> stack.getCount() == 2));

        // Without "curios" in the ModList, both calls act as though the mod is absent even though
        // the stacks are still in place.
        ModList.get().remove("curios");
        try {
            seen.clear();
            CuriosCompat.forEachEquippedStack(player, seen::add);
            assertEquals(List.of(), seen);
            assertSame(ItemStack.EMPTY, CuriosCompat.findBackSlotStack(player, stack -> true));
        } finally {
            ModList.get().add("curios");
        }
    }
}
