/*
 * Connects IC2 to Mekanism's strict-energy API through reflection, so the bridge compiles and runs
 * with no Mekanism on the classpath. The static initializer resolves the block capability, the
 * plain and sided handler methods and the EXECUTE action in one pass. If any step fails, every
 * handle is left null and the error is kept. Callers first fetch an opaque handler with
 * getHandler, then query it with canReceiveFrom or getDemandedJoules, and push energy with
 * insertJoules. Each public method returns null or 0 instead of throwing, and the shared
 * FAILURE_LOGGED flag limits warnings to one.
 */
package ic2.forge;

import ic2.core.IC2;
import ic2.core.util.LogCategory;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.BlockCapability;

public final class MekanismEnergyCompat {

    /**
     * Not applied by any method here: getDemandedJoules and insertJoules both work in joules as
     * given.
     */
    public static final double JOULES_PER_EU = 10.0D;

    private static final BlockCapability<Object, Direction> STRICT_ENERGY_CAPABILITY;
    private static final Class<?> SIDED_HANDLER_API;
    private static final Method GET_ENERGY_CONTAINER_COUNT;
    private static final Method GET_NEEDED_ENERGY;
    private static final Method INSERT_ENERGY;
    private static final Method GET_SIDED_ENERGY_CONTAINER_COUNT;
    private static final Method GET_SIDED_NEEDED_ENERGY;
    private static final Method INSERT_SIDED_ENERGY;
    private static final Object ACTION_EXECUTE;
    /**
     * Holds the error from static initialization, or null on success. isAvailable re-reports it
     * through logFailure on every call.
     */
    private static final Throwable INITIALIZATION_FAILURE;
    private static final AtomicBoolean FAILURE_LOGGED = new AtomicBoolean();

    static {
        BlockCapability<Object, Direction> capability = null;
        Class<?> sidedHandlerApi = null;
        Method getEnergyContainerCount = null;
        Method getNeededEnergy = null;
        Method insertEnergy = null;
        Method getSidedEnergyContainerCount = null;
        Method getSidedNeededEnergy = null;
        Method insertSidedEnergy = null;
        Object actionExecute = null;
        Throwable initializationFailure = null;

        try {
            ClassLoader classLoader = MekanismEnergyCompat.class.getClassLoader();
            // Loading with initialize=false defers the class's static setup until the field read
            // on the next line.
            Class<?> mekanismCapabilities = Class.forName("mekanism.common.capabilities.Capabilities", false, classLoader);
            Object strictEnergy = mekanismCapabilities.getField("STRICT_ENERGY").get(null);
            // The STRICT_ENERGY holder's block() method yields the NeoForge block capability. The
            // cast is unchecked because the context and handler types are only known reflectively.
            capability = (BlockCapability<Object, Direction>) strictEnergy.getClass().getMethod("block").invoke(strictEnergy);

            Class<?> handlerApi = Class.forName("mekanism.api.energy.IStrictEnergyHandler", false, classLoader);
            sidedHandlerApi = Class.forName("mekanism.api.energy.ISidedStrictEnergyHandler", false, classLoader);
            Class<?> actionApi = Class.forName("mekanism.api.Action", false, classLoader);
            getEnergyContainerCount = handlerApi.getMethod("getEnergyContainerCount");
            getNeededEnergy = handlerApi.getMethod("getNeededEnergy", int.class);
            insertEnergy = handlerApi.getMethod("insertEnergy", long.class, actionApi);
            getSidedEnergyContainerCount = sidedHandlerApi.getMethod("getEnergyContainerCount", Direction.class);
            getSidedNeededEnergy = sidedHandlerApi.getMethod("getNeededEnergy", int.class, Direction.class);
            insertSidedEnergy = sidedHandlerApi.getMethod("insertEnergy", long.class, Direction.class, actionApi);
            actionExecute = actionApi.getField("EXECUTE").get(null);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            initializationFailure = e;
            capability = null;
            sidedHandlerApi = null;
            getEnergyContainerCount = null;
            getNeededEnergy = null;
            insertEnergy = null;
            getSidedEnergyContainerCount = null;
            getSidedNeededEnergy = null;
            insertSidedEnergy = null;
            actionExecute = null;
        }

        STRICT_ENERGY_CAPABILITY = capability;
        SIDED_HANDLER_API = sidedHandlerApi;
        GET_ENERGY_CONTAINER_COUNT = getEnergyContainerCount;
        GET_NEEDED_ENERGY = getNeededEnergy;
        INSERT_ENERGY = insertEnergy;
        GET_SIDED_ENERGY_CONTAINER_COUNT = getSidedEnergyContainerCount;
        GET_SIDED_NEEDED_ENERGY = getSidedNeededEnergy;
        INSERT_SIDED_ENERGY = insertSidedEnergy;
        ACTION_EXECUTE = actionExecute;
        INITIALIZATION_FAILURE = initializationFailure;
    }

    private MekanismEnergyCompat() {}

    private static void logFailure(Throwable error) {
        // compareAndSet lets exactly one call log, even across threads. The loaded-mod check keeps
        // a plain absence of Mekanism silent and only warns when the mod is present but its API
        // did not match.
        if (error != null && ModList.get().isLoaded("mekanism") && FAILURE_LOGGED.compareAndSet(false, true)) {
            IC2.log.warn(
                LogCategory.General,
                error,
                "Mekanism strict-energy integration could not initialize or invoke its API. The IC2 bridge will continue using the FE capability when available."
            );
        }
    }

    public static boolean isAvailable() {
        if (INITIALIZATION_FAILURE != null) {
            logFailure(INITIALIZATION_FAILURE);
        }
        // The sided handles are not required here; when they are null the methods below fall back
        // to the unsided calls.
        return STRICT_ENERGY_CAPABILITY != null
            && GET_ENERGY_CONTAINER_COUNT != null
            && GET_NEEDED_ENERGY != null
            && INSERT_ENERGY != null
            && ACTION_EXECUTE != null;
    }

    public static Object getHandler(Level world, BlockPos pos, Direction side) {
        // The hasChunkAt check avoids asking for a capability at a position whose chunk is not
        // loaded. side is passed through unchanged and may be null.
        if (!isAvailable() || world == null || pos == null || !world.hasChunkAt(pos)) {
            return null;
        }

        try {
            return world.getCapability(STRICT_ENERGY_CAPABILITY, pos, side);
        } catch (RuntimeException e) {
            logFailure(e);
            return null;
        }
    }

    public static boolean canReceiveFrom(Object handler, Direction side) {
        return getEnergyContainerCount(handler, side) > 0;
    }

    private static int getEnergyContainerCount(Object handler, Direction side) {
        if (!isAvailable() || handler == null) {
            return 0;
        }

        try {
            // A handler that implements the sided interface is asked for the given side, and any
            // other handler is asked without one. A negative count is clamped to 0.
            if (SIDED_HANDLER_API != null && SIDED_HANDLER_API.isInstance(handler) && GET_SIDED_ENERGY_CONTAINER_COUNT != null) {
                return Math.max(0, ((Number) GET_SIDED_ENERGY_CONTAINER_COUNT.invoke(handler, side)).intValue());
            }
            return Math.max(0, ((Number) GET_ENERGY_CONTAINER_COUNT.invoke(handler)).intValue());
        } catch (ReflectiveOperationException | RuntimeException e) {
            logFailure(e);
            return 0;
        }
    }

    /**
     * Sums getNeededEnergy over every container, skipping non-positive values, and saturates
     * instead of overflowing. For example, needs of 100 then Long.MAX_VALUE - 50 give
     * Long.MAX_VALUE - 100 < Long.MAX_VALUE - 50 on the second step, so the method returns
     * Long.MAX_VALUE. An exception midway discards the partial sum and returns 0.
     */
    public static long getDemandedJoules(Object handler, Direction side) {
        if (!isAvailable() || handler == null) {
            return 0;
        }

        try {
            int containers = getEnergyContainerCount(handler, side);
            long demand = 0;
            for (int container = 0; container < containers; container++) {
                long needed;
                if (SIDED_HANDLER_API != null && SIDED_HANDLER_API.isInstance(handler) && GET_SIDED_NEEDED_ENERGY != null) {
                    needed = ((Number) GET_SIDED_NEEDED_ENERGY.invoke(handler, container, side)).longValue();
                } else {
                    needed = ((Number) GET_NEEDED_ENERGY.invoke(handler, container)).longValue();
                }

                if (needed <= 0) {
                    continue;
                }

                if (Long.MAX_VALUE - demand < needed) {
                    return Long.MAX_VALUE;
                }
                demand += needed;
            }
            return demand;
        } catch (ReflectiveOperationException | RuntimeException e) {
            logFailure(e);
            return 0;
        }
    }

    /**
     * Inserts for real through ACTION_EXECUTE and returns the amount accepted, not the remainder
     * the API reports.
     */
    public static long insertJoules(Object handler, long amount, Direction side) {
        if (!isAvailable() || handler == null || amount <= 0) {
            return 0;
        }

        try {
            long remainder;
            if (SIDED_HANDLER_API != null && SIDED_HANDLER_API.isInstance(handler) && INSERT_SIDED_ENERGY != null) {
                remainder = ((Number) INSERT_SIDED_ENERGY.invoke(handler, amount, side, ACTION_EXECUTE)).longValue();
            } else {
                remainder = ((Number) INSERT_ENERGY.invoke(handler, amount, ACTION_EXECUTE)).longValue();
            }
            // Clamps the reported remainder to [0, amount] so the result is never negative and
            // never above the offer. With amount 500, a remainder of 120 returns 380, a remainder
            // of -5 returns 500, and a remainder of 700 returns 0.
            remainder = Math.max(0, Math.min(amount, remainder));
            return amount - remainder;
        } catch (ReflectiveOperationException | RuntimeException e) {
            logFailure(e);
            return 0;
        }
    }
}
