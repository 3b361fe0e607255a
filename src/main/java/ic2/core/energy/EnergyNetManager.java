/*
 * Holds every registered energy tile per level, keyed by position, and moves EU once per server
 * level tick. For each source with something to offer, emit runs a cheapest-path search out
 * through conductors to find the sinks it can reach. It then fills those sinks in order of path
 * loss and draws the total from the source in one call. Callers add and remove tiles, and a
 * level's entries are dropped when that level unloads.
 */
package ic2.core.energy;

import ic2.api.energy.tile.IEnergyAcceptor;
import ic2.api.energy.tile.IEnergyConductor;
import ic2.api.energy.tile.IEnergyEmitter;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.energy.tile.IEnergySource;
import ic2.api.energy.tile.IEnergyTile;
import ic2.api.info.ILocatable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.jetbrains.annotations.Nullable;

/**
 * The EU energy net: the tiles of each level by position. On every server level tick each source
 * sends what it offers to the sinks it reaches through neighbouring tiles, cheapest path first;
 * every conductor on the way takes its conduction loss.
 */
public class EnergyNetManager {
    /**
     * One tile per position per level; a second tile added at the same position replaces the
     * first.
     */
    private final Map<Level, Map<BlockPos, IEnergyTile>> tiles = new HashMap<>();

    public void addBlockEntityTile(BlockEntity blockEntity) {
        addTile(blockEntity.getLevel(), blockEntity.getBlockPos(), (IEnergyTile) blockEntity);
    }

    public void addLocatableTile(ILocatable locatable) {
        addTile(locatable.getWorldObj(), locatable.getPosition(), (IEnergyTile) locatable);
    }

    private void addTile(Level level, BlockPos pos, IEnergyTile tile) {
        // immutable stops a mutable position passed in from changing under the map key later.
        this.tiles.computeIfAbsent(level, key -> new HashMap<>()).put(pos.immutable(), tile);
    }

    public void removeTile(IEnergyTile tile) {
        for (Map<BlockPos, IEnergyTile> levelTiles : this.tiles.values()) {
            // Removes by identity from every level, because the tile's level is not stored
            // alongside it.
            levelTiles.values().removeIf(existing -> existing == tile);
        }
    }

    @Nullable
    public IEnergyTile getTile(Level level, BlockPos pos) {
        Map<BlockPos, IEnergyTile> levelTiles = this.tiles.get(level);
        return levelTiles == null ? null : levelTiles.get(pos);
    }

    @Nullable
    public IEnergyTile getSubTile(Level level, BlockPos pos) {
        // Every tile here stands alone, so the sub-tile at a position is the tile itself.
        return getTile(level, pos);
    }

    @SubscribeEvent
    public void onLevelTick(LevelTickEvent.Post event) {
        if (!event.getLevel().isClientSide) {
            tick(event.getLevel());
        }
    }

    @SubscribeEvent
    public void onLevelUnload(LevelEvent.Unload event) {
        this.tiles.remove(event.getLevel());
    }

    public void tick(Level level) {
        Map<BlockPos, IEnergyTile> levelTiles = this.tiles.get(level);
        if (levelTiles == null) {
            return;
        }
        // Iterates a snapshot so that tiles added or removed during a source's emit cannot break
        // the loop.
        for (Map.Entry<BlockPos, IEnergyTile> entry : new ArrayList<>(levelTiles.entrySet())) {
            // A tile removed earlier in this tick no longer sends.
            if (entry.getValue() instanceof IEnergySource source && levelTiles.get(entry.getKey()) == source
                    && source.getOfferedEnergy() > 0.0D) {
                emit(levelTiles, entry.getKey(), source);
            }
        }
    }

    private void emit(Map<BlockPos, IEnergyTile> levelTiles, BlockPos sourcePos, IEnergySource source) {
        // Dijkstra over conductor losses: each reached sink keeps its cheapest path and the side the
        // energy arrives from.
        Map<BlockPos, Double> reached = new HashMap<>();
        Map<IEnergySink, Route> routes = new HashMap<>();
        PriorityQueue<Route> queue = new PriorityQueue<>(Comparator.comparingDouble(Route::loss));
        reached.put(sourcePos, 0.0D);
        queue.add(new Route(sourcePos, source, 0.0D, null));
        while (!queue.isEmpty()) {
            Route from = queue.poll();
            // A queued route beaten by a cheaper one found later is skipped here instead of being
            // removed from the queue.
            if (from.loss() > reached.get(from.pos())) {
                continue;
            }
            // Every queued tile is either the source or a conductor, and each one is used as an
            // emitter; a conductor that is not an IEnergyEmitter would fail this cast.
            IEnergyEmitter emitter = (IEnergyEmitter) from.tile();
            for (Direction dir : Direction.values()) {
                BlockPos pos = from.pos().relative(dir);
                // Both ends must agree on the face: the emitter emits out through dir, and the
                // acceptor takes energy in through the opposite side.
                if (!(levelTiles.get(pos) instanceof IEnergyAcceptor acceptor) || acceptor == source
                        || !emitter.emitsEnergyTo(acceptor, dir) || !acceptor.acceptsEnergyFrom(emitter, dir.getOpposite())) {
                    continue;
                }
                if (acceptor instanceof IEnergyConductor conductor) {
                    // Losses add up along the path: conductors of 0.2 and 0.3 in a row put the
                    // next tile at 0.5.
                    double loss = from.loss() + conductor.getConductionLoss();
                    if (loss < reached.getOrDefault(pos, Double.MAX_VALUE)) {
                        reached.put(pos, loss);
                        queue.add(new Route(pos, conductor, loss, dir.getOpposite()));
                    }
                } else if (acceptor instanceof IEnergySink sink) {
                    Route best = routes.get(sink);
                    // A sink reached from several sides keeps the cheapest route. The conductor it
                    // touches has already counted its own loss, so the sink adds none.
                    if (best == null || from.loss() < best.loss()) {
                        routes.put(sink, new Route(pos, sink, from.loss(), dir.getOpposite()));
                    }
                }
            }
        }

        List<Route> byLoss = new ArrayList<>(routes.values());
        byLoss.sort(Comparator.comparingDouble(Route::loss));
        // The voltage of the source's tier: 8 EU/t at tier 0, four times that per tier above.
        double voltage = 8.0D * Math.pow(4.0D, source.getSourceTier());
        double remaining = source.getOfferedEnergy();
        double sent = 0.0D;
        for (Route route : byLoss) {
            // Nothing arrives unless the offer still covers the path's loss.
            if (remaining <= route.loss()) {
                continue;
            }
            IEnergySink sink = (IEnergySink) route.tile();
            // Capped by what the sink demands, after the path loss has been reserved out of the
            // remaining offer.
            double amount = Math.min(remaining - route.loss(), sink.getDemandedEnergy());
            if (amount <= 0.0D) {
                continue;
            }
            // injectEnergy's return is treated as the part not taken, clamped between 0 and
            // amount: offering 30 and getting 5 back means 25 were taken.
            double taken = amount - Math.max(0.0D, Math.min(amount, sink.injectEnergy(route.side(), amount, voltage)));
            if (taken > 0.0D) {
                // The path loss is charged only when the sink took something: with 100 remaining,
                // a loss of 0.5 and 25 taken, 74.5 is left.
                remaining -= taken + route.loss();
                sent += taken + route.loss();
            }
        }
        if (sent > 0.0D) {
            source.drawEnergy(sent);
        }
    }

    /**
     * A tile reached at a position with the loss of the path so far; side is the tile's side the
     * energy came in through.
     */
    private record Route(BlockPos pos, IEnergyTile tile, double loss, Direction side) {
    }
}
