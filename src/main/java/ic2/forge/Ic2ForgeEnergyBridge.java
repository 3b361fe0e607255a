/*
 * Registers virtual IC2 energy sinks at non-IC2 blocks that sit next to IC2 cables or emitters, so
 * the IC2 energy net can push EU into those blocks' FE storages or MekanismEnergyCompat handlers.
 * Block, chunk and level events from EventHandler either register a position at once or queue it
 * per level in pendingPositions. On each server tick, up to 64 loaded queued positions per level
 * are passed through registerSink. The sinks map holds each level's ForgeEnergySink by position; a
 * sink is added to EnergyNet when created and removed on block break, lost connection, chunk
 * unload or level unload.
 */
package ic2.forge;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.tile.IEnergyEmitter;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.energy.tile.IEnergyTile;
import ic2.api.info.ILocatable;
import ic2.core.block.tileentity.Ic2TileEntity;
import ic2.core.block.wiring.AbstractCableBlock;
import ic2.core.energy.EnergyBridgeMath;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public final class Ic2ForgeEnergyBridge {
    /**
     * Per-level map from position to its registered sink; the concurrent maps tolerate the
     * iterator removals used below.
     */
    private static final Map<Level, Map<BlockPos, ForgeEnergySink>> sinks = new ConcurrentHashMap<>();
    /**
     * Per-level concurrent sets of positions waiting for a registerSink check; entries are
     * immutable copies, and a position queued twice is checked only once.
     */
    private static final Map<Level, Set<BlockPos>> pendingPositions = new ConcurrentHashMap<>();
    /**
     * Tier reported by every ForgeEnergySink through getSinkTier.
     */
    private static final int EXTERNAL_SINK_TIER = 4;
    /**
     * Caps the registerSink calls per level per tick; queued positions in unloaded chunks are
     * skipped, don't count toward the cap, and stay queued.
     */
    private static final int MAX_PENDING_POSITIONS_PER_TICK = 64;

    private Ic2ForgeEnergyBridge() {
    }

    // 检查方块是否属于 AE2 模组
    private static boolean isAe2Block(Level world, BlockPos pos) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(world.getBlockState(pos).getBlock());
        return id != null && "ae2".equals(id.getNamespace());
    }

    // 检查目标位置是否为外部能量机器（非 IC2 管道/机器）
    private static boolean isExternalEnergyTarget(Level world, BlockPos pos) {
        // Unloaded positions are never treated as targets, so the block lookups below run only on
        // loaded chunks.
        if (!world.hasChunkAt(pos)) {
            return false;
        }

        BlockEntity blockEntity = world.getBlockEntity(pos);
        // A null block entity passes all the instanceof checks, so a block without one can qualify
        // here; hasReceivingCapability and the capability cache then decide whether energy can
        // actually flow.
        return !(blockEntity instanceof Ic2TileEntity)
                && !(blockEntity instanceof IEnergyTile)
                && !(world.getBlockState(pos).getBlock() instanceof AbstractCableBlock)
                && !isAe2Block(world, pos);
    }

    // 检查指定位置是否为 IC2 能量发射器
    private static boolean isIc2EmitterAt(Level world, BlockPos pos) {
        if (EnergyNet.instance == null || !world.hasChunkAt(pos)) {
            return false;
        }

        // The position counts as an emitter if either the sub-tile or the tile that EnergyNet
        // reports there is an IEnergyEmitter.
        IEnergyTile subTile = EnergyNet.instance.getSubTile(world, pos);
        if (subTile instanceof IEnergyEmitter) {
            return true;
        }

        return EnergyNet.instance.getTile(world, pos) instanceof IEnergyEmitter;
    }

    // 计算目标位置上与 IC2 管道或发射器连接的方向集合
    private static EnumSet<Direction> getConnectedEnergySides(Level world, BlockPos targetPos) {
        EnumSet<Direction> connectedSides = EnumSet.noneOf(Direction.class);

        // A side is included when its neighbour is loaded and is either a cable block or an IC2
        // emitter; for example, a machine with a cable above and an emitter to the north yields
        // {UP, NORTH}.
        for (Direction side : Direction.values()) {
            BlockPos neighborPos = targetPos.relative(side);
            if (world.hasChunkAt(neighborPos) && (world.getBlockState(neighborPos).getBlock() instanceof AbstractCableBlock
                    || isIc2EmitterAt(world, neighborPos))) {
                connectedSides.add(side);
            }
        }

        return connectedSides;
    }

    private static boolean hasAdjacentIc2EnergySource(Level world, BlockPos pos) {
        return !getConnectedEnergySides(world, pos).isEmpty();
    }

    // 将相邻 6 个方向的位置加入待检测队列
    private static void queueAdjacentPositions(Level world, BlockPos pos) {
        for (Direction direction : Direction.values()) {
            queuePosition(world, pos.relative(direction));
        }
    }

    // 清理并重新排队因方块移除而失去连接的邻居位置
    private static void queueAdjacentLoadedPositions(Level world, BlockPos pos) {
        // Loaded neighbours are re-queued. An unloaded neighbour is dropped from the queue
        // instead, because processPendingPositions would otherwise keep skipping it.
        if (world == null || world.isClientSide) {
            return;
        }

        Set<BlockPos> queued = pendingPositions.get(world);
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.relative(direction).immutable();
            if (world.hasChunkAt(neighborPos)) {
                queuePosition(world, neighborPos);
            } else if (queued != null) {
                queued.remove(neighborPos);
            }
        }

        // The two-argument remove drops the level entry only if it still maps to this same set.
        if (queued != null && queued.isEmpty()) {
            pendingPositions.remove(world, queued);
        }
    }

    // 判断目标位置是否支持作为 FE 能量输出目标
    private static boolean hasReceivingCapability(Level world, BlockPos pos, EnumSet<Direction> connectedSides) {
        if (!isExternalEnergyTarget(world, pos)) {
            return false;
        }

        // Only connected sides are probed; the first side with an FE storage that can receive, or
        // with a MekanismEnergyCompat handler that can receive, makes the position eligible.
        for (Direction side : connectedSides) {
            IEnergyStorage storage = world.getCapability(Capabilities.EnergyStorage.BLOCK, pos, side);
            if (storage != null && storage.canReceive()) {
                return true;
            }

            // Mekanism 能量接口交由 compat 处理
            Object handler = MekanismEnergyCompat.getHandler(world, pos, side);
            if (MekanismEnergyCompat.canReceiveFrom(handler, side)) {
                return true;
            }
        }

        return false;
    }

    private static void queuePosition(Level world, BlockPos pos) {
        if (world == null || world.isClientSide) {
            return;
        }

        pendingPositions.computeIfAbsent(world, level -> ConcurrentHashMap.newKeySet()).add(pos.immutable());
    }

    public static void onCableAdded(Level world, BlockPos cablePos) {
        if (world == null || world.isClientSide || EnergyNet.instance == null) {
            return;
        }

        // Each of the six neighbours gets an immediate registration attempt; any that doesn't end
        // up registered is queued for one more attempt on a later tick.
        for (Direction direction : Direction.values()) {
            BlockPos targetPos = cablePos.relative(direction).immutable();
            registerSink(world, targetPos);
            if (!isSinkRegistered(world, targetPos)) {
                queuePosition(world, targetPos);
            }
        }
    }

    public static void onCableRemoved(Level world, BlockPos cablePos) {
        if (world == null || world.isClientSide) {
            return;
        }

        // Re-evaluation is left to tick processing, where registerSink unregisters a neighbour's
        // sink once none of its sides touches a cable or emitter.
        queueAdjacentLoadedPositions(world, cablePos);
    }

    private static boolean isSinkRegistered(Level world, BlockPos pos) {
        if (world == null) {
            return false;
        }

        Map<BlockPos, ForgeEnergySink> worldSinks = sinks.get(world);
        return worldSinks != null && worldSinks.containsKey(pos);
    }

    // 为指定位置注册 ForgeEnergySink 到 IC2 能量网络
    private static void registerSink(Level world, BlockPos pos) {
        if (world == null || world.isClientSide || EnergyNet.instance == null || !world.hasChunkAt(pos)) {
            return;
        }

        EnumSet<Direction> connectedSides = getConnectedEnergySides(world, pos);
        // Losing every connected side, or turning into an IC2, cable or ae2 block, removes any
        // sink already registered here.
        if (connectedSides.isEmpty() || !isExternalEnergyTarget(world, pos)) {
            unregisterSink(world, pos);
            return;
        }

        Map<BlockPos, ForgeEnergySink> worldSinks = sinks.computeIfAbsent(world, level -> new ConcurrentHashMap<>());
        ForgeEnergySink existing = worldSinks.get(pos);
        // An existing sink only has its side set updated; its receiving capability isn't rechecked
        // here.
        if (existing != null) {
            existing.setConnectedSides(connectedSides);
            return;
        }

        // A new sink is created only if some connected side can receive right now.
        if (!hasReceivingCapability(world, pos, connectedSides)) {
            return;
        }

        ForgeEnergySink sink = new ForgeEnergySink(world, pos.immutable(), connectedSides);
        // putIfAbsent settles a race on the same position: only the sink that wins is added to
        // EnergyNet, so each position has at most one tile in the net.
        ForgeEnergySink prev = worldSinks.putIfAbsent(pos.immutable(), sink);
        if (prev != null) {
            prev.setConnectedSides(connectedSides);
            return;
        }

        EnergyNet.instance.addLocatableTile(sink);
    }

    private static void unregisterSink(Level world, BlockPos pos) {
        if (world == null || world.isClientSide || EnergyNet.instance == null) {
            return;
        }

        Map<BlockPos, ForgeEnergySink> worldSinks = sinks.get(world);
        if (worldSinks == null) {
            return;
        }

        // removeTile is called only when a sink was actually mapped at this position.
        ForgeEnergySink sink = worldSinks.remove(pos);
        if (sink != null) {
            EnergyNet.instance.removeTile(sink);
        }

        if (worldSinks.isEmpty()) {
            sinks.remove(world, worldSinks);
        }
    }

    private static void processPendingPositions(ServerLevel world) {
        if (world == null) {
            return;
        }

        Set<BlockPos> queued = pendingPositions.get(world);
        if (queued == null || queued.isEmpty()) {
            return;
        }

        // Positions are taken out of the queue before registerSink runs, so each one dequeued gets
        // exactly one attempt; for example, 100 loaded queued positions are handled as 64 this
        // tick and 36 the next.
        List<BlockPos> toProcess = new ArrayList<>();
        Iterator<BlockPos> iterator = queued.iterator();
        while (iterator.hasNext() && toProcess.size() < MAX_PENDING_POSITIONS_PER_TICK) {
            BlockPos pos = iterator.next();
            if (!world.hasChunkAt(pos)) {
                continue;
            }

            iterator.remove();
            toProcess.add(pos);
        }

        for (BlockPos pos : toProcess) {
            registerSink(world, pos);
        }

        if (queued.isEmpty()) {
            pendingPositions.remove(world, queued);
        }
    }

    private static void unregisterChunk(Level world, ChunkPos chunkPos) {
        if (world == null) {
            return;
        }

        Map<BlockPos, ForgeEnergySink> worldSinks = sinks.get(world);
        if (worldSinks != null && EnergyNet.instance != null) {
            List<ForgeEnergySink> toRemove = new ArrayList<>();
            Iterator<Map.Entry<BlockPos, ForgeEnergySink>> it = worldSinks.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<BlockPos, ForgeEnergySink> entry = it.next();
                BlockPos pos = entry.getKey();
                // Chunk coordinates come from an arithmetic shift by 4 (16 blocks per chunk),
                // which also maps negatives correctly; for example, x = -1 gives -1 and x = 17
                // gives 1.
                if ((pos.getX() >> 4) == chunkPos.x && (pos.getZ() >> 4) == chunkPos.z) {
                    toRemove.add(entry.getValue());
                    // Entries are removed through the iterator while looping; the EnergyNet
                    // removals run after the loop over the collected sinks.
                    it.remove();
                }
            }

            for (ForgeEnergySink sink : toRemove) {
                EnergyNet.instance.removeTile(sink);
            }

            if (worldSinks.isEmpty()) {
                sinks.remove(world, worldSinks);
            }
        }

        Set<BlockPos> queued = pendingPositions.get(world);
        if (queued != null) {
            // Queued positions inside the unloading chunk are discarded as well, so they are not
            // checked after the chunk is gone.
            queued.removeIf(pos -> (pos.getX() >> 4) == chunkPos.x && (pos.getZ() >> 4) == chunkPos.z);
            if (queued.isEmpty()) {
                pendingPositions.remove(world, queued);
            }
        }
    }

    private static void unregisterWorld(Level world) {
        if (world == null) {
            return;
        }

        // Both per-level maps are dropped first; pending positions are cleared even when EnergyNet
        // is null or the level had no sinks.
        Map<BlockPos, ForgeEnergySink> worldSinks = sinks.remove(world);
        pendingPositions.remove(world);
        if (worldSinks == null || EnergyNet.instance == null) {
            return;
        }

        // Iterates a copy of the detached map's values while each sink is removed from EnergyNet.
        List<ForgeEnergySink> toRemove = new ArrayList<>(worldSinks.values());
        for (ForgeEnergySink sink : toRemove) {
            EnergyNet.instance.removeTile(sink);
        }
    }

    public static final class EventHandler {
        // 方块放置时检查新方块或其邻居是否需要注册为能量 sink
        @SubscribeEvent
        public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
            if (!(event.getLevel() instanceof Level world) || world.isClientSide) {
                return;
            }

            BlockPos placedPos = event.getPos();
            // Placing a cable goes through onCableAdded alone, and the checks below are skipped.
            if (world.getBlockState(placedPos).getBlock() instanceof AbstractCableBlock) {
                onCableAdded(world, placedPos);
                return;
            }

            // A non-cable block placed beside a cable or emitter is registered at once, or queued
            // for one retry if that fails.
            if (hasAdjacentIc2EnergySource(world, placedPos)) {
                registerSink(world, placedPos);
                if (!isSinkRegistered(world, placedPos)) {
                    queuePosition(world, placedPos);
                }
            }

            BlockEntity placedEntity = world.getBlockEntity(placedPos);
            // Placing an IC2 block may create or remove eligibility for its neighbours, so all six
            // are queued for re-evaluation.
            if (placedEntity instanceof IEnergyEmitter
                    || placedEntity instanceof Ic2TileEntity
                    || placedEntity instanceof IEnergyTile) {
                queueAdjacentPositions(world, placedPos);
            }
        }

        // 方块破坏时注销 sink，若其为能量源则重新检查所有面邻居是否需要 sink
        @SubscribeEvent
        public void onBlockBreak(BlockEvent.BreakEvent event) {
            if (!(event.getLevel() instanceof Level world) || world.isClientSide) {
                return;
            }

            BlockPos brokenPos = event.getPos();
            // The block entity is read before unregistering; it is still in the level while the
            // break event is handled, so the emitter check can see it.
            BlockEntity blockEntity = world.getBlockEntity(brokenPos);
            boolean wasEnergySource = blockEntity instanceof IEnergyEmitter
                    || (blockEntity instanceof Ic2TileEntity && isIc2EmitterAt(world, brokenPos));
            // A sink at the broken position is removed whatever kind of block it was.
            unregisterSink(world, brokenPos);

            if (wasEnergySource) {
                // Neighbours of a broken emitter are re-queued so that, on a later tick,
                // registerSink drops their sinks if this was their last connection.
                queueAdjacentLoadedPositions(world, brokenPos);
            }
        }

        // 区块加载时扫描所有方块实体，为能量发射器周围 sink 排队
        @SubscribeEvent
        public void onChunkLoad(ChunkEvent.Load event) {
            if (!(event.getChunk() instanceof LevelChunk chunk) || chunk.getLevel().isClientSide) {
                return;
            }

            Level world = chunk.getLevel();
            // Each emitter found in the loaded chunk queues its six neighbours; sinks are then
            // created on later ticks.
            for (BlockEntity blockEntity : chunk.getBlockEntities().values()) {
                if (blockEntity instanceof IEnergyEmitter) {
                    queueAdjacentPositions(world, blockEntity.getBlockPos());
                } else if (blockEntity instanceof Ic2TileEntity && isIc2EmitterAt(world, blockEntity.getBlockPos())) {
                    queueAdjacentPositions(world, blockEntity.getBlockPos());
                }
            }
        }

        // 区块卸载时重新检查能量发射器的邻居并注销所有归属于该区块的 sink
        @SubscribeEvent
        public void onChunkUnload(ChunkEvent.Unload event) {
            if (!(event.getChunk() instanceof LevelChunk chunk) || chunk.getLevel().isClientSide) {
                return;
            }

            Level world = chunk.getLevel();

            // Emitter neighbours are re-queued first; unregisterChunk then removes every sink and
            // queued position inside this chunk.
            for (BlockEntity blockEntity : chunk.getBlockEntities().values()) {
                if (blockEntity instanceof IEnergyEmitter) {
                    queueAdjacentLoadedPositions(world, blockEntity.getBlockPos());
                } else if (blockEntity instanceof Ic2TileEntity && isIc2EmitterAt(world, blockEntity.getBlockPos())) {
                    queueAdjacentLoadedPositions(world, blockEntity.getBlockPos());
                }
            }

            unregisterChunk(world, chunk.getPos());
        }

        // 每 tick 处理待排队位置以注册新的能量 sink
        @SubscribeEvent
        public void onWorldTick(LevelTickEvent.Post event) {
            // Only server levels run the queue, once per level per tick after the level has
            // ticked.
            if (!(event.getLevel() instanceof ServerLevel world)) {
                return;
            }

            processPendingPositions(world);
        }

        // 世界卸载时清理该世界所有能量 sink
        @SubscribeEvent
        public void onWorldUnload(LevelEvent.Unload event) {
            // Client levels are ignored; a server level's sinks are all removed from EnergyNet.
            if (!(event.getLevel() instanceof Level world) || world.isClientSide) {
                return;
            }

            unregisterWorld(world);
        }
    }

    /**
     * Non-finite or non-positive EU becomes 0 joules, a product too large for long becomes
     * Long.MAX_VALUE, and any other value is floored.
     */
    private static long euToMekanismJoules(double amount) {
        if (!Double.isFinite(amount) || amount <= 0.0D) {
            return 0L;
        }

        double joules = amount * MekanismEnergyCompat.JOULES_PER_EU;
        if (!Double.isFinite(joules) || joules >= Long.MAX_VALUE) {
            return Long.MAX_VALUE;
        }

        return (long) Math.floor(joules);
    }

    private static final class ForgeEnergySink implements ILocatable, IEnergySink {
        private final Level world;
        private final BlockPos pos;
        /**
         * Replaced by a fresh copy whenever it changes, so it never shares a set with a caller.
         */
        private EnumSet<Direction> connectedSides;
        /**
         * Long.MIN_VALUE marks the cache as stale; game time never reaches it, so the next refresh
         * always reloads.
         */
        private long capabilityCacheTick = Long.MIN_VALUE;
        private final Map<Direction, Object> mekanismHandlers = new EnumMap<>(Direction.class);
        /**
         * Per-side caches filled by refreshCapabilities and cleared whenever it reloads or the
         * sides change.
         */
        private final Map<Direction, IEnergyStorage> receivingStorages = new EnumMap<>(Direction.class);

        private ForgeEnergySink(Level world, BlockPos pos, EnumSet<Direction> connectedSides) {
            this.world = world;
            this.pos = pos.immutable();
            this.connectedSides = EnumSet.copyOf(connectedSides);
        }

        private void setConnectedSides(EnumSet<Direction> sides) {
            // The cache is cleared only when the side set actually differs.
            if (!this.connectedSides.equals(sides)) {
                this.connectedSides = EnumSet.copyOf(sides);
                invalidateCapabilityCache();
            }
        }

        private void invalidateCapabilityCache() {
            this.capabilityCacheTick = Long.MIN_VALUE;
            this.mekanismHandlers.clear();
            this.receivingStorages.clear();
        }

        // 每 tick 刷新一次目标机器的能量能力，避免频繁查询
        private void refreshCapabilities() {
            long gameTime = this.world.getGameTime();
            // Capabilities are looked up at most once per game tick; repeated calls in the same
            // tick, such as getDemandedEnergy followed by injectEnergy, reuse the cache.
            if (this.capabilityCacheTick == gameTime) {
                return;
            }

            this.capabilityCacheTick = gameTime;
            this.mekanismHandlers.clear();
            this.receivingStorages.clear();
            // If the block is no longer an external target, the caches stay empty, so the sink
            // demands and accepts nothing until registerSink removes it.
            if (!isExternalEnergyTarget(this.world, this.pos)) {
                return;
            }

            for (Direction side : this.connectedSides) {
                Object handler = MekanismEnergyCompat.getHandler(this.world, this.pos, side);
                if (handler != null) {
                    this.mekanismHandlers.put(side, handler);
                }

                // Storages are cached even if they refuse input now; getReceivingStorage checks
                // canReceive on each access.
                IEnergyStorage storage = this.world.getCapability(Capabilities.EnergyStorage.BLOCK, this.pos, side);
                if (storage != null) {
                    this.receivingStorages.put(side, storage);
                }
            }
        }

        private Object getMekanismHandler(Direction side) {
            refreshCapabilities();
            return this.mekanismHandlers.get(side);
        }

        private IEnergyStorage getReceivingStorage(Direction side) {
            refreshCapabilities();
            IEnergyStorage storage = this.receivingStorages.get(side);
            return storage != null && storage.canReceive() ? storage : null;
        }

        private boolean canReceiveFrom(Direction side) {
            if (!this.connectedSides.contains(side)) {
                return false;
            }

            if (getReceivingStorage(side) != null) {
                return true;
            }

            return MekanismEnergyCompat.canReceiveFrom(getMekanismHandler(side), side);
        }

        @Override
        public boolean acceptsEnergyFrom(IEnergyEmitter emitter, Direction direction) {
            // A null direction is accepted whenever at least one side is connected.
            return direction == null
                    ? !this.connectedSides.isEmpty()
                    : this.connectedSides.contains(direction);
        }

        @Override
        public double getDemandedEnergy() {
            refreshCapabilities();

            double feDemand = 0.0D;
            long mekanismDemand = 0L;
            // Demand is the largest single side's demand, not the sum over sides.
            for (Direction side : this.connectedSides) {
                IEnergyStorage storage = getReceivingStorage(side);
                if (storage != null) {
                    // The subtraction is done in long and floored at 0; for example, a storage
                    // with 10000 max and 4000 stored gives 6000 FE, which is then converted to EU.
                    long freeFe = Math.max(0L, (long) storage.getMaxEnergyStored() - storage.getEnergyStored());
                    feDemand = Math.max(feDemand, EnergyBridgeMath.feToEu(freeFe));
                }

                Object handler = getMekanismHandler(side);
                if (MekanismEnergyCompat.canReceiveFrom(handler, side)) {
                    mekanismDemand = Math.max(mekanismDemand, MekanismEnergyCompat.getDemandedJoules(handler, side));
                }
            }

            // FE demand takes precedence; Mekanism demand in joules is reported, divided by
            // JOULES_PER_EU, only when no FE side wants energy.
            if (feDemand > 0.0D) {
                return feDemand;
            }

            return mekanismDemand / MekanismEnergyCompat.JOULES_PER_EU;
        }

        @Override
        public int getSinkTier() {
            return EXTERNAL_SINK_TIER;
        }

        @Override
        public double injectEnergy(Direction directionFrom, double amount, double voltage) {
            // A zero or negative amount leaves nothing over, so 0 is returned.
            if (amount <= 0.0D) {
                return Math.max(0.0D, amount);
            }

            refreshCapabilities();
            // The return value is the EU left undelivered; an unconnected side gets the whole
            // amount back.
            if (directionFrom != null) {
                return this.connectedSides.contains(directionFrom) ? injectFromSide(directionFrom, amount) : amount;
            }

            double remaining = amount;
            // Without a side, connected sides are tried in Direction order, and each side gets
            // whatever the previous ones left.
            for (Direction side : this.connectedSides) {
                remaining = injectFromSide(side, remaining);
                if (remaining <= 0.0D) {
                    return 0.0D;
                }
            }

            return remaining;
        }

        // 向指定侧注入能量，优先使用 FE 接口，回退到 Mekanism
        private double injectFromSide(Direction side, double amount) {
            if (amount <= 0.0D) {
                return 0.0D;
            }

            IEnergyStorage storage = getReceivingStorage(side);
            if (storage != null) {
                // The FE sent is the smaller of the amount converted to FE and the storage's free
                // space, clamped to int. Once the storage accepts anything, the method returns at
                // once, so the Mekanism path runs only when FE delivery took nothing.
                long availableFe = EnergyBridgeMath.euToFeFloor(amount);
                long freeFe = Math.max(0L, (long) storage.getMaxEnergyStored() - storage.getEnergyStored());
                int toSend = EnergyBridgeMath.clampToIntEnergy(Math.min(availableFe, freeFe));
                if (toSend > 0) {
                    // The storage's answer is clamped to the range 0 to toSend, so an over-report
                    // or a negative value can't inflate the accepted amount.
                    int acceptedFe = Math.min(toSend, Math.max(0, storage.receiveEnergy(toSend, false)));
                    if (acceptedFe > 0) {
                        // Capping at amount keeps FE-to-EU conversion from ever yielding a
                        // negative remainder.
                        double acceptedEu = Math.min(amount, EnergyBridgeMath.feToEu(acceptedFe));
                        return Math.max(0.0D, amount - acceptedEu);
                    }
                }
            }

            Object handler = getMekanismHandler(side);
            if (!MekanismEnergyCompat.canReceiveFrom(handler, side)) {
                return amount;
            }

            // An amount that floors to zero joules is returned unchanged.
            long offeredJoules = euToMekanismJoules(amount);
            if (offeredJoules <= 0L) {
                return amount;
            }

            long acceptedJoules = MekanismEnergyCompat.insertJoules(handler, offeredJoules, side);
            // Accepted joules are converted back to EU by dividing by JOULES_PER_EU, capped at the
            // amount offered, and subtracted to give the leftover.
            double acceptedEu = Math.min(amount, acceptedJoules / MekanismEnergyCompat.JOULES_PER_EU);
            return Math.max(0.0D, amount - acceptedEu);
        }

        @Override
        public Level getWorldObj() {
            return this.world;
        }

        @Override
        public BlockPos getPosition() {
            return this.pos;
        }
    }
}
