/*
 * Reports the item stacks a living entity wears in Curios slots, reaching the Curios API only
 * through reflection so that nothing here refers to Curios types at compile time. Both methods
 * check that the "curios" mod is loaded, then fetch the entity's curios inventory handler as an
 * Optional and walk slots by index through looked-up methods. Class and method lookups are redone
 * on every call. Any reflective, linkage or runtime failure is swallowed, which yields no
 * callbacks or an empty result.
 */
package ic2.integration.curios;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

/**
 * Holds only static helpers, and its private constructor prevents instances.
 */
public final class CuriosCompat
{
    /**
     * These fully qualified names are resolved with Class.forName at call time, never imported.
     */
    private static final String CURIOS_API = "top.theillusivec4.curios.api.CuriosApi";
    private static final String CURIOS_HANDLER = "top.theillusivec4.curios.api.type.capability.ICuriosItemHandler";
    private static final String CURIOS_STACKS_HANDLER = "top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler";
    private static final String DYNAMIC_STACK_HANDLER = "top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler";

    private CuriosCompat()
    {
    }

    public static void forEachEquippedStack(final LivingEntity entity, final Consumer<ItemStack> consumer)
    {
        // With a null argument or Curios absent, the consumer is never called.
        if (entity == null || consumer == null || !ModList.get().isLoaded("curios"))
        {
            return;
        }

        try
        {
            Class<?> apiClass = Class.forName(CURIOS_API);
            Class<?> handlerClass = Class.forName(CURIOS_HANDLER);
            Method getCuriosInventory = apiClass.getMethod("getCuriosInventory", LivingEntity.class);
            // The null receiver makes this a static call, and a non-Optional or empty result means
            // the entity has no curios inventory.
            Object result = getCuriosInventory.invoke(null, entity);
            if (!(result instanceof Optional<?> optional) || optional.isEmpty()) return;

            Object handler = optional.get();
            Method getEquippedCurios = handlerClass.getMethod("getEquippedCurios");
            Object equipped = getEquippedCurios.invoke(handler);

            // The equipped-curios object is driven through NeoForge's IItemHandler interface
            // methods, which apply to any object implementing it.
            Class<?> itemHandlerClass = Class.forName("net.neoforged.neoforge.items.IItemHandler");
            Method getSlots = itemHandlerClass.getMethod("getSlots");
            Method getStackInSlot = itemHandlerClass.getMethod("getStackInSlot", int.class);
            // If the result is not an Integer, the cast throws a ClassCastException, which the
            // catch below absorbs.
            int slotCount = (Integer) getSlots.invoke(equipped);
            for (int i = 0; i < slotCount; i++)
            {
                Object stackValue = getStackInSlot.invoke(equipped, i);
                // Null values, non-ItemStack values and empty stacks are skipped, so the consumer
                // only receives non-empty stacks.
                if (stackValue instanceof ItemStack stack && !stack.isEmpty())
                {
                    consumer.accept(stack);
                }
            }
        }
        catch (final ReflectiveOperationException | LinkageError | RuntimeException ignored)
        {
            // Curios API missing or incompatible; no stacks are reported.
        }
    }

    /**
     * Returns the first non-empty stack in the "back" slot group that passes the predicate, for
     * example slot 1 when slot 0 is empty. It returns ItemStack.EMPTY on null input, when Curios
     * is absent, when there is no back group, when nothing matches, or after a failure.
     */
    public static ItemStack findBackSlotStack(final LivingEntity entity, final Predicate<ItemStack> predicate)
    {
        if (entity == null || predicate == null || !ModList.get().isLoaded("curios"))
        {
            return ItemStack.EMPTY;
        }

        try
        {
            Class<?> apiClass = Class.forName(CURIOS_API);
            Class<?> handlerClass = Class.forName(CURIOS_HANDLER);
            Method getCuriosInventory = apiClass.getMethod("getCuriosInventory", LivingEntity.class);
            Object result = getCuriosInventory.invoke(null, entity);
            if (!(result instanceof Optional<?> optional) || optional.isEmpty()) return ItemStack.EMPTY;

            Object handler = optional.get();
            Method getCurios = handlerClass.getMethod("getCurios");
            Object curios = getCurios.invoke(handler);
            // getCurios is expected to give a map keyed by slot identifier, and only the "back"
            // entry is read.
            if (!(curios instanceof Map<?, ?> map)) return ItemStack.EMPTY;

            Object backHandler = map.get("back");
            if (backHandler == null) return ItemStack.EMPTY;

            Class<?> stacksHandlerClass = Class.forName(CURIOS_STACKS_HANDLER);
            // getStacks returns the group's stack handler, which is then read through the
            // IDynamicStackHandler methods.
            Object stackHandler = stacksHandlerClass.getMethod("getStacks").invoke(backHandler);
            Class<?> dynamicStackHandler = Class.forName(DYNAMIC_STACK_HANDLER);
            Method getSlots = dynamicStackHandler.getMethod("getSlots");
            Method getStackInSlot = dynamicStackHandler.getMethod("getStackInSlot", int.class);
            int slots = (Integer) getSlots.invoke(stackHandler);
            for (int slot = 0; slot < slots; slot++)
            {
                Object stackValue = getStackInSlot.invoke(stackHandler, slot);
                // The predicate sees only non-empty stacks, and the first match ends the scan.
                if (stackValue instanceof ItemStack stack && !stack.isEmpty() && predicate.test(stack))
                {
                    return stack;
                }
            }
        }
        catch (final ReflectiveOperationException | LinkageError | RuntimeException ignored)
        {
            // Curios API missing or incompatible; treated as an empty back slot.
        }

        // Reached when no slot matched or when an exception was caught.
        return ItemStack.EMPTY;
    }
}
